package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AodSettingsFragment;

import com.google.android.material.slider.Slider;
import com.prilanix.alwaysondisplay.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import settings.SettingsFragment;
import sheet.AppPreferences;

/** The AOD settings and the general settings, each hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private SharedPreferences prefs;
    private AppCompatActivity activity;
    private final List<Intent> sheetRequests = new ArrayList<>();

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.init(app);
        prefs = AppPreferences.mPref;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sheetRequests.add(intent);
            }
        }, new IntentFilter("open_purchase_bottom_sheet"));
    }

    private <F extends Fragment> F host(F fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static View row(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        ListScreensTest.laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tile(View row, int listId, int position) {
        RecyclerView tiles = row.findViewById(listId);
        tiles.scrollToPosition(position);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper's queue, bounded: the clock tiles may post without end. */
    private static void drain() {
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Opens a list preference's dialog by its row and picks an entry. */
    private void choose(PreferenceFragmentCompat fragment, String key, int entry) {
        row(fragment, key).performClick();
        drain();
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((AlertDialog) dialog.getDialog()).getListView();
        entries.performItemClick(entries, entry, entry);
        drain();
    }

    @Test
    public void notificationsOnTheAodAskForAccessUntilItIsGranted() {
        AodSettingsFragment fragment = host(new AodSettingsFragment());

        row(fragment, "gewedsjljfdslkgjskgj").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notification access", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertTrue(AppPreferences.primaryListenerRequestPending);
        assertFalse(prefs.getBoolean("gewedsjljfdslkgjskgj", false));

        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/com.prilanix.alwaysondisplay.services.NotificationListenService");
        row(fragment, "gewedsjljfdslkgjskgj").performClick();
        row(fragment, "5j5l34kj534lk534").performClick();
        assertTrue(prefs.getBoolean("gewedsjljfdslkgjskgj", false));
        assertTrue(prefs.getBoolean("s11df1ggf1ds3333", false));
        assertTrue(prefs.getBoolean("5j5l34kj534lk534", false));
    }

    @Test
    public void aodSettingsStoreWhatTheirViewsSet() {
        AodSettingsFragment fragment = host(new AodSettingsFragment());

        choose(fragment, "music_player_style_pref", 2);
        assertEquals("2", prefs.getString("music_player_style_pref", null));

        ((Slider) row(fragment, "j34lk32j4kl23j423lk").findViewById(R.id.slider)).setValue(1.25f);
        assertEquals(1.25f, prefs.getFloat("j34lk32j4kl23j423lk", 0f), 0f);

        tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 1).performClick();
        assertEquals(1, prefs.getInt("djfhjkdsgsjkldf", -1));

        tile(row(fragment, "fakfljalkfalsfk"), R.id.recycler_view_clockStyle, 2).performClick();
        assertEquals(2, prefs.getInt("fakfljalkfalsfk", -1));

        ViewGroup swatches = row(fragment, "lkjljfgsldfgjlglfksdjl").findViewById(R.id.colorContainer);
        swatches.getChildAt(3).performClick();
        assertEquals(3, prefs.getInt("lkjljfgsldfgjlglfksdjl", -1));
        drain();
        assertTrue(sheetRequests.isEmpty());
    }

    @Test
    public void premiumTilesAreLockedWithoutAPurchase() {
        AodSettingsFragment fragment = host(new AodSettingsFragment());

        View design = tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 2);
        assertEquals(View.VISIBLE, design.findViewById(R.id.labelText).getVisibility());
        assertEquals(View.GONE, tile(row(fragment, "djfhjkdsgsjkldf"), R.id.image_selection_list, 1)
                .findViewById(R.id.labelText).getVisibility());
        design.performClick();
        assertEquals(0, prefs.getInt("djfhjkdsgsjkldf", 0));

        View font = tile(row(fragment, "fakfljalkfalsfk"), R.id.recycler_view_clockStyle, 3);
        assertEquals(View.VISIBLE, font.findViewById(R.id.premium_badge).getVisibility());
        font.performClick();
        assertEquals(-1, prefs.getInt("fakfljalkfalsfk", -1));

        View color = ((ViewGroup) row(fragment, "lkjljfgsldfgjlglfksdjl").findViewById(R.id.colorContainer)).getChildAt(5);
        assertEquals(View.VISIBLE, color.findViewById(R.id.premium_icon).getVisibility());
        color.performClick();
        assertEquals(-1, prefs.getInt("lkjljfgsldfgjlglfksdjl", -1));
        drain();
        assertEquals(3, sheetRequests.size());
    }

    @Test
    public void generalSettingsStoreTheirValuesAndAskWhatTheyNeed() {
        SettingsFragment fragment = host(new SettingsFragment());

        assertEquals("The brightness is never lowered", fragment.findPreference("brightness_level_pref").getSummary());
        choose(fragment, "brightness_level_pref", 2);
        assertEquals("50", prefs.getString("brightness_level_pref", null));
        assertEquals("Lowered to 50 percent", fragment.findPreference("brightness_level_pref").getSummary());

        choose(fragment, "battery_charging_limit", 1);
        assertEquals("80", prefs.getString("battery_charging_limit", null));
        assertEquals("android.permission.POST_NOTIFICATIONS",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        row(fragment, "jl56k8j57lkj8l76").performClick();
        assertTrue(prefs.getBoolean("jl56k8j57lkj8l76", false));

        row(fragment, "upgrade_to_pro_pref").performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("UpgradeBottomSheetDialog") != null);
        assertFalse(fragment.findPreference("s23fjk3fi3pf3ef5cc4ccg3").isVisible());
        assertFalse(fragment.findPreference("additional_perm_pref").isVisible());
    }

    @Test
    public void aPurchaseHidesTheUpgradeRowAndANamedMakerGetsTheExtraPermissions() {
        prefs.edit().putBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", true).commit();
        ShadowBuild.setManufacturer("Xiaomi");
        SettingsFragment fragment = host(new SettingsFragment());

        assertFalse(fragment.findPreference("upgrade_to_pro_pref").isVisible());
        assertTrue(fragment.findPreference("s23fjk3fi3pf3ef5cc4ccg3").isVisible());
        assertTrue(fragment.findPreference("additional_perm_pref").isVisible());
    }
}
