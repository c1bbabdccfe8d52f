/*
 * Checks the app's receivers for boot and power connection, using real broadcasts sent through the
 * application and delivered by idling the main looper. On boot, the j65kl7j756k6l6756j flag
 * decides between starting BatteryService with the start_service action and posting notification
 * 101. On power connection, WorkManager is started through its startup provider, and the test
 * waits for the worker to post notification 104.
 */
package com.prilanix.alwaysondisplay.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import sheet.AppPreferences;

import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager manager;

    @Before
    public void setUp() {
        AppPreferences.init(app);
        // Granted before any broadcast, so the notifications both tests look for can be posted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        manager = app.getSystemService(NotificationManager.class);
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the receivers before the caller reads started services or posted notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServiceWhenAodIsOnAndRemindsWhenItIsOff() {
        AppPreferences.mPref.edit().putBoolean("j65kl7j756k6l6756j", true).apply();
        send(Intent.ACTION_BOOT_COMPLETED);
        // getNextStartedService removes the start it returns, so the later assertNull sees only
        // starts from the second boot.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
        assertEquals("start_service", started.getAction());
        assertNull(shadowOf(manager).getNotification(101));

        AppPreferences.mPref.edit().putBoolean("j65kl7j756k6l6756j", false).apply();
        send(Intent.ACTION_BOOT_COMPLETED);
        // With the flag off no service starts, and the reminder notification takes its place.
        assertNull(shadowOf(app).getNextStartedService());
        Notification reminder = shadowOf(manager).getNotification(101);
        assertEquals("4h534kjl53k4j53lk", reminder.getChannelId());
        assertEquals("Always On Display is off", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void powerConnectedRunsTheWorkerThatPostsItsNotification() throws InterruptedException {
        // Robolectric creates no manifest providers by itself; this one starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class);
        send(Intent.ACTION_POWER_CONNECTED);
        // WorkManager runs the worker on its own threads.
        for (int i = 0; i < 200 && shadowOf(manager).getNotification(104) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Notification notification = shadowOf(manager).getNotification(104);
        // Null here means the worker did not post within the wait.
        assertNotNull(notification);
        assertEquals("gsflgjkl43k5j34lk5j", notification.getChannelId());
    }
}
