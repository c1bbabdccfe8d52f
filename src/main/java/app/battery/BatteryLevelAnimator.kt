package app.battery

import app.battery.monitor.BatteryNotifier
import battery.BatteryTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class BatteryLevelAnimator(
    private val config: BatteryTracker,
    private val repeat: Boolean,
    private val callback: BatteryNotifier,
) {
    suspend fun CoroutineScope.animate() {
        val animatedLevel = Ref.FloatRef().apply { element = config.previousValue }

        withContext(Dispatchers.Main) {
            initialUpdate(animatedLevel, callback)
        }

        // At 100 or without repeat, only the initial update is delivered.
        if (animatedLevel.element == 100f || !repeat){
            return
        }

        // Steps until the level is nearly one percent above the start; the wait grows with the distance
        while (isActive && animatedLevel.element < config.previousValue + 0.99) {
            val progress = animatedLevel.element - config.previousValue
            // Near zero until progress nears 1, e.g. 0.5 adds 0 ms and 0.9 adds about 515 ms
            // (0.9^50 ≈ 0.00515).
            val factor = Math.pow(progress.toDouble(), 50.0).toFloat() * 100000f
            delay(config.stepDelay + factor.toLong())

            withContext(Dispatchers.Main) {
                publishUpdate(animatedLevel, callback)
            }
        }
    }
}

/** Shows the whole percent the animation starts from. */
fun initialUpdate(level: Ref.FloatRef, callback: BatteryNotifier) {
    callback.update(String.format("%.0f%%", level.element), level.element)
}

/** Moves the shown level up by a hundredth of a percent. */
fun publishUpdate(level: Ref.FloatRef, callback: BatteryNotifier) {
    level.element += 0.01f
    callback.update(String.format("%.2f%%", level.element), level.element)
}
