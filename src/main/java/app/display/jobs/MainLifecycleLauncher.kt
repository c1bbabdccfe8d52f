/*
 * Runs the main activity's startup once the lifecycle reaches CREATED, and suspends until the
 * activity is destroyed.
 */
package app.display.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.prilanix.alwaysondisplay.ui.activities.MainActivity

suspend fun MainLifecycleLauncher(activity: MainActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        MainLifecycleStartupTask(activity)
    }
}
