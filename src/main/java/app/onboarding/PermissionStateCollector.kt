/*
 * Runs as a coroutine launch block that collects the overlay-enabled flow and passes each value to
 * a new OverlaySwitchCollector. Because collectLatest is used, work still running for one value is
 * cancelled when a newer value arrives.
 */
package app.onboarding

import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Launch block of the overlay permission screen: collects the view model's overlay-enabled state
 * and hands each value to OverlaySwitchCollector.
 */
class PermissionStateCollector(private val activity: OverlayPermissionActivity) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.enabled.collectLatest(OverlaySwitchCollector(activity, null) as suspend (Boolean) -> Unit)
    }
}
