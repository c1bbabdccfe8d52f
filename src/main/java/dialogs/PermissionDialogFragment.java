/*
 * Builds the overlay permission dialog. Its positive button opens the system overlay setting for
 * this app; Cancel only dismisses the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * Explains why the always-on display needs to draw over other apps and opens that setting. The
 * answer comes back to MainActivity.onActivityResult under OVERLAY_REQUEST_CODE.
 */
public final class PermissionDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.overlay_dialog_title)
                .setMessage(R.string.overlay_dialog_message)
                .setPositiveButton(R.string.overlay_dialog_allow, (dialog, which) -> {
                    // The "package:" URI opens the setting on this app's own entry instead of the
                    // list of all apps.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + requireContext().getPackageName()));
                    // Started from the activity rather than the fragment, so the result reaches
                    // the activity's onActivityResult and not this dialog, which may already be
                    // gone.
                    requireActivity().startActivityForResult(intent, MainActivity.OVERLAY_REQUEST_CODE);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
