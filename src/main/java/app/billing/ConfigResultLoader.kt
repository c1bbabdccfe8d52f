/*
 * Asks the repository's billing client for a config result for the given source and suspends until
 * the deferred handed to the callback is completed. It returns null at once when the repository
 * has no client.
 */
package app.billing

import i.ConfigCallback
import kotlinx.coroutines.CompletableDeferred
import l0.z_2
import r2.ConfigResult

class ConfigResultLoader(
    private val repository: BillingRepository,
    private val source: z_2
) {
    suspend operator fun invoke(): ConfigResult?{
        val client   = repository.billingClient ?: return null
        val deferred = CompletableDeferred<ConfigResult?>()
        val callback = ConfigCallback().apply { this.deferred = deferred }
        client.requestConfig(source, callback)
        return deferred.await()
    }
}
