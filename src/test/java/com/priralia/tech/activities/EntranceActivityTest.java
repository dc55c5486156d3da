/*
 * Robolectric tests of how the launch screen routes. With no session it opens intro after three
 * seconds. With a cached token it opens home or contact entry depending on the signed-in account,
 * and it returns to intro in login mode when the stub rejects the token. A version flagged on the
 * stub shows an update panel that links to the store, and a refreshed push token is registered on
 * the next start. signIn or signUpNew must run before the activity is set up, because the screen
 * reads the cached session when it starts.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.priralia.tech.R;
import com.priralia.tech.services.MyFirebaseInstanceIDService;
import com.priralia.tech.utils.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void firstStartOpensIntroAfterThreeSeconds() {
        // Taken before setup so the 2900 ms and 3000 ms marks are measured from launch, not from
        // when config arrived.
        long started = SystemClock.uptimeMillis();
        EntranceActivity activity = Robolectric.setupActivity(EntranceActivity.class);
        // The screen's config has come first: the frames its answer draws move the looper's clock on
        waitFor(() -> Config.getInst().isConfigDataPresent());
        // Idles to 2.9 s after launch. For example, if the config answer already used 400 ms of
        // looper time, this idles 2500 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 2900 - SystemClock.uptimeMillis()));
        // Nothing may start before the three-second mark.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Another 200 ms reaches 3.1 s, past the three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("intent_key_from_logout", true));
    }

    @Test
    public void acceptedTokenOfHomeOwnerOpensHomeWithoutUpdatePanel() {
        signIn("asha@example.com");
        EntranceActivity activity = Robolectric.setupActivity(EntranceActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // Stays hidden because no version is flagged for update in this test.
        assertEquals(View.GONE, activity.findViewById(R.id.app_update_layout).getVisibility());
    }

    @Test
    public void acceptedTokenOfSellerWithoutContactAsksForContact() {
        // This seeded seller account has no contact number, so the screen asks for one.
        signIn("teakwood@example.com");
        EntranceActivity activity = Robolectric.setupActivity(EntranceActivity.class);
        assertEquals(EnterContactActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void rejectedTokenOpensIntroInLoginMode() {
        signIn("asha@example.com");
        // Replaces the cached token with one the stub does not know, so the token check fails.
        Config.getInst().setCacheToken("token-the-server-never-issued");
        EntranceActivity activity = Robolectric.setupActivity(EntranceActivity.class);
        Intent next = nextScreen(activity);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(next.getBooleanExtra("intent_key_from_logout", false));
    }

    @Test
    public void versionMarkedForUpdateShowsPanelWhoseButtonOpensStore() {
        signIn("asha@example.com");
        // The stub is shared by every test, so the finally block clears this flag whether the test
        // passes or fails.
        server.setUpdateNeeded("2.1.0", true);
        try {
            EntranceActivity activity = Robolectric.setupActivity(EntranceActivity.class);
            View panel = activity.findViewById(R.id.app_update_layout);
            // The version check answers asynchronously, so wait for the panel to appear before
            // tapping its button.
            waitFor(() -> panel.getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.b_update).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.priralia.tech"), store.getData());
        } finally {
            server.setUpdateNeeded("2.1.0", false);
        }
    }

    @Test
    public void refreshedPushTokenIsRegisteredOnNextStart() {
        // Refreshing the token through the service stores a push token in Config before anyone
        // signs in.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String fcmToken = Config.getInst().getFCMToken();
        signIn("vikram@example.com");
        Robolectric.setupActivity(EntranceActivity.class);
        // The device identifier is set once registration has completed, so the stub's device list
        // can be checked only after this.
        waitFor(() -> Config.getInst().getDeviceIdentifier() != null);
        // "102" is the seeded user id for this account; FollowersListActivityTest opens the same
        // id as Vikram's profile.
        assertTrue(server.registeredDevices().stream()
                .anyMatch(d -> d.get("token").getAsString().equals(fcmToken)
                        && d.get("userid").getAsString().equals("102")));
    }
}
