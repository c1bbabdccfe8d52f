/*
 * Builds clock faces under Robolectric and checks how they keep and draw the time. Every design
 * from ClockDesigns must yield a face that, once attached and laid out, reads the current hour and
 * minute after its first tick. Hour and minute are set to -1 beforehand, so a value of 0 or more
 * proves that a tick ran. Other tests move the default time zone to half past twelve, read the
 * minute labels an analog face draws, stop and restart a face, and look at the seconds dot and the
 * dimmed outline on a canvas.
 */
package clock.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.battery.ClockDesigns;
import clock.ClockContract;
import clock.design.ClockDesign;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ClockDesignsTest {

    @Test
    public void everyDesignBuildsAFaceThatHoldsTheCurrentTime() {
        // A content view attaches each face to a window, and attaching is what posts its first
        // tick.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        for (Object entry : ClockDesigns.clockDesigns) {
            ClockDesign design = (ClockDesign) entry;
            ClockContract clock = ClockDesigns.createClockView(activity, design.design, true, 1.0f, false);
            assertNotNull(design.label, clock);
            View view = clock.getClockView();
            // A ClockView wraps an analog face; the ticking state lives in that inner
            // BaseClockView, so it is the one checked.
            BaseClockView face = view instanceof ClockView ? ((ClockView) view).getAnalogClockView() : (BaseClockView) view;
            face.setCurrentHour(-1);
            face.setCurrentMinute(-1);
            // Only one face is attached at a time, so only its tick is waiting in the looper.
            root.removeAllViews();
            root.addView(view, new FrameLayout.LayoutParams(600, 600));
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 600, 600);
            // Faces animate without end, so the looper runs task by task until the tick, posted on
            // attach, has run.
            for (int i = 0; i < 20 && face.getCurrentMinute() < 0; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }

            Calendar now = Calendar.getInstance();
            // HOUR runs from 0 to 11 and faces show 12 in place of 0, so at 00:15 or 12:15 the
            // expected hour is 12.
            int hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
            assertEquals(design.label, hour, face.getCurrentHour());
            assertEquals(design.label, now.get(Calendar.MINUTE), face.getCurrentMinute());
            // animationScheduled must still be true, so the tick keeps posting itself.
            assertTrue(design.label, face.animationScheduled);
            assertEquals(600, view.getWidth());
        }
    }

    @Test
    public void aFaceBuiltAndNotStartedAtTwelveOClockReadsTwelve() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A zone whose local time is now half past twelve, as the design tiles see it.
        long day = 24 * 3600_000L;
        // The offset is 12.5 hours minus the time since UTC midnight: at 08:00 UTC that is
        // 45,000,000 − 28,800,000 = 16,200,000 ms, or +4.5 h, and local time reads 12:30.
        int offset = (int) (12 * 3600_000L + 1800_000L - System.currentTimeMillis() % day);
        TimeZone zone = TimeZone.getDefault();
        // The default zone is shared by the whole process, so it is restored in finally for the
        // tests that follow.
        TimeZone.setDefault(new SimpleTimeZone(offset, "Noon"));
        try {
            ClockDesign design = (ClockDesign) ClockDesigns.clockDesigns.get(0);
            BaseClockView face = (BaseClockView) ClockDesigns.createClockView(activity, design.design, false, 1f, true).getClockView();
            // Half past twelve must be formatted as "12", not as 0.
            assertEquals("12", face.getFormatedHour());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void rotatingFaceLabelsTheMinutesFrom00To55() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalogClockView face = new AnalogClockView(activity, null, 0, 1.0f);
        // layout alone gives the face a 600 by 600 size without a measure pass.
        face.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        // Robolectric's canvas records each text it is asked to draw, and these records are read
        // back below.
        face.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        // Labels step by five from "00" to "55"; the top of the dial is "00", never "60".
        assertTrue(texts.toString(), texts.contains("00") && texts.contains("55"));
        assertFalse(texts.toString(), texts.contains("60"));
    }

    @Test
    public void aFaceStoppedAndStartedAgainKeepsTicking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NumeralClockView face = new NumeralClockView(activity, 1f);
        activity.setContentView(face);
        face.setIsRunning(false);
        face.setIsRunning(true);
        // -1 marks the minute as not yet updated, so the loop stops at the first tick after the
        // restart.
        face.setCurrentMinute(-1);
        for (int i = 0; i < 20 && face.getCurrentMinute() < 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(Calendar.getInstance().get(Calendar.MINUTE), face.getCurrentMinute());
    }

    @Test
    public void facesDrawTheCurrentSecondAndTheirDimming() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalogClockView2 wavy = new AnalogClockView2(activity, 1f);
        wavy.layout(0, 0, 600, 600);
        wavy.setCurrentSecond(30);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        wavy.draw(canvas);
        // The first circle drawn is taken as the seconds dot.
        ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(0);
        // Half a minute puts the dot straight below the centre.
        assertEquals(300f, dot.centerX, 1f);
        // The centre lies at 300, 300; at 30 s the dot points straight down, so x stays 300 and y
        // exceeds 400 for any radius over 100.
        assertTrue(String.valueOf(dot.centerY), dot.centerY > 400);

        NumeralClockView numeral = new NumeralClockView(activity, 1f);
        numeral.layout(0, 0, 600, 600);
        numeral.setFontColor(Color.BLUE);
        numeral.setBrightness(-0.5f);
        numeral.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        // After dimming, the outline is drawn in the same colour as the hour hand.
        assertEquals(numeral.hourHandPaint.getColor(), numeral.hourOutlinePaint.getColor());
    }
}
