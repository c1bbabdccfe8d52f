/*
 * Callbacks for a tab becoming selected, unselected or selected again.
 */
package app.tabs;

public interface TabSelectionListener {
    void onReselected(TabInfo tabInfo);

    void onSelected(TabInfo tabInfo);

    void onUnselected(TabInfo tabInfo);
}
