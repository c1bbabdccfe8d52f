/*
 * Holds one purchase, and invoking the job passes it to the repository's acknowledge call.
 */
package app.billing

import com.android.billingclient.api.Purchase

class PurchaseAcknowledgeJob(
    val repository: BillingRepository,
    val purchase:   Purchase
) {
    suspend operator fun invoke() {
        repository.acknowledge(purchase)
    }
}
