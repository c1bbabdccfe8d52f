/*
 * Shares one on-disk video cache across the app, builds ExoPlayer instances that read through it,
 * and logs Firebase Analytics events. getVideoCache lazily creates a SimpleCache in the app cache
 * directory with a NoOpCacheEvictor, which never evicts by size. createPlayer and isVideoCached
 * both go through getVideoCache, so they see the same cached data. logEvent lazily obtains
 * FirebaseAnalytics from the default FirebaseApp and swallows every exception.
 */
package app.battery;

import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.google.firebase.FirebaseApp;

import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.SimpleCache;

import androidx.media3.database.StandaloneDatabaseProvider;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

import java.util.NavigableSet;









import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

public final class MediaCacheHelper {
    /**
     * getVideoCache synchronizes on its receiver, so racing callers are serialized only when they
     * use the same instance, such as this shared one.
     */
    public static final MediaCacheHelper instance = new MediaCacheHelper();
    public static volatile SimpleCache videoCache;
    /**
     * Set on the first logEvent call under the class lock. It is volatile so the unlocked null
     * check sees a fully published instance.
     */
    public static volatile FirebaseAnalytics analyticsInstance;

    /**
     * Lazily creates one SimpleCache for the "video_cache" directory. The volatile field and the
     * second check inside the lock keep racing threads from creating a second instance; all
     * callers share this one.
     */
    public SimpleCache getVideoCache(ContextWrapper contextWrapper) {
        SimpleCache cache = videoCache;
        if (cache == null) {
            synchronized (this) {
                cache = videoCache;
                if (cache == null) {
                    cache = new SimpleCache(new File(contextWrapper.getCacheDir(), "video_cache"), new NoOpCacheEvictor(), new StandaloneDatabaseProvider(contextWrapper.getApplicationContext()));
                    videoCache = cache;
                }
            }
        }
        return cache;
    }

    /**
     * Bit 2 of mask drops param and bit 4 drops extraParam. For example, mask 6 logs eventName
     * with an empty Bundle.
     */
    public static void logEvent(String eventName, Pair param, Pair extraParam, int mask) {
        if ((mask & 2) != 0) {
            param = null;
        }
        if ((mask & 4) != 0) {
            extraParam = null;
        }
        try {
            if (analyticsInstance == null) {
                synchronized (MediaCacheHelper.class) {
                    if (analyticsInstance == null) {
                        // FirebaseApp.getInstance throws if the default app is not initialized;
                        // the catch below absorbs that, so the event is silently lost.
                        FirebaseApp app = FirebaseApp.getInstance();
                        analyticsInstance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                    }
                }
            }
            FirebaseAnalytics analytics = analyticsInstance;
            Bundle bundle = new Bundle();
            if (param != null) {
                // Both pair components are cast to String. A non-String value throws
                // ClassCastException, which the catch turns into a dropped event.
                bundle.putString((String) param.getFirst(), (String) param.getSecond());
            }
            if (extraParam != null) {
                bundle.putString((String) extraParam.getFirst(), (String) extraParam.getSecond());
            }
            analytics.logEvent(eventName, bundle);
        } catch (Exception unused) {
            // analytics failures are ignored
        }
    }

    /**
     * Media requests are served from the shared cache first, with DefaultDataSource (HTTP plus
     * local schemes) used upstream on a miss. FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error
     * fall back to upstream instead of failing playback.
     */
    public ExoPlayer createPlayer(ContextWrapper activity) {
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(activity, new DefaultHttpDataSource.Factory());
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
        cacheFactory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
        cacheFactory.setCache(getVideoCache(activity));
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
        cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(activity);
        mediaSourceFactory.setDataSourceFactory(cacheFactory);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(activity);
        builder.setMediaSourceFactory(mediaSourceFactory);
        return builder.build();
    }

    /**
     * Returns true when any span exists for the key str, so a partially cached video also counts.
     * Any exception, including a failure to create the cache, yields false.
     */
    public boolean isVideoCached(ContextWrapper activity, String str) {
        boolean cached = false;
        try {
            SimpleCache cache = getVideoCache(activity);
            NavigableSet<CacheSpan> treeSet = cache.getCachedSpans(str);
            if (!treeSet.isEmpty()) {
                cached = true;
            }
            return cached;
        } catch (Exception unused) {
            return false;
        }
    }
}
