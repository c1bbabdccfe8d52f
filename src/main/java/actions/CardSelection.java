package actions;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * The toolbar's navigation button on the home screen, shown while the app bar is collapsed: it
 * expands the app bar again. Kind 4 is the only kind.
 */
public final class CardSelection implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    public final AppBarLayout appBar;

    public CardSelection(MainActivity activity, int kind, AppBarLayout appBar) {
        this.activity = activity;
        this.kind = kind;
        this.appBar = appBar;
    }

    @Override
    public void onClick(View view) {
        appBar.setExpanded(true, true);
    }
}
