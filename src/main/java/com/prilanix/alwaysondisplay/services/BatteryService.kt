/*
 * Runs as a lifecycle-aware service that tracks battery, power, screen, notification and
 * media-session state and shares it with bound listeners. onCreate sets up notification channels
 * and broadcast receivers and attaches any known media session. Listeners join through
 * addCallback, which replays the cached state to each new listener and starts the battery sampling
 * coroutine. onStartCommand handles start, stop and alarm actions and promotes the service to the
 * foreground with a notification that depends on whether the device is charging. The two coroutine
 * jobs, the alarm player and the media controller are released in onDestroy.
 */
package com.prilanix.alwaysondisplay.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadata
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.battery.isCharging
import battery.BatteryTracker
import channels.ChannelSettings
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.activities.SplashActivity
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.TrackInfo
import monitor.BatteryBinder
import app.battery.monitor.BatteryEventReceiver
import app.battery.monitor.BatteryLevelSampler
import app.battery.monitor.BatteryListener
import app.battery.monitor.ListenerRegistry
import monitor.MediaCallback
import app.battery.monitor.MediaPlaybackMonitor
import app.battery.monitor.NotificationChannels
import sheet.AppPreferences
import java.lang.ref.WeakReference

class BatteryService : LifecycleService() {

    /**
     * Latest battery data, kept so that addCallback can replay it to a listener that joins later.
     */
    var lastIntent: Intent? = null
    var batteryStatus: String? = null
    var batteryLevel = 0f
    var percentValue: Int? = null
    var percentSet: Int? = null
    var charging = false
    var limitEnabled = false

    /**
     * When the service was started through a start action (or with no action), and cleared by
     * either stop action.
     */
    var keepAlive: Boolean = false


    var serviceStarted = false
    /**
     * Notification items taken from ListenerRegistry in onCreate and replayed to new listeners
     * only when the matching preference is on.
     */
    var cachedItems: ArrayList<*>? = null


    var notificationShown: Boolean = false


    /**
     * Set by playAlarmSound before the player is prepared, and cleared by stopAlarm.
     */
    var alarmActive: Boolean = false
    var alarmPlayer: MediaPlayer? = null

    var currentTrack: TrackInfo? = null
    var mediaController: MediaController? = null
    var playing = false
    var playbackPosition = 0L
    var playbackDuration = 0L

    /**
     * Null means no sampler is running; callers compare against null before they launch a new one,
     * so every cancel also sets the field back to null.
     */
    var chargingJob: Job? = null
    var trackJob: Job? = null
    val callbacks = ArrayList<BatteryListener>()



    /**
     * Any running track job is cancelled first, so at most one MediaPlaybackMonitor runs at a
     * time. When the media preference is off, the job stays null and nothing is observed.
     */
    fun observeMediaController(controller: MediaController?) {
        if (controller == null) return
        trackJob?.cancel()
        trackJob = null
        if (!AppPreferences.mPref.getBoolean("5j5l34kj534lk534", false)) return

        trackJob = lifecycleScope.launch(Dispatchers.IO) {
            with(MediaPlaybackMonitor(controller, this@BatteryService)) { monitor() }
        }
    }


    /**
     * Does nothing while a player already exists, so repeated calls do not stack sounds. If no
     * default alarm URI exists, it falls back to the default ringtone. A failure to prepare or
     * start is only printed.
     */
    fun playAlarmSound() {
        if (alarmPlayer == null) {
            alarmActive = true
            var alert: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }

            alarmPlayer = MediaPlayer().apply {
                try {
                    setDataSource(applicationContext, alert)
                    isLooping = true
                    prepare()
                    start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun stopAlarm() {
        alarmActive = false
        // stop() can throw IllegalStateException on a player that never got prepared, so it is
        // guarded before release.
        try { alarmPlayer?.stop() } catch (e: IllegalStateException) { e.printStackTrace() }
        alarmPlayer?.release()
        alarmPlayer = null
        try {
            val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Removes the notifications posted under ids 102 and 103 together with the sound.
            mgr.cancel(102)
            mgr.cancel(103)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }





    /**
     * A listener that is already registered is not added again or replayed to. A new listener gets
     * each cached value that exists. The percent is only sent when both percentValue and
     * percentSet are set.
     */
    fun addCallback(listener: BatteryListener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener)

            lastIntent?.let { listener.onBatteryIntent(it) }
            batteryStatus?.let { listener.onBatteryStatus(
                it,
                batteryLevel,
                charging
            ) }
            percentValue?.let {
                percentSet?.let { _ ->
                    listener.onPercentChanged(it)
                }
            }
            if (limitEnabled) {
                // A missing or non-numeric preference value is reported as -1. For example, "80"
                // gives 80 and "abc" gives -1.
                listener.onChargeLimitReached(AppPreferences.mPref.getString("battery_charging_limit", "-1")?.toIntOrNull() ?: -1)
            }


            if (AppPreferences.mPref.getBoolean("gewedsjljfdslkgjskgj", false)) {
                cachedItems?.let { listener.onNotificationsChanged(it) }
            }


            if (AppPreferences.mPref.getBoolean("5j5l34kj534lk534", false)) {
                listener.onTrackChanged(currentTrack)
                // The listener was just added, so the size check passes. Media observation
                // restarts here whenever no track job is running, for example after removeCallback
                // cancelled it.
                if (callbacks.size > 0 && trackJob == null) {
                    observeMediaController(mediaController)
                }
                listener.onPlaybackChanged(playing, playbackPosition, playbackDuration)
            }

            if (!charging) {
                listener.onPowerDisconnected()
            }
        }

        // Sampling runs while there is any listener or while the device is charging. The null
        // check keeps a second sampler from starting.
        if (callbacks.size > 0 || charging) {
            if (chargingJob == null) {
                startBatteryMonitoring()
            }
        }
    }

    /**
     * Charging keeps the sampler alive even with no listeners, which matches the start condition
     * in addCallback. The track job, however, stops as soon as the last listener leaves.
     */
    fun removeCallback(listener: BatteryListener) {
        callbacks.remove(listener)
        if (callbacks.size == 0 && chargingJob != null && !charging) {
            chargingJob?.cancel()
            chargingJob = null
        }
        if (callbacks.size == 0 && trackJob != null) {
            trackJob?.cancel()
            trackJob = null
        }
    }

    /**
     * Holds the service only weakly, so a client that keeps the binder does not keep a destroyed
     * service in memory.
     */
    val binder = BatteryBinder(WeakReference(this))


    val notificationReceiver = BatteryEventReceiver(this, 0)
    val mediaCallback = MediaCallback(this)

    /**
     * The callback is unregistered from any previous controller before it is replaced, so the
     * callback is never registered twice. A controller with no playback state is stored, but its
     * metadata is not read and no observation or callback starts.
     */
    fun attachMediaSession(token: MediaSession.Token?) {
        if (token == null) return
        try {
            mediaController?.unregisterCallback(mediaCallback)
            mediaController = null
        } catch (e: Exception) {}
        mediaController = MediaController(this, token)
        mediaController?.playbackState?.let {
            updateMetadata(mediaController?.metadata)
            observeMediaController(mediaController)
            mediaController?.registerCallback(mediaCallback)
        }
    }

    /**
     * A track is reported when at least one of title, artist or artwork exists. If all three are
     * missing, the track is cleared and listeners receive null, but only while the media
     * preference is on.
     */
    fun updateMetadata(metadata: MediaMetadata?) {
        if (metadata == null) return
        val title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
        val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
        val artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)

        if (title != null || artist != null || artwork != null) {
            currentTrack = TrackInfo(title, artist, artwork)
            if (AppPreferences.mPref.getBoolean("5j5l34kj534lk534", false)) {
                for (callback in callbacks) {
                    callback.onTrackChanged(currentTrack)
                }
            }
        } else {
            currentTrack = null
            if (AppPreferences.mPref.getBoolean("5j5l34kj534lk534", false)) {
                for (callback in callbacks) {
                    callback.onTrackChanged(null)
                }
            }
        }
    }

    /**
     * The super call keeps LifecycleService's lifecycle events running, and the binder is returned
     * for clients to reach the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // Notification channels exist only from API 26, so channel creation is skipped on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val powerChannel = NotificationChannels.createPowerChannel()
                ChannelSettings.applyPower(powerChannel)
                val notificationManager =
                    getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(powerChannel)

                val serviceChannel = NotificationChannels.createServiceChannel()
                ChannelSettings.applyService(serviceChannel)
                notificationManager.createNotificationChannel(serviceChannel)
            }
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
                val chargingChannel = NotificationChannels.createChargingChannel()
                ChannelSettings.applyCharging(chargingChannel)
                val notificationManager = getSystemService(
                    NotificationManager::class.java
                )
                notificationManager.createNotificationChannel(chargingChannel)
            }
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
                val alarmChannel = NotificationChannels.createAlarmChannel()
                ChannelSettings.applyAlarm(alarmChannel)
                val notificationManager = getSystemService(
                    NotificationManager::class.java
                )
                notificationManager.createNotificationChannel(alarmChannel)
                val dischargeChannel = NotificationChannels.createDischargeAlarmChannel()
                ChannelSettings.applyAlarm(dischargeChannel)
                notificationManager.createNotificationChannel(dischargeChannel)
            }


            batteryTracker = BatteryTracker(this)
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(Intent.ACTION_USER_PRESENT)
            }
            // powerReceiver is a property declared further down. Property initializers run at
            // construction, so it already exists by the time onCreate runs.
            registerReceiver(powerReceiver, filter)

            LocalBroadcastManager.getInstance(this).registerReceiver(
                notificationReceiver,
                IntentFilter("com.prilanix.batterymeter.NOTIFICATION_LISTENER")
            )
            LocalBroadcastManager.getInstance(this).registerReceiver(
                trackInfoReceiver,
                IntentFilter("com.prilanix.batterymeter.TRACK_INFO")
            )

            // The initial charging state is read once here. It decides the sampling rule in
            // addCallback and the notification chosen in onStartCommand.
            charging = isCharging(this)

            cachedItems = ListenerRegistry.getInstance().items

            val receiver = ListenerRegistry.getInstance()
            attachMediaSession(receiver.sessionInfo?.token)
            // Cleared here and set again first thing in onDestroy, so other code can read from the
            // registry whether the service is alive.
            receiver.serviceStopped = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The flag is set before any teardown. Cancelling the jobs stops the sampler and monitor
        // coroutines before the receivers they feed are unregistered.
        ListenerRegistry.getInstance().serviceStopped = true
        stopAlarm()
        trackJob?.cancel()
        chargingJob?.cancel()
        chargingJob = null
        trackJob = null

        try {
            mediaController?.unregisterCallback(mediaCallback)
            mediaController = null
        } catch (e: Exception) {}

        try {
            // If one of these unregistrations throws, the ones after it in this try block are
            // skipped.
            unregisterReceiver(powerReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(trackInfoReceiver)
        } catch (e: Exception) {}

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            "stop_alarm_action" -> {
                stopAlarm()
                return START_STICKY
            }
            "stop_service" -> {
                serviceStarted = false
                // The sampler is cancelled only when no listener remains and the device is not
                // charging, the same rule as removeCallback.
                if (callbacks.size == 0 && chargingJob != null && !charging) {
                    chargingJob?.cancel()
                    chargingJob = null
                }
                stopForeground(true)
                stopSelf()
                return START_STICKY
            }
            "stop_service_via_button" -> {
                // Unlike the plain stop action, listeners are told first, so they can react before
                // the service stops.
                for (callback in callbacks) {
                    callback.onStopRequested()
                }
                serviceStarted = false
                if (callbacks.size == 0 && chargingJob != null && !charging) {
                    chargingJob?.cancel()
                    chargingJob = null
                }
                stopForeground(true)
                stopSelf()
                return START_STICKY
            }
            // A missing intent or action starts the service as well
            "start_service", null -> {
                serviceStarted = true
                if (callbacks.size > 0 || charging) {
                    if (chargingJob == null) startBatteryMonitoring()
                }
            }
            else -> return START_STICKY
        }


        val text = getString(R.string.charging)
        // This picks the id to cancel, which is the id not used by startForeground below. Charging
        // cancels 7567 and posts 5345; not charging cancels 5345 and posts 7567. So a notification
        // left over from the other charging state goes away.
        var id = 5345
        if (charging) {
            id = 7567
        }

        try {
            val mgr = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mgr.cancel(id)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }


        val notificationIntent = Intent(this, SplashActivity::class.java)
        // The tap opens SplashActivity in a fresh task, clearing any existing one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = if (charging) "j34l543jk353" else "lk4j23l4j2342"

        val notification = NotificationCompat.Builder(this, channelId)
        notification.setSmallIcon(R.drawable.ic_noti)
        notification.setShowWhen(false)
        notification.setContentIntent(pendingIntent)
        notification.setPriority(NotificationCompat.PRIORITY_LOW)
        notification.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        notification.setContentText(text)

        try {
            val finalId = if (charging) 5345 else 7567
            // A failure to enter the foreground is swallowed, and the service still returns
            // START_STICKY.
            startForeground(finalId, notification.build())
        } catch (_: Exception) { }

        return START_STICKY
    }


    /**
     * Cancels any earlier sampler so that only one BatteryLevelSampler runs. It runs on the IO
     * dispatcher within the service lifecycle scope, so it also ends when the service is
     * destroyed.
     */
    fun startBatteryMonitoring() {
        chargingJob?.cancel()
        chargingJob = lifecycleScope.launch(Dispatchers.IO) {
            with(BatteryLevelSampler(this@BatteryService)) { sample() }
        }
    }

    var batteryTracker: BatteryTracker? = null

    val powerReceiver = BatteryEventReceiver(this, 2)
    val trackInfoReceiver = BatteryEventReceiver(this, 1)

    companion object {
        const val ZERO_FLAG = 0
    }
}
