/*
 * Queries one-time products first, then subscriptions, on the repository.
 */
package app.billing

class ProductsLoadCoroutine(
    private val viewModel: BillingRepository,
) {

    suspend operator fun invoke() {
        viewModel.queryOneTimeProducts()
        viewModel.querySubscriptions()
    }
}
