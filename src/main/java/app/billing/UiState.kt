package app.billing

import com.android.billingclient.api.BillingFlowParams

/** What the upgrade sheet shows next (StateCollector kind 0 renders it). */
sealed interface UiState

/** The plans' prices are loaded or changed: show them. */
object InitialState : UiState

/** A purchase is complete: `loading` is true for a subscription, false for the one-time plan. */
class LoadingState(val loading: Boolean) : UiState

/** A purchase flow starts with these parameters. */
class PurchaseSuccess(val params: BillingFlowParams) : UiState

/** This plan is selected. */
class ErrorEvent(val plan: PlanType) : UiState
