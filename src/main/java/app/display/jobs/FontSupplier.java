package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.FontActivity;

import adapters.ItemAdapter;

/**
 * Each call to invoke returns a new ItemAdapter built with null.
 */
public final class FontSupplier implements kotlin.jvm.functions.Function0<Object> {
    @Override
    public final Object invoke() {
        int env = FontActivity.ZERO_VALUE;
        return new ItemAdapter(null);
    }
}
