/*
 * Checks the paywall activity, the upgrade bottom sheet that the home screen prompts, and the
 * purchase check the home screen runs, all against a test billing client whose purchases are added
 * with addTestPurchase. Each test starts from TestStart.freshStart, and tearDown clears the test
 * purchases so that none carries into the next test. A purchase sets a flag only when the store
 * holds it; any other purchase shows the error toast and leaves the user unpaid, which is what
 * assertUnpaid checks. Flags are read straight from AppPreferences.mPref by key.
 */
package purchases

import android.content.Intent
import android.view.View
import app.billing.BillingRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.TestStart
import com.prilanix.alwaysondisplay.TestStart.settle
import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import sheet.AppPreferences

@RunWith(RobolectricTestRunner::class)
class PurchasesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The OK result handed to onPurchasesUpdated together with the purchases a test reports.
     */
    private val ok = BillingResult(BillingClient.BillingResponseCode.OK, "")

    /**
     * Set only by promptedSheet and kept there so the test can pause and resume that same home
     * screen.
     */
    private lateinit var home: ActivityController<MainActivity>

    @Before
    fun setUp() {
        TestStart.freshStart()
    }

    @After
    fun tearDown() {
        // addTestPurchase is called on the BillingClient class, so its purchases would outlive a
        // test unless they are cleared here.
        BillingClient.clearTestPurchases()
    }

    private fun assertUnpaid() {
        assertEquals(app.getString(R.string.upgrade_purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isPurchased)
    }

    @Test
    fun paywallShowsThePlansWithTheirPricesAndItsPurchaseEndsUnpaid() {
        val intent = Intent(app, UpgradeActivity::class.java).putExtra("extra_from_onboarding", true)
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        val binding = activity.binding
        // The paywall fills each plan's label with its price from the billing client, for example
        // "$19.99" for the first plan.
        assertEquals("$19.99", binding.labelOne.text.toString())
        assertEquals("Save 40%", binding.labelThree.text.toString())
        assertEquals("1-week free trial, then $19.99", binding.subtitleText.text.toString())
        assertEquals("$2.99", binding.labelSix.text.toString())
        assertEquals("$29.99", binding.labelTen.text.toString())
        assertEquals("$59.99", binding.labelEleven.text.toString())
        // Opened from onboarding, the paywall shows the tertiary button and hides the close
        // button.
        assertEquals(View.VISIBLE, binding.tertiaryButton.visibility)
        assertEquals(View.GONE, binding.closeButton.visibility)
        assertEquals("Start free trial", binding.primaryButton.text.toString())

        // Choosing the second card relabels the primary button with that plan's price; no test
        // purchase exists, so buying ends unpaid.
        binding.secondCard.performClick()
        assertEquals("Subscribe for $2.99", binding.primaryButton.text.toString())
        assertTrue(binding.primaryButton.isEnabled)
        binding.primaryButton.performClick()
        settle()
        assertUnpaid()
    }

    @Test
    fun paywallSetsNoFlagForAPurchaseWhoseSignatureDoesNotVerify() {
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        // The purchase is both in the test store and reported as updated, yet the paywall still
        // ends unpaid.
        val purchase = Purchase(listOf("product_one_time"), "one-time-token", false)
        BillingClient.addTestPurchase(purchase)
        activity.onPurchasesUpdated(ok, listOf(purchase))
        settle()
        assertUnpaid()
    }

    /** The home screen of a user who has rated the app: its periodic prompt opens the upgrade sheet. */
    private fun promptedSheet(): BillingRepository {
        // Written before the home screen is built; settle then lets the prompt add its sheet
        // before it is looked up by tag.
        AppPreferences.mPref.edit().putBoolean("sdfghjkjhgfd4567876543fghfhf", true).commit()
        home = TestStart.home()
        settle()
        return home.get().supportFragmentManager.findFragmentByTag("UpgradeBottomSheetDialog") as BillingRepository
    }

    @Test
    fun homeScreenPromptOpensTheUpgradeSheetWithPricesAndItsPurchaseEndsUnpaid() {
        val sheet = promptedSheet()
        val binding = sheet.binding
        // The yearly plan is shown per month: 19.99 / 12 is about 1.666, which is shown as $1.67.
        assertEquals("Only $1.67 a month", binding.valueOne.text.toString())
        assertEquals("Save 40%", binding.valueTwo.text.toString())
        assertEquals("$2.99 a month", binding.valueSix.text.toString())
        assertEquals("Lifetime access for $29.99", binding.valueEight.text.toString())
        assertEquals("Free trial, then just $19.99 per year", binding.valueFour.text.toString())

        // Clicking the third card starts a purchase at once; the store holds none, so it ends
        // unpaid, with the action button shown and the second row hidden.
        binding.thirdCard.performClick()
        settle()
        assertUnpaid()
        assertEquals(View.VISIBLE, binding.actionButton.visibility)
        assertEquals(View.GONE, binding.secondRow.visibility)

        // Shown once; the next prompt waits a day.
        assertEquals(1, AppPreferences.mPref.getInt("irutwivnfxluvhxkgruo", 0))
        // The sheet is dismissed first, so any sheet found by tag after the resume would have to
        // be a new one.
        sheet.dismiss()
        home.pause().resume()
        settle()
        assertNull(home.get().supportFragmentManager.findFragmentByTag("UpgradeBottomSheetDialog"))
    }

    @Test
    fun upgradeSheetSetsTheFlagOnlyForAPurchaseTheStoreHolds() {
        val sheet = promptedSheet()
        val purchase = Purchase(listOf("product_monthly"), "monthly-token", false)
        // The first report comes while the store holds nothing, so no flag is set; once the
        // purchase is added, the same report sets only the subscription key.
        sheet.onPurchasesUpdated(ok, listOf(purchase))
        settle()
        assertFalse(AppPreferences.isPurchased)

        BillingClient.addTestPurchase(purchase)
        sheet.onPurchasesUpdated(ok, listOf(purchase))
        settle()
        assertTrue(AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false))
        assertFalse(AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false))
    }

    @Test
    fun purchaseCheckClearsTheFlagsWithoutAPurchaseAndSetsTheOneTheStoreHolds() {
        val prefs = AppPreferences.mPref
        val inApp = "jl345j34lk5j34lk5j43lk5j34lk5j43"
        val subs = "lk32j4l23kj423lk4jlk2j4l23"
        // Both flags are true but the store holds nothing, so the check that the home screen
        // starts clears both; runUntil waits for that check to finish.
        prefs.edit().putBoolean(inApp, true).putBoolean(subs, true).commit()
        TestStart.home()
        TestStart.runUntil { !prefs.getBoolean(inApp, false) && !prefs.getBoolean(subs, false) }
        assertFalse(prefs.getBoolean(inApp, false))
        assertFalse(prefs.getBoolean(subs, false))

        // With a monthly purchase held, the check sets the subscription key only.
        BillingClient.addTestPurchase(Purchase(listOf("product_monthly"), "monthly-token", false))
        TestStart.home()
        TestStart.runUntil { prefs.getBoolean(subs, false) }
        assertTrue(prefs.getBoolean(subs, false))
        assertFalse(prefs.getBoolean(inApp, false))

        // A flag the store confirmed within the last three days outlives a check that misses it.
        prefs.edit().putBoolean(inApp, true).putBoolean(subs, false).commit()
        TestStart.home()
        // The monthly purchase is still held, so waiting for the subscription key proves the check
        // has run before the in-app flag is read.
        TestStart.runUntil { prefs.getBoolean(subs, false) }
        assertTrue(prefs.getBoolean(inApp, false))
    }
}
