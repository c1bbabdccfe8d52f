/*
 * Holds several posted tasks in one Runnable class; opcode chooses the branch in run and target is
 * cast to that branch's type. The progress branches wait for the bar's background to be laid out
 * and then post this same runnable again. Because of that, the width uses the view's progress and
 * duration at the time it finally runs.
 */
package dispatch;

import android.view.View;
import android.view.ViewGroup;

import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;
import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView;
import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView;

/**
 * Posted task; opcode selects it. 29: the splash screen's wait for its ad has run out. 11 and 12:
 * a minimal music player (centre, left) sizes its progress bar to progress / duration of the
 * background bar's width.
 */
public final class DispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public DispatchRunnable(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (opcode) {
            // The target must be a SplashActivity, or the cast throws.
            case 29: {
                SplashActivity splash = (SplashActivity) target;
                // The flag is set first, so evaluateNextStep sees the timer as expired.
                splash.setTimerExpired(true);
                splash.evaluateNextStep();
                return;
            }
            case 11: {
                MinimalCenterMusicPlayerView view = (MinimalCenterMusicPlayerView) target;
                sizeProgress(view.progressView, view.progressBackground, view.progress, view.duration);
                return;
            }
            // Every opcode other than 29 and 11 lands here, and its target must be a
            // MinimalLeftMusicPlayerView.
            default: {
                MinimalLeftMusicPlayerView view = (MinimalLeftMusicPlayerView) target;
                sizeProgress(view.progressView, view.progressBackground, view.progress, view.duration);
            }
        }
    }

    /** Waits for the background bar's first layout, since its width is the full length. */
    private void sizeProgress(View progressView, View background, long progress, long duration) {
        // Before its first layout the background's width is 0, which would size the bar to
        // nothing.
        if (!background.isLaidOut()) {
            background.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed on its first call, so it fires once.
                    v.removeOnLayoutChangeListener(this);
                    // Reposted instead of computed here, so the width is set outside the layout
                    // pass and uses the view's current values.
                    progressView.post(DispatchRunnable.this);
                }
            });
            return;
        }
        // Clamped to the range 0 to 1: 30 000 of 120 000 gives 0.25, a progress past the duration
        // gives 1, and a duration of 0 gives 0.
        float fraction = duration > 0 ? Math.max(0f, Math.min(1f, (float) progress / duration)) : 0f;
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // 0.25 of a 400 px background gives 100 px, rounded to the nearest pixel.
        params.width = Math.round(background.getWidth() * fraction);
        progressView.setLayoutParams(params);
    }
}
