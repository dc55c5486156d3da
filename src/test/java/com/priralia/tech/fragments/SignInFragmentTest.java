/*
 * Signs in through FirstTimeLoginActivity in SIGN_IN mode and checks both outcomes: a correct
 * password leads to MainActivity with the user id and the server's token cached in Config, while a
 * wrong one leaves a refusal in the progress dialog, starts no screen and caches no token.
 */
package com.priralia.tech.fragments;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.FirstTimeLoginActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.utils.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * The null argument is the role slot that the sign-up test fills with ROLE_USER; the activity
     * is returned so the caller can see what it started.
     */
    private static FirstTimeLoginActivity signIn(String email, String password) {
        Intent intent = FirstTimeLoginActivity.getStartIntent(RuntimeEnvironment.application, null,
                FirstTimeLoginActivity.SIGN_IN);
        FirstTimeLoginActivity activity = Robolectric.buildActivity(FirstTimeLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
        return activity;
    }

    @Test
    public void returningHomeOwnerReachesHome() {
        FirstTimeLoginActivity activity = signIn("asha@example.com", "asha1234");
        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // 101 is the id this account has on the server.
        assertEquals("101", Config.getInst().getCachedUserId());
        assertEquals(server.tokenFor("asha@example.com"), Config.getInst().getCacheToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        FirstTimeLoginActivity activity = signIn("asha@example.com", "wrong");
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
        // The dialog first reads Signing you in; waiting for any other text catches the reply
        // whichever way it goes, and the exact refusal is asserted after.
        waitFor(() -> !text.getText().toString().equals("Signing you in"));
        assertEquals("Incorrect email or password", text.getText().toString());
        // No next activity means the user stays on the sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Config.getInst().getCacheToken());
    }
}
