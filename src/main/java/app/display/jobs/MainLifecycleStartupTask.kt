/*
 * Calls the main activity's startup routine from within a coroutine scope.
 */
package app.display.jobs

import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.MainLifecycleStartupTask(activity: MainActivity) {
    activity.runStartup()
}
