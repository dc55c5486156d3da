package com.priralia.tech;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Response;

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

    /**
     * Starts the server stand-in once and points the app's settings at it; call from @BeforeClass.
     * Opens ButterKnife's click gate too, which a class that ran before may have left shut.
     */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("priralia.api.host", server.url());
        System.setProperty("priralia.search.host", server.searchUrl());
        openClickGate();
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

    /** Signs up a fresh user of this role through RestClient and caches it as a sign-up leaves it. */
    public static User signUpNew(String role) {
        User user = new User();
        user.setUserFirstName("New");
        user.setUserLastName("User");
        user.setUserEmaiId("new" + System.nanoTime() + "@example.com");
        user.setUserPassword("secret");
        user.setUserRole(role);
        try {
            Response<User> answer = RestClient.getInst().signup(user).execute();
            Config.getInst().setFirstTime(false);
            Config.getInst().saveUserCredentials(answer.body());
            Config.getInst().setCacheToken(answer.headers().get("X-AUTH-TOKEN"));
            return answer.body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's clicks shut a static gate that a post on the main looper opens again; a test
     * that ends right after such a click would leave it shut for the tests that follow.
     */
    public static void openClickGate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the activity starts. */
    public static Intent nextScreen(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper until the condition holds: what the app has posted (answers, ButterKnife's
     * reopened click gate) runs before each check, the first one too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
