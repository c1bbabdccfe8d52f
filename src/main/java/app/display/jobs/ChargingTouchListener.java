/*
 * Implements press-and-hold buttons on the charging screen. On ACTION_DOWN the view grows to 1.5x,
 * the start point is saved on the activity, unusedFlag is cleared and uiTaskRunnable is posted
 * after animDurationMs. On ACTION_UP or ACTION_CANCEL the view shrinks back and the pending task
 * is removed. The action fires only if unusedFlag became true while the finger was down and the
 * finger stayed within iconSizePx.
 */
package app.display.jobs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.MotionEvent;
import android.view.View;

import app.battery.AppUtils;
import app.battery.TorchController;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity;

/**
 * Touch handler chosen by commandsCount. 0 toggles the torch and 1 opens the camera after a held
 * press. Any other value leaves the event to the view.
 */
public final class ChargingTouchListener implements View.OnTouchListener {
    public final int commandsCount;
    /**
     * Must be a BatteryChargingAnimationActivity when commandsCount is 0 or 1, or the cast throws
     * ClassCastException on the first touch.
     */
    public final Object del;

    public ChargingTouchListener(int option, Object target) {
        this.commandsCount = option;
        this.del = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Object holder = this.del;
        switch (this.commandsCount) {
            case 0:
                int param2 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                BatteryChargingAnimationActivity activity = (BatteryChargingAnimationActivity) holder;
                int action = event.getAction();
                // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 ACTION_UP, 3
                // ACTION_CANCEL. Moves (2) and other actions return false, so they are left to the
                // view.
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
                        view.performHapticFeedback(0);
                        // Removing the pending task stops it from firing after release; if it
                        // already ran, unusedFlag stays true for the check below.
                        activity.mainHandler.removeCallbacks(activity.uiTaskRunnable);

                        float deltaX = event.getRawX() - activity.unusedScaleA;
                        float deltaY = event.getRawY() - activity.unusedScaleB;
                        // Straight-line distance from the down point; e.g. moves of 30 and 40 px
                        // give 50, which counts as moved away when iconSizePx is below 50.
                        float distance = (float) Math.sqrt((double) ((deltaY * deltaY) + (deltaX * deltaX)));
                        // A cancel event counts as moved away regardless of distance, so a
                        // cancelled gesture never fires the action.
                        boolean cancelled = distance > activity.iconSizePx || event.getAction() == 3;

                        // a long press that stayed in place toggles the flashlight
                        if (activity.unusedFlag && !cancelled) {
                            TorchController torchMgr = (TorchController) activity.torchController.getValue();
                            Context ctx = torchMgr.context;
                            try {
                                String camId = (String) torchMgr.flashCameraId.getValue();
                                if (camId != null) {
                                    CameraManager camMgr = (CameraManager) torchMgr.cameraManager.getValue();
                                    // The new torch mode is the inverse of the stored torchOn, so
                                    // the toggle is correct only while torchOn matches the real
                                    // torch state.
                                    camMgr.setTorchMode(camId, !torchMgr.torchOn);
                                } else {
                                    // With no flash camera id, CameraManager is not called at all
                                    // and a toast built from a string resource is shown instead.
                                    AppUtils.showToast(ctx, ctx.getString(2131952018));
                                }
                            } catch (Exception ex) {
                                AppUtils.showToast(ctx, ctx.getString(2131952138));
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                ex.printStackTrace();
                            }
                        }
                        // Up and cancel are consumed whether or not the action fired.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // The down point is stored on the activity, not on this listener, so both
                    // touch paths read and write the same fields.
                    activity.unusedScaleA = event.getRawX();
                    activity.unusedScaleB = event.getRawY();
                    view.animate().scaleX(1.5F).scaleY(1.5F).setDuration(100L).start();
                    view.performHapticFeedback(0);
                    // Clearing the flag at each press means a value left over from an earlier
                    // press cannot fire the action.
                    activity.unusedFlag = false;
                    activity.mainHandler.postDelayed(activity.uiTaskRunnable, activity.animDurationMs);
                    return true;
                }
            // Same gesture handling as case 0; only the action on a held, unmoved release differs.
            case 1:
                int param0 = BatteryChargingAnimationActivity.DEFAULT_ZERO;
                BatteryChargingAnimationActivity parent = (BatteryChargingAnimationActivity) holder;
                int act = event.getAction();
                if (act != 0) {
                    if (act == 1 || act == 3) {
                        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
                        view.performHapticFeedback(0);
                        parent.mainHandler.removeCallbacks(parent.uiTaskRunnable);

                        float dx = event.getRawX() - parent.unusedScaleA;
                        float dy = event.getRawY() - parent.unusedScaleB;
                        float dist = (float) Math.sqrt((double) ((dy * dy) + (dx * dx)));
                        boolean exceeded = dist > parent.iconSizePx || event.getAction() == 3;

                        // a long press that stayed in place opens the camera app
                        if (parent.unusedFlag && !exceeded) {
                            try {
                                // The IMAGE_CAPTURE intent is resolved only to learn which package
                                // handles it; that package's launcher intent is started instead of
                                // the capture intent.
                                Intent camIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                ComponentName camComp = camIntent.resolveActivity(parent.getPackageManager());
                                if (camComp != null) {
                                    String camPkg = camComp.getPackageName();
                                    Intent launch = parent.getPackageManager().getLaunchIntentForPackage(camPkg);
                                    if (launch != null) {
                                        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        parent.startActivity(launch);
                                    } else {
                                        AppUtils.showToast(parent, "Unable to open camera");
                                    }
                                } else {
                                    AppUtils.showToast(parent, "No camera app found");
                                }
                            } catch (Exception ex) {
                                // Failures are printed, reported, and shown to the user with the
                                // exception message appended.
                                ex.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                AppUtils.showToast(parent, "Error opening camera: " + ex.getMessage());
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    parent.unusedScaleA = event.getRawX();
                    parent.unusedScaleB = event.getRawY();
                    view.animate().scaleX(1.5F).scaleY(1.5F).setDuration(100L).start();
                    view.performHapticFeedback(0);
                    parent.unusedFlag = false;
                    parent.mainHandler.postDelayed(parent.uiTaskRunnable, parent.animDurationMs);
                    return true;
                }
            default:
                return false;
        }
    }
}
