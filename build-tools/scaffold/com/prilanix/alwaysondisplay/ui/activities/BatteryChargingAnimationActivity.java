package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

// Scaffold: stands in for a missing class until it is written.
public class BatteryChargingAnimationActivity extends AppCompatActivity {
}
