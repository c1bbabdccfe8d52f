package com.prilanix.alwaysondisplay.services;

import notifications.NotificationPoster;
import notifications.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;

import work.WorkData;
import work.ForegroundDetails;
import work.SuccessResult;

import checks.NullChecks;

import permissions.PermissionChecks;

import sheet.AppPreferences;

import app.battery.monitor.NotificationChannels;

/**
 * Runs the work enqueued by PowerConnectionReceiver and picks a branch from the "action_type"
 * input.
 */
public final class PowerConnectionWorker extends CoroutineWorker {

    public PowerConnectionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(workerParams, "workerParams");
    }

    @Override
    public SuccessResult a() {
        // A missing key or an action with no case does nothing and still returns success, as with
        // ACTION_POWER_DISCONNECTED.
        String actionType = getInputData().getString("action_type");

        if (actionType != null) {
            switch (actionType) {
                case Intent.ACTION_BOOT_COMPLETED: {
                    Intent serviceIntent = new Intent(getApplicationContext(), BatteryService.class);
                    serviceIntent.setAction("start_service");

                    if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Unlike the receiver, this start has no try around it, so a failure
                            // propagates out of a().
                            NotificationChannels.startForegroundService(getApplicationContext(), serviceIntent);
                        } else {
                            getApplicationContext().startService(serviceIntent);
                        }
                    } else {
                        // Without the flag, an alert is posted on the same channel id the receiver
                        // uses at boot.
                        Context applicationContext = getApplicationContext();
                        NullChecks.checkExpression(applicationContext, "getApplicationContext(...)");
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannel channel = NotificationChannels.createServiceAlertChannel();
                            NotificationChannels.configureServiceAlertChannel(channel);
                            applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                        }
                        Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        splashIntent.setFlags(268468224);
                        PendingIntent postponeIntent = PendingIntent.getActivity(getApplicationContext(), 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), "4h534kjl53k4j53lk");
                        builder.notification.icon = 2131231045;
                        builder.contentTitle = NotificationBuilder.limitLength(getApplicationContext().getString(2131951788));
                        builder.contentText = NotificationBuilder.limitLength(getApplicationContext().getString(2131952155));
                        builder.priority = 1;
                        builder.contentIntent = postponeIntent;
                        builder.enableAutoCancel();
                        NotificationPoster notify = new NotificationPoster(getApplicationContext());
                        if (Build.VERSION.SDK_INT < 33 || PermissionChecks.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
                            notify.post(builder.build());
                        }
                    }
                    break;
                }
                // Matches ACTION_PACKAGE_REPLACED and restarts the service only when the flag is
                // set; nothing is posted.
                case Intent.ACTION_PACKAGE_REPLACED: {
                    Intent serviceIntent = new Intent(getApplicationContext(), BatteryService.class);
                    serviceIntent.setAction("start_service");

                    if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            NotificationChannels.startForegroundService(getApplicationContext(), serviceIntent);
                        } else {
                            getApplicationContext().startService(serviceIntent);
                        }
                    }

                    break;
                }
                case Intent.ACTION_POWER_CONNECTED: {
                    Context applicationContext = getApplicationContext();
                    NullChecks.checkExpression(applicationContext, "getApplicationContext(...)");

                    // The power channel is created on API 26 and up before anything posts to its
                    // id.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannels.prepareChannels();
                        NotificationChannel channel = NotificationChannels.createPowerChannel();
                        NotificationChannels.configurePowerChannel(channel);
                        applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                    }

                    Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    splashIntent.setFlags(268468224);
                    PendingIntent postponeIntent = PendingIntent.getActivity(getApplicationContext(), 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // No title is set here, so only the content text is shown.
                    NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), "gsflgjkl43k5j34lk5j");
                    builder.notification.icon = 2131231045;
                    builder.contentText = NotificationBuilder.limitLength("Power connected, tap to see charging stats");
                    builder.priority = -1;
                    builder.visibility = -1;
                    builder.contentIntent = postponeIntent;
                    builder.enableAutoCancel();
                    NotificationPoster notify = new NotificationPoster(getApplicationContext());
                    // On API 33 and up, posting is skipped without POST_NOTIFICATIONS.
                    if (Build.VERSION.SDK_INT < 33 || PermissionChecks.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
                        notify.post(builder.build());
                    }
                    break;
                }
            }
        }

        // Every path returns success with empty output, including the ones that post nothing.
        return new SuccessResult(WorkData.EMPTY);
    }

    @Override
    public Object c() {
        Context applicationContext = getApplicationContext();
        NullChecks.checkExpression(applicationContext, "getApplicationContext(...)");
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationChannels.createForegroundChannel();
            NotificationChannels.configureForegroundChannel(channel);
            applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // No content intent is set, so tapping only dismisses this notification through
        // auto-cancel.
        NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), "skgjl6j45l6j5kj34hklejhfsdkj");
        builder.notification.icon = 2131231045;
        builder.contentTitle = NotificationBuilder.limitLength("Finding Music ID");
        builder.priority = -1;
        builder.enableAutoCancel();

        Notification notification = builder.build();
        NullChecks.checkExpression(notification, "build(...)");

        return new ForegroundDetails(653, notification, 0);
    }
}
