/*
 * Pairs a source's parameters with a fixed start and end time. lastAccessTime is the only mutable
 * field and starts at 0.
 */
package config;

import media.SourceParameters;

public final class TimeWindow {
    public final SourceParameters source;
    public final long startTime;
    public final long endTime;
    public long lastAccessTime;

    public TimeWindow(SourceParameters source,
            long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
