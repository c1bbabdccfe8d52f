/*
 * Declares one callback, apply, with no arguments and no result.
 */
package app.clock;

/** A step the gallery runs after a template is applied (TemplateListFragment.selectionState). */
public interface SelectionState {
    void apply();
}
