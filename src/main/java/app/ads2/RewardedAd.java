/*
 * Adds nothing to BaseAdView; its constructor passes every argument through unchanged.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

public final class RewardedAd extends BaseAdView {

    public RewardedAd(Context context, String key, Bundle args, int format, int provider, String source) {
        super(context, key, args, format, provider, source);
    }
}
