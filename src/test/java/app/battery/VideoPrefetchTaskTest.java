/*
 * Runs VideoPrefetchTask as the block of runBlocking, so it completes on the test thread and its
 * result can be compared with Unit. A local HTTP server serves a known body, and the player's
 * cache, reached through MediaCacheHelper, must then hold every byte of it. A second run against a
 * port with no listener must also end with Unit and cache nothing.
 */
package app.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilanix.alwaysondisplay.MyApplication;
import com.sun.net.httpserver.HttpServer;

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
        // The byte cast wraps, so the 65,536 bytes repeat 0 to 127 and -128 to -1 every 256 bytes.
        byte[] video = new byte[64 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        // Port 0 lets the system pick a free loopback port, which getAddress reports for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/overlay.mp4", exchange -> {
            // The declared length equals the body size, 65,536, so the client receives a complete
            // response.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/overlay.mp4";
        try {
            assertEquals(Unit.INSTANCE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new VideoPrefetchTask(application, url, null)));
        } finally {
            // stop(0) closes the server at once, even when the fetch threw, so the port is
            // released.
            server.stop(0);
        }
        assertTrue(MediaCacheHelper.instance.isVideoCached(application, url));
        // All 65,536 bytes from offset 0 must be cached, not just a part of the file.
        assertEquals(video.length, MediaCacheHelper.instance.getVideoCache(application).getCachedBytes(url, 0, video.length));

        int closedPort;
        // Binding to port 0 and closing the socket right away gives a port that, most likely,
        // nobody listens on, so the second fetch has its connection refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String unreachable = "http://localhost:" + closedPort + "/overlay.mp4";
        assertEquals(Unit.INSTANCE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new VideoPrefetchTask(application, unreachable, null)));
        assertFalse(MediaCacheHelper.instance.isVideoCached(application, unreachable));
    }
}
