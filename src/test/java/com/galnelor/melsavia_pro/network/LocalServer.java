package com.galnelor.melsavia_pro.network;

import android.app.Application;

import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Constants;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URI;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The backend stand-in for tests, serving at the app's server setting (util.Constants.SERVER).
 * When the setting (system property melsavia.server) is not given, it is set to a free loopback
 * port first. Call url() before a test's first request.
 */
public final class LocalServer {
    private static boolean started;

    private LocalServer() {
    }

    public static synchronized String url() {
        try {
            if (System.getProperty("melsavia.server") == null) {
                try (ServerSocket socket = new ServerSocket(0)) {
                    System.setProperty("melsavia.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
                }
            }
            // The address the app's requests go to, even if Constants was loaded before.
            String url = Constants.SERVER;
            if (!started) {
                try {
                    BackendServer.start(URI.create(url).getPort(), new File("stubs/server-data"));
                } catch (BindException e) {
                    // already served by the stand-in another sandbox of this run started
                }
                started = true;
            }
            return url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A test's set-up: the stand-in served, LitePal on the test's application, uid the current user. */
    public static void logIn(long uid) {
        url();
        Application app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        UserConfig.getInstance(app).setNewUID(uid);
    }

    /** The profile the scale and weighing tests give their user: Leo, 172 cm, male, born 1990-04-02. */
    public static void saveProfile(long uid) {
        TB_UserProfile profile = new TB_UserProfile();
        profile.setUid(uid);
        profile.setNickname("Leo");
        profile.setHeight(172);
        profile.setGender(1);
        profile.setBirthday("1990-04-02");
        profile.save();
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
