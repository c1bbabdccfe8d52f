package upgrade;

import adapter.ListItem;

/**
 * Told when a billing item the screen shows has changed.
 */
public interface BillingListener {
    void onBillingUpdate(ListItem item);
}
