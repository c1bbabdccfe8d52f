package com.prilanix.alwaysondisplay.ui.onboarding.permission;

import androidx.appcompat.app.AppCompatActivity;

// Scaffold: stands in for the first commit's class until it is built.
public class OverlayPermissionActivity extends AppCompatActivity {
    public static final int NONE = 0;
}
