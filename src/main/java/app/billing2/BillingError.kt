package app.billing2

/** A purchase flow that failed, with the message the paywall shows. */
class BillingError(val message: String)
