package adapter;

// Scaffold: stands in for a missing class (lists) until it is written.
public interface Item {
}
