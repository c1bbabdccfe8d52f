package com.prilanix.alwaysondisplay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Scaffold: stands in for the first commit's class until it is built.
public class BatteryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
