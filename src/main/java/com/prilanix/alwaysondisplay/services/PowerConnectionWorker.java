/*
 * Does, in the background through WorkManager, the work for the action string passed in its input
 * data under "action_type". For boot and package-replaced actions it repeats the receiver's logic:
 * restart BatteryService when the stored flag is set, and on boot otherwise post the reminder. For
 * a power connection it posts a low-priority notification that opens SplashActivity. Other or
 * missing actions do nothing. doWork reports success on every path that does not throw.
 * getForegroundInfo supplies the notification WorkManager shows if it runs this expedited work as
 * a foreground service.
 */
package com.prilanix.alwaysondisplay.services;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import sheet.AppPreferences;

import app.battery.monitor.NotificationChannels;

public final class PowerConnectionWorker extends CoroutineWorker {

    /**
     * WorkManager builds the worker from the class named in the request, and workerParams carry
     * the input data read in doWork.
     */
    public PowerConnectionWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    }

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        // A missing key yields null, which skips the whole switch while still returning success.
        String actionType = getInputData().getString("action_type");

        if (actionType != null) {
            switch (actionType) {
                case Intent.ACTION_BOOT_COMPLETED: {
                    Intent serviceIntent = new Intent(getApplicationContext(), BatteryService.class);
                    serviceIntent.setAction("start_service");

                    // The same stored flag as the receiver, with a false default: flag on means a
                    // restart only, flag off means the reminder only.
                    if (AppPreferences.mPref.getBoolean("j65kl7j756k6l6756j", false)) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Unlike the receiver, this start has no try around it, so a failure
                            // propagates out of doWork.
                            NotificationChannels.startForegroundService(getApplicationContext(), serviceIntent);
                        } else {
                            getApplicationContext().startService(serviceIntent);
                        }
                    } else {
                        Context applicationContext = getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        if (Build.VERSION.SDK_INT >= 26) {
                            // On API 26+ the channel is created before posting, because the
                            // builder below names its ID, and a notification on a missing channel
                            // is not shown.
                            NotificationChannel channel = NotificationChannels.createServiceAlertChannel();
                            NotificationChannels.configureServiceAlertChannel(channel);
                            applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                        }
                        Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        splashIntent.setFlags(268468224);
                        PendingIntent postponeIntent = PendingIntent.getActivity(getApplicationContext(), 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // ID 101 is shared with the receiver's reminder, so whichever posts last
                        // replaces the other.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "4h534kjl53k4j53lk");
                        builder.setSmallIcon(R.drawable.ic_noti);
                        builder.setContentTitle(getApplicationContext().getString(R.string.aod_off_reminder_title));
                        builder.setContentText(getApplicationContext().getString(R.string.aod_off_reminder_text));
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        builder.setContentIntent(postponeIntent);
                        builder.setAutoCancel(true);
                        NotificationManagerCompat notify = NotificationManagerCompat.from(getApplicationContext());
                        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            notify.notify(101, builder.build());
                        }
                    }
                    break;
                }
                // This case switches on ACTION_PACKAGE_REPLACED and only restarts the service when
                // the flag is set; with the flag off it does nothing.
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
                // ACTION_POWER_DISCONNECTED has no case here, so a disconnect enqueued by the
                // receiver finishes as success with no notification.
                case Intent.ACTION_POWER_CONNECTED: {
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = NotificationChannels.createPowerChannel();
                        NotificationChannels.configurePowerChannel(channel);
                        applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                    }

                    Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    splashIntent.setFlags(268468224);
                    PendingIntent postponeIntent = PendingIntent.getActivity(getApplicationContext(), 0, splashIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // This channel ID has to be the one createPowerChannel sets above; it is
                    // separate from the reminder channel.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "gsflgjkl43k5j34lk5j");
                    builder.setSmallIcon(R.drawable.ic_noti);
                    // No title is set, so only this fixed text is shown.
                    builder.setContentText("Power connected, tap to see charging stats");
                    builder.setPriority(NotificationCompat.PRIORITY_LOW);
                    // VISIBILITY_SECRET keeps the notice off a secure lock screen. PRIORITY_LOW
                    // only takes effect below API 26; from 26 the channel's importance governs.
                    builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
                    builder.setContentIntent(postponeIntent);
                    builder.setAutoCancel(true);
                    NotificationManagerCompat notify = NotificationManagerCompat.from(getApplicationContext());
                    if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                        // ID 104 differs from the reminder's 101, so both can show at once; each
                        // new connection replaces the previous power notice.
                        notify.notify(104, builder.build());
                    }
                    break;
                }
            }
        }

        // Returning the result directly, rather than suspending, tells the coroutine caller the
        // work finished synchronously; the continuation is not used.
        return ListenableWorker.Result.success();
    }

    @Override
    public Object getForegroundInfo(Continuation<? super ForegroundInfo> continuation) {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = NotificationChannels.createForegroundChannel();
            NotificationChannels.configureForegroundChannel(channel);
            applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "skgjl6j45l6j5kj34hklejhfsdkj");
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setContentTitle("Finding Music ID");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");

        // ID 653 keeps this foreground notification apart from the 101 and 104 notifications
        // posted in doWork.
        return new ForegroundInfo(653, notification, 0);
    }
}
