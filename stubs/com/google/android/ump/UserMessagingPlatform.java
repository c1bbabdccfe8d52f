// Stand-in for the User Messaging Platform (UMP) consent SDK (not served by any registry here): no
// consent form is ever required.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /**
     * The context goes unused in this stub; every call returns one shared ConsentInformation.
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) consentInformation = new ConsentInformation();
        return consentInformation;
    }
}
