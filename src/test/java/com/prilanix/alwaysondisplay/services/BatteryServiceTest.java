/*
 * Exercises BatteryService through Robolectric's ServiceController. start builds the service with
 * an intent action and runs onStartCommand. sendBattery stands in for the system: it sends a
 * sticky ACTION_BATTERY_CHANGED and idles the main looper so the service's receiver runs. The
 * tests cover the foreground notification, level reports to BatteryListener callbacks, the
 * charging animation and current sampler, the charge-limit alert with its alarm sound, the
 * screen-off start of the charging screen, and the restart of track observation. tearDown destroys
 * the last controller so receivers and players do not outlive a test.
 */
package com.prilanix.alwaysondisplay.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.BatteryManager;
import android.os.Looper;

import app.battery.monitor.BatteryListener;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;
import monitor.BatteryBinder;
import sheet.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BatteryService> controller;

    @Before
    public void setUp() {
        // Reopened before each test so the service and the edits below read the same preferences.
        AppPreferences.init(app);
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the service itself and cleared the field.
        if (controller != null) controller.destroy();
    }

    private BatteryService start(String action) {
        controller = Robolectric.buildService(BatteryService.class, new Intent(app, BatteryService.class).setAction(action));
        // startCommand(0, 1) delivers the intent with no flags and start id 1, which is where the
        // action is received.
        return controller.create().startCommand(0, 1).get();
    }

    private void sendBattery(int level, int status) {
        // Scale 100 makes the level a direct percentage, e.g. level 45 reads as 45%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Delivers the broadcast to the receivers registered on the main looper before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startedServiceGoesForegroundAndReportsTheLevelToABoundListener() {
        BatteryService service = start("start_service");
        assertEquals(7567, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("lk4j23l4j2342", notification.getChannelId());
        assertEquals("Charging", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        List<String> reported = new ArrayList<>();
        // The callback is added through the binder, the same path a bound client takes.
        BatteryBinder binder = (BatteryBinder) service.onBind(new Intent(app, BatteryService.class));
        binder.getService().addCallback(new BatteryListener() {
            @Override
            public void onBatteryStatus(String status, float level, boolean charging) {
                reported.add(status + " " + level + " " + charging);
            }
        });
        sendBattery(45, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // One report for the one broadcast: the text "45%", the level 45 as a float, and false
        // because the status is DISCHARGING.
        assertEquals(List.of("45% 45.0 false"), reported);
    }

    @Test
    public void whileChargingAListenerGetsTheAnimatedLevelAndTheSampledCurrent() throws InterruptedException {
        // Set before start so the sampler reads it from its first sample; the test expects
        // -1,500,000 to be reported as 1500, the sign dropped and the value divided by 1000.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1_500_000);
        BatteryService service = start("start_service");
        sendBattery(60, BatteryManager.BATTERY_STATUS_CHARGING);
        List<String> texts = new ArrayList<>();
        List<Integer> currents = new ArrayList<>();
        service.addCallback(new BatteryListener() {
            @Override
            public void onBatteryStatus(String status, float level, boolean charging) {
                texts.add(status);
            }

            @Override
            public void onPercentChanged(int current) {
                currents.add(current);
            }
        });
        // The animation and the sampler run on background threads and report on the main looper.
        for (int i = 0; i < 100 && (texts.isEmpty() || currents.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("60%", texts.get(0));
        assertEquals(1500, (int) currents.get(0));
    }

    /** A charge limit of 80% whose alarm sound the player knows. */
    private BatteryService startWithChargeLimitAlarm() {
        AppPreferences.mPref.edit().putString("battery_charging_limit", "80").putString("battery_alarm_mode", "1").apply();
        // Robolectric's player only accepts data sources registered with addMediaInfo, so the
        // default alarm URI gets a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        return start("start_service");
    }

    @Test
    public void chargeLimitPostsItsAlertWithAnAlarmThatStopAlarmActionStops() {
        BatteryService service = startWithChargeLimitAlarm();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // 79 is below the limit of 80, so notification 102 must not exist yet.
        sendBattery(79, BatteryManager.BATTERY_STATUS_CHARGING);
        assertNull(shadowOf(manager).getNotification(102));

        // 81 is over the limit; the alert, the playing alarm and the active flag all follow from
        // this one broadcast.
        sendBattery(81, BatteryManager.BATTERY_STATUS_CHARGING);
        Notification alert = shadowOf(manager).getNotification(102);
        assertEquals("battery_limit_channel", alert.getChannelId());
        assertEquals(1, alert.actions.length);
        assertTrue(service.getAlarmPlayer().isPlaying());
        assertTrue(service.getAlarmActive());

        // The stop action arrives as a second start command, start id 2, on the same service
        // instance, so the assertions below see the state it cleared.
        controller.withIntent(new Intent(app, BatteryService.class).setAction("stop_alarm_action")).startCommand(0, 2);
        // Stopping clears the player reference, the active flag and notification 102 together.
        assertNull(service.getAlarmPlayer());
        assertFalse(service.getAlarmActive());
        assertNull(shadowOf(manager).getNotification(102));
    }

    @Test
    public void aRingingAlarmStopsWithTheService() {
        BatteryService service = startWithChargeLimitAlarm();
        sendBattery(81, BatteryManager.BATTERY_STATUS_CHARGING);
        // Kept in a local so its state can still be read after the service is destroyed.
        MediaPlayer alarm = service.getAlarmPlayer();
        assertTrue(alarm.isPlaying());
        controller.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        controller = null;
        assertFalse(alarm.isPlaying());
    }

    @Test
    public void screenOffWithAodOnStartsTheAodScreen() {
        AppPreferences.mPref.edit().putBoolean("j65kl7j756k6l6756j", true).apply();
        start("start_service");
        // A plain broadcast, not a sticky one, so the screen-off receiver sees it once.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BatteryChargingAnimationActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a service context, where Android requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void trackObservationTurnedOffAndOnAgainRestartsForANewListener() {
        BatteryService service = start("start_service");
        // A token from a real MediaSession gives the service a controller to observe.
        service.setMediaController(new MediaController(app, new MediaSession(app, "test").getSessionToken()));
        AppPreferences.mPref.edit().putBoolean("5j5l34kj534lk534", true).apply();
        // Observation starts with the flag on, is stopped with it off, and then the flag is set
        // again without calling observeMediaController; adding a listener alone must restart the
        // track job.
        service.observeMediaController(service.getMediaController());
        AppPreferences.mPref.edit().putBoolean("5j5l34kj534lk534", false).apply();
        service.observeMediaController(service.getMediaController());
        AppPreferences.mPref.edit().putBoolean("5j5l34kj534lk534", true).apply();
        service.addCallback(new BatteryListener() {});
        assertTrue(service.getTrackJob().isActive());
    }
}
