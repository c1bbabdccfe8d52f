package app.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;

import android.net.Uri;

import com.prilanix.alwaysondisplay.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoPrefetchTaskTest {

    @Test
    public void prefetchWritesTheVideoIntoThePlayersCacheAndAnUnreachableUrlEndsQuietly() throws Exception {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        MediaCacheHelper.videoCache = null;
        byte[] video = new byte[64 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/overlay.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/overlay.mp4";
        try {
            assertEquals(Unit.INSTANCE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new VideoPrefetchTask(application, url, null)));
        } finally {
            server.stop(0);
        }
        assertTrue(MediaCacheHelper.instance.isVideoCached(application, url));
        CacheDataSource cached = new CacheDataSource(MediaCacheHelper.instance.getVideoCache(application), null);
        cached.open(new DataSpec(Uri.parse(url)));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = cached.read(buffer, 0, buffer.length)) != -1; ) {
            read.write(buffer, 0, n);
        }
        cached.close();
        assertArrayEquals(video, read.toByteArray());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String unreachable = "http://localhost:" + closedPort + "/overlay.mp4";
        assertEquals(Unit.INSTANCE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new VideoPrefetchTask(application, unreachable, null)));
        assertFalse(MediaCacheHelper.instance.isVideoCached(application, unreachable));
    }
}
