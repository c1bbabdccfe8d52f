/*
 * Polls BatteryCurrentReader once a second until the coroutine is cancelled, tracks a stored
 * maximum for scaling, writes both values to the service and publishes a history entry on the main
 * thread.
 */
package app.battery.monitor

import androidx.core.content.edit
import app.battery.BatteryCurrentReader
import com.prilanix.alwaysondisplay.services.BatteryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import sheet.AppPreferences

class BatteryLevelSampler(private val service: BatteryService) {

    suspend fun CoroutineScope.sample() {
        while (isActive) {
            val level = withContext(Dispatchers.IO) { BatteryCurrentReader(service).read() }.toInt()

            val stored = AppPreferences.mPref.getInt("jjksjflksfjslkj45l3k", 1000)
            // New maximum is rounded up to the next multiple of 500
            val bucketMax = (level + 499) / 500 * 500
            if (level > stored) {
                AppPreferences.mPref.edit { putInt("jjksjflksfjslkj45l3k", bucketMax) }
            }
            val currentMax = AppPreferences.mPref.getInt("jjksjflksfjslkj45l3k", 1000)

            service.percentValue = level
            service.percentSet = currentMax

            withContext(Dispatchers.Main) {
                BatteryHistorySave(service, level).publish()
            }

            delay(1_000L)
        }
    }
}
