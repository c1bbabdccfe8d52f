/*
 * Reports a raw key set, its count, and whether the set is expired or enabled.
 */
package app.ads2;

import java.util.Set;

public interface AdSet {

    Set getKeys();

    int getCount();

    boolean isExpired();

    boolean isEnabled();
}
