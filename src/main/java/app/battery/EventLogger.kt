/*
 * Sends one premium_state event carrying the plan's enum name and the product type, which may be
 * null.
 */
package app.battery

/** Tells analytics about the user's purchases. */
object EventLogger {
    /** The user holds this plan, bought as a product of this type ("inapp" or "subs"). */
    fun sharePremiumState(plan: UserPurchasePlan, type: String?) {
        MediaCacheHelper.logEvent("premium_state", "plan" to plan.name, "type" to type, 0)
    }
}
