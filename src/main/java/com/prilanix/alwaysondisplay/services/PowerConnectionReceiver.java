/*
 * Handles device boot, app update, and charger plug or unplug broadcasts. On boot or update it
 * restarts BatteryService when a stored boolean flag is true, using a foreground start on API 26+
 * with a plain start as fallback if that throws. On boot with the flag off, it posts a reminder
 * notification that opens SplashActivity. Power connect and disconnect are not handled inline;
 * each is handed, as its action string, to a one-time PowerConnectionWorker run through
 * WorkManager.
 */
package com.prilanix.alwaysondisplay.services;

import sheet.AppPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.work.OneTimeWorkRequest;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;

import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;

import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

import app.battery.monitor.NotificationChannels;

public final class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Broadcasts without an action are ignored; the switch below would throw on a null string.
        if (intent.getAction() == null) return;

        String action;
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED: {
                Intent serviceIntent = new Intent(context, BatteryService.class);
                serviceIntent.setAction("start_service");

                // The flag defaults to false, so a missing key takes the reminder path. mPref is
                // set by MyApplication.onCreate, which the platform runs before any receiver in
                // the process.
                if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            NotificationChannels.startForegroundService(context, serviceIntent);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            context.startService(serviceIntent);
                        }
                    } else {
                        context.startService(serviceIntent);
                    }
                    // Returning here skips the reminder, so on boot either the service restart or
                    // the reminder happens, never both.
                    return;
                }
                // Channels only exist from API 26; creating a channel that already exists is
                // allowed, so this runs on every boot without checking first.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel userChannel = NotificationChannels.createServiceAlertChannel();
                    NotificationChannels.configureServiceAlertChannel(userChannel);
                    context.getSystemService(NotificationManager.class).createNotificationChannel(userChannel);
                }

                NotificationCompat.Builder builder;
                NotificationManagerCompat notify;
                Intent splashIntent = new Intent(context, SplashActivity.class);
                splashIntent.setFlags(268468224);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same target and
                // request code 0, and FLAG_IMMUTABLE stops receivers of it from altering the
                // intent.
                PendingIntent postponeIntent = PendingIntent.getActivity(context, 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // On API 26+ a notification only appears on an existing channel, so this ID has to
                // be the one createServiceAlertChannel uses.
                builder = new NotificationCompat.Builder(context, "4h534kjl53k4j53lk");
                builder.setSmallIcon(R.drawable.ic_noti);
                builder.setContentTitle(context.getString(R.string.aod_off_reminder_title));
                builder.setContentText(context.getString(R.string.aod_off_reminder_text));
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setContentIntent(postponeIntent);
                builder.setAutoCancel(true);
                notify = NotificationManagerCompat.from(context);
                // On API 33+ the reminder posts only if POST_NOTIFICATIONS is granted, and below
                // 33 no runtime grant is needed. The fixed ID 101 makes a later reminder replace
                // this one.
                if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
                    notify.notify(101, builder.build());

                break;
            }
            case Intent.ACTION_MY_PACKAGE_REPLACED: {
                Intent serviceIntent = new Intent(context, BatteryService.class);
                serviceIntent.setAction("start_service");

                // Same restart as on boot, but with the flag off nothing happens here: no reminder
                // is posted.
                if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            NotificationChannels.startForegroundService(context, serviceIntent);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            context.startService(serviceIntent);
                        }
                    } else {
                        context.startService(serviceIntent);
                    }
                }

                break;
            }
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED: {
                String actionType = intent.getAction();

                // On this path the switch has already matched a non-null action, so the
                // empty-string fallback is not taken.
                action = actionType == null ? "" : actionType;

                Map<String, Object> inputData = new HashMap<>();
                inputData.put("action_type", action);
                Data workData = new Data.Builder().putAll(inputData).build();

                // The request runs expedited when quota allows and as regular work when quota is
                // exhausted, instead of being dropped.
                OneTimeWorkRequest.Builder workRequest = new OneTimeWorkRequest.Builder(PowerConnectionWorker.class);
                workRequest.setInputData(workData);
                workRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);

                // The application context is used for the WorkManager lookup so nothing holds on
                // to the receiver's short-lived context.
                WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());

                workManager.enqueue(workRequest.build());
                break;
            }
        }
    }
}
