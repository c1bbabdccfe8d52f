/*
 * ResultReceiver whose behaviour depends on the type given at construction, with target cast to
 * whatever that branch expects. Type 0 completes a TaskCompletion. Any other type treats the
 * result as an in-app message reply and, on response code 1, launches MainStartupTask for the
 * handler's activity.
 */
package play.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.lifecycle.Z_2;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.google.android.gms.internal.play_billing.p0_2;

import coroutines.CoroutineLauncher;

import results.ResultCode;

import startup.InAppMessageHandler;
import app.display.jobs.MainStartupTask;

import tasks.TaskCompletion;

public final class CallbackReceiver extends ResultReceiver {
    public final int type;
    public final Object target;

    /**
     * target must match type: a TaskCompletion for 0 and an InAppMessageHandler otherwise, or
     * onReceiveResult throws ClassCastException.
     */
    public CallbackReceiver(Handler handler, Object obj, int i) {
        super(handler);
        this.type = i;
        this.target = obj;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        ResultCode messageResult;
        switch (this.type) {
            case 0:
                ((TaskCompletion) this.target).setResult(null);
                return;
            default:
                int i2 = p0_2.a;
                // A missing bundle, or a bundle without the response code key, yields code 0,
                // which launches nothing.
                if (resultData == null) {
                    messageResult = new ResultCode(0, 11);
                } else {
                    messageResult = new ResultCode(resultData.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0), 11);
                    resultData.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");
                }
                InAppMessageHandler messageHandler = (InAppMessageHandler) this.target;
                int i = MainActivity.defaultFlags;
                // Only code 1 starts the startup task; every other code returns with no effect.
                if (messageResult.code == 1) {
                    MainActivity mainActivity = messageHandler.activity;
                    CoroutineLauncher.launch(Z_2.d(mainActivity), null, null, new MainStartupTask(mainActivity, null), 3);
                    return;
                }
                return;
        }
    }
}
