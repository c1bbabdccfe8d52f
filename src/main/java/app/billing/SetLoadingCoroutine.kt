/*
 * Sends one LoadingState carrying the given flag to purchase events.
 */
package app.billing

class SetLoadingCoroutine(
    private val owner: SubscriptionViewModel,
    private val loading: Boolean,
) {

    suspend operator fun invoke() {
        owner.purchaseEvents.send(LoadingState(loading))
    }
}
