package com.taldedor.firecontrol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.taldedor.firecontrol.http.Http;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Shared test plumbing: a MockWebServer the app talks to, and waiting on the paused main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a server on 127.0.0.1 and points the app's Http at it. */
    public static MockWebServer server(Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("firecontrol.baseUrl", server.url("/").toString());
        Http.client = null;
        Http.retrofit = null;
        Http.httpService = null;
        return server;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The app's placeholder picture pic.png, as an image answer. */
    public static MockResponse picture() {
        try {
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/pic.png"))));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (results arrive from Rx io() threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Clicks and idles the main looper, which re-arms ButterKnife's click debounce. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
