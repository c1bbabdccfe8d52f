package app.clock;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import kotlin.jvm.functions.Function0;

// Scaffold: stands in for the first commit's class (lists) until it is built. Only kind 5, the
// home screen's preview scale, is here.
public final class ThemeSpecProvider implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ThemeSpecProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        MainActivity activity = (MainActivity) target;
        return 120 * activity.getResources().getDisplayMetrics().density / activity.getResources().getDisplayMetrics().widthPixels;
    }
}
