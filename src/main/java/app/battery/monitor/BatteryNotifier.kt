/*
 * Each update stores the text and level on the service before notifying, so a listener added later
 * can read the latest values.
 */
package app.battery.monitor

import com.prilanix.alwaysondisplay.services.BatteryService

/** Hands the shown battery text and level to BatteryService's listeners and keeps them for new ones. */
class BatteryNotifier(private val service: BatteryService) {

    fun update(text: String, level: Float) {
        service.batteryStatus = text
        service.batteryLevel = level
        for (callback in service.callbacks) {
            // charging is read from the service at each call, not passed in.
            callback.onBatteryStatus(text, level, service.charging)
        }
    }
}
