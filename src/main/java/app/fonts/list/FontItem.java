/*
 * Immutable list row value with a required title, an optional subtitle and an optional font
 * resource id. Equality and hashing cover all three fields, so rows with the same contents compare
 * and hash alike.
 */
package app.fonts.list;

import adapter.Item;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;


public final class FontItem implements Item, Serializable {

    public final String title;
    public final String subtitle;
    public final Integer font;

    /**
     * title is checked non-null here, while subtitle and font may be null; equals treats two nulls
     * as equal, and hashCode hashes a null as 0.
     */
    public FontItem(String title, String subtitle, Integer font) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.font = font;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FontItem)) {
            return false;
        } else {
            FontItem that = (FontItem)other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitle, that.subtitle)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.font, that.font);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines as (title * 31 + subtitle) * 31 + font; e.g. title "a" (hash 97) with a null
        // subtitle and null font gives 97 * 31 * 31 = 93217.
        int titleHash = this.title.hashCode() * 31;
        int combined = (titleHash + (this.subtitle == null ? 0 : this.subtitle.hashCode())) * 31;
        int fontHash = this.font == null ? 0 : this.font.hashCode();
        return combined + fontHash;
    }

    @Override
    public final String toString() {
        return "FontItem(title=" + this.title + ", subtitle=" + this.subtitle + ", font=" + this.font + ")";
    }
}
