/*
 * Forwards context, key, args, format, provider and source to BaseAdView, and keeps the AdRequest
 * in a final field.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import i3.AdRequest;

public final class NativeAdView extends BaseAdView {

    public final AdRequest request;

    public NativeAdView(Context context, String key, Bundle args, boolean cacheEnabled, int format, int provider, AdRequest request, String source) {
        super(context, key, args, format, provider, source);
        this.request = request;
    }
}
