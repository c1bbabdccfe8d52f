/*
 * Routes broadcasts for BatteryService according to the mode fixed at construction. Mode 0 caches
 * a notification list and may forward it, mode 1 hands a media session token to the service, and
 * any other mode handles system battery, screen, power and unlock events. In that last mode,
 * battery changes drive a charging level animation whose step delay comes from how fast the level
 * rises, and they also raise charge and discharge limit notifications. The service flags
 * limitEnabled, keepAlive and notificationShown act as shared state: limit alerts set the first
 * two, and power disconnection clears all three, which re-arms the alerts.
 */
package app.battery.monitor

import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.BatteryManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.battery.isCharging
import app.battery.BatteryLevelAnimator
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.BatteryService
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sheet.AppPreferences

class BatteryEventReceiver(
    private val service: BatteryService,
    private val mode: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // One instance serves a single mode for its whole life, and every broadcast it gets goes
        // through this branch.
        when (mode) {
            0 -> {
                // The extra key matches the one NotificationBroadcaster writes; items are null
                // when the intent or extra is absent, and that null is still cached.
                val items = intent?.getParcelableArrayListExtra<Notify>("EC7l5PKNQCltGPH1CpJNeL6goe6FZmAL")
                service.cachedItems = items
                val prefs = AppPreferences
                // Callbacks are notified only when this boolean preference is set and a list was
                // received; the cache is updated either way.
                if (prefs.mPref.getBoolean("gewedsjljfdslkgjskgj", false)) {
                    service.callbacks.let { list ->
                        for (callback in list) {
                            items?.let { callback.onNotificationsChanged(it) }
                        }
                    }
                }
            }
            1 -> {
                // A missing intent or extra yields a null token, which is still passed to the
                // service.
                val token = intent?.getParcelableExtra<MediaSession.Token>("sessionToken")
                service.attachMediaSession(token)
            }
            else -> {
                // The remaining events need both values, so a null intent or context ends handling
                // without any effect.
                if (intent == null || context == null) return
                val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // Lock state is read once per broadcast, but only the power-connected branch uses
                // it.
                val isLocked = keyguard.isKeyguardLocked
                when (intent.action) {
                    Intent.ACTION_BATTERY_CHANGED -> {
                        // Level becomes a percentage float: level 57 with scale 100 gives 5700 /
                        // 100 = 57.0, and level 115 with scale 200 gives 57.5.
                        val level = (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100).toFloat() /
                            intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                        // Full counts as charging, so a plugged-in full battery keeps the charging
                        // state.
                        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL
                        service.charging = isCharging
                        // Animation work only happens when a tracker exists; the notifier is
                        // rebuilt for each broadcast.
                        service.batteryTracker?.let { receiver ->
                            val notifier = BatteryNotifier(service)
                            // When unplugged, any running animation is cancelled and the tracker
                            // is reset, so the next charging rise starts fresh with the default
                            // 500 ms step; the level is shown directly, rounded, so 57.5 prints as
                            // 58%.
                            if (!isCharging) {
                                receiver.job?.cancel()
                                receiver.previousTimestamp = 0L
                                receiver.lastRiseTime = 0L
                                receiver.previousValue = 0f
                                receiver.stepDelay = 500L
                                val plain = String.format("%.0f", level)
                                notifier.update("$plain%", level)
                            } else if (receiver.previousValue < level) {
                                receiver.job?.cancel()
                                // The previous rise time becomes the reference point before the
                                // current time is recorded, so elapsed spans exactly one rise.
                                receiver.previousTimestamp = receiver.lastRiseTime
                                receiver.lastRiseTime = System.currentTimeMillis()
                                val prevLevel = receiver.previousValue
                                receiver.previousValue = level
                                val lastTime = receiver.previousTimestamp
                                // Time spent per percent, scaled down to an animation step delay
                                val elapsed = if (lastTime != 0L) receiver.lastRiseTime - lastTime else 60000L
                                val step = if (prevLevel == 0f) 1f else level - prevLevel
                                // Example: rises at 0 ms and 90,000 ms from 50 to 51 give 90000 /
                                // 1 * 0.01 = 900 ms per step, and from 50 to 52 give 450 ms; on
                                // the first rise after a reset, elapsed defaults to 60000 and step
                                // to 1, giving 600 ms.
                                val delay = (elapsed.toFloat() / step * 0.01f).toLong()
                                receiver.stepDelay = delay
                                // The animation runs on the IO dispatcher inside the tracker's
                                // lifecycle scope, so it ends when that lifecycle is destroyed as
                                // well as when the code above cancels it.
                                receiver.job = receiver.ctx.lifecycleScope.launch(Dispatchers.IO) {
                                    with(BatteryLevelAnimator(receiver, isCharging, notifier)) { animate() }
                                }
                            }
                        }
                        // The latest battery broadcast is kept on the service and then pushed to
                        // every callback, whatever the tracker branch did.
                        service.lastIntent = intent
                        service.callbacks.let { list ->
                            for (callback in list) {
                                callback.onBatteryIntent(intent)
                            }
                        }
                        val limit = AppPreferences.chargeLimit
                        // isCharging(service) here is the imported helper, not the local value
                        // computed above; limitEnabled limits this alert to one per connection,
                        // because only power disconnection clears it.
                        if (limit != -1 && level >= limit && isCharging(service) &&
                            service.serviceStarted && !service.limitEnabled) {
                            val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val notification = NotificationCompat.Builder(service, "battery_limit_channel")
                                .setSmallIcon(R.drawable.ic_message_bitten)
                                .setContentTitle(service.getString(R.string.charge_limit_notification))
                                .setContentText(service.getString(R.string.charged_message, AppPreferences.chargeLimit.toString()))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                            val alarm = AppPreferences.alarmMode
                            // Alarm modes 1 and 3 add a dismiss action and a sound for the charge
                            // limit; the discharge branch uses 2 and 3, so mode 3 covers both.
                            if (alarm == 1 || alarm == 3) {
                                // The dismiss action sends stop_alarm_action back to
                                // BatteryService; both limit alerts use request code 0 with an
                                // equal intent, so they resolve to the same PendingIntent.
                                val stopIntent = Intent(service, BatteryService::class.java)
                                stopIntent.action = "stop_alarm_action"
                                val pi = PendingIntent.getService(
                                    service, 0, stopIntent,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                                notification.addAction(R.drawable.cross, service.getString(R.string.dismiss2), pi)
                                service.playAlarmSound()
                            }
                            // The separate ids 102 and 103 let charge and discharge alerts show
                            // together; posting an id again replaces the earlier alert.
                            nm.notify(102, notification.build())
                            service.callbacks.let { list ->
                                for (callback in list) {
                                    // Callbacks get the limit parsed from a string preference,
                                    // which is -1 when the value is absent or not numeric, rather
                                    // than AppPreferences.chargeLimit.
                                    callback.onChargeLimitReached(
                                        AppPreferences.mPref.getString("battery_charging_limit", "-1")?.toIntOrNull() ?: -1
                                    )
                                }
                            }
                            service.limitEnabled = true
                        }
                        val discharge = AppPreferences.dischargeLimit
                        if (discharge != -1 && level <= discharge && !isCharging(service) &&
                            service.serviceStarted && !service.keepAlive) {
                            val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val notification = NotificationCompat.Builder(service, "battery_discharge_limit_channel")
                                .setSmallIcon(R.drawable.ic_message_bitten)
                                .setContentTitle(service.getString(R.string.discharged_message))
                                .setContentText(service.getString(R.string.discharged_message_full, AppPreferences.dischargeLimit.toString()))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                            val alarm = AppPreferences.alarmMode
                            if (alarm == 2 || alarm == 3) {
                                val stopIntent = Intent(service, BatteryService::class.java)
                                stopIntent.action = "stop_alarm_action"
                                val pi = PendingIntent.getService(
                                    service, 0, stopIntent,
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                                notification.addAction(R.drawable.cross, service.getString(R.string.dismiss2), pi)
                                service.playAlarmSound()
                            }
                            nm.notify(103, notification.build())
                            service.callbacks.let { list ->
                                for (callback in list) {
                                    callback.onDischargeLimitReached(
                                        AppPreferences.mPref.getString("237842jh2jh4j24", "-1")?.toIntOrNull() ?: -1
                                    )
                                }
                            }
                            service.keepAlive = true
                        }
                    }
                    Intent.ACTION_SCREEN_OFF -> {
                        val display = AppPreferences.displayMode
                        // The animation may start on screen off when displayMode is -1 or 2, or 1
                        // while charging, and then only if the boolean preference is set and no
                        // notification or alarm is active.
                        if (display == -1 || display == 2 || (display == 1 && service.charging)) {
                            if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false) &&
                                !service.notificationShown && !service.alarmActive) {
                                val anim = Intent(context, BatteryChargingAnimationActivity::class.java)
                                // NEW_TASK is required to start an activity from a non-activity
                                // context; CLEAR_TASK replaces any existing task, and the activity
                                // is kept out of recents.
                                anim.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                context.startActivity(anim)
                            }
                        }
                    }
                    Intent.ACTION_POWER_CONNECTED -> {
                        // Charging is marked at once, before the animation and monitoring checks
                        // below, without waiting for the next battery broadcast.
                        service.charging = true
                        service.stopAlarm()
                        // Animation shows when locked, or when the animation type is 1 or unset
                        val anim = (isLocked ||
                            ((AppPreferences.mPref.getString("2h3jj4kkl5l6ff6", "-1") ?: "-1").toIntOrNull() ?: -1) == 1 ||
                            ((AppPreferences.mPref.getString("2h3jj4kkl5l6ff6", "-1") ?: "-1").toIntOrNull() ?: -1) == -1)
                        // A stored value that is not numeric also parses to -1, so it shows the
                        // animation too.
                        if (anim) {
                            val chargeIntent = Intent(context, BatteryChargingAnimationActivity::class.java)
                            chargeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            context.startActivity(chargeIntent)
                        }
                        // Monitoring starts when callbacks exist or the service is charging, and
                        // only while chargingJob is null, so a running job is not started twice.
                        if (!(service.callbacks.size <= 0 && !service.charging) && service.chargingJob == null) {
                            service.startBatteryMonitoring()
                        }
                    }
                    // Unlock and screen-on events are only relayed to callbacks and change no
                    // service state.
                    Intent.ACTION_USER_PRESENT -> {
                        service.callbacks.let { list ->
                            for (callback in list) {
                                callback.onUserPresent()
                            }
                        }
                    }
                    Intent.ACTION_SCREEN_ON -> {
                        service.callbacks.let { list ->
                            for (callback in list) {
                                callback.onScreenOn()
                            }
                        }
                    }
                    Intent.ACTION_POWER_DISCONNECTED -> {
                        // Clearing these flags re-arms the charge and discharge alerts and the
                        // screen-off animation for the next session.
                        service.charging = false
                        service.limitEnabled = false
                        service.keepAlive = false
                        service.notificationShown = false
                        service.stopAlarm()
                        service.callbacks.let { list ->
                            for (callback in list) {
                                callback.onPowerDisconnected()
                            }
                        }
                    }
                }
            }
        }
    }
}
