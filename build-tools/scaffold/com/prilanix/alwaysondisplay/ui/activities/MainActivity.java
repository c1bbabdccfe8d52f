package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.monitor.BatteryListener;
import com.prilanix.alwaysondisplay.services.BatteryService;

// Scaffold: stands in for the first commit's class until it is built.
public class MainActivity extends AppCompatActivity implements BatteryListener {
    public BatteryService batteryService;
}
