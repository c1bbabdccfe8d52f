package app.billing

class ShowErrorCoroutine(
    private val owner: SubscriptionViewModel,
    private val error: PlanType,
) {

    suspend operator fun invoke() {
        // The collector hands this plan type to fragment.showError without changing it.
        owner.purchaseEvents.send(ErrorEvent(error))
    }
}
