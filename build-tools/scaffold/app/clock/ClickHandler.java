package app.clock;

import android.view.View;

// Scaffold: stands in for the first commit's class (lists) until it is built.
public final class ClickHandler implements View.OnClickListener {
    public ClickHandler(Object data, int kind, Object extra) {
    }

    @Override
    public void onClick(View view) {
    }
}
