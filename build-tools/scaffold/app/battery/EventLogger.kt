package app.battery

// Scaffold: stands in for a missing class until it is written.
object EventLogger {
    fun sharePremiumState(plan: UserPurchasePlan, type: String?) {
    }
}
