/*
 * Gives ViewPager2 one fragment per page: createFragment makes a new instance for each position,
 * and getItemCount fixes the count at three.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.clock.TemplateListFragment;
import app.settings.AodSettingsFragment;
import settings.SettingsFragment;

/**
 * The home screen's pages, one per tab: the always-on display settings, the general settings and
 * the template gallery.
 */
public final class RecyclerAdapter extends FragmentStateAdapter {
    public RecyclerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 and 1 are fixed; position 2, or any other position, gets the template
        // gallery.
        switch (position) {
            case 0:
                return new AodSettingsFragment();
            case 1:
                return new SettingsFragment();
            default:
                return new TemplateListFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the cases above; a larger count would repeat the gallery.
        return 3;
    }
}
