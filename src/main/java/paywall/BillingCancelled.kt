package paywall

/** A purchase flow that the user cancelled. */
object BillingCancelled
