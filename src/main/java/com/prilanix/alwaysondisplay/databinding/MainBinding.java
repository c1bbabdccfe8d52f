/*
 * Inflates the overlay permission layout and looks up each of its views by id once, in the private
 * constructor. inflate is the only way to get an instance.
 */
package com.prilanix.alwaysondisplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prilanix.alwaysondisplay.R;

/**
 * View binding of the overlay permission screen (layout main).
 */
public final class MainBinding {
    public final LinearLayout root;
    public final LinearLayout overlayLayout;
    public final SwitchMaterial overlaySwitch;
    public final LinearLayout notificationLayout;
    public final SwitchMaterial notificationSwitch;
    public final TextView notificationText;
    public final TextView linkText;
    public final LinearLayout manufacturerLayout;
    public final MaterialButton continueButton;

    /**
     * findViewById returns null for an id the layout lacks, so a missing view shows up only when
     * its field is used.
     */
    private MainBinding(LinearLayout root) {
        this.root = root;
        this.overlayLayout = root.findViewById(R.id.overlayLayout);
        this.overlaySwitch = root.findViewById(R.id.overlaySwitch);
        this.notificationLayout = root.findViewById(R.id.notificationLayout);
        this.notificationSwitch = root.findViewById(R.id.notificationSwitch);
        this.notificationText = root.findViewById(R.id.notificationText);
        this.linkText = root.findViewById(R.id.linkText);
        this.manufacturerLayout = root.findViewById(R.id.manufacturerLayout);
        this.continueButton = root.findViewById(R.id.continueButton);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached. The cast requires the
        // layout's top view to be a LinearLayout; otherwise it throws ClassCastException.
        return new MainBinding((LinearLayout) inflater.inflate(R.layout.main, null, false));
    }
}
