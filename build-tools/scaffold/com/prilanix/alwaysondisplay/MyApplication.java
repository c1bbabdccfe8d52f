package com.prilanix.alwaysondisplay;

import android.app.Application;

// Scaffold: stands in for the first commit's class until it is built.
public final class MyApplication extends Application {
}
