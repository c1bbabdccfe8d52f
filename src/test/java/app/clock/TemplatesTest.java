package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView;
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.battery.AppUtils;
import app.battery.ClockDesigns;
import clock.faces.BaseClockView;
import model.ClockSettings;
import sheet.AppPreferences;

/** The template gallery on the home screen's third tab: its previews, its filters and the preview sheet. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;

    @Before
    public void freshStart() {
        AppPreferences.init(app);
        app.onCreate();
        // Binding with BIND_AUTO_CREATE creates the service, as Android does.
        BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BatteryService.class),
                service.onBind(new Intent(app, BatteryService.class)));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The clock faces animate without end, so posted work runs task by task. */
    private static void runTasks(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Opens the home screen on its templates tab. */
    private TemplateListFragment gallery() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        runTasks(30);
        home.binding.getTabLayout().getTabAt(2).view.performClick();
        runTasks(30);
        return (TemplateListFragment) home.getSupportFragmentManager().findFragmentByTag("f2");
    }

    private static WidgetViewHolder card(TemplateListFragment gallery, int position) {
        RecyclerView list = gallery.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (WidgetViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(TemplateListFragment gallery) {
        List<String> names = new ArrayList<>();
        for (ClockSettings template : gallery.adapter.getTemplates()) {
            names.add(template.name);
        }
        return names;
    }

    private TemplatePreviewDialog openPreview(TemplateListFragment gallery, int position) {
        card(gallery, position).cardOne.performClick();
        gallery.getChildFragmentManager().executePendingTransactions();
        return (TemplatePreviewDialog) gallery.getChildFragmentManager().findFragmentByTag("TemplatePreviewBottomSheet");
    }

    @Test
    public void galleryShowsEachTemplatesPreviewAndTheChipsFilterIt() {
        TemplateListFragment gallery = gallery();
        assertEquals(22, gallery.adapter.getItemCount());
        WidgetViewHolder minimalist = card(gallery, 0);
        assertEquals("Minimalist", minimalist.titleText.getText().toString());
        assertEquals(View.GONE, minimalist.cardFour.getVisibility());
        assertEquals("E, MMM d", minimalist.clock.getFormat12Hour().toString());
        View face = minimalist.row.getChildAt(0);
        assertEquals(ClockDesigns.createClockView(app, ClockDesigns.clockDesigns.get(0).design, true, 1f, true).getClass(),
                face.getClass());
        assertEquals(app.getColor(((model.ColorItem) AppUtils.getColorItems().get(0)).getResId()), ((BaseClockView) face).getClockFontColor());
        assertTrue(minimalist.frame.getChildAt(0) instanceof MinimalCenterMusicPlayerView);

        gallery.requireView().findViewById(R.id.chipPremium).performClick();
        assertEquals(9, gallery.adapter.getItemCount());
        assertEquals(View.VISIBLE, card(gallery, 0).cardFour.getVisibility());

        // Square shows the analog designs (indices 3, 5, 8, 9 and 10); Round the others.
        gallery.requireView().findViewById(R.id.chipSquare).performClick();
        assertEquals(List.of("Circular Analog", "Analog Classic", "Neon Wave", "Half Moon", "Rotating Gold"), names(gallery));
        gallery.requireView().findViewById(R.id.chipRound).performClick();
        assertEquals(17, gallery.adapter.getItemCount());
        gallery.requireView().findViewById(R.id.chipAll).performClick();
        assertEquals(22, gallery.adapter.getItemCount());
    }

    @Test
    public void tapOnACardOpensItsPreviewSheet() {
        TemplatePreviewDialog sheet = openPreview(gallery(), 1);
        assertNotNull(sheet);
        ClockSettings template = (ClockSettings) sheet.requireArguments().getSerializable("arg_template");
        assertEquals("Retro Digital", template.name);
        View view = sheet.requireView();
        assertEquals("Retro Digital", ((TextView) view.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cardOne).getVisibility());
        assertEquals(ClockDesigns.createClockView(app, ClockDesigns.clockDesigns.get(4).design, true, 1f, true).getClass(),
                ((LinearLayout) view.findViewById(R.id.row)).getChildAt(0).getClass());
        assertTrue(((FrameLayout) view.findViewById(R.id.frame)).getChildAt(0) instanceof WavyMusicPlayerView);
        assertEquals(120f * app.getResources().getDisplayMetrics().density / app.getResources().getDisplayMetrics().widthPixels,
                view.findViewById(R.id.layout).getScaleX(), 0.001f);
    }
}
