/*
 * Values arrive as Object; the receiver casts them to the type its source sends.
 */
package listeners;

/**
 * Receives each new value of a watched state; TorchCallback passes the torch mode as a Boolean.
 */
public interface ValueListener {
    void onValue(Object value);
}
