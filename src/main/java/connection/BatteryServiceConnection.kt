/*
 * Bridges bindService to the battery screens. On connection it takes BatteryService from the
 * BatteryBinder, stores it on the host activity that kind names, and registers the host as a
 * listener. On disconnection it only clears that reference.
 */
package connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.battery.monitor.BatteryListener
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import monitor.BatteryBinder

/** Binds a screen to BatteryService; kind names the screen (4: MainActivity, 5: the charging screen). */
class BatteryServiceConnection(private val kind: Int, private val host: BatteryListener) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A null service leaves nothing stored and no listener added.
        val service = (binder as BatteryBinder).getService() ?: return
        when (kind) {
            4 -> (host as MainActivity).batteryService = service
            5 -> (host as BatteryChargingAnimationActivity).batteryService = service
        }
        // Added after the reference is stored, so listener calls can already reach batteryService.
        service.addCallback(host)
    }

    /**
     * Called when the connection is lost, not on a normal unbind. The listener is not removed
     * here.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            4 -> (host as MainActivity).batteryService = null
            5 -> (host as BatteryChargingAnimationActivity).batteryService = null
        }
    }
}
