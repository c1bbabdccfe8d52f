/*
 * Sends a PurchaseSuccess wrapping the given billing flow params to the owner's purchase events.
 */
package app.billing

import com.android.billingclient.api.BillingFlowParams

class ShowStateCoroutine(
    private val owner: SubscriptionViewModel,
    private val state: BillingFlowParams
) {

    suspend operator fun invoke() {
        owner.purchaseEvents.send(PurchaseSuccess(state))
    }
}
