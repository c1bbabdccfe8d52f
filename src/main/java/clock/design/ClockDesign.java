/*
 * Bundles a label, a design tile and the beside-face options, all final and set once in the
 * constructor.
 */
package clock.design;

/**
 * A named entry of ClockDesigns: the design tile and what is shown beside it.
 */
public final class ClockDesign {
    public final String label;
    public final ClockItem design;
    public final ClockSpan options;

    public ClockDesign(String label, ClockItem design, ClockSpan options) {
        this.label = label;
        this.design = design;
        this.options = options;
    }
}
