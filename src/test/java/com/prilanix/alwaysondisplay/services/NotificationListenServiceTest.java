/*
 * Checks the path from the notification listener to BatteryService's callbacks. A BatteryService
 * is created, not started, with the gewedsjljfdslkgjskgj flag on, and a listener on it records
 * package names from onNotificationsChanged. A NotificationListenService is then given one active
 * notification and told it was posted. The test alternates idling the main looper and sleeping
 * until the list arrives.
 */
package com.prilanix.alwaysondisplay.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import app.battery.monitor.BatteryListener;
import app.battery.monitor.Notify;
import sheet.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenServiceTest {

    @Test
    public void aPostedNotificationReachesTheServiceListeners() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.init(app);
        // Written before the service is created, so it is in place when the service sets up.
        AppPreferences.mPref.edit().putBoolean("gewedsjljfdslkgjskgj", true).apply();
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class, new Intent(app, BatteryService.class)).create();
        List<String> received = new ArrayList<>();
        service.get().addCallback(new BatteryListener() {
            @Override
            public void onNotificationsChanged(ArrayList<?> items) {
                for (Object item : items) received.add(((Notify) item).getPackageName());
            }
        });

        ServiceController<NotificationListenService> listenerService = Robolectric.buildService(NotificationListenService.class).create();
        NotificationListenService listener = listenerService.get();
        Notification notification = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_email).build();
        // The shadow's active list is what getActiveNotifications returns, so the notification
        // passed to onNotificationPosted below is this one.
        shadowOf(listener).addActiveNotification("com.example.chat", 1, notification);
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        // The list is collected on a background thread, then broadcast on the main looper.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("com.example.chat"), received);
        // Both services are destroyed so their receivers and threads do not carry into other
        // tests.
        listenerService.destroy();
        service.destroy();
    }
}
