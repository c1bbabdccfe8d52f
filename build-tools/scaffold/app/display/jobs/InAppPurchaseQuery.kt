package app.display.jobs

import com.android.billingclient.api.PurchasesResult
import com.prilanix.alwaysondisplay.ui.activities.MainActivity

// Scaffold: stands in for the first commit's function until it is built.
suspend fun InAppPurchaseQuery(activity: MainActivity): PurchasesResult? = null
