package app.onboarding;

import android.content.DialogInterface;

// Scaffold: stands in for the first commit's class until it is built.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(int type, Object value) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
