/*
 * Reads the permission tutorial text and videos from FirebaseRemoteConfig under keys built from
 * the permission type's key, and matches Build.MANUFACTURER against the Manufacturer constants. It
 * keeps no state; every call reads the current Remote Config values.
 */
package config;

import android.os.Build;

import app.battery.Manufacturer;
import app.battery.OverlayPermissionType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

/**
 * Content of the permission tutorials: per permission type the video URLs and the subtitle, read
 * from Remote Config under the type's key, and the maker of this device, whose steps they show.
 */
public final class TutorialContent {
    /**
     * Private, so only the static methods are used.
     */
    private TutorialContent() {
    }

    /** The tutorial video, or null when Remote Config holds none for this type. */
    public static String getVideoUrl(OverlayPermissionType type) {
        return valueOrNull(type.key + "_video_url");
    }

    public static String getFallbackVideoUrl(OverlayPermissionType type) {
        // Unlike the other getters, this returns Remote Config's empty string when no value is
        // set, not null.
        return FirebaseRemoteConfig.getInstance().getString(type.key + "_fallback_video_url");
    }

    /** The line shown under the video, or null when there is none for this type. */
    public static String getSubtitle(OverlayPermissionType type) {
        return valueOrNull(type.key + "_subtitle");
    }

    /** The maker whose brand the device's manufacturer names; GENERIC when none does. */
    public static Manufacturer getDeviceType() {
        // Lowercased in the root locale so the device's language cannot change the letters. The
        // match is by substring, so the first constant in enum order whose brand appears anywhere
        // in the name wins.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (Manufacturer maker : Manufacturer.values()) {
            if (manufacturer.contains(maker.brand)) {
                return maker;
            }
        }
        return Manufacturer.GENERIC;
    }

    private static String valueOrNull(String key) {
        String value = FirebaseRemoteConfig.getInstance().getString(key);
        // An empty value from Remote Config, which is what an unset key gives, becomes null.
        return value.isEmpty() ? null : value;
    }
}
