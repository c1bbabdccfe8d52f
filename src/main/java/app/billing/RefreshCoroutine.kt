package app.billing

class RefreshCoroutine(
    private val owner: SubscriptionViewModel
) {

    /**
     * InitialState goes first so labels are redrawn before the selected plan's error shows.
     */
    suspend operator fun invoke() {
        owner.purchaseEvents.emit(InitialState)
        owner.purchaseEvents.emit(ErrorEvent(owner.selectedPlan))
    }
}
