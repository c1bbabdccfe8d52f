/*
 * Takes an AdPayload through loadAd and maps one ad object to another through transform.
 */
package app.ads2;

import i3.AdPayload;

public interface AdAdapter {

    void loadAd(AdPayload data);

    Object transform(Object ad);
}
