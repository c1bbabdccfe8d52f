/*
 * Every run posts this same instance again on the face's handler, so one post keeps the face
 * updating once a second until running or animationScheduled turns false.
 */
package tick;

import clock.faces.BaseClockView;

/**
 * The tick of a clock face: updates the time, animates the seconds unless power saving is on,
 * redraws, and posts itself again a second later while the face runs and is scheduled.
 */
public final class TickRunnable implements Runnable {
    public final int kind;
    public final BaseClockView face;

    public TickRunnable(int kind, BaseClockView face) {
        this.kind = kind;
        this.face = face;
    }

    @Override
    public void run() {
        face.updateTime();
        // Power saving skips only the seconds animation; the time update and the redraw happen on
        // every tick.
        if (!face.getPowerSavingMode()) {
            face.animateSeconds();
        }
        face.invalidate();
        if (face.running && face.animationScheduled) {
            face.handler.postDelayed(this, 1000);
        }
    }
}
