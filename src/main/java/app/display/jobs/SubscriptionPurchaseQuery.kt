/*
 * Looks up the user's subscription purchases, the "subs" counterpart of the in-app query,
 * returning null when there is no billing client.
 */
package app.display.jobs

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.prilanix.alwaysondisplay.ui.activities.MainActivity

suspend fun SubscriptionPurchaseQuery(activity: MainActivity): PurchasesResult? {
  val billingClient = activity.billingClient ?: return null
  val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
  // Suspends until the result code and purchase list arrive.
  return billingClient.queryPurchasesAsync(params)
}
