/*
 * PENDING until the load ends, then LOADED or FAILED.
 */
package app.battery;

/**
 * Load state of an ad the splash screen waits for.
 */
public enum AdStatus {
    PENDING,
    LOADED,
    FAILED
}
