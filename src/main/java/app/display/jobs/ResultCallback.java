package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

public final class ResultCallback implements f.c_2, S5.a_2 {
    public final int commandsCount;
    public final MainActivity activity;

    public ResultCallback(MainActivity a, int b) {
        this.commandsCount = b;
        this.activity = a;
    }

    /**
     * Case 0 receives an f.b_2 and shows an interstitial only when A is -1, the value of
     * Activity.RESULT_OK. Otherwise arg must be a non-null Boolean; true starts the battery
     * service.
     */
    @Override
    public void e(Object arg) {
        MainActivity context = this.activity;
        switch (this.commandsCount) {
            case 0: {
                f.b_2 result = (f.b_2) arg;
                int b = MainActivity.defaultFlags;
                if (result.A == -1) {
                    context.showInterstitialAd();
                }
                return;
            }
            default: {
                boolean enabled = (Boolean) arg;
                int b = MainActivity.defaultFlags;
                if (enabled) {
                    context.startBatteryService();
                }
                return;
            }
        }
    }
}
