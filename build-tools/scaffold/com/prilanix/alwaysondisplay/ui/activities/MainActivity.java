package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.monitor.BatteryListener;

import com.android.billingclient.api.BillingClient;
import com.prilanix.alwaysondisplay.services.BatteryService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Scaffold: stands in for the first commit's class until it is built.
public class MainActivity extends AppCompatActivity implements BatteryListener {
    public BillingClient billingClient;
    public BatteryService batteryService;
    public boolean expandAppBarOnClick;

    /** The purchase check (suspend fun queryPurchases()). */
    public Object queryPurchases(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
