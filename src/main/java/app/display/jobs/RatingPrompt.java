/*
 * Sets one stored boolean that marks the card as handled. apply writes it to the preferences file
 * asynchronously, while the in-memory value changes at once.
 */
package app.display.jobs;

import sheet.AppPreferences;

/**
 * The rating and feedback card's state: once the user rated, gave feedback or dismissed it, the
 * card is not offered again.
 */
public final class RatingPrompt {
    private RatingPrompt() {
    }

    public static void markHandled() {
        AppPreferences.mPref.edit().putBoolean("sdfghjkjhgfd4567876543fghfhf", true).apply();
    }
}
