/*
 * Holding the service weakly means a binder kept by a client doesn't keep the service alive;
 * getService then returns null.
 */
package monitor

import android.os.Binder
import com.prilanix.alwaysondisplay.services.BatteryService
import java.lang.ref.WeakReference

/** What BatteryService gives a bound screen: the way back to the service while it lives. */
class BatteryBinder(private val service: WeakReference<BatteryService>) : Binder() {
    fun getService(): BatteryService? = service.get()
}
