package clock.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.battery.ClockDesigns;
import clock.ClockContract;
import clock.design.ClockDesign;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockDesignsTest {

    @Test
    public void everyDesignBuildsAFaceThatHoldsTheCurrentTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        for (Object entry : ClockDesigns.clockDesigns) {
            ClockDesign design = (ClockDesign) entry;
            ClockContract clock = ClockDesigns.createClockView(activity, design.design, true, 1.0f, false);
            assertNotNull(design.label, clock);
            View view = clock.getClockView();
            BaseClockView face = view instanceof ClockView ? ((ClockView) view).getAnalogClockView() : (BaseClockView) view;
            face.setCurrentHour(-1);
            face.setCurrentMinute(-1);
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
            int hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
            assertEquals(design.label, hour, face.getCurrentHour());
            assertEquals(design.label, now.get(Calendar.MINUTE), face.getCurrentMinute());
            assertTrue(design.label, face.animationScheduled);
            assertEquals(600, view.getWidth());
        }
    }
}
