package app.battery;

// Scaffold: stands in for a missing class until it is written.
public enum UserPurchasePlan {
    PREMIUM
}
