package app.battery;

import app.dispatch.CacheSourceFactory;
import app.dispatch.FixedSupplier;
import app.dispatch.PlayerBuilder;
import app.dispatch.PlayerInternal;

import analytics.AnalyticsHolder;

import android.content.ContextWrapper;
import android.os.Bundle;

import cache.CacheEvictor;
import cache.CachedContent;
import cache.MediaCache;

import checks.Checks;

import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.KeyValue;

import database.CacheDatabase;

import datasource.FileSourceFactory;

import extractors.ExtractorSet;

import loaders.SourceRegistry;

import media.MediaSourceFactory;

import screens.BaseActivity;

import services.AppInstance;

import sources.ContextSourceFactory;

import upstream.HttpFactory;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Holds the single video cache and builds players and analytics calls around it.
 */
public final class MediaCacheHelper {
    public static final MediaCacheHelper instance = new MediaCacheHelper();
    public static volatile MediaCache videoCache;

    /**
     * Lazily creates one MediaCache for the "video_cache" directory. The volatile field and the
     * second check inside the lock keep racing threads from creating a second instance; all
     * callers share this one.
     */
    public MediaCache getVideoCache(ContextWrapper contextWrapper) {
        MediaCache cache = videoCache;
        if (cache == null) {
            synchronized (this) {
                cache = videoCache;
                if (cache == null) {
                    cache = new MediaCache(new File(contextWrapper.getCacheDir(), "video_cache"), new CacheEvictor(), new CacheDatabase(contextWrapper.getApplicationContext(), "exoplayer_internal.db", null, 1));
                    videoCache = cache;
                }
            }
        }
        return cache;
    }

    /**
     * Default-argument form of logEvent. Mask bit 2 drops param and bit 4 drops extraParam.
     */
    public static void logEvent(String eventName, KeyValue param, KeyValue extraParam, int mask) {
        if ((mask & 2) != 0) {
            param = null;
        }
        if ((mask & 4) != 0) {
            extraParam = null;
        }
        try {
            // FirebaseAnalytics is created once, using the same double-checked locking.
            if (AnalyticsHolder.instance == null) {
                synchronized (AnalyticsHolder.lock) {
                    if (AnalyticsHolder.instance == null) {
                        AppInstance app = AppInstance.getInstance();
                        app.checkNotDeleted();
                        AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.context);
                    }
                }
            }
            FirebaseAnalytics analytics = AnalyticsHolder.instance;
            Bundle bundle = new Bundle();
            if (param != null) {
                // Both pair members are cast to String. A non-String value throws, and the catch
                // below drops the whole event.
                bundle.putString((String) param.first, (String) param.second);
            }
            if (extraParam != null) {
                bundle.putString((String) extraParam.first, (String) extraParam.second);
            }
            e0_2 measurement = analytics.a;
            measurement.e(new m0_2(measurement, null, eventName, bundle, false));
        } catch (Exception unused) {
            // analytics failures are ignored
        }
    }

    /**
     * Builds a player whose media is read through the shared video cache and fetched over HTTP on
     * a miss.
     */
    public PlayerInternal createMediaSource(BaseActivity activity) {
        ContextSourceFactory upstreamFactory = new ContextSourceFactory(activity, new HttpFactory());
        CacheSourceFactory cacheFactory = new CacheSourceFactory();
        cacheFactory.readSourceFactory = new FileSourceFactory();
        cacheFactory.cache = getVideoCache(activity);
        cacheFactory.upstreamFactory = upstreamFactory;
        cacheFactory.flags = 2;
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(new ContextSourceFactory(activity), new ExtractorSet());
        mediaSourceFactory.dataSourceFactory = cacheFactory;
        SourceRegistry registry = mediaSourceFactory.registry;
        // When the data source factory changes, the registry's suppliers and factories are cleared
        // so none built on the old factory are reused.
        if (cacheFactory != registry.dataSourceFactory) {
            registry.dataSourceFactory = cacheFactory;
            ((HashMap) registry.suppliers).clear();
            ((HashMap) registry.factories).clear();
        }
        PlayerBuilder builder = new PlayerBuilder(activity);
        // The builder must not already be built. Marking it built below prevents it from being
        // reused.
        Checks.checkState(!builder.built);
        builder.sourceSupplier = new FixedSupplier(1, mediaSourceFactory);
        Checks.checkState(!builder.built);
        builder.built = true;
        return new PlayerInternal(builder);
    }

    /**
     * Returns true if the cache holds at least one span for key str, even a partial one. Any
     * exception yields false.
     */
    public boolean isVideoCached(BaseActivity activity, String str) {
        boolean cached = false;
        try {
            MediaCache cache = getVideoCache(activity);
            TreeSet treeSet;
            // The spans are copied under the cache's own lock, and emptiness is tested on the
            // copy.
            synchronized (cache) {
                CachedContent content = cache.contentIndex.get(str);
                if (content == null || content.spans.isEmpty()) {
                    treeSet = new TreeSet();
                } else {
                    treeSet = new TreeSet((Collection) content.spans);
                }
            }
            if (!treeSet.isEmpty()) {
                cached = true;
            }
            return cached;
        } catch (Exception unused) {
            return false;
        }
    }
}
