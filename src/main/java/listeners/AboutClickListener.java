/*
 * Each About row gets its own instance with a fixed index, and onClick dispatches on that index to
 * one of three paths: a store intent with a web fallback, a mail chooser, or a custom tab on the
 * site. Store and share links are built from the running package name, so they follow whatever
 * application id the app is installed under.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.battery.AppUtils;

import com.prilanix.alwaysondisplay.ui.activities.about.AboutActivity;

/**
 * The rows of the About screen, by index: 0 rate in the store, 1 share the app, 2 write to support,
 * 3 report a problem, 4 privacy policy, 5 terms of use, 6 support development, 7 more apps, 8 help
 * translate, 9 website. Pages open in a custom tab.
 */
public final class AboutClickListener implements View.OnClickListener {
    /**
     * Used both as the mailto target and as the EXTRA_EMAIL recipient, so a mail app that reads
     * either one gets the address.
     */
    private static final String SUPPORT_ADDRESS = "support@mail.example";
    /**
     * Base for every web page; it ends in a slash, so the suffixes below are appended to it
     * directly.
     */
    private static final String SITE = "https://prilanix.example/";

    public final AboutActivity activity;
    public final int index;

    public AboutClickListener(AboutActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Read once per click and shared by the store, share and listing links.
        String packageName = activity.getPackageName();
        switch (index) {
            case 0:
                openStore("market://details?id=" + packageName,
                        "https://play.google.com/store/apps/details?id=" + packageName);
                return;
            case 1: {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + packageName);
                // A null title leaves the chooser with the system's default heading.
                activity.startActivity(Intent.createChooser(share, null));
                return;
            }
            case 2:
                sendMail("Support request");
                return;
            case 3:
                sendMail("Problem report");
                return;
            case 4:
                AppUtils.openCustomTab(activity, SITE + "privacy");
                return;
            case 5:
                AppUtils.openCustomTab(activity, SITE + "terms");
                return;
            case 6:
                AppUtils.openCustomTab(activity, SITE + "support");
                return;
            case 7:
                openStore("market://search?q=pub:Prilanix",
                        "https://play.google.com/store/search?q=pub:Prilanix");
                return;
            case 8:
                AppUtils.openCustomTab(activity, SITE + "translate");
                return;
            // Index 9, and any index outside 0 to 8, opens the site's home page.
            default:
                AppUtils.openCustomTab(activity, SITE);
        }
    }

    /** Opens the store app, or the store's web page in a custom tab where there is none. */
    private void openStore(String storeUri, String webUrl) {
        // The market scheme resolves only where a store app is installed. Elsewhere startActivity
        // throws ActivityNotFoundException, and the same listing opens on the web instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            AppUtils.openCustomTab(activity, webUrl);
        }
    }

    private void sendMail(String subject) {
        // Sending with ACTION_SENDTO and a mailto URI limits the chooser to apps that handle email
        // rather than every share target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_ADDRESS));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_ADDRESS});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, "E-Mail"));
    }
}
