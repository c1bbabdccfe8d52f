package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.FontActivity;

/**
 * Each call to c returns a new O2.a_2 built with null.
 */
public final class FontSupplier implements f6.a_2 {
    @Override
    public final Object c() {
        int env = FontActivity.ZERO_VALUE;
        return new O2.a_2(null);
    }
}
