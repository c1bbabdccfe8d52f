package model;

// Scaffold: stands in for a missing class until it is written.
public class ClockSettings {
}
