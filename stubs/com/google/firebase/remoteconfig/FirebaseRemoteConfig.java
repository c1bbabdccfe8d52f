// Stand-in for Firebase Remote Config (not served by any registry here). No Remote Config service is
// reachable: the values in force are the app's defaults below, a fetch succeeds and brings nothing
// newer, and activate succeeds with nothing new to switch to.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** The app's default values: the tutorials' videos and subtitles per permission type key. */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("overlay_video_url", "https://example.com/tutorials/overlay.mp4");
        DEFAULTS.put("overlay_fallback_video_url", "https://example.com/tutorials/overlay_fallback.mp4");
        DEFAULTS.put("overlay_subtitle", "Find Always On Display in the list and turn on its switch.");
        DEFAULTS.put("overlay_additional_permissions_video_url", "https://example.com/tutorials/additional_permissions.mp4");
        DEFAULTS.put("overlay_additional_permissions_fallback_video_url", "https://example.com/tutorials/additional_permissions_fallback.mp4");
        DEFAULTS.put("overlay_additional_permissions_subtitle", "Some phones also keep apps off the lock screen until you allow it.");
    }

    private static FirebaseRemoteConfig instance;

    /**
     * Unlike Firebase, which has no in-app defaults until setDefaultsAsync supplies them, these
     * defaults are in force from construction.
     */
    private final Map<String, String> activeValues = new HashMap<>(DEFAULTS);

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are ignored, so no minimum fetch interval ever applies here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The value in force for the key; "" when there is none, as Remote Config answers. */
    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }
}
