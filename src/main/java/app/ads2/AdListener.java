/*
 * Four callbacks for the impression, load, click and close of an ad.
 */
package app.ads2;

public interface AdListener {

    void onAdImpression();

    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();
}
