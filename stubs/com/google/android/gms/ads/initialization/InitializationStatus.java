// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served by any registry here):
// no mediation adapters are present.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
