package app.battery;

import android.net.Uri;

import cache.CacheSink;
import cache.CachedSource;
import cache.MediaCache;

import com.prilanix.alwaysondisplay.MyApplication;
import com.google.android.gms.internal.ads.Pf;

import core.Done;

import datasource.FileSource;
import datasource.HttpSource;
import datasource.SourceSpec;

import flow.ResumeHandle;

import functions.TwoArgFunction;

import net.HttpOptions;

import scope.TaskScope;

import tasks.SuspendTask;

import java.util.Collections;

/**
 * Coroutine-style task that downloads the video at $url into the shared video cache.
 */
public final class VideoPrefetchTask extends SuspendTask implements TwoArgFunction {
    public final MyApplication $application;
    public final String $url;

    public VideoPrefetchTask(MyApplication myApplication, String str, ResumeHandle continuation) {
        super(2, continuation);
        this.$application = myApplication;
        this.$url = str;
    }

    @Override
    public final ResumeHandle create(ResumeHandle continuation, Object obj) {
        // Each continuation gets a fresh task carrying the same application and URL.
        return new VideoPrefetchTask(this.$application, this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts execution with Done.INSTANCE as the resume value.
        return ((VideoPrefetchTask) create((ResumeHandle) obj2, (TaskScope) obj)).runStep(Done.INSTANCE);
    }

    @Override
    public final Object runStep(Object obj) {
        // Downloads the video into the cache; failures are ignored
        try {
            // This uses the same MediaCache instance the player reads through in MediaCacheHelper.
            // Bytes fetched here are therefore visible to playback.
            MediaCache videoCache = MediaCacheHelper.instance.getVideoCache(this.$application);
            HttpOptions httpOptions = new HttpOptions(20);
            HttpSource httpSource = new HttpSource(8000, 8000, httpOptions);
            CacheSink cacheSink = new CacheSink(videoCache);
            CachedSource cachedSource = new CachedSource(videoCache, httpSource, new FileSource(false), cacheSink, 0);
            Uri parse = Uri.parse(this.$url);
            SourceSpec sourceSpec = new SourceSpec(parse, 0L, 1, null, Collections.emptyMap(), 0L, -1L, null, 0);
            new Pf(cachedSource, sourceSpec).a();
            return Done.INSTANCE;
        } catch (Exception unused) {
            // Success and failure both return Done, so the caller cannot tell whether anything was
            // cached.
            return Done.INSTANCE;
        }
    }
}
