package app.battery;

// Scaffold: stands in for a missing class (purchases: the host of the upgrade sheet) until it is
// written.
public interface ActivityHost {
}
