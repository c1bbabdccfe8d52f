/*
 * Sends InitialState, then an ErrorEvent carrying the owner's currently selected plan.
 */
package app.billing

class RefreshCoroutine(
    private val owner: SubscriptionViewModel
) {

    suspend operator fun invoke() {
        owner.purchaseEvents.send(InitialState)
        owner.purchaseEvents.send(ErrorEvent(owner.selectedPlan))
    }
}
