package app.clock;

/**
 * FilterClickListener names each constant directly, so reordering these does not change its
 * mapping.
 */
public enum WatchFilter {
    ALL,
    FREE,
    PREMIUM,
    ANALOG,
    DIGITAL;
}
