package app.battery;

import android.net.Uri;

import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;

import com.prilanix.alwaysondisplay.MyApplication;
import androidx.media3.datasource.cache.CacheWriter;

import kotlin.Unit;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;




import java.util.Collections;

/**
 * Coroutine-style task that downloads the video at $url into the shared video cache.
 */
public final class VideoPrefetchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyApplication $application;
    public final String $url;

    public VideoPrefetchTask(MyApplication myApplication, String str, Continuation continuation) {
        super(2, continuation);
        this.$application = myApplication;
        this.$url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each continuation gets a fresh task carrying the same application and URL.
        return new VideoPrefetchTask(this.$application, this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts execution with Unit.INSTANCE as the resume value.
        return ((VideoPrefetchTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Downloads the video into the cache; failures are ignored
        try {
            // This uses the same SimpleCache instance the player reads through in MediaCacheHelper.
            // Bytes fetched here are therefore visible to playback.
            SimpleCache videoCache = MediaCacheHelper.instance.getVideoCache(this.$application);
            DefaultHttpDataSource.Factory httpOptions = new DefaultHttpDataSource.Factory();
            DefaultHttpDataSource httpSource = httpOptions.createDataSource();
            CacheDataSink cacheSink = new CacheDataSink(videoCache, CacheDataSink.DEFAULT_FRAGMENT_SIZE);
            CacheDataSource cachedSource = new CacheDataSource(videoCache, httpSource, new FileDataSource(), cacheSink, 0, null);
            Uri parse = Uri.parse(this.$url);
            DataSpec sourceSpec = new DataSpec(parse);
            new CacheWriter(cachedSource, sourceSpec, null, null).cache();
            return Unit.INSTANCE;
        } catch (Exception unused) {
            // Success and failure both return Unit, so the caller cannot tell whether anything was
            // cached.
            return Unit.INSTANCE;
        }
    }
}
