/*
 * Tests BatteryChargingAnimationActivity against a BatteryService that freshStart creates and
 * binds. open builds the activity and steps 30 main-looper tasks so its clock and service
 * connection settle. touch, doubleTap and hold send raw MotionEvents with chosen times, so gesture
 * timing is exact. The tests cover opening on screen off with the chosen design, level and
 * notification icons, the preview result, closing by double tap and by timer, the charge label,
 * design changes by fling, the torch, media controls, and touch blocking by the proximity sensor.
 */
package com.prilanix.alwaysondisplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.prilanix.alwaysondisplay.TestStart.runTasks;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prilanix.alwaysondisplay.TestStart;
import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.views.MediaControllerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import app.battery.ClockDesigns;
import app.battery.monitor.Notify;
import clock.design.ClockDesign;
import media.TrackInfo;
import services.InterstitialAdHelper;
import sheet.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    /**
     * The service freshStart created and registered; tests feed it media state directly.
     */
    private BatteryService service;

    /** The screen shows over the lock screen; binding creates BatteryService as Android does. */
    @Before
    public void setUp() {
        // Locked before the app starts, so the screen opens as it would over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        service = TestStart.freshStart();
        prefs = AppPreferences.mPref;
    }

    private BatteryChargingAnimationActivity open(Intent intent) {
        BatteryChargingAnimationActivity activity = Robolectric.buildActivity(BatteryChargingAnimationActivity.class, intent).setup().get();
        runTasks(30);
        return activity;
    }

    private BatteryChargingAnimationActivity open() {
        return open(new Intent(app, BatteryChargingAnimationActivity.class));
    }

    /**
     * Each step is {event time in ms, action, x}; y is fixed at 200, and every event shares down
     * time 0.
     */
    private static void touch(Activity activity, float[][] steps) {
        for (float[] step : steps) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, (long) step[0], (int) step[1], step[2], 200, 0));
        }
    }

    private static void doubleTap(Activity activity) {
        // Taps from 0 to 50 ms and from 150 to 200 ms, both at x 160, so the second down follows
        // the first up by 100 ms.
        touch(activity, new float[][]{{0, MotionEvent.ACTION_DOWN, 160}, {50, MotionEvent.ACTION_UP, 160},
                {150, MotionEvent.ACTION_DOWN, 160}, {200, MotionEvent.ACTION_UP, 160}});
    }

    private static void hold(View icon) {
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 600 ms of looper time pass between down and up, so delayed long-press work gets to run
        // before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void screenOffOpensItWithTheDesignTheLevelAndTheNotificationIcons() {
        // Set before the screen-off broadcast: two flags set true and 2 under djfhjkdsgsjkldf,
        // which the assertion below ties to clockDesigns.get(2).
        prefs.edit().putBoolean("j65kl7j756k6l6756j", true).putBoolean("gewedsjljfdslkgjskgj", true)
                .putInt("djfhjkdsgsjkldf", 2).apply();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Sent through LocalBroadcastManager before the screen opens; the one icon must reach the
        // notification container with its package name as the content description.
        ArrayList<Notify> notifications = new ArrayList<>();
        notifications.add(new Notify("com.example.chat", Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.prilanix.batterymeter.NOTIFICATION_LISTENER")
                .putParcelableArrayListExtra("EC7l5PKNQCltGPH1CpJNeL6goe6FZmAL", notifications));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the activity from the very intent the service started, so its extras and flags are
        // the real ones.
        BatteryChargingAnimationActivity activity = open(shadowOf(app).getNextStartedActivity());
        // Compares view classes: a view built from design 2 must have the same class as the one on
        // screen.
        assertEquals(ClockDesigns.createClockView(activity, ((ClockDesign) ClockDesigns.clockDesigns.get(2)).design, true, 1f, true).getClass(),
                activity.clockView.getClass());
        // Level 45 over scale 100, taken from the sticky broadcast sent above.
        assertEquals("45%", activity.binding.getBatteryPercentText().getText().toString());
        assertEquals("com.example.chat", activity.binding.getNotificationContainer().getChildAt(0).getContentDescription());
    }

    @Test
    public void previewButtonOpensItAndItsResultRunsTheInterstitialStep() {
        // The helper's statics survive between tests, so they are cleared; the final assertion
        // then holds only if handling the result started a load or produced an ad.
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.isLoading = false;
        MainActivity home = TestStart.home().get();
        home.binding.getPremiumButton().performClick();
        // The preview is started for a result, so it shows up here rather than among plain starts.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BatteryChargingAnimationActivity.class.getName(), request.intent.getComponent().getClassName());

        BatteryChargingAnimationActivity preview = open(request.intent);
        // The preview must already have set RESULT_OK once opened, before any user action.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Hands the preview's result back to the home screen, as Android would when the preview
        // returns.
        shadowOf(home).receiveResult(request.intent, shadowOf(preview).getResultCode(), null);
        assertTrue(InterstitialAdHelper.isLoading || InterstitialAdHelper.interstitialAd != null);
    }

    @Test
    public void doubleTapClosesItAndAutoCloseWaitsForAPositiveSetting() {
        BatteryChargingAnimationActivity activity = open();
        // With no auto-close value set, five seconds pass and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());
        doubleTap(activity);
        assertTrue(activity.isFinishing());

        // The value counts seconds: with 10, the screen is still open at 9 s and finishing by 11
        // s.
        prefs.edit().putString("jl24kj54l25435jjv", "10").apply();
        // A new activity is built so it reads the value when it starts.
        activity = Robolectric.buildActivity(BatteryChargingAnimationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chargeLabelShowsTheSpeedAndTheSystemEstimate() throws InterruptedException {
        BatteryManager battery = app.getSystemService(BatteryManager.class);
        // The expected label follows from these values: a remaining time of 4,500,000 ms / 60,000
        // = 75 minutes, shown as "1 hr, 15 min".
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -2_000_000);
        shadowOf(battery).setChargeTimeRemaining(4_500_000);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryChargingAnimationActivity activity = open();
        // The current is sampled on a background thread and reported on the main looper.
        for (int i = 0; i < 100 && activity.binding.chargeSpeedText.getText().length() == 0; i++) {
            runTasks(5);
            Thread.sleep(20);
        }
        assertEquals("Charging rapidly \u2022 Full in 1 hr, 15 min", activity.binding.chargeSpeedText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.chargeSpeedText.getVisibility());
    }

    @Test
    public void horizontalFlingSavesTheNextDesign() {
        BatteryChargingAnimationActivity activity = open();
        View clock = activity.clockView;
        // A leftward drag from x 260 to 60 in 40 ms, 200 px at about 5000 px/s.
        touch(activity, new float[][]{{0, MotionEvent.ACTION_DOWN, 260}, {10, MotionEvent.ACTION_MOVE, 220},
                {20, MotionEvent.ACTION_MOVE, 160}, {30, MotionEvent.ACTION_MOVE, 100}, {40, MotionEvent.ACTION_UP, 60}});
        // The fling must store index 1 and replace the clock view with a new one.
        assertEquals(1, AppPreferences.getClockIndex());
        assertNotSame(clock, activity.clockView);
    }

    @Test
    public void holdingTheTorchIconSwitchesTheTorchOnAndOff() {
        // Camera "0" reports a flash and a back-facing lens, so the screen has a torch it can
        // switch.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", characteristics);

        BatteryChargingAnimationActivity activity = open();
        View torch = activity.binding.getTorchIcon();
        hold(torch);
        // The first hold turns the torch on and marks the icon activated; the second hold turns it
        // off.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(torch.isActivated());
        hold(torch);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void playPauseReachesTheMediaController() {
        // Turned on before opening, so the screen adds its media controls.
        prefs.edit().putBoolean("5j5l34kj534lk534", true).apply();
        // Gives the service a controller on a fresh session and a current track for the view to
        // show.
        service.attachMediaSession(new MediaSession(app, "player").getSessionToken());
        service.setCurrentTrack(new TrackInfo("Song", "Artist", null));

        BatteryChargingAnimationActivity activity = open();
        MediaControllerView player = (MediaControllerView) activity.binding.getMusicContainer().getChildAt(0);
        assertEquals("Song", player.songTitle.getText().toString());
        player.playPauseButton.performClick();
        // The shadow transport controls record the last action, so this proves the click went
        // through the service's controller.
        assertEquals(PlaybackState.ACTION_PLAY,
                shadowOf(service.getMediaController().getTransportControls()).getLastPerformedAction());
    }

    @Test
    public void coveredProximitySensorBlocksTouches() {
        // Added before open, so the screen finds a proximity sensor to listen to.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        BatteryChargingAnimationActivity activity = open();

        // A reading of 0 counts as covered, so the double tap that would close the screen does
        // nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        doubleTap(activity);
        assertFalse(activity.isFinishing());
        // A reading of 5 uncovers the sensor, and the same double tap now closes the screen.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5f}).build());
        doubleTap(activity);
        assertTrue(activity.isFinishing());
    }
}
