/*
 * Holds one clock template's values as public final fields, all set once by the constructor in
 * argument order, so a template never changes after it is built. Being Serializable, it can be put
 * into an Intent or Bundle as a single extra. redistributeSpacing is fixed by its initializer
 * rather than by an argument.
 */
package model;

import java.io.Serializable;

/**
 * A clock template of ClockFaceCatalog: the design, font, colour, size, brightness, date format,
 * alignment, notification position, music player style and spacings that applying it writes to the
 * preferences, and whether it is premium. The last argument is the mask of defaulted arguments,
 * which is unused.
 */
public final class ClockSettings implements Serializable {
    public final int id;
    public final String name;
    /** Index into ClockDesigns. */
    public final int clockIndex;
    /** Index into AppUtils' fonts. */
    public final int fontIndex;
    /** Index into AppUtils' colours. */
    public final int colorIndex;
    /**
     * size and brightness are stored exactly as passed, with no clamping.
     */
    public final float size;
    public final float brightness;
    /** The date's format. */
    public final String format;
    /** When clockIndex names no design, the time shows only if it is not negative. */
    public final int clockAlignment;
    /** 0 puts the notifications above the clock. */
    public final int notificationPosition;
    /** The music player style, 0 to 3. */
    public final int musicKind;
    /**
     * purchaseId is kept beside this flag, as ColorItem keeps one beside its own premium flag.
     */
    public final boolean premium;
    public final int purchaseId;
    /**
     * The four spacings are independent floats, stored as passed; no order between them is
     * enforced.
     */
    public final float clockTopSpacing;
    public final float notificationTopSpacing;
    public final float musicTopSpacing;
    public final float notificationClockSpacing;
    /** No template gives it. */
    public final boolean redistributeSpacing = false;

    /**
     * Each argument is copied straight into the field of the same name, with no range or null
     * checks, so callers must pass indexes that exist in the lists they point into.
     */
    public ClockSettings(int id, String name, int clockIndex, int fontIndex, int colorIndex, float size,
                         float brightness, String format, int clockAlignment, int notificationPosition,
                         int musicKind, boolean premium, int purchaseId, float clockTopSpacing,
                         float notificationTopSpacing, float musicTopSpacing, float notificationClockSpacing,
                         int defaults) {
        this.id = id;
        this.name = name;
        this.clockIndex = clockIndex;
        this.fontIndex = fontIndex;
        this.colorIndex = colorIndex;
        this.size = size;
        this.brightness = brightness;
        this.format = format;
        this.clockAlignment = clockAlignment;
        this.notificationPosition = notificationPosition;
        this.musicKind = musicKind;
        this.premium = premium;
        this.purchaseId = purchaseId;
        this.clockTopSpacing = clockTopSpacing;
        this.notificationTopSpacing = notificationTopSpacing;
        this.musicTopSpacing = musicTopSpacing;
        this.notificationClockSpacing = notificationClockSpacing;
    }
}
