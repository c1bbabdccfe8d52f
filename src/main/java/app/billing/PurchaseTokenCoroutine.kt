package app.billing

import kotlinx.coroutines.CompletableDeferred

class PurchaseTokenCoroutine(
    private val viewModel: BillingRepository,
    private val purchase: L4.f_2,
) {

    suspend operator fun invoke(): r2.e_2? {
        // With no billing client nothing is acknowledged and null is returned.
        val client = viewModel.billingClient ?: return null

        val token = purchase.A
        // A missing token throws IllegalArgumentException before any request is sent.
        require(token != null) { "Purchase token must be set" }

        val ackParams = A3.n_2(5)
        ackParams.B = token

        // Bridges the callback API: await suspends until the callback completes it.
        val deferred = CompletableDeferred<r2.e_2>()

        client.a(ackParams) { result ->
            deferred.complete(result)
        }

        return deferred.await()
    }
}
