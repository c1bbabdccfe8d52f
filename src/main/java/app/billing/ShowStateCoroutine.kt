package app.billing

import A0.c_2

class ShowStateCoroutine(
    private val owner: SubscriptionViewModel,
    private val state: c_2
) {

    suspend operator fun invoke() {
        // Collectors hide the action button and pass this state's params to billingClient.
        owner.purchaseEvents.emit(PurchaseSuccess(state))
    }
}
