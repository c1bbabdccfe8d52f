/*
 * Acknowledges one purchase through the repository's billing client and suspends until the
 * callback delivers the BillingResult, which it returns.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

class PurchaseTokenCoroutine(
    private val viewModel: BillingRepository,
    private val purchase: Purchase,
) {

    suspend operator fun invoke(): BillingResult? {
        // A null result means no client was available and nothing was sent.
        val client = viewModel.billingClient ?: return null

        val token = purchase.purchaseToken
        require(token != null) { "Purchase token must be set" }

        val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()

        // Bridges the callback to a suspend result; if the callback never runs, the await never
        // resumes.
        val deferred = CompletableDeferred<BillingResult>()

        client.acknowledgePurchase(ackParams) { result ->
            deferred.complete(result)
        }

        return deferred.await()
    }
}
