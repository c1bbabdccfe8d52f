/*
 * Holds the fixed changelog lines in order; the first entry embeds a newline and tab to make a
 * second line.
 */
package app.battery;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ChangelogItems {
    public static final List changelogItems = CollectionsKt.listOf(new String[]{
            "Added AOD on charging feature\n\t enable it from settings",
            "Fixed Bugs",
            "Performance Improvements"
    });
}
