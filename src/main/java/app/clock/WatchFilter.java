package app.clock;

/**
 * FilterChipClickListener names each constant directly, but TemplateListFragment.applyFilter
 * reads their order: reordering these changes which templates each chip shows.
 */
public enum WatchFilter {
    ALL,
    FREE,
    PREMIUM,
    ANALOG,
    DIGITAL;
}
