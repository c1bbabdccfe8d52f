/*
 * With a single method, this callback can be given as a lambda.
 */
package upgrade;

import adapter.Item;

/**
 * Told when a billing item the screen shows has changed.
 */
public interface BillingListener {
    void onBillingUpdate(Item item);
}
