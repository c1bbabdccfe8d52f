package com.prilanix.alwaysondisplay.ui.onboarding.welcome;

// Scaffold: stands in for a missing class until it is written.
public final class WelcomeActivity {
    public static final int NONE = 0;
}
