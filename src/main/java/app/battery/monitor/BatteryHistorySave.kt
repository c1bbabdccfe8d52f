/*
 * Each publish call passes the same stored current to every listener registered on the service at
 * that moment.
 */
package app.battery.monitor

import com.prilanix.alwaysondisplay.services.BatteryService

/** Hands one current sample (mA) to BatteryService's listeners. */
class BatteryHistorySave(private val service: BatteryService, private val current: Int) {

    fun publish() {
        for (callback in service.callbacks) {
            callback.onPercentChanged(current)
        }
    }
}
