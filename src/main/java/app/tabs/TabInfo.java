/*
 * Plain data holder for one tab's label, position, views and parent layout.
 */
package app.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabInfo {
    public String label;
    public int position;
    public TabView view;
    public View customView;
    public TabLayout parent;
}
