package com.prilanix.alwaysondisplay.services;

import android.app.Service;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.IBinder;

import app.battery.monitor.BatteryListener;

// Scaffold: stands in for the first commit's class until it is built.
public class BatteryService extends Service {
    private MediaController mediaController;

    public MediaController getMediaController() {
        return mediaController;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void removeCallback(BatteryListener listener) {
    }
}
