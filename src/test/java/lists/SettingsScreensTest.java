/*
 * Walks the home screen's two preference tabs and checks three things: each setting stores the
 * value its view sets, the home preview follows that value, and locked items open the upgrade
 * sheet. Every test starts from TestStart.freshStart, and prefs is the SharedPreferences the app
 * writes to, so stored values are read straight back. The helpers build on each other: tab opens
 * the home screen once and selects a tab; row scrolls and lays out the preference list to reach
 * the row for a key; tile does the same for a horizontal list inside that row; choose drives a
 * list preference's dialog. settle is called after each step that posts work, so dialogs,
 * fragments and recreations are finished before anything is checked.
 */
package lists;

import static com.prilanix.alwaysondisplay.TestStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.AppUtils;
import app.battery.ClockDesigns;
import app.battery.TypefaceCache;
import app.billing.BillingRepository;
import app.fonts.list.PremiumFontItem;
import clock.ClockContract;
import clock.design.ClockDesign;
import clock.faces.BaseClockView;

import com.google.android.material.slider.Slider;
import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.TestStart;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import sheet.AppPreferences;

/** The home screen's tabs with the AOD settings and the general settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Read after freshStart, so it is the store of a freshly reset app.
     */
    private SharedPreferences prefs;
    /**
     * Null until the first call to tab; later calls reuse this controller, so every tab opened in
     * one test belongs to the same home screen.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        TestStart.freshStart();
        prefs = AppPreferences.mPref;
    }

    /** Opens the home screen (unless open) and goes to the tab at the position. */
    private PreferenceFragmentCompat tab(int position) {
        if (home == null) {
            home = TestStart.home();
        }
        // The tab is selected by clicking its view, as a user would, and the test then settles so
        // its fragment gets created.
        home.get().binding.getTabLayout().getTabAt(position).view.performClick();
        settle();
        // The tab's fragment is found by the tag "f" plus its position, for example "f1" for tab
        // 1.
        return (PreferenceFragmentCompat) home.get().getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static View row(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        // The preference list's adapter implements PreferencePositionCallback, which maps a key to
        // its adapter position; the list is scrolled there and laid out, so that row has a holder
        // even when it lies below the first screen.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        ListScreensTest.laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tile(View row, int listId, int position) {
        RecyclerView tiles = row.findViewById(listId);
        tiles.scrollToPosition(position);
        // The inner list gets an exact width but at most 400 pixels of height, so it takes the
        // height its content needs and is laid out at that measured height.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a list preference's dialog by its row and picks an entry. */
    private static void choose(PreferenceFragmentCompat fragment, String key, int entry) {
        row(fragment, key).performClick();
        settle();
        // A list preference's dialog is shown as a DialogFragment with this tag in the parent
        // fragment manager of the preference fragment.
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((AlertDialog) dialog.getDialog()).getListView();
        // Passing the entry index as both position and id picks that entry just as a tap would,
        // and the chosen value is then stored.
        entries.performItemClick(entries, entry, entry);
        settle();
    }

    /**
     * Counts the upgrade sheets added to the home screen's fragment manager; each click on a
     * locked item adds one, so three locked clicks give 3.
     */
    private long sheets() {
        return home.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BillingRepository).count();
    }

    @Test
    public void notificationsOnTheAodAskForAccessUntilItIsGrantedThenShowInThePreview() {
        // Without notification listener access, the click shows an access dialog, leaves
        // gewedsjljfdslkgjskgj false and keeps the preview's notification container invisible.
        row(tab(0), "gewedsjljfdslkgjskgj").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notification access", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertTrue(AppPreferences.primaryListenerRequestPending);
        assertFalse(prefs.getBoolean("gewedsjljfdslkgjskgj", false));
        assertEquals(View.INVISIBLE, home.get().binding.getNotificationContainer().getVisibility());

        MainActivity activity = home.get();
        // Adding the app's listener service to enabled_notification_listeners grants the access,
        // so the second click stores true under both keys.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/com.prilanix.alwaysondisplay.services.NotificationListenService");
        row(tab(0), "gewedsjljfdslkgjskgj").performClick();
        assertTrue(prefs.getBoolean("gewedsjljfdslkgjskgj", false));
        assertTrue(prefs.getBoolean("s11df1ggf1ds3333", false));
        // The home screen recreates itself with the notifications in its preview.
        settle();
        // The old instance was kept in activity, so a different home.get() shows that the screen
        // was recreated.
        assertTrue(activity != home.get());
        assertEquals(View.VISIBLE, home.get().binding.getNotificationContainer().getVisibility());
    }

    @Test
    public void aodSettingsStoreWhatTheirViewsSetAndThePreviewFollows() {
        PreferenceFragmentCompat fragment = tab(0);
        MainActivity activity = home.get();

        // Entry 2 is stored as the string "2"; the preview's music container then holds the
        // minimal centre player.
        choose(fragment, "music_player_style_pref", 2);
        assertEquals("2", prefs.getString("music_player_style_pref", null));
        MinimalCenterMusicPlayerView player = (MinimalCenterMusicPlayerView) activity.binding.getMusicContainer().getChildAt(0);
        settle();
        // The sample track is at 90 of 180: the bar is half the background's width.
        assertTrue(player.progressBackground.getWidth() > 0);
        // The sample track's progress is 90 of 180, so the bar is half the background; for
        // example, a 600-pixel background gives a 300-pixel bar, using integer division.
        assertEquals(player.progressBackground.getWidth() / 2, player.progressView.getLayoutParams().width);

        ((Slider) row(fragment, "j34lk32j4kl23j423lk").findViewById(R.id.slider)).setValue(1.25f);
        // The slider writes the float key directly, and the clock container's width becomes the
        // clock width times the value, cut to an int; for example, 400 × 1.25 gives 500.
        assertEquals(1.25f, prefs.getFloat("j34lk32j4kl23j423lk", 0f), 0f);
        ClockContract clock = (ClockContract) activity.getClockWidget();
        assertEquals((int) (clock.getClockWidth() * 1.25f), activity.binding.getClockContainer().getLayoutParams().width);

        // Clicking design tile 1 stores index 1 and replaces the clock widget, so the clock is
        // fetched from the activity again before it is checked.
        tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 1).performClick();
        assertEquals(1, prefs.getInt("djfhjkdsgsjkldf", -1));
        clock = (ClockContract) activity.getClockWidget();
        assertEquals(ClockDesigns.createClockView(activity, ((ClockDesign) ClockDesigns.clockDesigns.get(1)).design,
                true, 1f, true).getClass(), clock.getClass());
        // The new clock's view must be the first child of the container.
        assertEquals(clock.getClockView(), activity.binding.getClockContainer().getChildAt(0));
        // A new design starts at size 1.
        assertEquals(1f, prefs.getFloat("j34lk32j4kl23j423lk", 0f), 0f);
        assertEquals(clock.getClockWidth(), activity.binding.getClockContainer().getLayoutParams().width);

        // Font tile 2 stores 2, and the date clock then uses the typeface TypefaceCache gives for
        // the resource of icon item 2.
        tile(row(fragment, "fakfljalkfalsfk"), R.id.recycler_view_clockStyle, 2).performClick();
        assertEquals(2, prefs.getInt("fakfljalkfalsfk", -1));
        int fontRes = ((PremiumFontItem) AppUtils.getIconItems().get(2)).resId;
        assertEquals(TypefaceCache.getTypeface(activity, fontRes), activity.binding.getDateClock().getTypeface());

        // The colour row holds one swatch per colour item; clicking swatch 3 stores 3 and sets the
        // clock's font colour from colour item 3.
        ViewGroup swatches = row(fragment, "lkjljfgsldfgjlglfksdjl").findViewById(R.id.colorContainer);
        swatches.getChildAt(3).performClick();
        assertEquals(3, prefs.getInt("lkjljfgsldfgjlglfksdjl", -1));
        assertEquals(activity.getColor(((model.ColorItem) AppUtils.getColorItems().get(3)).getResId()),
                ((BaseClockView) clock).getClockFontColor());
        settle();
        // Design 1, font 2 and colour 3 are all unlocked, so no upgrade sheet was added.
        assertEquals(0, sheets());
    }

    @Test
    public void premiumTilesAreLockedWithoutAPurchaseAndOpenTheUpgradeSheet() {
        PreferenceFragmentCompat fragment = tab(0);

        // Design tile 2 shows its lock label and tile 1 does not; clicking the locked tile leaves
        // the key unset, so it reads as the default 0 given here.
        View design = tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 2);
        assertEquals(View.VISIBLE, design.findViewById(R.id.labelText).getVisibility());
        assertEquals(View.GONE, tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 1)
                .findViewById(R.id.labelText).getVisibility());
        design.performClick();
        assertEquals(0, prefs.getInt("djfhjkdsgsjkldf", 0));

        // Font tile 3 carries the premium badge; the click stores nothing, so the key reads as the
        // default -1.
        View font = tile(row(fragment, "fakfljalkfalsfk"), R.id.recycler_view_clockStyle, 3);
        assertEquals(View.VISIBLE, font.findViewById(R.id.premium_badge).getVisibility());
        font.performClick();
        assertEquals(-1, prefs.getInt("fakfljalkfalsfk", -1));

        // Colour swatch 5 carries the premium icon, and clicking it stores nothing.
        View color = ((ViewGroup) row(fragment, "lkjljfgsldfgjlglfksdjl").findViewById(R.id.colorContainer)).getChildAt(5);
        assertEquals(View.VISIBLE, color.findViewById(R.id.premium_icon).getVisibility());
        color.performClick();
        assertEquals(-1, prefs.getInt("lkjljfgsldfgjlglfksdjl", -1));
        settle();
        // Each of the three locked clicks added its own sheet: the design, the font and the
        // colour.
        assertEquals(3, sheets());
    }

    @Test
    public void generalSettingsStoreTheirValuesAndAskWhatTheyNeed() {
        PreferenceFragmentCompat fragment = tab(1);

        // Entry 2 stores "50", and the summary is rebuilt from the stored value.
        assertEquals("The brightness is never lowered", fragment.findPreference("brightness_level_pref").getSummary());
        choose(fragment, "brightness_level_pref", 2);
        assertEquals("50", prefs.getString("brightness_level_pref", null));
        assertEquals("Lowered to 50 percent", fragment.findPreference("brightness_level_pref").getSummary());

        // Entry 1 stores "80", and choosing a limit makes the home screen request
        // POST_NOTIFICATIONS.
        choose(fragment, "battery_charging_limit", 1);
        assertEquals("80", prefs.getString("battery_charging_limit", null));
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(home.get()).getLastRequestedPermission().requestedPermissions[0]);

        row(fragment, "jl56k8j57lkj8l76").performClick();
        assertTrue(prefs.getBoolean("jl56k8j57lkj8l76", false));

        // With no purchase, the upgrade row opens one sheet, and the rows s23fjk3fi3pf3ef5cc4ccg3
        // and additional_perm_pref stay hidden.
        row(fragment, "upgrade_to_pro_pref").performClick();
        settle();
        assertEquals(1, sheets());
        assertFalse(fragment.findPreference("s23fjk3fi3pf3ef5cc4ccg3").isVisible());
        assertFalse(fragment.findPreference("additional_perm_pref").isVisible());
    }

    @Test
    public void aPurchaseHidesTheUpgradeRowAndANamedMakerGetsTheExtraPermissions() {
        // Confirmed by the store just now, so the purchase check keeps the flag.
        prefs.edit().putBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", true)
                .putLong("lkjsf78dghlsfd76jhsj6dlgkh", System.currentTimeMillis()).commit();
        // The purchase flag and the maker are both set before tab builds the home screen, so the
        // upgrade row is hidden and both extra rows are shown.
        ShadowBuild.setManufacturer("Xiaomi");
        PreferenceFragmentCompat fragment = tab(1);

        assertFalse(fragment.findPreference("upgrade_to_pro_pref").isVisible());
        assertTrue(fragment.findPreference("s23fjk3fi3pf3ef5cc4ccg3").isVisible());
        assertTrue(fragment.findPreference("additional_perm_pref").isVisible());
    }
}
