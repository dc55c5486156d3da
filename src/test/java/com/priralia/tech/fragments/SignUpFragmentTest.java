/*
 * Signs up through FirstTimeLoginActivity in SIGN_UP mode with the ROLE_USER role. A new email
 * must be stored on the server with that role, cache the server's token and open
 * FeedPreferenceRoomActivity with its back button hidden. An email already on the server must be
 * refused in the progress dialog, with no next screen started.
 */
package com.priralia.tech.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.FeedPreferenceRoomActivity;
import com.priralia.tech.activities.FirstTimeLoginActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * Fills all four fields before the tap; the activity is returned so the caller can inspect the
     * dialog and the next started activity.
     */
    private static FirstTimeLoginActivity signUp(String first, String last, String email, String password) {
        Intent intent = FirstTimeLoginActivity.getStartIntent(RuntimeEnvironment.application, "ROLE_USER",
                FirstTimeLoginActivity.SIGN_UP);
        FirstTimeLoginActivity activity = Robolectric.buildActivity(FirstTimeLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.et_last_name)).setText(last);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_sign_up).performClick();
        return activity;
    }

    @Test
    public void newHomeOwnerIsStoredAndOpensRoomPreferences() {
        FirstTimeLoginActivity activity = signUp("Nina", "Shah", "nina@example.com", "nina");
        Intent next = nextScreen(activity);
        assertEquals(FeedPreferenceRoomActivity.class.getName(), next.getComponent().getClassName());
        // Defaults to false, so the assertion fails when the extra is missing.
        assertTrue(next.getBooleanExtra("intent_key_hide_back_button", false));
        assertEquals("ROLE_USER", server.user("nina@example.com").get("role").getAsString());
        assertEquals(server.tokenFor("nina@example.com"), Config.getInst().getCacheToken());
    }

    @Test
    public void knownEmailIsRefusedWithHowThatAccountSignsIn() {
        FirstTimeLoginActivity activity = signUp("Asha", "Rao", "asha@example.com", "other");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) dialog.findViewById(R.id.progress_text);
        // Waiting on the prefix lets the message settle before the full text, with the email
        // filled in, is compared.
        waitFor(() -> text.getText().toString().startsWith("Your account"));
        assertEquals("Your account with asha@example.com already exists. Please login with Email & Password",
                text.getText().toString());
        // The user stays on the sign-up screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
