/*
 * Four named actions: show an app-open ad, show an interstitial ad, navigate, or wait.
 */
package app.battery;

public enum AdNavigationAction {
    SHOW_APP_OPEN,
    SHOW_INTERSTITIAL,
    NAVIGATE,
    WAIT;
}
