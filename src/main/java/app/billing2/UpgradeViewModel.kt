/*
 * Holds the paywall's selected plan id, which starts as yearly, and the plan map that
 * UpgradeClickListener reads to build a purchase. When a purchase is confirmed,
 * onPurchaseConfirmed reads the same selection to choose which stored flag to set.
 */
package app.billing2

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.battery.MediaCacheHelper
import app.billing.BaseProductItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sheet.AppPreferences

/** The paywall's state: the plans the store sent, the selected plan and how a purchase flow ended. */
class UpgradeViewModel : ViewModel() {
    /**
     * Writers update this mutable flow. Clicks and collectors read the read-only view below.
     */
    @JvmField
    val selectedProduct = MutableStateFlow("product_yearly")

    @JvmField
    val selectedProductFlow: StateFlow<String> = selectedProduct.asStateFlow()

    /** The plans by product id; the price step (DispatchRunnable opcode 15) fills them from the store's products. */
    @JvmField
    val products = linkedMapOf(
        "product_yearly" to BaseProductItem("product_yearly", "subs"),
        "product_monthly" to BaseProductItem("product_monthly", "subs"),
        "product_one_time" to BaseProductItem("product_one_time", "inapp")
    )

    /** Null until a purchase flow ends without a purchase: then BillingCancelled or a BillingError. */
    @JvmField
    val billingState = MutableStateFlow<Any?>(null)

    /** The store reported the purchase and took its acknowledgement: the plan's flag is set. */
    fun onPurchaseConfirmed() {
        MediaCacheHelper.logEvent("purchased_successfully", null, null, 254)
        // Only the one-time id picks the first key. Yearly, monthly or any other selection sets
        // the second. The timestamp written with it is the time MainViewModel.canResetPurchase
        // measures its grace period from.
        val key = if (selectedProduct.value == "product_one_time") "jl345j34lk5j34lk5j43lk5j34lk5j43" else "lk32j4l23kj423lk4jlk2j4l23"
        AppPreferences.mPref.edit {
            putBoolean(key, true)
            putLong("lkjsf78dghlsfd76jhsj6dlgkh", System.currentTimeMillis())
        }
    }
}
