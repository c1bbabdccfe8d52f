/*
 * Calls refreshFor on the TabView each time the watched view is laid out again while visible.
 * Layout changes while it is hidden or gone are ignored.
 */
package app.tabs;

import android.view.View;

public final class TabLayoutChangeListener implements View.OnLayoutChangeListener {
    public final TabView indicator;
    public final View view;

    public TabLayoutChangeListener(TabView indicator, View view2) {
        this.indicator = indicator;
        this.view = view2;
    }

    public void onLayoutChange(View view2, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        if (this.view.getVisibility() == 0) {
            this.indicator.refreshFor(this.view);
        }
    }
}
