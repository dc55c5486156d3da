package com.priralia.tech;

import android.os.Looper;

import com.google.gson.Gson;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;

import java.util.function.BooleanSupplier;

import stubs.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in that RestClient is pointed at, a signed-in user as the app
 * caches one, and a wait that runs the main looper until the app's async work has answered.
 */
public final class AppTestSupport {

    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Starts the server stand-in once and points the app's setting at it; call from @BeforeClass. */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("priralia.api.host", server.url());
        return server;
    }

    /** Caches the seeded user and a token the server issued, as a past sign-in left them. */
    public static User signIn(String email) {
        User user = new Gson().fromJson(server.user(email), User.class);
        Config.getInst().setFirstTime(false);
        Config.getInst().saveUserCredentials(user);
        Config.getInst().setCacheToken(server.tokenFor(email));
        return user;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
