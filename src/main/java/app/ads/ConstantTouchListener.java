/*
 * A touch listener whose result depends only on the fixed mode: modes 0 and 1 consume every event,
 * and any other mode lets the event pass.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantTouchListener implements View.OnTouchListener {

    public final int mode;

    public ConstantTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
