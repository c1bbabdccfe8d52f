package tutorial;

import app.battery.OverlayPermissionType;

// Scaffold: stands in for the tutorial-content helper (onboarding) until it is written.
public final class AppOpenPermissionManager {
    public static String getTutorialUrlForPermissionType(OverlayPermissionType type) {
        return null;
    }

    public static String getTutorialFallbackUrlForPermissionType(OverlayPermissionType type) {
        return null;
    }
}
