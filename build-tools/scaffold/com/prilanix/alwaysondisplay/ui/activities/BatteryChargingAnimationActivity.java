package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.prilanix.alwaysondisplay.services.BatteryService;

// Scaffold: stands in for a missing class (the charging screen, later) until it is written.
public class BatteryChargingAnimationActivity extends AppCompatActivity {
    public BatteryService batteryService;
}
