/*
 * Drives the template gallery on the home screen's third tab: it switches to the tab, lays out the
 * list by hand so that cards are bound, taps a card to open its preview sheet and taps the sheet's
 * button to apply the template. Each test starts from TestStart.freshStart, so the preferences
 * checked afterwards hold only what the test caused. Applying a free template writes its settings,
 * shows a toast, closes the sheet and rebuilds the home preview. A premium template without a
 * purchase opens the upgrade sheet instead and writes nothing.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.prilanix.alwaysondisplay.TestStart.runTasks;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.TestStart;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView;
import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.battery.AppUtils;
import app.battery.ClockDesigns;
import app.billing.BillingRepository;
import clock.faces.BaseClockView;
import model.ClockSettings;
import sheet.AppPreferences;

/** The template gallery on the home screen's third tab: its filters, the preview sheet and applying a template. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    /**
     * Set by gallery, so tests can check the home screen after a template is applied.
     */
    private MainActivity home;

    @Before
    public void freshStart() {
        TestStart.freshStart();
        // prefs is read after freshStart, so it is the store that freshStart left in place.
        prefs = AppPreferences.mPref;
        // Granting this up front keeps any notification permission request out of these flows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Opens the home screen on its templates tab. */
    private TemplateListFragment gallery() {
        home = TestStart.home().get();
        // Index 2 is the third tab, which HomeScreenTest shows to be the templates tab.
        home.binding.getTabLayout().getTabAt(2).view.performClick();
        runTasks(30);
        // The fragment for the page at position 2 is found under the tag "f2".
        return (TemplateListFragment) home.getSupportFragmentManager().findFragmentByTag("f2");
    }

    private static WidgetViewHolder card(TemplateListFragment gallery, int position) {
        RecyclerView list = gallery.recyclerView;
        // No layout pass happens on its own here, so the list is measured and laid out at 1080 by
        // 1920 to bind its cards; without it findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null for a position that lies outside this layout.
        return (WidgetViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(TemplateListFragment gallery) {
        List<String> names = new ArrayList<>();
        // getTemplates holds only what the selected chip lets through, so the names follow the
        // filter.
        for (ClockSettings template : gallery.adapter.getTemplates()) {
            names.add(template.name);
        }
        return names;
    }

    private TemplatePreviewDialog openPreview(TemplateListFragment gallery, int position) {
        card(gallery, position).cardOne.performClick();
        // The sheet is added through the gallery's child fragment manager, and its pending commit
        // is run here so findFragmentByTag can see it.
        gallery.getChildFragmentManager().executePendingTransactions();
        return (TemplatePreviewDialog) gallery.getChildFragmentManager().findFragmentByTag("TemplatePreviewBottomSheet");
    }

    /** Taps the sheet's button and lets its wait of 2 s pass. */
    private void apply(TemplatePreviewDialog sheet) {
        MaterialButton button = sheet.requireView().findViewById(R.id.closeButton);
        button.performClick();
        // The button turns disabled and shows the waiting text at once, before the delay has
        // passed.
        assertFalse(button.isEnabled());
        assertEquals(app.getString(R.string.waiting), button.getText().toString());
        // Under Robolectric SystemClock.sleep moves the fake clock forward by 2 s instead of
        // blocking, so the delayed apply becomes due.
        SystemClock.sleep(2000);
        // Tasks run one at a time until the sheet is removed; the limit of 500 is needed because
        // the clock faces keep posting new work.
        for (int i = 0; i < 500 && sheet.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        runTasks(30);
    }

    @Test
    public void galleryShowsEachTemplatesPreviewAndTheChipsFilterIt() {
        TemplateListFragment gallery = gallery();
        // All 22 templates show with no filter; the Premium chip leaves 9.
        assertEquals(22, gallery.adapter.getItemCount());
        WidgetViewHolder minimalist = card(gallery, 0);
        assertEquals("Minimalist", minimalist.titleText.getText().toString());
        // cardFour is hidden on a free template and shown on premium ones, as the check after the
        // Premium chip shows.
        assertEquals(View.GONE, minimalist.cardFour.getVisibility());
        // The card's clock uses the template's date pattern as its 12-hour format.
        assertEquals("E, MMM d", minimalist.clock.getFormat12Hour().toString());
        View face = minimalist.row.getChildAt(0);
        // Classes are compared because the card builds its own face instance from design 0.
        assertEquals(ClockDesigns.createClockView(app, ClockDesigns.clockDesigns.get(0).design, true, 1f, true).getClass(),
                face.getClass());
        // The face's font colour is resolved from the first colour item's resource.
        assertEquals(app.getColor(((model.ColorItem) AppUtils.getColorItems().get(0)).getResId()), ((BaseClockView) face).getClockFontColor());
        assertTrue(minimalist.frame.getChildAt(0) instanceof MinimalCenterMusicPlayerView);

        gallery.requireView().findViewById(R.id.chipPremium).performClick();
        assertEquals(9, gallery.adapter.getItemCount());
        assertEquals(View.VISIBLE, card(gallery, 0).cardFour.getVisibility());

        // Square shows the analog designs (indices 3, 5, 8, 9 and 10); Round the others.
        gallery.requireView().findViewById(R.id.chipSquare).performClick();
        assertEquals(List.of("Circular Analog", "Analog Classic", "Neon Wave", "Half Moon", "Rotating Gold"), names(gallery));
        gallery.requireView().findViewById(R.id.chipRound).performClick();
        // The 5 square and 17 round templates add up to the 22 shown by All.
        assertEquals(17, gallery.adapter.getItemCount());
        gallery.requireView().findViewById(R.id.chipAll).performClick();
        assertEquals(22, gallery.adapter.getItemCount());
    }

    @Test
    public void tapOnACardOpensItsPreviewSheet() {
        TemplatePreviewDialog sheet = openPreview(gallery(), 1);
        assertNotNull(sheet);
        // The template reaches the sheet as a Serializable argument under "arg_template".
        ClockSettings template = (ClockSettings) sheet.requireArguments().getSerializable("arg_template");
        assertEquals("Retro Digital", template.name);
        View view = sheet.requireView();
        assertEquals("Retro Digital", ((TextView) view.findViewById(R.id.titleText)).getText().toString());
        // cardOne is hidden on this free template, while a premium one shows it.
        assertEquals(View.GONE, view.findViewById(R.id.cardOne).getVisibility());
        // Retro Digital uses the design at index 4 of clockDesigns.
        assertEquals(ClockDesigns.createClockView(app, ClockDesigns.clockDesigns.get(4).design, true, 1f, true).getClass(),
                ((LinearLayout) view.findViewById(R.id.row)).getChildAt(0).getClass());
        assertTrue(((FrameLayout) view.findViewById(R.id.frame)).getChildAt(0) instanceof WavyMusicPlayerView);
        // The preview is scaled to 120 dp across the screen width: with density 2 and a width of
        // 1080 px that is 240 / 1080, about 0.222.
        assertEquals(120f * app.getResources().getDisplayMetrics().density / app.getResources().getDisplayMetrics().widthPixels,
                view.findViewById(R.id.layout).getScaleX(), 0.001f);
    }

    @Test
    public void applyingAFreeTemplateWritesItsSettingsAndTheHomePreviewFollows() {
        TemplateListFragment gallery = gallery();
        TemplatePreviewDialog sheet = openPreview(gallery, 1);
        apply(sheet);

        // The first three keys are those read by AppPreferences's clock, font and colour index
        // getters, so Retro Digital means clock 4, font 5 and colour 1.
        assertEquals(4, prefs.getInt("djfhjkdsgsjkldf", 0));
        assertEquals(5, prefs.getInt("fakfljalkfalsfk", 0));
        assertEquals(1, prefs.getInt("lkjljfgsldfgjlglfksdjl", 0));
        // Floats are compared with a delta of 0, so the stored value must be exactly 1.1f.
        assertEquals(1.1f, prefs.getFloat("j34lk32j4kl23j423lk", 0f), 0f);
        assertEquals(0.2f, prefs.getFloat("3aa4dh5kk6ll5", 0f), 0f);
        // These are the keys read by getDateFormat and getClockAlignment; alignment is stored as
        // the string "-1" because getClockAlignment parses it with readInt.
        assertEquals("E, MMM d", prefs.getString("jdlfskfjdslh4i3lhl", null));
        assertEquals("-1", prefs.getString("k3j4h5k3j4h5k3j4h5k3j4h5", null));
        assertEquals("1", prefs.getString("music_player_style_pref", null));
        assertEquals(0.05f, prefs.getFloat("ntf_top_spc_f2", 0f), 0f);
        // The toast text is the template's name followed by " applied".
        assertEquals("Retro Digital applied", ShadowToast.getTextOfLatestToast());
        assertNull(gallery.getChildFragmentManager().findFragmentByTag("TemplatePreviewBottomSheet"));

        // The home preview is rebuilt from design 4 and gets the same wavy music player as the
        // sheet showed.
        assertEquals(ClockDesigns.createClockView(app, ClockDesigns.clockDesigns.get(4).design, true, 1f, true).getClass(),
                home.getClockWidget().getClass());
        assertTrue(home.binding.getMusicContainer().getChildAt(0) instanceof WavyMusicPlayerView);
    }

    @Test
    public void applyingAPremiumTemplateWithoutAPurchaseOpensTheUpgradeSheet() {
        TemplateListFragment gallery = gallery();
        gallery.requireView().findViewById(R.id.chipPremium).performClick();
        // With the Premium chip on, position 0 is a premium template.
        TemplatePreviewDialog sheet = openPreview(gallery, 0);
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.cardOne).getVisibility());
        apply(sheet);

        // The upgrade sheet is found by its tag on the home screen's fragment manager and must be
        // a BillingRepository.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("UpgradeBottomSheetDialog") instanceof BillingRepository);
        // The clock index keeps its default of 0, so nothing of the template was written.
        assertEquals(0, prefs.getInt("djfhjkdsgsjkldf", 0));
        assertNull(gallery.getChildFragmentManager().findFragmentByTag("TemplatePreviewBottomSheet"));
    }
}
