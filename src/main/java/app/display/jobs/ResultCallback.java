package app.display.jobs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.ump.ConsentInformation;
import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.willy.ratingbar.BaseRatingBar;

/**
 * MainActivity's callbacks; commandsCount picks the call site. 0 and 1 are activity results, 2 the
 * consent update, 4 the tab titles and 5 the rating bar of the feedback card.
 */
public final class ResultCallback implements ActivityResultCallback,
        TabLayoutMediator.TabConfigurationStrategy, BaseRatingBar.OnRatingChangeListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int commandsCount;
    public final MainActivity activity;

    public ResultCallback(MainActivity a, int b) {
        this.commandsCount = b;
        this.activity = a;
    }

    /**
     * Case 0 receives an ActivityResult and shows an interstitial only for code -1, the value of
     * Activity.RESULT_OK. Otherwise arg must be a non-null Boolean; true starts the battery
     * service.
     */
    @Override
    public void onActivityResult(Object arg) {
        MainActivity context = this.activity;
        switch (this.commandsCount) {
            case 0: {
                ActivityResult result = (ActivityResult) arg;
                int b = MainActivity.defaultFlags;
                if (result.getResultCode() == -1) {
                    context.showInterstitialAd();
                }
                return;
            }
            default: {
                boolean enabled = (Boolean) arg;
                int b = MainActivity.defaultFlags;
                if (enabled) {
                    context.startBatteryService();
                }
                return;
            }
        }
    }

    /** The consent information is up to date, so the ads may load. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        activity.loadAds();
    }

    /** The home screen's tabs, in the order of its pages. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int[] titles = {R.string.main_tab_aod, R.string.main_tab_settings,
                R.string.main_tab_templates};
        tab.setText(titles[position]);
    }

    /** Any rating lets the user submit it. */
    @Override
    public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        if (activity.binding != null) {
            activity.binding.getFeedbackButton().setEnabled(rating > 0);
        }
    }
}
