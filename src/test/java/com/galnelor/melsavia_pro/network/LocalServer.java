package com.galnelor.melsavia_pro.network;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The backend stand-in for tests: started once per JVM on a free loopback port, with the app's
 * server setting (system property melsavia.server, read by util.Constants) pointing at it. Call
 * url() before the first request of a test class.
 */
public final class LocalServer {
    private LocalServer() {
    }

    public static synchronized String url() {
        if (System.getProperty("melsavia.server") == null) {
            try {
                BackendServer server = BackendServer.start(0, new File("stubs/server-data"));
                System.setProperty("melsavia.server", server.getUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return System.getProperty("melsavia.server");
    }

    /** Runs the main looper until done is true: replies arrive on OkHttp's threads, listeners on the main one. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("no reply from the server stand-in");
    }
}
