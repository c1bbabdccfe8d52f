/*
 * A single plan, whose name EventLogger sends as the plan value.
 */
package app.battery;

/** The plan a user holds, as analytics is told. */
public enum UserPurchasePlan {
    PREMIUM
}
