/*
 * Plans the upgrade sheet can select. launchPurchase maps only ordinals 0 to 2 to products, so the
 * declaration order matters.
 */
package app.billing;

public enum PlanType {
    ANNUAL,
    MONTHLY,
    ONE_TIME,
    ANNUAL_MONTHLY,
    ONE_TIME_STRIKETHROUGH
}
