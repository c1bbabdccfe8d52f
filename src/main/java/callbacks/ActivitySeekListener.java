/*
 * Holds one target object given at construction and adds no methods of its own to
 * WavySeekListener.
 */
package callbacks;

import listeners.WavySeekListener;

/**
 * The charging screen's seek listener: WavyProgressBar seeks that screen's media controller.
 */
public final class ActivitySeekListener implements WavySeekListener {
    public final Object target;

    public ActivitySeekListener(Object target) {
        this.target = target;
    }
}
