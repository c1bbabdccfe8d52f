// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not served by any registry here): the key
// under which AdMob's own request extras travel.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
