package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.prilanix.alwaysondisplay.services.BatteryService;

// Scaffold: stands in for the missing charging / always-on screen until its area writes it.
public class BatteryChargingAnimationActivity extends AppCompatActivity {
    public BatteryService batteryService;
}
