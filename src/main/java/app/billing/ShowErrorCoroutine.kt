package app.billing

class ShowErrorCoroutine(
    private val owner: SubscriptionViewModel,
    private val plan: PlanType,
) {

    suspend operator fun invoke() {
        // The collector hands this plan type to fragment.markSelectedPlan without changing it.
        owner.purchaseEvents.send(ErrorEvent(plan))
    }
}
