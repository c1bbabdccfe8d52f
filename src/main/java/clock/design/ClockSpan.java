/*
 * Decodes the bit mask once at construction. Bits combine, so 5 gives the date line with a stacked
 * layout and no time.
 */
package clock.design;

/**
 * What a design shows beside its face, as flags: 1 the date line, 2 the time, 4 a stacked layout.
 */
public final class ClockSpan {
    public final boolean showDate;
    public final boolean showsTime;
    public final boolean stacked;

    public ClockSpan(int flags) {
        showDate = (flags & 1) != 0;
        showsTime = (flags & 2) != 0;
        stacked = (flags & 4) != 0;
    }
}
