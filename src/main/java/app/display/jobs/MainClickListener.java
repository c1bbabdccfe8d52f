/*
 * Click dispatcher for MainActivity, keyed by commandsCount. 0 toggles the overlay service and 1
 * dismisses the banner. 2 opens BatteryChargingAnimationActivity in preview mode through
 * overlayPermissionLauncher. 3 submits the feedback card, and any other value only dismisses it.
 * Cases 3 and default both call getViewModel and RatingPrompt.markHandled before hiding infoCard.
 */
package app.display.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.battery.AppUtils;
import app.ui.binding.DetailScreenBinding;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import sheet.AppPreferences;
import services.InterstitialAdHelper;

import java.lang.ref.WeakReference;

public final class MainClickListener implements View.OnClickListener {
    public final int commandsCount;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int n) {
        this.commandsCount = n;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Float rating = null;
        int n;
        MainActivity host = this.activity;
        switch (this.commandsCount) {
            case 0: {
                n = MainActivity.defaultFlags;
                host.toggleOverlayService();
                return;
            }
            case 1: {
                n = MainActivity.defaultFlags;
                host.dismissBanner();
                return;
            }
            case 2: {
                n = MainActivity.defaultFlags;
                SharedPreferences sharedPreferences = AppPreferences.mPref;
                sharedPreferences.getBoolean("jl345j34lk5j34lk5j43lk5j34lk5j43", false);
                // constant condition: this branch never runs
                if (1 == 0) {
                    sharedPreferences = AppPreferences.mPref;
                    sharedPreferences.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false);
                    if (1 == 0) {
                        InterstitialAdHelper.show(new WeakReference<>(host));
                    }
                }
                Intent intent = new Intent(host, BatteryChargingAnimationActivity.class);
                intent.putExtra("isPreview", true);
                // Launching through overlayPermissionLauncher rather than startActivity sends the
                // result back to the callback that launcher was registered with.
                host.overlayPermissionLauncher.launch(intent);
                return;
            }
            case 3: {
                DetailScreenBinding binding = host.binding;
                if (binding != null) {
                    // The rating is boxed into a Float, so a missing binding leaves it null, and a
                    // null rating takes the email branch.
                    rating = binding.ratingBar.getRating();
                }
                // Only an exact 5.0 opens the fixed details page via AppUtils.openCustomTab; e.g.
                // 4.5 or 4.0 go to the email branch.
                if (rating != null && rating.floatValue() == 5.0f) {
                    host.getViewModel();
                    RatingPrompt.markHandled();
                    String string = "https://play.google.com/store/apps/details?id=com.prilanix.alwaysondisplay";
                    AppUtils.openCustomTab(host, string);
                } else {
                    host.getViewModel();
                    RatingPrompt.markHandled();
                    // SENDTO with a mailto URI offers only apps that handle mail; the same address
                    // is repeated as EXTRA_EMAIL and a fixed subject is added.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "Feedback: AOD Flow");
                    Intent chooser = Intent.createChooser(intent, "E-Mail");
                    host.startActivity(chooser);
                }
                // Both branches end by hiding infoCard; if the binding is null, nothing is hidden.
                DetailScreenBinding binding2 = host.binding;
                if (binding2 != null) {
                    binding2.infoCard.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                n = MainActivity.defaultFlags;
                host.getViewModel();
                RatingPrompt.markHandled();
                DetailScreenBinding binding = host.binding;
                if (binding != null) {
                    binding.infoCard.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
