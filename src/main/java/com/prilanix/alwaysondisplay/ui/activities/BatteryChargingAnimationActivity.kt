/*
 * Runs the full-screen charging display. onCreate reads AppPreferences and sets up the date,
 * clock, gestures, torch and proximity sensor, then starts the delayed jobs in lifecycleScope and
 * arranges the content. From onStart to onStop the activity is bound to BatteryService through
 * serviceConnection, which stores the service in batteryService and adds this activity as a
 * listener. The service then drives the battery text, the notification icons and the music player
 * through the listener methods, and notification and track changes call arrangeViews again. Media
 * buttons go back to the service's media controller. While touchBlocked is set, every touch is
 * swallowed before any view sees it.
 */
package com.prilanix.alwaysondisplay.ui.activities

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.battery.ClockDesigns
import app.battery.SwipeGestureListener
import app.battery.TorchCallback
import app.battery.TorchController
import app.battery.TypefaceCache
import app.battery.colorItems
import app.battery.dpToPx
import app.battery.dpToPxFloat
import app.battery.iconItems
import app.battery.monitor.BatteryListener
import app.battery.monitor.Notify
import app.clock.ThemeSpecProvider
import app.display.jobs.BurnInPixelShifter
import app.display.jobs.ChargeTimeLabelUpdater
import app.display.jobs.ChargingClickListener
import app.display.jobs.ChargingRunnable
import app.display.jobs.ChargingTouchListener
import app.display.jobs.DoubleTapLockListener
import app.display.jobs.FinishAfterDelayTask
import app.display.jobs.GestureTouchListener
import app.display.jobs.PowerSaveDelayTask
import app.display.jobs.ProximitySensorListener
import app.display.jobs.ScreenOffDelayTask
import app.display.jobs.ScreenOnDelayTask
import app.display.jobs.SeekBarListener
import app.display.jobs.ServiceStopClickListener
import app.fonts.list.PremiumFontItem
import bindings.ChargingScreenBinding
import callbacks.ActivitySeekListener
import clock.ClockContract
import clock.design.ClockDesign
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.BatteryService
import com.prilanix.alwaysondisplay.views.MediaControllerView
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView
import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView
import connection.BatteryServiceConnection
import kotlinx.coroutines.launch
import listeners.MediaControllerCallbacks
import listeners.MinimalCenterCallbacks
import listeners.MinimalLeftCallbacks
import listeners.ValueListener
import listeners.WavyCallbacks
import media.TrackInfo
import model.ColorItem
import sheet.AppPreferences

/**
 * The always-on / charging screen, shown over the lock screen: the chosen clock design, the date,
 * the battery level, the notification icons and the music player, placed as the home screen's
 * preview places them. It binds to BatteryService and follows its callbacks.
 */
class BatteryChargingAnimationActivity : AppCompatActivity(), BatteryListener, MediaControllerCallbacks,
    WavyCallbacks, MinimalCenterCallbacks, MinimalLeftCallbacks {

    companion object {
        /** Read and discarded by the charging screen's listeners and jobs. */
        @JvmField
        val DEFAULT_ZERO = 0
    }

    /**
     * Set in onCreate; the listener methods read it through ?. or return early, so a null binding
     * turns them into no-ops.
     */
    @JvmField
    var binding: ChargingScreenBinding? = null

    /**
     * Stored and cleared by serviceConnection, and cleared again in onStop. The media and alarm
     * handlers return early while it is null.
     */
    @JvmField
    var batteryService: BatteryService? = null
    /**
     * Kind 5 makes the connection cast its host to this activity when it stores the service.
     */
    val serviceConnection = BatteryServiceConnection(5, this)
    /**
     * Holds the result of bindService from onStart. onStop unbinds only when it is true, because
     * unbinding a connection that was never bound throws.
     */
    var serviceBound = false

    /** The clock face of the saved design (a ClockContract); its clock view fills the container. */
    @JvmField
    var clockView: View? = null

    /** Holding the torch or camera icon: the hold time, whether it passed, the down point and the drift allowed. */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One ChargingRunnable is kept as a field so onDestroy can remove that same object. The other
     * ChargingRunnables, with 0 and 2, are made per call.
     */
    @JvmField
    val uiTaskRunnable = ChargingRunnable(this, 1)
    @JvmField
    val animDurationMs = 500L
    @JvmField
    var unusedFlag = false
    @JvmField
    var unusedScaleA = 0f
    @JvmField
    var unusedScaleB = 0f
    /**
     * 48 dp converted to pixels once, when the activity is constructed.
     */
    @JvmField
    val iconSizePx = 48.dpToPxFloat()

    /**
     * Built on the first read of value, which onCreate makes. Its type is Any, so every use casts
     * it to TorchController.
     */
    @JvmField
    val torchController: Lazy<Any> = lazy(ThemeSpecProvider(3, this))

    /** The content's offset against burn-in, in pixels. */
    @JvmField
    var burnInOffsetX = 0
    @JvmField
    var burnInOffsetY = 0

    /** The charging current in mA and the battery level, for the charge label. */
    @JvmField
    var pendingStateCode = 0
    @JvmField
    var batteryPercent = 0f

    /** Pocket mode: touches are blocked while the proximity sensor is covered. */
    @JvmField
    var touchBlocked = false
    /**
     * Null on devices without a proximity sensor; then onCreate registers no proximity listener.
     */
    @JvmField
    var proximitySensor: Sensor? = null
    /**
     * A single instance, so onDestroy unregisters the same object that onCreate registered.
     */
    val proximityListener = ProximitySensorListener(this)

    /**
     * Order matters here: the binding must exist before updateClockView and arrangeViews read it,
     * and AppPreferences must be initialised before any setting is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPreferences.init(applicationContext)
        val screen = ChargingScreenBinding.inflate(layoutInflater)
        binding = screen
        setContentView(screen.root)
        // The home screen's preview button waits for this to run its interstitial step.
        if (intent.getBooleanExtra("isPreview", false)) setResult(RESULT_OK)

        // The same pattern goes into both the 12- and 24-hour formats, so the system's clock mode
        // does not change the date text.
        screen.dateClock.format12Hour = AppPreferences.getDateFormat()
        screen.dateClock.format24Hour = AppPreferences.getDateFormat()
        // 20 is scaled by the stored factor. The default 1.0 keeps 20, and a stored 1.5 gives 30.
        screen.dateClock.textSize = 20.0f * AppPreferences.mPref.getFloat("ddd4dd44dd5455", 1.0f)
        // 1 keeps the date (and notifications that follow the clock) at the start, 2 at the end.
        val alignment = AppPreferences.getClockAlignment()
        // With notification position 0 the notification row is realigned together with the date;
        // any other position realigns only the date.
        val aligned = if (AppPreferences.getNotificationPosition() == 0) listOf(screen.dateClock, screen.notificationContainer) else listOf(screen.dateClock)
        for (view in aligned) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            // Dropping one side's constraint leaves the view held only by the other side. Any
            // alignment other than 1 or 2 keeps both constraints as the layout sets them.
            if (alignment == 1) params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            if (alignment == 2) params.startToStart = ConstraintLayout.LayoutParams.UNSET
            view.layoutParams = params
        }
        updateClockView()

        // The root's touch listener feeds every touch to this detector: swipes go to
        // SwipeGestureListener and double taps to DoubleTapLockListener.
        val detector = GestureDetector(this, SwipeGestureListener(this))
        detector.setOnDoubleTapListener(DoubleTapLockListener(this))
        screen.root.setOnTouchListener(GestureTouchListener(detector, 0))
        // The torch and camera icons share ChargingTouchListener and are told apart by 0 and 1.
        screen.torchIcon.setOnTouchListener(ChargingTouchListener(0, this))
        screen.cameraIcon.setOnTouchListener(ChargingTouchListener(1, this))
        val torch = torchController.value as TorchController
        // The callback sets the torch icon's activated state whenever the system reports the torch
        // going on or off, including changes made by other apps. It is stored on the controller so
        // onDestroy can unregister it.
        torch.torchCallback = TorchCallback(ValueListener { on -> screen.torchIcon.isActivated = on as Boolean }, torch)
        (torch.cameraManager.value as CameraManager).registerTorchCallback(torch.torchCallback, torch.handler)

        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // SensorManager.getDefaultSensor returns null when the device has no such sensor, so the
        // listener is registered only when one exists.
        proximitySensor?.let { sensorManager.registerListener(proximityListener, it, SensorManager.SENSOR_DELAY_NORMAL) }

        // Coroutines in lifecycleScope are cancelled when the activity is destroyed, so none of
        // these jobs outlives the screen.
        lifecycleScope.launch { BurnInPixelShifter(this@BatteryChargingAnimationActivity) }
        // Each list setting is in seconds; "-1" is never.
        if (secondsSetting("jl24kj54l25435jjv") > 0) {
            lifecycleScope.launch { FinishAfterDelayTask(this@BatteryChargingAnimationActivity) }
        }
        // A stored "30" starts both the dim job and the screen-on job with 30 000 ms.
        val dimAfter = secondsSetting("jhg2jhg2jh3gf3hg3xf3g")
        if (dimAfter > 0) {
            lifecycleScope.launch { PowerSaveDelayTask(dimAfter * 1000, this@BatteryChargingAnimationActivity) }
            lifecycleScope.launch { ScreenOnDelayTask(dimAfter * 1000, this@BatteryChargingAnimationActivity) }
        }
        val offAfter = secondsSetting("d1fg2utf2ff2gv2gfd2d")
        if (offAfter > 0) {
            lifecycleScope.launch { ScreenOffDelayTask(offAfter * 1000, this@BatteryChargingAnimationActivity) }
        }
        // Here the content has usually not been laid out yet, so arrangeViews sees a height of 0.
        arrangeViews()
    }

    /**
     * A missing, null or non-numeric value becomes -1, which turns the job off instead of
     * throwing. For example "abc" gives -1 and "15" gives 15.
     */
    private fun secondsSetting(key: String) = (AppPreferences.mPref.getString(key, "-1") ?: "-1").toIntOrNull() ?: -1

    /** Places date, clock, notifications and player in the content as the home screen's preview does. */
    fun arrangeViews() {
        // Passes the content's current height (0 before the first layout) and a ChargingRunnable
        // with 0 to PreviewLayout.
        MainActivity.PreviewLayout.arrange(binding, binding?.chargingContent?.height ?: 0, ChargingRunnable(this, 0))
    }

    /** Builds the clock of the saved design with the saved size, brightness, colour, font and time format. */
    fun updateClockView() {
        // Does nothing before onCreate has set the binding.
        val screen = binding ?: return
        val design = ClockDesigns.clockDesigns[AppPreferences.getClockIndex()] as ClockDesign
        val clock = ClockDesigns.createClockView(this, design.design, true, 1.0f, true)
        // The clock object is kept as a View so setPowerSavingMode2 can cast it back to
        // ClockContract.
        clockView = clock as View
        val size = AppPreferences.mPref.getFloat("j34lk32j4kl23j423lk", 1.0f)
        clock.setSize(size)
        screen.clockContainer.removeAllViews()
        screen.clockContainer.addView(clock.clockView)
        val params = screen.clockContainer.layoutParams
        // A width of 0 or below, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), is kept
        // unchanged. A pixel width is scaled: 300 at size 1.2 gives 360.
        params.width = if (clock.clockWidth <= 0) clock.clockWidth else (clock.clockWidth * size).toInt()
        params.height = if (clock.clockHeight <= 0) clock.clockHeight else (clock.clockHeight * size).toInt()
        screen.clockContainer.layoutParams = params
        // INVISIBLE, unlike GONE, keeps the date's space in the layout.
        screen.dateClock.visibility = if (design.options.showDate) View.VISIBLE else View.INVISIBLE
        clock.setBrightness(AppPreferences.mPref.getFloat("3aa4dh5kk6ll5", 0.0f))
        val colorIndex = AppPreferences.getColorIndex()
        // A colour index of -1 leaves the design's own font colour.
        if (colorIndex != -1) clock.setFontColor(ContextCompat.getColor(this, (colorItems[colorIndex] as ColorItem).getResId()))
        clock.setTimeFormat(AppPreferences.mPref.getBoolean("d98e239ue9ee838hfb", false))
        // One typeface is shared by the clock, the date and the battery text. If the cache returns
        // null, all three keep their current fonts.
        TypefaceCache.getTypeface(this, (iconItems[AppPreferences.getFontIndex()] as PremiumFontItem).resId)?.let {
            clock.setFont(it)
            screen.dateClock.typeface = it
            screen.batteryPercentText.typeface = it
        }
        // Posted to the content view, so it runs on a later turn of the main thread, after this
        // method returns.
        screen.chargingContent.post(ChargingRunnable(this, 2))
    }

    /** The display off (pocket mode, the off delay): the content hides and the clock saves power. */
    fun setPowerSavingMode2(enable: Boolean) {
        // INVISIBLE keeps every view's size and place, so turning the display back on shows the
        // same arrangement. The cast below is null before updateClockView has run, and then only
        // the visibility changes.
        binding?.chargingContent?.visibility = if (enable) View.INVISIBLE else View.VISIBLE
        (clockView as ClockContract?)?.setPowerSavingMode(enable)
    }

    /** The display dimmed: the window brightness drops to the "lower the brightness" level, if one is set. */
    fun setScreenDimmed(dim: Boolean) {
        // The stored percentage becomes a window brightness between 0 and 1: "30" gives 0.3. A
        // value of 0, -1 or a bad value returns here, even when dim is false.
        val level = (AppPreferences.mPref.getString("brightness_level_pref", "-1") ?: "-1").toIntOrNull() ?: -1
        if (level <= 0) return
        val params = window.attributes
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting.
        params.screenBrightness = if (dim) level / 100f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = params
    }

    /**
     * While touchBlocked is true, every touch is reported as consumed and none reaches a view, not
     * even the gesture detector on the root.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchBlocked || super.dispatchTouchEvent(ev)

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE creates the service if it is not running. Binding here and unbinding in
        // onStop limit the service's callbacks to the time the screen is visible.
        serviceBound = bindService(Intent(this, BatteryService::class.java), serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
            // A normal unbind does not call onServiceDisconnected, so the listener is removed and
            // the reference cleared here.
            batteryService?.removeCallback(this)
            batteryService = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sensor listener is unregistered after this as well, whether or not a sensor was
        // found.
        mainHandler.removeCallbacks(uiTaskRunnable)
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(proximityListener)
        val torch = torchController.value as TorchController
        // Unregistered only if onCreate got as far as setting the callback.
        torch.torchCallback?.let { (torch.cameraManager.value as CameraManager).unregisterTorchCallback(it) }
    }

    override fun onBatteryStatus(status: String, level: Float, charging: Boolean) {
        // The level is kept for the charge label; the status text is shown exactly as the service
        // gives it.
        batteryPercent = level
        binding?.batteryPercentText?.text = status
    }

    override fun onPercentChanged(current: Int) {
        // Each change starts a new job in lifecycleScope with the reported value.
        lifecycleScope.launch { ChargeTimeLabelUpdater(current, this@BatteryChargingAnimationActivity) }
    }

    override fun onPowerDisconnected() {
        binding?.chargeSpeedText?.visibility = View.GONE
    }

    /**
     * Both limits use one dialog. The limit goes into the message as text, so 80 gives "80".
     */
    override fun onChargeLimitReached(limit: Int) = showLimitAlarm(R.string.charge_limit_notification, getString(R.string.charged_message, limit.toString()))

    override fun onDischargeLimitReached(limit: Int) = showLimitAlarm(R.string.discharged_message, getString(R.string.discharged_message_full, limit.toString()))

    /** While the limit alarm sounds, a dialog offers to stop it. */
    private fun showLimitAlarm(title: Int, message: String) {
        // Also returns while the service is not bound.
        if (batteryService?.alarmPlayer == null) return
        MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.dismiss2, ServiceStopClickListener(this, 0)).show()
    }

    override fun onNotificationsChanged(items: ArrayList<*>) {
        val container = binding?.notificationContainer ?: return
        // The row is rebuilt from the whole list each time, so an empty list leaves it empty.
        container.removeAllViews()
        for (item in items) {
            val icon = ImageView(this)
            // Every item must be a Notify, or the cast throws.
            icon.setImageBitmap((item as Notify).icon)
            icon.contentDescription = item.packageName
            // Each icon is 24 dp square with 6 dp on either side, so it takes 36 dp of the row.
            val params = LinearLayout.LayoutParams(24.dpToPx(), 24.dpToPx())
            params.setMargins(6.dpToPx(), 0, 6.dpToPx(), 0)
            container.addView(icon, params)
        }
        // The row's width has changed, so the content is arranged again.
        arrangeViews()
    }

    /** The player in the chosen style while a track is known; tapping the track opens its app. */
    override fun onTrackChanged(track: TrackInfo?) {
        val container = binding?.musicContainer ?: return
        // Cleared first, so a null track removes the player.
        container.removeAllViews()
        if (track != null) {
            // A missing or non-numeric style becomes 0, the MediaControllerView player.
            val style = (AppPreferences.mPref.getString("music_player_style_pref", "0") ?: "0").toIntOrNull() ?: 0
            // A style other than 0 to 3 returns from the method at else. That leaves the container
            // empty and skips arrangeViews.
            val player: LinearLayout = when (style) {
                0 -> MediaControllerView(this, null).apply {
                    songTitle.text = track.title
                    artistName.text = track.artist
                    track.artwork?.let { albumArt.setImageBitmap(it) }
                    mediaCallbacks = this@BatteryChargingAnimationActivity
                    // ChargingClickListener is told apart by number: 0, 1 and 3 here, and 2 in
                    // onMediaInfoClicked.
                    musicProgress.setOnSeekBarChangeListener(SeekBarListener(0, this@BatteryChargingAnimationActivity))
                    songTitle.setOnClickListener(ChargingClickListener(this@BatteryChargingAnimationActivity, 0))
                }
                1 -> WavyMusicPlayerView(this, null).apply {
                    songTitle.text = track.title
                    artistName.text = track.artist
                    mediaCallbacks = this@BatteryChargingAnimationActivity
                    setOnSeekListener(ActivitySeekListener(this@BatteryChargingAnimationActivity))
                    setOnMediaInfoClickListener(ChargingClickListener(this@BatteryChargingAnimationActivity, 1))
                }
                2 -> MinimalCenterMusicPlayerView(this, null).apply {
                    songTitle.text = track.title
                    artistName.text = track.artist
                    mediaCallbacks = this@BatteryChargingAnimationActivity
                }
                3 -> MinimalLeftMusicPlayerView(this, null).apply {
                    songTitle.text = track.title
                    artistName.text = track.artist
                    mediaCallbacks = this@BatteryChargingAnimationActivity
                    setOnMediaInfoClickListener(ChargingClickListener(this@BatteryChargingAnimationActivity, 3))
                }
                else -> return
            }
            // The player spans the container's width and takes its own height.
            container.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        // Runs both after a player is added and after the container is emptied.
        arrangeViews()
    }

    override fun onPlaybackChanged(playing: Boolean, position: Long, duration: Long) {
        // Only the first child is examined, since onTrackChanged keeps at most one. With no player
        // or an unknown view, nothing happens.
        when (val player = binding?.musicContainer?.getChildAt(0)) {
            is MediaControllerView -> {
                // Position and duration are cut to Int. The maximum is set on every update, so a
                // new track's length takes effect.
                player.musicProgress.max = duration.toInt()
                player.musicProgress.progress = position.toInt()
                player.playPauseButton.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play_btn)
            }
            is WavyMusicPlayerView -> {
                player.updateProgress(position, duration)
                player.setPlaying(playing)
            }
            is MinimalCenterMusicPlayerView -> player.updateProgress(position, duration)
            is MinimalLeftMusicPlayerView -> {
                player.updateProgress(position, duration)
                player.setPlaying(playing)
            }
        }
    }

    override fun onPlayPauseClicked() {
        val service = batteryService ?: return
        val controls = service.mediaController?.transportControls ?: return
        // Toggles by the service's playing flag, not by the button's icon.
        if (service.playing) controls.pause() else controls.play()
    }

    override fun onPreviousClicked() {
        batteryService?.mediaController?.transportControls?.skipToPrevious()
    }

    override fun onNextClicked() {
        batteryService?.mediaController?.transportControls?.skipToNext()
    }

    override fun onMediaInfoClicked() {
        // Reuses the listener with 2, passing the music container as the clicked view.
        ChargingClickListener(this, 2).onClick(binding?.musicContainer)
    }
}
