package config;

import app.battery.OverlayPermissionType;

// Scaffold: stands in for a missing class (onboarding: the tutorial content) until it is written.
public final class TutorialContent {
    public static String getVideoUrl(OverlayPermissionType type) {
        return null;
    }

    public static String getFallbackVideoUrl(OverlayPermissionType type) {
        return null;
    }
}
