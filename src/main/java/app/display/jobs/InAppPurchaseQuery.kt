/*
 * Looks up the user's one-time in-app purchases, returning null while the activity has no billing
 * client.
 */
package app.display.jobs

import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.prilanix.alwaysondisplay.ui.activities.MainActivity

suspend fun InAppPurchaseQuery(activity: MainActivity): PurchasesResult? {
  val billingClient = activity.billingClient ?: return null
  val params = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
  // The KTX extension suspends until the billing result arrives.
  return billingClient.queryPurchasesAsync(params)
}
