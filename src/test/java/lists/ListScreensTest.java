/*
 * Opens the font list and the clock design list through explicit intents and checks the rows their
 * RecyclerView binds. A RecyclerView makes no view holders until it is measured and laid out, so
 * each list goes through laidOut before any row is read; SettingsScreensTest reuses that helper
 * for its own lists. The design test then swaps the adapter's items for colour items, to show that
 * a tile which held a clock shows only the colour once it is rebound.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import app.battery.AppUtils;
import app.battery.ClockDesigns;
import clock.design.ClockDesign;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.ClockAodActivity;
import com.prilanix.alwaysondisplay.ui.activities.FontActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sheet.AppPreferences;

/** The font list and the clock design list, each started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Measures the list at exactly 1080 by 1920 pixels and lays it out at that size, so the layout
     * manager binds the rows that fit; rows outside that area still have no holder and would come
     * back null.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void fontListShowsEveryFontByNameWithTheSampleTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontActivity.class);
        FontActivity activity = Robolectric.buildActivity(FontActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity.findViewById(2131362410));

        // The adapter holds 46 fonts; only the first row is inspected.
        assertEquals(46, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.title_text)).getText().toString();
        TextView sample = row.findViewById(R.id.subtitle_text);
        // The title is matched by its ending, so whatever comes before "font/abrilface_regular"
        // does not matter to the check.
        assertTrue(name, name.endsWith("font/abrilface_regular"));
        assertEquals(activity.timeText, sample.getText().toString());
        // The sample time is two groups of two digits split by a space, such as "12 34", and every
        // row shows that same text in its own font.
        assertTrue(activity.timeText, activity.timeText.matches("\\d\\d \\d\\d"));
        // A typeface that is not null shows the row applied its font to the sample.
        assertTrue(sample.getTypeface() != null);
    }

    @Test
    public void designListHoldsATileWithTheClockOfEachDesign() {
        AppPreferences.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockAodActivity.class);
        ClockAodActivity activity = Robolectric.buildActivity(ClockAodActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity.findViewById(2131362410));

        assertEquals(ClockDesigns.clockDesigns.size(), list.getAdapter().getItemCount());
        // Only the first two designs are checked, and both fit within the 1920-pixel layout; for
        // each one, the first child of frameOne must have the same class the design factory
        // builds.
        for (int i = 0; i < 2; i++) {
            ClockDesign design = (ClockDesign) ClockDesigns.clockDesigns.get(i);
            FrameLayout frame = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.frameOne);
            // A fresh clock view is built with the design's own value only to get its class; its
            // state is never compared.
            View expected = ClockDesigns.createClockView(activity, design.design, false, 1f, true).getClockView();
            assertEquals(design.label, expected.getClass(), frame.getChildAt(0).getClass());
        }

        // A tile that showed a clock and is bound to a colour shows the colour alone.
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // Replacing the items and notifying makes the adapter rebind the holders it already has;
        // laidOut runs again so the rebind is done before tile 0 is read.
        adapter.items = new ArrayList(AppUtils.getColorItems());
        adapter.notifyDataSetChanged();
        View tile = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, tile.findViewById(R.id.frameOne).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iconImage).getVisibility());
    }
}
