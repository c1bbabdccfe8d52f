/*
 * Gives typed access to the activity_about views. inflate builds the layout without a parent, and
 * the private constructor looks up each row once, so callers use the fields instead of calling
 * findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prilanix.alwaysondisplay.R;

/**
 * Views of the activity_about layout: its ten action rows and the version line.
 */
public final class AboutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView actionRow0;
    public final TextView actionRow1;
    public final TextView actionRow2;
    public final TextView actionRow3;
    public final TextView actionRow4;
    public final TextView actionRow5;
    public final TextView actionRow6;
    public final TextView actionRow7;
    public final TextView actionRow8;
    public final TextView actionRow9;
    public final TextView versionText;

    /**
     * findViewById returns null for an id the layout lacks, and that null is stored in the field.
     */
    private AboutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.actionRow0 = rootView.findViewById(R.id.actionRow0);
        this.actionRow1 = rootView.findViewById(R.id.actionRow1);
        this.actionRow2 = rootView.findViewById(R.id.actionRow2);
        this.actionRow3 = rootView.findViewById(R.id.actionRow3);
        this.actionRow4 = rootView.findViewById(R.id.actionRow4);
        this.actionRow5 = rootView.findViewById(R.id.actionRow5);
        this.actionRow6 = rootView.findViewById(R.id.actionRow6);
        this.actionRow7 = rootView.findViewById(R.id.actionRow7);
        this.actionRow8 = rootView.findViewById(R.id.actionRow8);
        this.actionRow9 = rootView.findViewById(R.id.actionRow9);
        this.versionText = rootView.findViewById(R.id.versionText);
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not applied until the
        // view is placed in a container, such as through setContentView.
        return new AboutBinding((LinearLayout) inflater.inflate(R.layout.activity_about, null, false));
    }

    @Override
    public View getRoot() {
        // The same LinearLayout that inflate created, so it can be passed to setContentView.
        return rootView;
    }
}
