/*
 * Immutable set of screen settings. toSettings copies the retry, item, timeout and limit values
 * and the cache flag into a new Settings, and turns spanCount into a single-span flag. source,
 * startIndex, pageSize, policy, enabled and visible are not carried over.
 */
package config;

import media.SourceFormat;
import processing.ProcessingPolicy;

public final class ScreenConfig {
    public final SourceFormat source;
    public final int startIndex;
    public final int spanCount;
    public final int pageSize;
    public final int maxItems;
    public final int timeoutMs;
    public final int retryCount;
    public final int limit;
    public final ProcessingPolicy policy;
    public final boolean enabled;
    public final boolean visible;
    public final boolean cached;

    public ScreenConfig(SourceFormat source,
            int startIndex, int spanCount, int pageSize, int maxItems, int timeoutMs, int retryCount, int limit,
            ProcessingPolicy policy, boolean enabled, boolean visible,
            boolean cached) {
        this.source = source;
        this.startIndex = startIndex;
        this.spanCount = spanCount;
        this.pageSize = pageSize;
        this.maxItems = maxItems;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
        this.limit = limit;
        this.policy = policy;
        this.enabled = enabled;
        this.visible = visible;
        this.cached = cached;
    }

    public final Settings toSettings() {
        // Only a spanCount of exactly 1 counts as single-span; 0 or negative values count as
        // multi-span.
        boolean singleSpan = this.spanCount == 1;
        int timeoutMs = this.timeoutMs;
        boolean cached = this.cached;
        int retryCount = this.retryCount;
        int maxItems = this.maxItems;
        int limit = this.limit;
        // Each call builds a new Settings, so changing one does not affect this config or any
        // earlier result.
        Settings settings = new Settings();
        settings.retryCount = retryCount;
        settings.maxItems = maxItems;
        settings.timeoutMs = timeoutMs;
        settings.cached = cached;
        settings.singleSpan = singleSpan;
        settings.limit = limit;
        return settings;
    }
}
