/*
 * Renders billing UI states onto the BillingRepository fragment passed as payload when kind is 0;
 * any other kind does nothing with the value. InitialState fills price labels from the view
 * model's product items and chooses the price line and button text from the selected plan and its
 * offer token. LoadingState swaps the second row for the action button and shows a toast,
 * PurchaseSuccess launches the billing flow with the carried params, and ErrorEvent passes its
 * plan to markSelectedPlan.
 */
package app.billing

import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible

import com.prilanix.alwaysondisplay.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * kind picks the behaviour: 0 renders billing UI states onto a BillingRepository payload.
 */
internal class StateCollector(
    private val kind: Int,
    private val payload: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = payload as BillingRepository
                // The cast throws ClassCastException for any value that is not a UiState,
                // including null.
                when (val state = value as UiState) {
                    InitialState -> {
                        // getString needs an attached fragment, so the product labels are filled
                        // only when it has a context and is added.
                        if (fragment.context != null && fragment.isAdded) {
                            // Each known product id fills its own labels and any other id is
                            // ignored; for the yearly product a discountPercent of 20 is shown as
                            // "20%".
                            fragment.viewModel.productItems.forEach { (productId, item) ->
                                when (productId) {
                                    "product_yearly" -> {
                                        fragment.binding.valueTwo.text = fragment.getString(
                                            R.string.label_save_save_so_far,
                                            "${item.discountPercent}%"
                                        )
                                        fragment.binding.valueThree.text = fragment.getString(
                                            R.string.label_then_default,
                                            item.priceText
                                        )
                                        fragment.binding.valueOne.text = fragment.getString(
                                            R.string.label_only_default,
                                            item.discountedPriceText
                                        )
                                    }

                                    "product_monthly" -> {
                                        fragment.binding.valueSix.text = fragment.getString(
                                            R.string.label_normally_default,
                                            item.priceText
                                        )
                                    }

                                    "product_one_time" -> {
                                        fragment.binding.valueEight.text = fragment.getString(
                                            R.string.upgrade_lifetime_price,
                                            item.priceText
                                        )
                                        fragment.binding.valueSeven.text =
                                            item.strikeThroughPriceText
                                    }
                                }
                            }
                        }
                        // The annual case is tested first: a yearly offer token with ANNUAL
                        // selected shows the per-year line and the continue label; otherwise a
                        // monthly offer token with MONTHLY selected shows the per-month line.
                        // Every other case, such as ANNUAL selected without a yearly offer token,
                        // removes the line and shows the buy-now label.
                        if (fragment.viewModel.productItems["product_yearly"]?.offerToken != null &&
                            fragment.viewModel.selectedPlan == PlanType.ANNUAL
                        ) {
                            fragment.binding.valueFour.isVisible = true
                            fragment.binding.actionButton.text =
                                fragment.getString(R.string.btn_continue)
                            fragment.binding.valueFour.text = fragment.getString(
                                R.string.label_just_default_per_year,
                                fragment.viewModel.productItems["product_yearly"]?.priceText
                            )
                        } else if (fragment.viewModel.productItems["product_monthly"]?.offerToken != null &&
                            fragment.viewModel.selectedPlan == PlanType.MONTHLY
                        ) {
                            fragment.binding.valueFour.isVisible = true
                            fragment.binding.actionButton.text =
                                fragment.getString(R.string.btn_continue)
                            fragment.binding.valueFour.text = fragment.getString(
                                R.string.label_just_default_per_month,
                                fragment.viewModel.productItems["product_monthly"]?.priceText
                            )
                        } else {
                            fragment.binding.valueFour.visibility = View.GONE
                            fragment.binding.actionButton.text =
                                fragment.getString(R.string.btn_buy_now)
                        }
                        // The button is enabled again whichever branch ran.
                        fragment.binding.actionButton.isEnabled = true
                    }

                    is LoadingState -> {
                        // Hides the second row and shows the action button, the reverse of what
                        // PurchaseSuccess does below.
                        fragment.binding.secondRow.visibility = View.GONE
                        fragment.binding.actionButton.isVisible = true
                        if (fragment.context != null && fragment.isAdded) {
                            // The toast shows the init-purchase text when loading is true and the
                            // loading text when it is false.
                            Toast.makeText(
                                fragment.requireContext(),
                                if (state.loading) fragment.getString(R.string.txt_init_purchase) else fragment.getString(
                                    R.string.loading
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // onLoadingFinished runs even when the fragment is detached and no toast
                        // was shown.
                        fragment.onLoadingFinished()
                    }

                    is PurchaseSuccess -> {
                        // INVISIBLE keeps the button's space in the layout while the second row
                        // appears.
                        fragment.binding.actionButton.visibility = View.INVISIBLE
                        fragment.binding.secondRow.visibility = View.VISIBLE
                        val params = state.params
                        if (fragment.context != null && fragment.isAdded) {
                            // The flow is launched only while the fragment is attached and has a
                            // billing client; a null client skips the launch without any message.
                            fragment.billingClient?.launchBillingFlow(
                                fragment.requireActivity(),
                                params
                            )
                        }
                    }

                    is ErrorEvent -> {
                        // An ErrorEvent only changes the marked plan and shows no message.
                        fragment.markSelectedPlan(state.plan)
                    }
                }
            }
        }
    }
}
