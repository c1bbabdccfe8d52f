package purchases

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.billing.BillingRepository
import app.billing.InitModel
import app.display.jobs.InAppPurchaseQuery
import app.display.jobs.SubscriptionPurchaseQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.BatteryService
import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sheet.AppPreferences

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ok = BillingResult(BillingClient.BillingResponseCode.OK, "")

    @Before
    fun setUp() {
        AppPreferences.init(app)
    }

    @After
    fun tearDown() {
        BillingClient.clearTestPurchases()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun assertUnpaid() {
        assertEquals(app.getString(R.string.upgrade_purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isPurchased)
    }

    @Test
    fun paywallShowsThePlansWithTheirPricesAndItsPurchaseEndsUnpaid() {
        val intent = Intent(app, UpgradeActivity::class.java).putExtra("extra_from_onboarding", true)
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        val binding = activity.binding
        assertEquals("$19.99", binding.labelOne.text.toString())
        assertEquals("Save 40%", binding.labelThree.text.toString())
        assertEquals("1-week free trial, then $19.99", binding.subtitleText.text.toString())
        assertEquals("$2.99", binding.labelSix.text.toString())
        assertEquals("$29.99", binding.labelTen.text.toString())
        assertEquals("$59.99", binding.labelEleven.text.toString())
        assertEquals(View.VISIBLE, binding.tertiaryButton.visibility)
        assertEquals(View.GONE, binding.closeButton.visibility)
        assertEquals("Start free trial", binding.primaryButton.text.toString())

        binding.secondCard.performClick()
        assertEquals("Subscribe for $2.99", binding.primaryButton.text.toString())
        assertTrue(binding.primaryButton.isEnabled)
        binding.primaryButton.performClick()
        idle()
        assertUnpaid()
    }

    @Test
    fun paywallSetsNoFlagForAPurchaseWhoseSignatureDoesNotVerify() {
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        val purchase = Purchase(listOf("product_one_time"), "one-time-token", false)
        BillingClient.addTestPurchase(purchase)
        activity.onPurchasesUpdated(ok, listOf(purchase))
        idle()
        assertUnpaid()
    }

    private fun showSheet(): BillingRepository {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BillingRepository()
        sheet.arguments = bundleOf("init_model" to InitModel(false, null))
        sheet.show(host.supportFragmentManager, "UpgradeBottomSheetDialog")
        idle()
        return sheet
    }

    @Test
    fun upgradeSheetShowsThePricesAndItsPurchaseEndsUnpaid() {
        val sheet = showSheet()
        val binding = sheet.binding
        assertEquals("Only $1.67 a month", binding.valueOne.text.toString())
        assertEquals("Save 40%", binding.valueTwo.text.toString())
        assertEquals("$2.99 a month", binding.valueSix.text.toString())
        assertEquals("Lifetime access for $29.99", binding.valueEight.text.toString())
        assertEquals("Free trial, then just $19.99 per year", binding.valueFour.text.toString())

        binding.thirdCard.performClick()
        idle()
        assertUnpaid()
        assertEquals(View.VISIBLE, binding.actionButton.visibility)
        assertEquals(View.GONE, binding.secondRow.visibility)
    }

    @Test
    fun upgradeSheetSetsTheFlagOnlyForAPurchaseTheStoreHolds() {
        val sheet = showSheet()
        val purchase = Purchase(listOf("product_monthly"), "monthly-token", false)
        sheet.onPurchasesUpdated(ok, listOf(purchase))
        idle()
        assertFalse(AppPreferences.isPurchased)

        BillingClient.addTestPurchase(purchase)
        sheet.onPurchasesUpdated(ok, listOf(purchase))
        idle()
        assertTrue(AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false))
        assertFalse(AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false))
    }

    @Test
    fun purchaseCheckQueriesFindTheStoresPurchasesOfTheirType() = runBlocking {
        // MainActivity binds BatteryService; binding with BIND_AUTO_CREATE creates it, as Android does.
        val service = Robolectric.buildService(BatteryService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BatteryService::class.java),
            service.onBind(Intent(app, BatteryService::class.java)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val client = BillingClient.newBuilder(activity).setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        activity.billingClient = client
        val empty = InAppPurchaseQuery(activity)!!
        assertEquals(BillingClient.BillingResponseCode.OK, empty.billingResult.responseCode)
        assertTrue(empty.purchasesList.isEmpty())

        BillingClient.addTestPurchase(Purchase(listOf("product_one_time"), "one-time-token", false))
        assertEquals(listOf("product_one_time"), InAppPurchaseQuery(activity)!!.purchasesList.single().products)
        assertTrue(SubscriptionPurchaseQuery(activity)!!.purchasesList.isEmpty())
    }
}
