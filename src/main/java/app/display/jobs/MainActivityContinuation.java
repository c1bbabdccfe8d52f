/*
 * Holds the fields MainActivity.runSuspended works with: a saved activity, the last received value
 * and a state word. j stores the incoming value, sets the top bit of state and calls runSuspended
 * again, passing this object.
 */
package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

public final class MainActivityContinuation extends Z5.c_2 {
    public MainActivity savedActivity;
    public Object value;
    public int state;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity mainActivity, Z5.c_2 completion) {
        super(completion);
        this.activity = mainActivity;
    }

    @Override
    public final Object j(Object object) {
        this.value = object;
        this.state |= 0x80000000;
        return this.activity.runSuspended(this);
    }
}
