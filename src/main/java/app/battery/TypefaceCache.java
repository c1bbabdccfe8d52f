/*
 * Memoizes fonts by resource id in a static HashMap and loads through the application context on a
 * miss. Null results and exceptions are not cached, so the next call tries the load again, and
 * null is returned in both cases.
 */
package app.battery;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

public abstract class TypefaceCache {
    public static final HashMap typefaceCache = new HashMap();

    public static Typeface getTypeface(Context context, int i) {
        HashMap hashMap = typefaceCache;
        Typeface typeface = (Typeface) hashMap.get(Integer.valueOf(i));
        if (typeface == null) {
            try {
                typeface = ResourcesCompat.getFont(context.getApplicationContext(), i);
                if (typeface == null) {
                    return null;
                }
                hashMap.put(Integer.valueOf(i), typeface);
            } catch (Exception unused) {
                return null;
            }
        }
        return typeface;
    }
}
