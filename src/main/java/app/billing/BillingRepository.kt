/*
 * A bottom sheet that is also the billing client's purchase and connection listener. onViewCreated
 * wires the buttons and the UI state collector, then connects. A successful connection loads the
 * products, whose details go to SubscriptionViewModel. A purchase reported as PURCHASED is
 * acknowledged in a coroutine, and only an OK acknowledgement tells the view model the purchase is
 * complete. The connection is ended in onDestroy.
 */
package app.billing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.battery.ActivityHost
import app.ui.binding.ProfileCardBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.queryProductDetails
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prilanix.alwaysondisplay.R
import kotlinx.coroutines.launch

/**
 * The upgrade sheet (argument "init_model"): the three plans with their prices from the store. A tap
 * on a plan starts its purchase; only a purchase that the store reports is acknowledged and sets
 * the purchase flags.
 */
class BillingRepository : BottomSheetDialogFragment(), PurchasesUpdatedListener, BillingClientStateListener {
    lateinit var binding: ProfileCardBinding

    val viewModel: SubscriptionViewModel by viewModels()

    /**
     * Null until onViewCreated, so a product query before then returns early.
     */
    var billingClient: BillingClient? = null

    @JvmField
    var initModel: InitModel? = null

    @JvmField
    var host: ActivityHost? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(BottomSheetShowListener(this@BillingRepository)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initModel is null when the argument is missing; host is null when the activity is not an
        // ActivityHost.
        initModel = arguments?.getSerializable("init_model") as InitModel?
        host = activity as? ActivityHost
        binding = ProfileCardBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each button gets its list index as action: 0 to 2 are the three cards, 3 the action
        // button and 4 the cancel button.
        listOf(binding.firstCard, binding.secondCard, binding.thirdCard, binding.actionButton, binding.cancelButton)
            .forEachIndexed { action, button -> button.setOnClickListener(ClickHandler(this, action)) }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect(StateCollector(0, this@BillingRepository)) }
        val client = BillingClient.newBuilder(requireContext()).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        billingClient = client
        // The connection is asynchronous; its outcome arrives in onBillingSetupFinished.
        client.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only a successful setup loads products; any other code loads nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            lifecycleScope.launch { ProductsLoadCoroutine(this@BillingRepository)() }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    suspend fun queryOneTimeProducts() = queryProducts("inapp")

    suspend fun querySubscriptions() = queryProducts("subs")

    private suspend fun queryProducts(productType: String) {
        val client = billingClient ?: return
        val result = client.queryProductDetails(SubscriptionViewModel.productQuery(productType))
        // A failed query leaves the view model unchanged.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.onProductDetailsLoaded(result.productDetailsList)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only PURCHASED purchases are acknowledged; pending ones are skipped here.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    lifecycleScope.launch { PurchaseAcknowledgeJob(this@BillingRepository, purchase)() }
                }
            }
            return
        }
        // No purchase: the plans come back, with a word unless the user cancelled.
        binding.secondRow.isVisible = false
        binding.actionButton.isVisible = true
        // context is checked because the result can arrive after the sheet is detached, when
        // requireContext would throw.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED && context != null) {
            Toast.makeText(requireContext(), R.string.upgrade_purchase_error, Toast.LENGTH_SHORT).show()
        }
    }

    /** Acknowledges a purchase the store reported; once the store takes it, the flags are set. */
    suspend fun acknowledge(purchase: Purchase) {
        val result = PurchaseTokenCoroutine(this, purchase)()
        // A null result or any other code leaves the purchase flags unset.
        if (result?.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.onPurchaseCompleted()
        }
    }

    /** Marks the card of the selected plan. */
    fun markSelectedPlan(plan: PlanType) {
        // Any other plan value selects no card, so all three get the normal stroke.
        val selected = when (plan) {
            PlanType.ANNUAL -> binding.firstCard
            PlanType.MONTHLY -> binding.secondCard
            PlanType.ONE_TIME -> binding.thirdCard
            else -> null
        }
        for (card in listOf(binding.firstCard, binding.secondCard, binding.thirdCard)) {
            card.strokeWidth = resources.getDimensionPixelSize(
                if (card == selected) R.dimen.upgrade_card_stroke_selected else R.dimen.upgrade_card_stroke
            )
        }
    }

    /** A purchase is complete: the sheet closes. */
    fun onLoadingFinished() = dismissAllowingStateLoss()

    /**
     * Unlike onLoadingFinished, a plain dismiss throws if the state is already saved.
     */
    fun handleDismiss() = dismiss()

    override fun onDestroy() {
        // Ending the connection before super releases the billing service once the sheet goes
        // away.
        billingClient?.endConnection()
        super.onDestroy()
    }
}
