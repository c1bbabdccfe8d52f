/*
 * Holds mutable fields that the charging animation reads and updates across battery broadcasts. No
 * method here keeps them in step, so callers keep them consistent.
 */
package battery

import com.prilanix.alwaysondisplay.services.BatteryService
import kotlinx.coroutines.Job

/**
 * State of the charging percent animation (BatteryLevelAnimator), kept by BatteryService between
 * battery broadcasts.
 */
class BatteryTracker(val ctx: BatteryService) {
    var job: Job? = null

    /** Time of the rise before the last one; 0 after a reset. */
    var previousTimestamp = 0L

    /** Time of the last rise. */
    var lastRiseTime = 0L

    /** Level of the last rise, where the animation starts. */
    var previousValue = 0f

    /** Wait of one animation step in ms. */
    var stepDelay = 500L
}
