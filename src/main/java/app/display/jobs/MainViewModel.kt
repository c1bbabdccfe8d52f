/*
 * Keeps a battery snapshot parsed from battery intents, plus static helpers for ads and purchase
 * resets. Ads are on only while no purchase is recorded. A purchase may be cleared once more than
 * three days have passed since the confirmation time that UpgradeViewModel.onPurchaseConfirmed
 * saves.
 */
package app.display.jobs

import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.ViewModel
import sheet.AppPreferences
import java.util.UUID

/**
 * State of the home screen that outlives a configuration change: the battery state the service last
 * reported, and the rules for ads and for clearing a purchase the store no longer reports.
 */
class MainViewModel : ViewModel() {

    val batteryInfo = BatteryInfo()

    /** Battery level in percent and whether the device charges, from a battery intent. */
    class BatteryInfo {
        var level = -1
            private set
        var charging = false
            private set

        fun update(intent: Intent) {
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            // The level is scaled to percent with integer division, so raw 45 of scale 50 gives
            // 90. A missing level or a non-positive scale gives -1 instead of dividing by zero.
            level = if (rawLevel < 0 || scale <= 0) -1 else rawLevel * 100 / scale
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // FULL counts as charging, so a plugged-in full battery still reads as charging.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        }
    }

    companion object {
        /** How long a purchase the store confirmed is kept when a later query misses it. */
        private const val PURCHASE_GRACE_MS = 3 * 24 * 60 * 60 * 1000L

        /**
         * A purchase flag of either type ("inapp", "subs") may be cleared once the store has not
         * confirmed any purchase for the grace period.
         */
        @JvmStatic
        fun canResetPurchase(type: String): Boolean {
            // With no stored time, the default 0 makes the elapsed time huge, so the reset is
            // allowed.
            val lastConfirmed = AppPreferences.mPref.getLong("lkjsf78dghlsfd76jhsj6dlgkh", 0L)
            return System.currentTimeMillis() - lastConfirmed > PURCHASE_GRACE_MS
        }

        @JvmStatic
        fun newCollapsibleRequestId(): String = UUID.randomUUID().toString()

        @JvmStatic
        fun isAdsEnabled(): Boolean = !AppPreferences.isPurchased

        @JvmStatic
        fun shouldShowInterstitial(): Boolean = isAdsEnabled()
    }
}
