/*
 * Drives the home screen: a scaled-down preview of the always-on display, a switch that starts or
 * stops BatteryService, and the rating, upgrade and what's-new prompts. onCreate inflates the
 * binding, connects billing, stores the resolved language, sizes the preview and builds the clock
 * and music player. onStart and onStop bind and unbind the service, and onResume brings the
 * service back in line with the stored switch and picks which prompt to show. Preference edits
 * come back through onSharedPreferenceChanged, which routes each key to one apply or setup method;
 * size, position and music-player changes reach updateLayoutConstraints, which hands the binding
 * and a 16:9 height to PreviewLayout.arrange. binding and clockWidget are the state these methods
 * share, and both stay null until onCreate fills them.
 */
package com.prilanix.alwaysondisplay.ui.activities

import app.clock.ClickHandler
import app.clock.ThemeSpecProvider
import adapters.RecyclerAdapter
import services.InterstitialAdHelper
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.LocaleListCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentRequestParameters
import app.battery.monitor.BatteryListener
import app.ui.binding.DetailScreenBinding
import bindings.PreviewViews
import clock.ClockContract
import com.android.billingclient.api.Purchase
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.BatteryService
import com.prilanix.alwaysondisplay.ui.activities.about.AboutActivity
import com.prilanix.alwaysondisplay.views.MediaControllerView
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView
import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.material.tabs.TabLayoutMediator
import connection.BatteryServiceConnection
import dialogs.BackPressCallback
import dialogs.PermissionDialogFragment
import app.fonts.list.PremiumFontItem
import com.google.android.gms.ads.AdView
import jobs.AdsInitListener
import app.display.jobs.AppBarOffsetListener
import app.display.jobs.MainClickListener
import app.display.jobs.MainRunnable
import jobs.MainTabSelectedListener
import app.display.jobs.MainViewModel
import app.display.jobs.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.ListenerAdapter
import model.ColorItem
import adapter.Item
import app.billing.BillingRepository
import purchases.BillingStateListener
import receivers.PurchaseReceiver
import review.ReviewFlowListener
import sheet.AppPreferences
import clock.design.ClockDesign
import clock.design.ClockType
import tasks.AppBarRunnable
import upgrade.BillingListener
import app.billing.InitModel
import app.battery.ActivityHost
import app.battery.MediaCacheHelper
import app.battery.acknowledgePurchase
import app.battery.colorItems
import app.battery.dpToPx
import app.battery.dpToPxFloat
import app.battery.iconItems
import app.battery.isBatteryServiceRunning
import app.battery.resolveAttrData
import app.battery.setBackgroundWithRadius
import app.battery.setRoundedBackgroundWithRipple
import app.battery.ChangelogItems
import app.battery.ClockDesigns
import app.battery.DismissClickListener
import app.battery.InterstitialAdDismissCallback
import app.battery.TypefaceCache
import java.lang.ref.WeakReference
import java.util.Locale
import android.app.LocaleManager
import android.os.LocaleList
import androidx.activity.result.contract.ActivityResultContracts
import app.display.jobs.InAppPurchaseQuery
import app.display.jobs.SubscriptionPurchaseQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The activity is also the callback target for preference changes, battery events, billing updates
 * and the host interface. Of the overridden event callbacks, only onBatteryStatus,
 * onPercentChanged, onBatteryIntent and onStopRequested act; the rest have empty bodies.
 */
class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener,
    BatteryListener, PurchasesUpdatedListener, BillingListener, ActivityHost {

    companion object {
        /**
         * Checked in onActivityResult: a result with this code re-runs toggleOverlayService, but
         * only once Settings.canDrawOverlays reports the permission granted.
         */
        const val OVERLAY_REQUEST_CODE = 0

        /** Read and discarded by the home screen's listeners and jobs. */
        @JvmField
        val defaultFlags = 0
    }

    /**
     * Set by setupClock to the view built for the chosen design. Every use casts it to
     * ClockContract, so a design whose view doesn't implement it fails with ClassCastException.
     * Only its clockView, not the widget itself, is added to clockContainer.
     */
    var clockWidget: View? = null

    @JvmField
    var binding: DetailScreenBinding? = null

    val mainViewModel: MainViewModel by viewModels()

    /**
     * The base date text size that applyTextScale multiplies. TextView.textSize is set in sp, so a
     * stored scale of 1.5 gives 30 sp.
     */
    val baseTextSize = 20.0f

    /**
     * Built and connected in onCreate, passed to acknowledgePurchase by queryPurchases and ended
     * in onDestroy; null before onCreate.
     */
    var billingClient: BillingClient? = null

    /**
     * Evaluated once, on first use in onCreate, then applied as scaleX and scaleY of the full-size
     * preview container. The cast throws if invoke() yields anything but a Float.
     */
    val pivotScale by lazy { ThemeSpecProvider(5, this).invoke() as Float }

    var isMusicPlayerVisible = false
    var isAlbumArtVisible = false

    /**
     * Cleared in onStop after this activity is removed from the service's callbacks.
     */
    var batteryService: BatteryService? = null
    /**
     * True only after bindService returned true in onStart. onStop unbinds only when it is set,
     * because unbindService throws for a connection that was never bound.
     */
    var serviceBound = false

    /**
     * The same instance must reach both bindService in onStart and unbindService in onStop, since
     * unbinding matches on the connection object.
     */
    val serviceConnection = BatteryServiceConnection(4, this)

    /**
     * Registered in onCreate for local "open_purchase_bottom_sheet" broadcasts and unregistered in
     * onDestroy.
     */
    val purchaseReceiver = PurchaseReceiver(13, this)

    @JvmField
    val overlayPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallback(this, 0)::onActivityResult
        )

    /**
     * Starts at -1, so the first non-animated call in animateOverlayAlpha never equals the 0 or 1
     * target and is always applied.
     */
    var lastOverlayAlphaValue = -1f

    /**
     * Launched by startBatteryService on API 33 and later when notifications aren't yet permitted.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ResultCallback(this, 1)::onActivityResult
        )

    /**
     * Empty until the first onBatteryStatus, so an earlier onPercentChanged clears the label.
     */
    var percentText = ""

    /** Set while the app bar is nearly collapsed: the toolbar's navigation button then expands it. */
    @JvmField
    var expandAppBarOnClick = false

    /** Set once the app bar is collapsed past the point where the toolbar's title changes. */
    @JvmField
    var unusedFlagH = false

    var consentInformation: ConsentInformation? = null

    /**
     * Both banners are paused in onPause, resumed in onResume and destroyed in onDestroy;
     * null-checked calls skip them while null.
     */
    var topBannerAd: AdView? = null
    var bottomBannerAd: AdView? = null

    /**
     * Passes a height of 16/9 of the screen width, e.g. 720 px wide gives 1280, matching the
     * container height set in onCreate. The runnable is posted instead if the preview isn't laid
     * out yet.
     */
    fun updateLayoutConstraints() =
        PreviewLayout.arrange(binding, (resources.displayMetrics.widthPixels * 16) / 9, MainRunnable(this, 1))

    /** The preview's layout, which the charging screen shares for its full-screen content. */
    object PreviewLayout {
    // Pins the view's top to the anchor's top with the given margin; reassigning layoutParams is
    // what makes ConstraintLayout apply the change. arrange clears the other vertical constraints
    // first, so this margin alone fixes the view's vertical position.
    private fun View.alignTop(anchorId: Int, margin: Int) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = anchorId
        params.topMargin = margin
        layoutParams = params
    }

    // Positions date, clock, notifications and music player inside the preview
    fun arrange(binding: PreviewViews?, containerHeight: Int, retry: Runnable) {
        // A null binding leaves every view untouched.
        val mainBinding = binding ?: return
        val dateView = mainBinding.dateClock
        val clockContainer = mainBinding.clockContainer
        val notificationContainer = mainBinding.notificationContainer
        val musicContainer = mainBinding.musicContainer
        val previewContainer = mainBinding.previewContainer

        // Before the first layout pass, measured heights are 0 and every size below would fall
        // back to its default. So the retry is posted to the container's queue and nothing is
        // changed now.
        if (!previewContainer.isLaidOut) {
            previewContainer.post(retry)
            return
        }

        // The preview passes the 16:9 container size set in onCreate. For example, a 1080 px wide
        // screen gives 1920.
        val previewHeight = containerHeight
        val anchorId = previewContainer.id

        // Clears all vertical constraints and margins on the three containers, so a constraint
        // left from a previous branch can't compete with the single top constraint set below. A
        // container that no branch realigns is then left with no vertical constraint at all.
        listOf<ViewGroup>(notificationContainer, clockContainer, musicContainer).forEach { view ->
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            params.topMargin = 0
            params.bottomMargin = 0
            view.layoutParams = params
        }

        // Only three of the date view's vertical constraints are cleared; its topToBottom link and
        // top margin stay until a branch below re-pins it with alignTop.
        val dateParams = dateView.layoutParams as ConstraintLayout.LayoutParams
        dateParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        dateParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        dateParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        dateView.layoutParams = dateParams

        // When hidden, the notification container becomes INVISIBLE rather than GONE, and it
        // counts as 0 px of height in every calculation below.
        val showNotifications = AppPreferences.mPref.getBoolean("gewedsjljfdslkgjskgj", false)
        notificationContainer.visibility = if (!showNotifications) View.INVISIBLE else View.VISIBLE

        // getClockIndex selects the design, and an index outside clockDesigns throws. Single-line
        // designs take their own branch; otherwise options.showDate chooses between the date and
        // no-date layouts.
        val clockStyle = ClockDesigns.clockDesigns[AppPreferences.getClockIndex()] as ClockDesign
        val isSingleLine = clockStyle.design.type == ClockType.SingleLineDigitalClock
        val options = clockStyle.options
        // In every branch below, 0 places notifications above the clock and any other value places
        // them below it.
        val notificationPosition = AppPreferences.getNotificationPosition()

        val bottomView = binding?.bottomContainer
        val bottomParams = bottomView?.layoutParams as? ConstraintLayout.LayoutParams
        // This is the space left after the bottom container and its bottom margin. With no
        // ConstraintLayout params and no measured height, the 30 dp and 60 dp fallbacks apply: at
        // density 3 and a height of 1920 that gives 1920 - 90 - 180 = 1650 px, the figure used in
        // the examples below.
        val availableHeight = previewHeight -
                (bottomParams?.bottomMargin ?: 30.dpToPx()) -
                (bottomView?.height?.takeIf { it > 0 } ?: 60.dpToPx())

        // Uses the measured height first, then a positive fixed layout height, then 300 dp. The >
        // 0 checks skip MATCH_PARENT (-1) and WRAP_CONTENT (-2).
        val clockHeight = clockContainer.height.takeIf { it > 0 }
            ?: (clockContainer.layoutParams.height.takeIf { it > 0 } ?: 300.dpToPx())
        // Unmeasured date and notification views count as 32 dp and 16 dp.
        val dateHeight = dateView.height.takeIf { it > 0 } ?: 32.dpToPx()
        val notificationHeight = if (showNotifications) {
            notificationContainer.height.takeIf { it > 0 } ?: 16.dpToPx()
        } else 0
        // An unmeasured player with no fixed height counts as 0 px.
        val musicHeight = musicContainer.height.takeIf { it > 0 }
            ?: (musicContainer.layoutParams.height.takeIf { it > 0 } ?: 0)
        // True only when setupMusicPlayer added a player view; an unknown style leaves the
        // container empty.
        val hasMusic = musicContainer.childCount > 0

        // Single-line designs stack date, notifications and clock in the top half. With 1650 px
        // available, date 96, clock 300 and notifications 48, the gap is (825 - 96 - 300 - 48) / 4
        // = 95. The date then sits at 95, the notifications at 96 + 190 = 286 and the clock at 286
        // + 48 + 95 = 429.
        if (isSingleLine) {
            val half = availableHeight / 2
            if (showNotifications) {
                // coerceAtLeast(0) stops a negative gap when the items are taller than their
                // share; they then simply touch and may run past the half line.
                val gap = ((half - dateHeight - clockHeight - notificationHeight) / 4).coerceAtLeast(0)
                dateView.alignTop(anchorId, gap)
                if (notificationPosition == 0) {
                    val notificationTop = dateHeight + gap + gap
                    notificationContainer.alignTop(anchorId, notificationTop)
                    clockContainer.alignTop(anchorId, notificationTop + notificationHeight + gap)
                } else {
                    val clockTop = dateHeight + gap + gap
                    clockContainer.alignTop(anchorId, clockTop)
                    notificationContainer.alignTop(anchorId, clockTop + clockHeight + gap)
                }
            } else {
                val gap = ((half - dateHeight - clockHeight) / 3).coerceAtLeast(0)
                dateView.alignTop(anchorId, gap)
                clockContainer.alignTop(anchorId, dateHeight + gap + gap)
            }
            if (hasMusic) {
                // The player's lower bound is two thirds down the available space. Any smaller
                // value from the centring is raised to that line.
                val musicStart = availableHeight * 2 / 3
                // With 1650 px available the band starts at 1100. A 200 px player gets 1100 + (550
                // - 200) / 2 = 1275, while a 700 px player computes 1025 and is held at 1100.
                val musicTop = musicStart + (availableHeight - musicStart - musicHeight) / 2
                musicContainer.alignTop(anchorId, if (musicTop >= musicStart) musicTop else musicStart)
            }
        } else if (!options.showDate) {
            if (hasMusic) {
                if (notificationPosition != 0) {
                    // With notifications below the clock, four equal gaps split what is left after
                    // the clock, notifications and player. For example, (1650 - 300 - 48 - 200) /
                    // 4 = 275 puts the clock at 275, the notifications at 850 and the player at
                    // 1173.
                    val remaining = availableHeight - clockHeight
                    val gap = ((remaining - notificationHeight - musicHeight) / 4).coerceAtLeast(0)
                    clockContainer.alignTop(anchorId, gap)
                    if (showNotifications) {
                        val notificationTop = clockHeight + gap + gap
                        notificationContainer.alignTop(anchorId, notificationTop)
                        musicContainer.alignTop(anchorId, notificationTop + notificationHeight + gap)
                    } else {
                        // With notifications hidden, the clock is re-pinned here, overriding the
                        // placement above, and three gaps share the space. For example, (1350 -
                        // 200) / 3 = 383 puts the clock at 383 and the player at 300 + 766 = 1066.
                        val evenGap = ((remaining - musicHeight) / 3).coerceAtLeast(0)
                        clockContainer.alignTop(anchorId, evenGap)
                        musicContainer.alignTop(anchorId, clockHeight + evenGap + evenGap)
                    }
                } else {
                    // With notifications above, the clock is centred, the player is centred in the
                    // space below it and the notifications in the space above it. With 1650 px and
                    // a 300 px clock: the clock sits at 675, a 200 px player at 975 + 237 = 1212,
                    // and 48 px notifications at (675 - 48) / 2 = 313.
                    val clockTop = (availableHeight - clockHeight) / 2
                    val clockBottom = clockHeight + clockTop
                    val musicTop = clockBottom + (availableHeight - clockBottom - musicHeight) / 2
                    clockContainer.alignTop(anchorId, clockTop)
                    // A player taller than the space under the clock computes a top above
                    // clockBottom and is held at clockBottom.
                    musicContainer.alignTop(anchorId, if (musicTop >= clockBottom) musicTop else clockBottom)
                    if (showNotifications) {
                        val notificationTop = (clockTop - notificationHeight) / 2
                        notificationContainer.alignTop(anchorId, if (notificationTop < 0) 0 else notificationTop)
                    }
                }
            } else {
                // With no player, the clock is centred, and the notifications are centred in the
                // space above or below it. They are clamped so they never start above 0 or above
                // the clock's bottom.
                val clockTop = (availableHeight - clockHeight) / 2
                clockContainer.alignTop(anchorId, clockTop)
                val clockBottom = clockHeight + clockTop
                if (showNotifications) {
                    if (notificationPosition == 0) {
                        val notificationTop = (clockTop - notificationHeight) / 2
                        notificationContainer.alignTop(anchorId, if (notificationTop < 0) 0 else notificationTop)
                    } else {
                        val notificationTop = clockBottom + (availableHeight - clockBottom - notificationHeight) / 2
                        notificationContainer.alignTop(
                            anchorId,
                            if (notificationTop >= clockBottom) notificationTop else clockBottom
                        )
                    }
                }
            }
        } else if (hasMusic) {
            val musicStart = availableHeight * 2 / 3
            val musicTop = musicStart + (availableHeight - musicStart - musicHeight) / 2
            musicContainer.alignTop(anchorId, if (musicTop < musicStart) musicStart else musicTop)
            if (notificationPosition != 0) {
                if (showNotifications) {
                    // With 1100 px above the band, date 96, clock 300 and notifications 48, the
                    // gap is (1100 - 444) / 4 = 164. The date sits at 164, the clock at 96 + 328 =
                    // 424 and the notifications at 424 + 300 + 164 = 888.
                    val gap = ((musicStart - dateHeight - clockHeight - notificationHeight) / 4).coerceAtLeast(0)
                    dateView.alignTop(anchorId, gap)
                    val clockTop = dateHeight + gap + gap
                    clockContainer.alignTop(anchorId, clockTop)
                    notificationContainer.alignTop(anchorId, clockTop + clockHeight + gap)
                } else {
                    val gap = ((musicStart - dateHeight - clockHeight) / 3).coerceAtLeast(0)
                    dateView.alignTop(anchorId, gap)
                    clockContainer.alignTop(anchorId, dateHeight + gap + gap)
                }
            } else if (showNotifications) {
                // The same spacing as above, with the notifications between the date and the clock
                // instead of below the clock.
                val gap = ((musicStart - dateHeight - notificationHeight - clockHeight) / 4).coerceAtLeast(0)
                dateView.alignTop(anchorId, gap)
                val notificationTop = dateHeight + gap + gap
                notificationContainer.alignTop(anchorId, notificationTop)
                clockContainer.alignTop(anchorId, notificationTop + notificationHeight + gap)
            } else {
                val gap = ((musicStart - dateHeight - clockHeight) / 3).coerceAtLeast(0)
                dateView.alignTop(anchorId, gap)
                clockContainer.alignTop(anchorId, dateHeight + gap + gap)
            }
        } else {
            // A date design with no player: only the clock is re-pinned, centred in the available
            // height, and the date is not realigned here.
            val clockTop = (availableHeight - clockHeight) / 2
            clockContainer.alignTop(anchorId, clockTop)
            val clockBottom = clockHeight + clockTop
            if (showNotifications) {
                if (notificationPosition == 0) {
                    val currentDateParams = dateView.layoutParams as? ConstraintLayout.LayoutParams
                    // The date's bottom is taken as its height plus its current top margin, or 32
                    // dp when its params aren't ConstraintLayout params. The notifications are
                    // centred between that and the clock's top: date 96 with margin 60 and clock
                    // top 675 give 156 + (675 - 156 - 48) / 2 = 391.
                    val dateBottom = dateHeight + (currentDateParams?.topMargin ?: 32.dpToPx())
                    val notificationTop = dateBottom + (clockTop - dateBottom - notificationHeight) / 2
                    notificationContainer.alignTop(
                        anchorId,
                        if (notificationTop >= dateBottom) notificationTop else dateBottom
                    )
                } else {
                    // With notifications below, they are centred between the clock's bottom and
                    // the available height, and held at the clock's bottom if they don't fit.
                    val notificationTop = clockBottom + (availableHeight - clockBottom - notificationHeight) / 2
                    notificationContainer.alignTop(
                        anchorId,
                        if (notificationTop >= clockBottom) notificationTop else clockBottom
                    )
                }
            }
        }
    }
    }

    /**
     * The notification request is fired without waiting for its answer, so the service is started
     * on either outcome. Below API 33 no request is launched.
     */
    fun startBatteryService() {
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= 33) {
                notificationPermissionLauncher.launch(
                    "android.permission.POST_NOTIFICATIONS"
                )
            }
        }
        val intent = Intent(
            this,
            BatteryService::class.java
        ).apply { action = "start_service" }
        // From API 26 startForegroundService is used, and the platform then expects the service to
        // call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(
                this,
                intent
            )
        } else startService(intent)
    }

    /**
     * The stop is delivered as another start command carrying "stop_service". It is sent only when
     * isBatteryServiceRunning reports the service running; otherwise the call would launch the
     * service just to hand it the stop action.
     */
    fun stopBatteryService() {
        val enabled =
            isBatteryServiceRunning(
                this
            )
        if (enabled) {
            val intent = Intent(
                this,
                BatteryService::class.java
            ).apply { action = "stop_service" }
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(
                    this,
                    intent
                )
            } else startService(intent)
        }
    }

    /**
     * The stored flag keeps the hint hidden in every later updateStatusText call, so the dismissal
     * lasts beyond this screen.
     */
    fun dismissBanner() {
        AppPreferences.mPref.edit {
            putBoolean("s7h1ntd1sm1ss3d", true)
        }
        binding?.hintBanner?.visibility = View.GONE
    }

    /**
     * The stored switch drives everything. Turning it on needs the overlay permission; turning on
     * writes the switch before starting the service, while turning off stops the service and
     * updates the UI before clearing it.
     */
    fun toggleOverlayService() {
        getViewModel()
        val overlayEnabled = AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)

        if (!overlayEnabled) {
            if (!Settings.canDrawOverlays(
                    this
                )
            ) {
                // Nothing is stored in this branch, so the switch stays off; a later call made
                // after the permission is granted takes the branch below.
                val dialog =
                    PermissionDialogFragment()
                val fragmentManager =
                    supportFragmentManager
                dialog.show(
                    fragmentManager,
                    "PermissionDialogFragment"
                )
            } else {
                getViewModel()
                AppPreferences.mPref.edit {
                    putBoolean("j65kl7j756k6l6756j", true)
                }
                animateOverlayAlpha(true, true)
                startBatteryService()
                updateStatusText(true)
            }
        } else {
            animateOverlayAlpha(
                false,
                true
            )
            stopBatteryService()
            updateStatusText(false)
            getViewModel()
            AppPreferences.mPref.edit {
                putBoolean("j65kl7j756k6l6756j", false)
            }
        }
    }

    /**
     * Returns the view model that viewModels() creates on first access and then keeps for this
     * activity.
     */
    fun getViewModel(): MainViewModel {
        return mainViewModel
    }

    /**
     * Queries one-time purchases and then subscriptions, each off the main thread. For either
     * type, a purchase that lists any of the three product IDs is acknowledged and the current
     * time is stored. The first time, that type's purchased flag is also set and a main-thread
     * task is posted. If a query succeeds but matches nothing while the flag is set, the flag is
     * cleared only when MainViewModel.canResetPurchase allows it. A null result or a response code
     * other than 0 (BillingResponseCode.OK) leaves the flags as they are.
     */
    suspend fun queryPurchases() {
        val result =
            withContext(Dispatchers.IO) {
                InAppPurchaseQuery(
                    this@MainActivity
                )
            }

        if (result != null) {
            val billingResult = result.billingResult
            if (billingResult != null && billingResult.responseCode == 0) {
                var found = false
                val activeType = "inapp"
                val purchases = result.purchasesList
                // A purchase that lists two matching products runs the acknowledgement and
                // timestamp once per product.
                for (purchase in purchases) {
                    for (sku in purchase.products) {
                        when (sku) {
                            "product_monthly", "product_yearly", "product_one_time" -> {
                                acknowledgePurchase(
                                    billingClient,
                                    purchase,
                                    activeType
                                )
                                getViewModel()
                                val currentTime =
                                    System.currentTimeMillis()
                                AppPreferences.mPref.edit {
                                    putLong(
                                        "lkjsf78dghlsfd76jhsj6dlgkh",
                                        currentTime
                                    )
                                }
                                // The flag is written only when it was false, so the posted task
                                // runs only on the change from not purchased to purchased.
                                if (!AppPreferences.mPref.getBoolean(
                                        "jl345j34lk5j34lk5j43lk5j34lk5j43",
                                        false
                                    )
                                ) {
                                    AppPreferences.mPref.edit {
                                        putBoolean(
                                            "jl345j34lk5j34lk5j43lk5j34lk5j43",
                                            true
                                        )
                                    }
                                    Handler(Looper.getMainLooper())
                                        .post(MainRunnable(this, 2))
                                }

                                found = true
                            }
                        }
                    }
                }

                if (!found && AppPreferences.mPref.getBoolean(
                        "jl345j34lk5j34lk5j43lk5j34lk5j43",
                        false
                    )
                ) {
                    getViewModel()
                    if (MainViewModel.canResetPurchase("inapp")) {
                        AppPreferences.mPref.edit { putBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false) }
                    }
                }
            }
        }

        val result2 =
            withContext(Dispatchers.IO) {
                SubscriptionPurchaseQuery(
                    this@MainActivity
                )
            }
        if (result2 != null) {
            val billingResult = result2.billingResult
            if (billingResult != null && billingResult.responseCode == 0) {
                var found = false
                // Subscriptions use their own flag key, so the two kinds of purchase are set and
                // cleared independently.
                val activeType = "subs"
                val purchases = result2.purchasesList
                for (purchase in purchases) {
                    for (sku in purchase.products) {
                        when (sku) {
                            "product_monthly", "product_yearly", "product_one_time" -> {
                                acknowledgePurchase(
                                    billingClient,
                                    purchase,
                                    activeType
                                )
                                getViewModel()
                                val currentTime =
                                    System.currentTimeMillis()
                                AppPreferences.mPref.edit {
                                    putLong(
                                        "lkjsf78dghlsfd76jhsj6dlgkh",
                                        currentTime
                                    )
                                }
                                val prefKey =
                                    "lk32j4l23kj423lk4jlk2j4l23"
                                if (!AppPreferences.mPref.getBoolean(
                                        prefKey,
                                        false
                                    )
                                ) {
                                    AppPreferences.mPref.edit {
                                        putBoolean(
                                            prefKey,
                                            true
                                        )
                                    }
                                    Handler(
                                        Looper.getMainLooper()
                                    )
                                        .post(MainRunnable(this, 3))
                                }

                                found = true
                            }
                        }
                    }
                }

                val prefKey =
                    "lk32j4l23kj423lk4jlk2j4l23"
                if (!found && AppPreferences.mPref.getBoolean(
                        prefKey,
                        false
                    )
                ) {
                    getViewModel()
                    if (MainViewModel.canResetPurchase("subs")) {
                        AppPreferences.mPref.edit {
                            putBoolean(
                                prefKey,
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * When resetSize is true, a size multiplier of 1.0 is stored first, so the rebuilt clock
     * starts at that multiplier. The size is applied before the view is attached, and the old
     * clock view is removed before the new one is added. The final task is queued on the preview
     * container rather than run at once.
     */
    fun setupClock(resetSize: Boolean) {
        val clockStyle = ClockDesigns.clockDesigns[AppPreferences.getClockIndex()] as ClockDesign

        if (resetSize) {
            AppPreferences.mPref.edit {
                putFloat("j34lk32j4kl23j423lk", 1.0f)
            }
        }

        // The factory result must be both a View and a ClockContract; the casts here and in every
        // later use fail otherwise.
        clockWidget = ClockDesigns.createClockView(this, clockStyle.design, true, 1.0f, true) as View
        applyClockSize()

        // Remove old views
        binding?.clockContainer?.removeAllViews()

        // Add new view
        binding?.clockContainer?.addView(clockWidget?.let { (it as ClockContract).clockView })

        // Set Visibility
        binding?.dateClock?.visibility = if (clockStyle.options.showDate) View.VISIBLE else View.INVISIBLE

        // Apply Brightness
        val brightness = AppPreferences.mPref.getFloat("3aa4dh5kk6ll5", 0.0f)
        clockWidget?.let { (it as ClockContract).setBrightness(brightness) }

        // Apply Color
        applyClockColor()

        binding?.previewContainer?.post(MainRunnable(this, 0))
    }

    /**
     * -1 leaves the clock's font colour unchanged. Other values index colorItems and throw when
     * out of range.
     */
    fun applyClockColor() {
        val colorIndex = AppPreferences.getColorIndex()
        if (colorIndex != -1) {
            val color = ContextCompat.getColor(this, (colorItems[colorIndex] as ColorItem).getResId())
            clockWidget?.let { (it as ClockContract).setFontColor(color) }
        }
    }

    /**
     * Scales both the clock and its container. A positive clock width or height is multiplied,
     * e.g. 600 px at 1.25 gives 750. Zero or negative values, such as the WRAP_CONTENT and
     * MATCH_PARENT constants, are copied unchanged. Without a clock widget the method returns
     * before the layout is rearranged.
     */
    fun applyClockSize() {
        val sizeMultiplier = AppPreferences.mPref.getFloat("j34lk32j4kl23j423lk", 1.0f)
        clockWidget?.let { (it as ClockContract).setSize(sizeMultiplier) }
        val widget = clockWidget ?: return
        binding?.let { mainBinding ->
            val container = mainBinding.clockContainer
            val params = container.layoutParams as ConstraintLayout.LayoutParams
            val clock = widget as ClockContract
            params.width = if (clock.clockWidth <= 0) clock.clockWidth else (clock.clockWidth * sizeMultiplier).toInt()
            params.height = if (clock.clockHeight > 0) (sizeMultiplier * clock.clockHeight).toInt() else clock.clockHeight
            container.layoutParams = params
        }
        updateLayoutConstraints()
    }

    /**
     * The date view gets the same stored format for 12- and 24-hour mode. Alignment 0 centres it
     * between the parent's edges, 1 pins it to the start and 2 to the end. The notification
     * container follows only while notifications sit above the clock, and any other alignment
     * value leaves the constraints as they were.
     */
    fun applyClockPosition() {
        binding?.let { mainBinding ->
            val clockView = mainBinding.dateClock
            clockView.setFormat12Hour(AppPreferences.getDateFormat())
            clockView.setFormat24Hour(AppPreferences.getDateFormat())

            val notificationPosition = AppPreferences.getNotificationPosition()
            when (AppPreferences.getClockAlignment()) {
                0 -> {
                    (clockView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        clockView.layoutParams = this
                    }
                    if (notificationPosition == 0) {
                        binding?.let {
                            val container = it.notificationContainer
                            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                container.layoutParams = this
                            }
                        }
                    }
                }
                1 -> {
                    (clockView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                        clockView.layoutParams = this
                    }
                    if (notificationPosition == 0) {
                        binding?.let {
                            val container = it.notificationContainer
                            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                container.layoutParams = this
                            }
                        }
                    }
                }
                2 -> {
                    (clockView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        clockView.layoutParams = this
                    }
                    if (notificationPosition == 0) {
                        binding?.let {
                            val container = it.notificationContainer
                            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                                container.layoutParams = this
                            }
                        }
                    }
                }
            }
            updateLayoutConstraints()
        }
    }

    fun applyTextScale() {
        val scaleMultiplier = AppPreferences.mPref.getFloat("ddd4dd44dd5455", 1.0f)
        binding?.dateClock?.textSize = baseTextSize * scaleMultiplier
    }

    /**
     * An index outside iconItems throws, and a typeface the cache can't provide returns before any
     * view changes. The same typeface goes to the date, the battery percentage and the clock.
     */
    fun applyTypeface() {
        val fontIndex = AppPreferences.getFontIndex()
        val fontItem = iconItems[fontIndex] as PremiumFontItem
        val typeface = TypefaceCache.getTypeface(this, fontItem.resId) ?: return

        binding?.dateClock?.typeface = typeface
        binding?.batteryPercentText?.typeface = typeface
        clockWidget?.let { (it as ClockContract).setFont(typeface) }
    }

    /**
     * Non-animated calls that repeat the last applied alpha return early, so the repeated
     * updateOverlayState in onResume doesn't cancel a running fade; animated calls always run. Any
     * running fade is cancelled first, because it would otherwise keep changing alpha after a
     * direct assignment. The target is recorded when a fade starts, not when it ends.
     */
    fun animateOverlayAlpha(isActive: Boolean, animate: Boolean) {
        val targetAlpha = if (isActive) 1f else 0f
        binding?.statusIndicator?.let { overlay ->
            if (!animate && targetAlpha == lastOverlayAlphaValue) return
            lastOverlayAlphaValue = targetAlpha
            overlay.animate().cancel()

            if (animate) {
                overlay.animate()
                    .alpha(targetAlpha)
                    .setDuration(500)
                    .start()
            } else {
                overlay.alpha = targetAlpha
            }
        }
    }

    fun loadAds() {
        AppPreferences.mPref.getBoolean(
            "jl345j34lk5j34lk5j43lk5j34lk5j43",
            false
        )
        if (1 == 0) {
            AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)
            if (1 == 0) {
                topBannerAd?.destroy()
                MobileAds.initialize(this, AdsInitListener())
                val bannerAd = AdView(this)
                topBannerAd = bannerAd
                bannerAd.setAdUnitId("YOUR_COLLAPSIBLE_BANNER_AD_UNIT_ID")
                binding?.adContainer?.removeAllViews()
                binding?.adContainer?.addView(topBannerAd)

                val defaultDisplay = windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                defaultDisplay.getMetrics(metrics)
                val adWidth = (metrics.widthPixels / metrics.density).toInt()
                val screenHeight = (metrics.heightPixels / metrics.density).toInt()
                val adSize: AdSize
                // -1 selects the predefined AdSize.INVALID size instead of a computed one.
                if (screenHeight == -1) {
                    adSize = AdSize.INVALID
                } else {
                    val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                    val scaledHeight = when {
                        adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                        adWidth > 632 -> 81
                        adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                        adWidth > 432 -> 68
                        else -> Math.round(adWidth / 320.0f * 50.0f)
                    }
                    val adHeight = Math.max(Math.min(scaledHeight, maxHeight), 50)
                    adSize = AdSize(adWidth, adHeight)
                }
                topBannerAd?.setAdSize(adSize)

                try {
                    val bundle = Bundle()
                    bundle.putString("collapsible", "bottom")
                    getViewModel()
                    bundle.putString("collapsible_request_id", MainViewModel.newCollapsibleRequestId())
                    val builder = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                    val request = builder.build()
                    topBannerAd?.loadAd(request)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                if (!AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false)) {
                    if (!AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)) {
                        bottomBannerAd?.destroy()
                        val displayMetrics = resources.displayMetrics
                        val inlineWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
                        val inlineHeight = (displayMetrics.heightPixels / displayMetrics.density).toInt()
                        val inlineSize: AdSize
                        if (inlineHeight == -1) {
                            inlineSize = AdSize.INVALID
                        } else {
                            inlineSize = AdSize.getInlineAdaptiveBannerAdSize(inlineWidth, inlineHeight)
                        }
                        val inlineAd = AdView(this)
                        inlineAd.setAdUnitId("YOUR_INLINE_BANNER_AD_UNIT_ID")
                        inlineAd.setAdSize(inlineSize)
                        bottomBannerAd = inlineAd
                        inlineAd.loadAd(AdRequest.Builder().build())
                    }
                    return
                }
                return
            }
        }
        binding?.adContainer?.visibility = View.GONE
    }

    override fun onBatteryStatus(percentText: String, width: Float, isCharging: Boolean) {
        // Only stored here. It is shown on the next onPercentChanged.
        this.percentText = percentText
    }

    /**
     * The stored style is a string, and an unparsable or null value counts as 0. Styles 0 to 3
     * each get a player filled with fixed sample values, halfway along a 180-unit track, full
     * width and wrapping its height. Any other value returns after the container was emptied,
     * without rearranging the layout.
     */
    fun setupMusicPlayer() {
        binding?.let { mainBinding ->
            val container = mainBinding.musicContainer
            container.removeAllViews()
            val style = AppPreferences.mPref.getString("music_player_style_pref", "0")
            val styleIndex = (style ?: "0").toIntOrNull() ?: 0

            val view: LinearLayout = when (styleIndex) {
                0 -> {
                    MediaControllerView(this, null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        musicProgress.max = 180
                        musicProgress.progress = 90
                    }
                }
                1 -> {
                    WavyMusicPlayerView(this, null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90L, 180L)
                        setPlaying(true)
                    }
                }
                2 -> {
                    MinimalCenterMusicPlayerView(this, null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90L, 180L)
                    }
                }
                3 -> {
                    MinimalLeftMusicPlayerView(this, null).apply {
                        songTitle.text = "Song Title"
                        artistName.text = "Artist"
                        updateProgress(90L, 180L)
                        setPlaying(false)
                    }
                }
                else -> return
            }

            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            container.addView(view)
            updateLayoutConstraints()
        }
    }

    /**
     * Counts as active only when the switch is on and the overlay permission is still granted. So
     * a permission revoked in system settings shows the screen as off and stops the service on the
     * next onResume. The service is started or stopped only when its running state differs, and
     * the indicator is set without animation.
     */
    fun updateOverlayState() {
        getViewModel()
        if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false) && Settings.canDrawOverlays(
                this
            )
        ) {
            updateStatusText(true)
            animateOverlayAlpha(isActive = true, animate = false)
            if (!isBatteryServiceRunning(this)) {
                startBatteryService()
            }
        } else {
            updateStatusText(false)
            animateOverlayAlpha(isActive = false, animate = false)
            if (isBatteryServiceRunning(this)) {
                stopBatteryService()
            }
        }
    }

    override fun onBillingUpdate(item: Item) {
    }

    /** Told by a template's preview sheet that it opened over this screen; nothing here depends on it. */
    fun onTemplatePreviewOpened() {
    }

    /**
     * Runs only when MainViewModel.shouldShowInterstitial allows it and the activity isn't
     * finishing. With no ad cached, a load is started unless one is already in progress, and
     * nothing is shown this time. A cached ad is logged, given a dismiss callback and shown;
     * exceptions are recorded rather than thrown.
     */
    fun showInterstitialAd() {
        getViewModel()
        if (MainViewModel.shouldShowInterstitial()) {
            val activity: Activity? = WeakReference<Activity>(this).get()
            if (activity != null && !activity.isFinishing) {
                try {
                    if (InterstitialAdHelper.interstitialAd == null) {
                        if (!InterstitialAdHelper.isLoading) {
                            InterstitialAdHelper.loadAd(
                                WeakReference(
                                    activity
                                )
                            )
                        }
                    } else {
                        MediaCacheHelper.logEvent("interstitial_ad_shown", null, null, 6)
                        InterstitialAdHelper.interstitialAd?.fullScreenContentCallback = InterstitialAdDismissCallback()
                        InterstitialAdHelper.interstitialAd?.show(activity)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, list: List<Purchase>?) {
    }

    /**
     * Active: the button gets the active text and the hint banner is dismissed for good. Inactive:
     * the hint shows unless it was dismissed or the counter that onResume increments exceeds 10.
     * Because onResume increments after calling updateOverlayState, the hint is still visible on
     * the 11th resume and hidden from the 12th.
     */
    fun updateStatusText(isActive: Boolean) {
        binding?.let { mainBinding ->
            val button = mainBinding.toggleButton
            if (isActive) {
                button.text = getString(2131952146)
                dismissBanner()
            } else {
                button.text = getString(2131952142)
                var visibility = View.VISIBLE
                if (!AppPreferences.mPref.getBoolean("s7h1ntd1sm1ss3d", false)) {
                    if (AppPreferences.mPref.getInt("lkjsdflsjl45j3l56jh34", 0) > 10) {
                        visibility = View.GONE
                    }
                } else {
                    visibility = View.GONE
                }
                mainBinding.hintBanner.visibility = visibility
            }
        }
    }

    override fun onPowerDisconnected() {
    }

    override fun onNotificationsChanged(notifications: ArrayList<*>) {
    }

    override fun onPlaybackChanged(isPlaying: Boolean, curr: Long, total: Long) {
    }

    /**
     * Mirrors a stop reported by the service with a fade-out. The stored switch is left as it is,
     * so the next updateOverlayState, with the switch still on, starts the service again if it
     * isn't running.
     */
    override fun onStopRequested() {
        updateStatusText(false)
        animateOverlayAlpha(isActive = false, animate = true)
    }

    /**
     * The whole battery intent is handed to the view model's batteryInfo.
     */
    override fun onBatteryIntent(intent: Intent) {
        intent.getIntExtra(
            "voltage",
            0
        )
        getViewModel().batteryInfo.update(intent)
    }

    override fun onChargeLimitReached(level: Int) {
    }

    override fun onPercentChanged(level: Int) {
        // Shows the text last stored by onBatteryStatus.
        binding?.batteryPercentText?.text = percentText
    }

    /**
     * Only the overlay request code counts, and only once the permission is granted;
     * toggleOverlayService then finds the switch off and turns it on. If the switch were already
     * on, the same call would turn it off.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        if (requestCode == OVERLAY_REQUEST_CODE && Settings.canDrawOverlays(
                this
            )
        ) {
            toggleOverlayService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailScreenBinding.inflate(layoutInflater)
        // The listener is registered on the default preference file, named package name plus
        // "_preferences", in private mode 0; onDestroy unregisters it from the same file.
        getSharedPreferences(
            packageName + "_preferences",
            0
        ).registerOnSharedPreferenceChangeListener(this)

        // AppPreferences.mPref is read by updateOverlayState, setupClock and the other steps
        // below, so init must come before any of them.
        AppPreferences.init(applicationContext)

        setContentView(binding?.root)

        binding?.let { it.viewPager.adapter = RecyclerAdapter(this) }
        // With swiping disabled, pages change only through the tabs that TabLayoutMediator links
        // below.
        binding?.viewPager?.isUserInputEnabled = false

        setSupportActionBar(binding?.toolbar)

        // Purchase updates go to this activity's onPurchasesUpdated. Pending one-time purchases
        // are enabled, which the billing builder requires before build().
        val billingBuilder = BillingClient.newBuilder(this)
        billingBuilder.setListener(this)
        billingBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val client = billingBuilder.build()
        billingClient = client
        client.startConnection(BillingStateListener(26, this))

        try {
            // The || short-circuits, so LocaleManager, added in API 33, is queried only on 33 and
            // later. When no per-app locale is set, the system's adjusted default list is matched
            // against the supported array; otherwise the app's own locales are matched. No match
            // keeps "en".
            val isEmpty = Build.VERSION.SDK_INT < 33 || getSystemService(LocaleManager::class.java).applicationLocales.isEmpty
            var language = "en"
            if (isEmpty) {
                val locales = LocaleListCompat.getAdjustedDefault()
                val firstMatch = locales.getFirstMatch(resources.getStringArray(2130903058))
                firstMatch?.language?.let { language = it.trim() }
            } else {
                val appLocales: LocaleListCompat = LocaleListCompat.wrap(getSystemService(LocaleManager::class.java).applicationLocales)
                val supported = resources.getStringArray(2130903058)
                val firstMatch = appLocales.getFirstMatch(supported)
                firstMatch?.language?.let { language = it.trim() }
            }

            // The resolved language code is stored on every launch. An exception anywhere above is
            // recorded and leaves the stored value unchanged.
            AppPreferences.mPref.edit {
                putString("l2j4k23k4jl2kj34l3k2", language)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        binding?.let { mainBinding ->
            TabLayoutMediator(
                mainBinding.tabLayout,
                mainBinding.viewPager,
                ResultCallback(this, 4)
            ).attach()

            // Run here so the button text and status indicator are correct before the first frame;
            // onResume runs it again.
            updateOverlayState()

            // The tab background and the icon tint share one colour resolved from the theme. The
            // premium button gets another with a 100 dp corner radius and a ripple.
            val surfaceColor = resolveAttrData(2130968951)
            val radius = 12.dpToPxFloat()
            setBackgroundWithRadius(mainBinding.tabBackground, surfaceColor, radius)
            mainBinding.tintedIcon.setColorFilter(surfaceColor)

            val primaryColor = resolveAttrData(2130968950)
            val buttonRadius = 100.dpToPxFloat()
            val premiumButton = mainBinding.premiumButton
            setRoundedBackgroundWithRipple(premiumButton, primaryColor, buttonRadius)
            premiumButton.setOnClickListener(MainClickListener(this, 2))
        }

        // The preview card is sized as a 16:9 frame 120 dp wide, plus 20 dp. At density 3 the
        // inner card is 360 * 16 / 9 = 640 px and the outer card 700 px.
        val screenWidth = resources.displayMetrics.widthPixels
        val innerCardHeight =
            120.dpToPx() * 16 / 9
        val cardHeight =
            20.dpToPx() + innerCardHeight
        binding?.previewInnerCard?.let { card ->
            val params = card.layoutParams as ConstraintLayout.LayoutParams
            params.height = innerCardHeight
            card.layoutParams = params
        }
        binding?.previewCard?.let { card ->
            val params = card.layoutParams as ConstraintLayout.LayoutParams
            params.height = cardHeight
            card.layoutParams = params
        }

        // The container is laid out at full screen width with a height of 16:9 of that width, then
        // shrunk by pivotScale around its top-left corner. So arrange works in full-screen pixels
        // while the preview fits the card.
        binding?.previewContainer?.let { container ->
            val height =
                (screenWidth * 16) / 9
            container.layoutParams =
                FrameLayout.LayoutParams(
                    screenWidth,
                    height
                )
            container.scaleX = pivotScale
            container.scaleY = pivotScale
            container.pivotX = 0f
            container.pivotY = 0f
        }
        binding?.root?.let { ViewCompat.setOnApplyWindowInsetsListener(it, ListenerAdapter(2)) }

        // setupClock must run first, because the size, time-format and typeface steps act on the
        // clockWidget it creates. setupMusicPlayer comes last and rearranges the preview once the
        // player is in.
        setupClock(resetSize = false)
        applyClockSize()
        applyClockPosition()
        applyTextScale()
        clockWidget?.let {
            (it as ClockContract).setTimeFormat(AppPreferences.mPref.getBoolean("d98e239ue9ee838hfb", false))
        }

        applyTypeface()
        setupMusicPlayer()

        binding?.toggleButton?.setOnClickListener(MainClickListener(this, 0))
        binding?.previewActionButton?.setOnClickListener(MainClickListener(this, 1))

        try {
            // A registration failure is printed, and the screen carries on without the receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                purchaseReceiver,
                IntentFilter("open_purchase_bottom_sheet")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false)
        if (1 == 0) {
            AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)
            if (1 == 0) {
                val requestParameters = ConsentRequestParameters.Builder().build()
                val information =
                    UserMessagingPlatform.getConsentInformation(this)
                consentInformation = information
                if (information != null) {
                    val onSuccess = ResultCallback(this, 2)
                    val onFailure = ListenerAdapter(3)
                    information.requestConsentInfoUpdate(this, requestParameters, onSuccess, onFailure)
                }
            }
        }

        loadAds()

        // The stored marker defaults to -1, so a new install sees the dialog too. Writing 2
        // afterwards keeps it from showing while the marker is at least 2. Changelog items are
        // numbered from 1 and joined by newlines.
        if (2 > AppPreferences.mPref.getInt(
                "75l7j456l6kj2l4j3k2",
                -1
            )
        ) {
            MediaCacheHelper.logEvent("whats_new_dialog_shown", null, null, 6)
            val changes = ChangelogItems.changelogItems.mapIndexed { index, item -> "${index + 1}. $item" }.joinToString("\n")
            val dialogBuilder = MaterialAlertDialogBuilder(this)
                .setTitle(
                    getString(2131952186, "1.3.4")
                )
            dialogBuilder.setMessage(changes)
            dialogBuilder.setPositiveButton("OK", DismissClickListener(0))
            dialogBuilder.show()
            AppPreferences.mPref.edit {
                putInt("75l7j456l6kj2l4j3k2", 2)
            }
        }

        binding?.let { mainBinding ->
            val appBar = mainBinding.appBar

            // The app bar is handed to a task posted on the pager, to the tab listener and to the
            // toolbar's navigation handler, and its offset changes come back to this activity.
            mainBinding.viewPager.post(AppBarRunnable(this, 10, appBar))

            binding?.tabLayout?.addOnTabSelectedListener(
                MainTabSelectedListener(
                    this,
                    appBar
                )
            )
            appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))

            binding?.toolbar?.setNavigationOnClickListener(
                ClickHandler(this, 4, appBar)
            )
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least STARTED and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(3, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.menu_main,
            menu
        )
        return true
    }

    /**
     * Billing is ended, the preference listener and the receiver are unregistered, and both
     * banners are destroyed, all after super.onDestroy. A receiver failure is printed only.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        getSharedPreferences(
            packageName + "_preferences",
            0
        )
            .unregisterOnSharedPreferenceChangeListener(this)
        try {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(purchaseReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        topBannerAd?.destroy()
        bottomBannerAd?.destroy()
    }

    /**
     * The about item is consumed here. The upgrade item opens the purchase sheet but still falls
     * through to the superclass, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_about) {
            startActivity(
                Intent(
                    this,
                    AboutActivity::class.java
                )
            )
            return true
        }
        if (id == R.id.action_preferences) {
            showPurchaseBottomSheet()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Banners are paused before the superclass call.
     */
    override fun onPause() {
        topBannerAd?.pause()
        bottomBannerAd?.pause()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val upgradeItem =
            menu.findItem(R.id.action_preferences)

        AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false)
        if (1 == 0) {
            AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)
            if (1 != 0) {
                upgradeItem.isVisible = false
            }
        } else {
            upgradeItem.isVisible = false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        topBannerAd?.resume()
        bottomBannerAd?.resume()
        if (binding != null) {
            updateOverlayState()
        }
        getViewModel()
        // This counter grows by one per resume. It also gates the hint banner in updateStatusText
        // and the rating prompt below.
        val launchCount = AppPreferences.mPref.getInt("lkjsdflsjl45j3l56jh34", 0) + 1
        AppPreferences.mPref.edit {
            putInt("lkjsdflsjl45j3l56jh34", launchCount)
        }
        getViewModel()

        var canRequestReview = false
        try {
            // getPackageInfo throws NameNotFoundException when the Play Store package is missing,
            // and the empty catch leaves the result false.
            canRequestReview = packageManager.getPackageInfo("com.android.vending", 0) != null
        } catch (e: Exception) {
        }

        // Without the Play Store, the card needs no purchase, the flag that gates the upgrade
        // sheet below off, and at least 7 days of use. With it, the card needs a stored flag, or a
        // launch count of 10 or more that is a multiple of 10, so the 10th, 20th and 30th resumes
        // qualify. The count read here already includes this resume.
        val showRatingCard = if (!canRequestReview) {
            !AppPreferences.isPurchased &&
                    !AppPreferences.mPref.getBoolean("sdfghjkjhgfd4567876543fghfhf", false) &&
                    AppPreferences.getUsageDays() >= 7
        } else {
            AppPreferences.mPref.getBoolean("kj323l4jhjk34hl23", false) ||
                    (AppPreferences.mPref.getInt("lkjsdflsjl45j3l56jh34", 0) >= 10 &&
                            AppPreferences.mPref.getInt("lkjsdflsjl45j3l56jh34", 0) % 10 == 0)
        }

        if (!showRatingCard) {
            getViewModel()
            // The upgrade sheet needs that flag set and no purchase, and the wait grows with
            // shownCount: 0, 1, 2, 4, then 7 days. A never-stored time of 0 makes daysSinceShown
            // huge, so the first sheet shows at once. For example, shown three times and last
            // shown 3 days ago gives 3 < 4, so nothing shows and the card is hidden.
            if (AppPreferences.mPref.getBoolean("sdfghjkjhgfd4567876543fghfhf", false) && !AppPreferences.isPurchased) {
                val currentTime = System.currentTimeMillis()
                val lastShown = AppPreferences.mPref.getLong("kfghlsdjghlfsdkjghsldk", 0L)
                val shownCount = AppPreferences.mPref.getInt("irutwivnfxluvhxkgruo", 0)
                // Uses 86,400,000 ms per day with integer division, so 47 hours counts as 1 day.
                val daysSinceShown = (currentTime - lastShown) / 86400000
                // Wait longer between upgrade prompts the more often it was shown
                val requiredDays = when (shownCount) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 4
                    else -> 7
                }
                if (daysSinceShown >= requiredDays) {
                    binding?.feedbackCard?.visibility = View.GONE
                    val sheet = BillingRepository()
                    sheet.arguments = bundleOf("init_model" to InitModel(false, null))
                    sheet.show(supportFragmentManager, "UpgradeBottomSheetDialog")
                    getViewModel()
                    var newCount = AppPreferences.mPref.getInt("irutwivnfxluvhxkgruo", 0) + 1
                    // The count is capped at 100; past 4 the wait stays at 7 days anyway.
                    if (newCount > 100) {
                        newCount = 100
                    }
                    AppPreferences.mPref.edit {
                        putInt("irutwivnfxluvhxkgruo", newCount)
                    }
                    val shownTime = System.currentTimeMillis()
                    AppPreferences.mPref.edit {
                        putLong("kfghlsdjghlfsdkjghsldk", shownTime)
                    }
                    MediaCacheHelper.logEvent("upgrade_card_shown", null, null, 6)
                    // Returning here skips the feedback-card logic for this resume.
                    return
                }
            }
            binding?.feedbackCard?.visibility = View.GONE
            return
        }

        // Show either the feedback card or the in-app review flow
        getViewModel()
        var reviewAvailable = false
        try {
            reviewAvailable = packageManager.getPackageInfo("com.android.vending", 0) != null
        } catch (e: Exception) {
        }
        // Without the Play Store, the in-app feedback card is shown with its rating bar, and the
        // main button starts disabled while the rating listener is attached. The card stays hidden
        // while its texts and listeners are set and becomes visible at the end.
        if (!reviewAvailable) {
            binding?.feedbackTitle?.text = getString(2131951696)
            binding?.feedbackButton?.text = getString(2131952103)
            binding?.feedbackSecondaryButton?.text = getString(2131952023)
            binding?.feedbackSecondaryButton?.visibility = View.VISIBLE
            binding?.feedbackCard?.visibility = View.GONE
            binding?.feedbackMessage?.visibility = View.VISIBLE
            binding?.ratingBar?.visibility = View.VISIBLE
            binding?.feedbackHint?.visibility = View.VISIBLE
            binding?.feedbackIcon?.visibility = View.VISIBLE
            binding?.feedbackMessage?.text = getString(2131952183)
            binding?.feedbackButton?.visibility = View.VISIBLE
            binding?.feedbackButton?.isEnabled = false
            binding?.ratingBar?.setOnRatingChangeListener(ResultCallback(this, 5))
            binding?.feedbackButton?.setOnClickListener(MainClickListener(this, 3))
            binding?.feedbackSecondaryButton?.setOnClickListener(MainClickListener(this, 4))
            binding?.feedbackCard?.visibility = View.VISIBLE
            MediaCacheHelper.logEvent("feedback_card_shown", null, null, 6)
        } else {
            // With the Play Store, the review flow request is started and the card stays hidden;
            // ReviewFlowListener receives the finished request. Failures are recorded.
            try {
                val appContext = applicationContext
                val context = appContext ?: this
                val reviewManager = ReviewManagerFactory.create(context)
                val reviewFlow = reviewManager.requestReviewFlow()
                reviewFlow.addOnCompleteListener(ReviewFlowListener(reviewManager, 11, this))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            binding?.feedbackCard?.visibility = View.GONE
        }
    }

    /**
     * Each known key triggers only the work it affects, and unknown keys are ignored. The
     * temperature unit, the key arrange reads as showNotifications, and both purchase flags
     * recreate the whole activity instead.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        when (key) {
            "ddd4dd44dd5455" -> applyTextScale()
            "d98e239ue9ee838hfb" -> {
                clockWidget?.let {
                    (it as ClockContract).setTimeFormat(AppPreferences.mPref.getBoolean("d98e239ue9ee838hfb", false))
                }
            }
            "j34lk32j4kl23j423lk" -> applyClockSize()
            "l5k3j4h5k3j4h5k3j4h5k3j4h" -> applyClockPosition()
            "mpl_top_spc_f3" -> updateLayoutConstraints()
            "fakfljalkfalsfk" -> applyTypeface()
            "night_mode_pref" -> {
                val mode = AppPreferences.mPref.getString("night_mode_pref", "-1")
                // The mode is stored as a string. Null falls back to -1
                // (MODE_NIGHT_FOLLOW_SYSTEM), and a non-numeric value throws
                // NumberFormatException.
                AppCompatDelegate.setDefaultNightMode(if (mode != null) mode.toInt() else -1)
            }
            "temperature_unit_pref" -> recreate()
            "l2j4k23k4jl2kj34l3k2" -> {
                val preferences = AppPreferences.mPref
                val language = Locale.getDefault().language
                val langTag = preferences.getString("l2j4k23k4jl2kj34l3k2", language.trim())
                // On API 33 and later the stored tag becomes the per-app locale, falling back to
                // the current default language and then "en"; below 33 nothing changes here.
                // Setting applicationLocales makes the system recreate running activities with the
                // new configuration.
                if (Build.VERSION.SDK_INT >= 33) getSystemService(LocaleManager::class.java).applicationLocales = LocaleList.forLanguageTags(langTag ?: "en")
            }
            "k3j4h5k3j4h5k3j4h5k3j4h5" -> applyClockPosition()
            "djfhjkdsgsjkldf" -> setupClock(resetSize = true)
            "3aa4dh5kk6ll5", "lkjljfgsldfgjlglfksdjl" -> {
                // Both keys lead to reapplying brightness and colour together.
                val brightness = AppPreferences.mPref.getFloat("3aa4dh5kk6ll5", 0f)
                clockWidget?.let { (it as ClockContract).setBrightness(brightness) }
                applyClockColor()
            }
            "music_player_style_pref" -> setupMusicPlayer()
            "clk_top_spc_f1" -> updateLayoutConstraints()
            "ntf_top_spc_f2" -> updateLayoutConstraints()
            "ntf_clk_spc_f4" -> updateLayoutConstraints()
            "gewedsjljfdslkgjskgj" -> recreate()
            "jdlfskfjdslh4i3lhl" -> applyClockPosition()
            "lk32j4l23kj423lk4jlk2j4l23", "jl345j34lk5j34lk5j43lk5j34lk5j43" -> {
                // A change to either purchase flag refreshes the menu and recreates the activity.
                // When both flags are now false, a toast is shown as well.
                invalidateOptionsMenu()
                if (!AppPreferences.mPref.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false) &&
                    !AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false)
                ) {
                    recreate()
                    Toast.makeText(
                        this,
                        getString(2131952095),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    recreate()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            val intent = Intent(
                this,
                BatteryService::class.java
            )
            // BIND_AUTO_CREATE creates the service if it isn't running, so this binds even while
            // the switch is off. A thrown exception is recorded, and serviceBound stays false.
            val bound = bindService(
                intent,
                serviceConnection,
                BIND_AUTO_CREATE
            )
            if (bound) {
                serviceBound = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            if (serviceBound) {
                // Unbinding comes first; then the activity removes itself through removeCallback
                // and drops the reference.
                unbindService(serviceConnection)
                serviceBound = false
                batteryService?.removeCallback(this)

                batteryService = null
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onDischargeLimitReached(pos: Int) {
    }

    /**
     * Showing a fragment after state is saved throws IllegalStateException, so the sheet is shown
     * only while the lifecycle is at least STARTED; otherwise the request is dropped.
     */
    fun showPurchaseBottomSheet() {
        val isStarted =
            lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED
            )

        val host =
            if (isStarted) this else null
        if (host != null) {
            val sheet =
                BillingRepository()

            sheet.arguments = bundleOf("init_model" to InitModel(false, null))
            sheet.show(
                host.supportFragmentManager,
                "UpgradeBottomSheetDialog"
            )
        }
    }
}
