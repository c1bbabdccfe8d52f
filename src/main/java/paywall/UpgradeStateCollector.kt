/*
 * Invoked from a coroutine; collect suspends while the flow runs, so the caller's scope decides
 * when collection stops.
 */
package paywall

import android.widget.Toast
import app.billing2.BillingError
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity

/** Shows how the paywall's purchase flow ended: an error as a toast; a cancel needs no word. */
class UpgradeStateCollector(private val activity: UpgradeActivity) {

    suspend operator fun invoke() {
        activity.viewModel.billingState.collect { state ->
            if (state is BillingError) {
                Toast.makeText(activity, state.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
