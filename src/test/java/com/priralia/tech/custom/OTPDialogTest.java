/*
 * Tests the phone OTP dialog met during expert sign-up, against a stub backend that records each
 * code it sends. A shared helper fills the sign-up form, waits for the dialog, submits a phone
 * number and waits until the server has issued a code for it. One test types the issued code and
 * checks that the phone is stored and the feed preferences screen follows after a delay. The other
 * types a wrong code and checks it is refused, with nothing stored and no screen started.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.priralia.tech.R;
import com.priralia.tech.activities.FeedPreferenceRoomActivity;
import com.priralia.tech.activities.FirstTimeLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OTPDialogTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Signs up a new expert through the form and sends a phone number from the OTP dialog it gets. */
    private static FirstTimeLoginActivity newExpertSendsPhone(String email, String phone) {
        Intent intent = FirstTimeLoginActivity.getStartIntent(RuntimeEnvironment.application, "ROLE_EXPERT",
                FirstTimeLoginActivity.SIGN_UP);
        FirstTimeLoginActivity activity = Robolectric.buildActivity(FirstTimeLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_first_name)).setText("Ravi");
        ((EditText) activity.findViewById(R.id.et_last_name)).setText("Kumar");
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText("ravi");
        activity.findViewById(R.id.btn_sign_up).performClick();
        // The dialog appears only after the sign-up call returns, so the test polls until the
        // latest dialog is an OTPDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OTPDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.contact)).setText(phone);
        dialog.findViewById(R.id.submit).performClick();
        // lastOtp stays null until a code has been sent to that number, so this waits for the
        // submit's request to finish.
        waitFor(() -> server.lastOtp(phone) != null);
        return activity;
    }

    @Test
    public void newExpertVerifiesPhoneThenPicksFeedPreferences() {
        FirstTimeLoginActivity activity = newExpertSendsPhone("ravi@example.com", "9800000001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_otp)).setText(server.lastOtp("9800000001"));
        Button verify = (Button) dialog.findViewById(R.id.btn_verify);
        verify.performClick();
        // The button reads Verifying once the check is under way; the phone is then expected to be
        // on the server.
        waitFor(() -> verify.getText().toString().equals("Verifying"));
        assertEquals("9800000001", server.user("ravi@example.com").get("phone").getAsString());
        // The next screen starts after a delay, which idling the main looper for three seconds
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedPreferenceRoomActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("intent_key_hide_back_button", false));
    }

    @Test
    public void wrongOtpIsRefused() {
        FirstTimeLoginActivity activity = newExpertSendsPhone("sunil@example.com", "9800000002");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_otp)).setText("0000000");
        dialog.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.user("sunil@example.com").get("phone") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the same three-second idle nothing has started, so a wrong code leaves sign-up
        // where it was.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
