package com.prilanix.alwaysondisplay.ui.upgrade;

import androidx.appcompat.app.AppCompatActivity;

// Scaffold: stands in for the first commit's class until it is built.
public final class UpgradeActivity extends AppCompatActivity {
}
