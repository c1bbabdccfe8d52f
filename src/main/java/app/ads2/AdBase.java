/*
 * Abstract base whose public fields carry an ad's texts, image URLs, rating, icon, media and
 * options views, plus the flags isLoaded and isRegistered, which start false and are never set
 * here. Subclasses must implement registerView, while unregisterView does nothing unless
 * overridden.
 */
package app.ads2;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdOptionsView;

import i3.AdMediaView;
import l3.AdIconData;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AdBase {

    public boolean isLoaded = false;
    public boolean isRegistered = false;

    public String title;
    public String body;
    public ArrayList imageUrls;
    public String callToAction;
    public String socialContext;
    public String advertiserName;
    public String adChoicesText;

    public Double rating;

    public Object nativeAd;

    public AdIconData icon;
    public AdMediaView mediaView;
    public AdOptionsView adOptionsView;

    public Bundle extras;
    public View adView;

    public boolean hasVideoContent;

    /**
     * extras is the only field filled at construction; every other field starts null or false.
     */
    public AdBase() {
        this.extras = new Bundle();
    }

    public abstract void registerView(View view, HashMap clickableViews);
    public void unregisterView() {}
}
