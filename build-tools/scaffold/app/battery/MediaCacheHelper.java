package app.battery;

import kotlin.Pair;

// Scaffold: stands in for the first commit's class until it is built.
public final class MediaCacheHelper {
    public static void logEvent(String eventName, Pair param, Pair extraParam, int mask) {
    }
}
