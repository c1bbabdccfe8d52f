package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

// Scaffold: stands in for the first commit's class until it is built.
public class SplashActivity extends AppCompatActivity {
}
