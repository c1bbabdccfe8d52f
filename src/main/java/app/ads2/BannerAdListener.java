/*
 * Adds onAdReady to the four AdListener callbacks.
 */
package app.ads2;

public interface BannerAdListener extends AdListener {

    void onAdReady();
}
