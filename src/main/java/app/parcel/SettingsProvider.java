/*
 * Contract for anything that can hand out its settings as a PendingResult.
 */
package app.parcel;

import result.PendingResult;

public interface SettingsProvider {
    PendingResult getSettings();
}
