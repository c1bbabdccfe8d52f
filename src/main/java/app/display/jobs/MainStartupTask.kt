/*
 * Starts the main activity's purchase query from a coroutine scope.
 */
package app.display.jobs

import com.prilanix.alwaysondisplay.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.MainStartupTask(activity: MainActivity) {
    activity.queryPurchases()
}
