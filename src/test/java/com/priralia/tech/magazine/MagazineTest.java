/*
 * Covers the print magazine from the home menu, through its info page, to the subscription form.
 * filledForm signs in, builds the form, ticks a plan and fills every field, so each test starts
 * from a valid form and changes one thing. Subscriptions on the shared server are counted before
 * paying, so tests compare against that count rather than an absolute number. Only the paid test
 * installs the AdsTest.PaidCheckout shadow through @Config; without it the same tap ends in
 * Payment Unsuccessful and nothing is sent.
 */
package com.priralia.tech.magazine;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priralia.tech.R;
import com.priralia.tech.activities.AdsTest;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.custom.AppProgressDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The print magazine: its page from the home menu, and subscribing with the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

    /**
     * Shared by the class; it holds the print subscriptions the app has sent, including those from
     * earlier tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Opens the subscription form as this user, ticks the six-issue plan and fills the form. */
    private static MagazineSubscriptionActivity filledForm(String email) {
        signIn(email);
        MagazineSubscriptionActivity form = Robolectric.buildActivity(MagazineSubscriptionActivity.class).setup().get();
        form.findViewById(R.id.ll_two).performClick();
        ((EditText) form.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.et_address1)).setText("12 Lake Road, ");
        ((EditText) form.findViewById(R.id.et_address2)).setText("Pune");
        ((EditText) form.findViewById(R.id.et_email)).setText("asha@example.com");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9876500031");
        return form;
    }

    @Test
    public void homeMenuOpensTheMagazineWithItsCoversAndSubscribe() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Robolectric shadow fires the menu item as a tap would.
        shadowOf(home).clickMenuItem(R.id.action_magazine);
        Intent page = nextScreen(home);
        assertEquals(MagazineInfoActivity.class.getName(), page.getComponent().getClassName());

        MagazineInfoActivity magazine = Robolectric.buildActivity(MagazineInfoActivity.class, page).setup().get();
        // Twelve child views are expected under ll_magazine.
        assertEquals(12, ((ViewGroup) magazine.findViewById(R.id.ll_magazine)).getChildCount());
        magazine.findViewById(R.id.ll_call).performClick();
        assertEquals(Intent.ACTION_DIAL, nextScreen(magazine).getAction());
        magazine.findViewById(R.id.ll_subscribe).performClick();
        assertEquals(MagazineSubscriptionActivity.class.getName(), nextScreen(magazine).getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefusedBeforePayment() {
        MagazineSubscriptionActivity form = filledForm("asha@example.com");
        ((EditText) form.findViewById(R.id.et_email)).setText("");
        form.findViewById(R.id.btn_paynow2).performClick();
        assertEquals("Please fill required details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidSubscriptionIsNotSent() {
        MagazineSubscriptionActivity form = filledForm("asha@example.com");
        int sent = server.printSubscriptions().size();
        form.findViewById(R.id.btn_paynow2).performClick();
        // Advances the main looper's clock by three seconds so any delayed work runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(sent, server.printSubscriptions().size());
        // The form stays open after a failed payment.
        assertFalse(form.isFinishing());
        assertEquals("Payment Unsuccessful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = AdsTest.PaidCheckout.class)
    public void paidSubscriptionIsSentWithItsPlanAndPayment() {
        MagazineSubscriptionActivity form = filledForm("asha@example.com");
        int sent = server.printSubscriptions().size();
        form.findViewById(R.id.btn_paynow2).performClick();

        waitFor(() -> server.printSubscriptions().size() == sent + 1);
        // Index sent is the first entry added after counting, that is, this test's subscription.
        JsonObject subscription = server.printSubscriptions().get(sent);
        assertEquals("sub6", subscription.get("subType").getAsString());
        assertEquals("pay_100000.0", subscription.get("razorpayId").getAsString());
        // The address is et_address1 followed directly by et_address2: "12 Lake Road, " plus
        // "Pune" gives "12 Lake Road, Pune", so the trailing comma and space in filledForm are
        // needed.
        assertEquals("12 Lake Road, Pune", subscription.get("address").getAsString());
        assertEquals("9876500031", subscription.get("contactNo").getAsString());
        waitFor(() -> ((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString().startsWith("Thanks"));
        // Three more seconds of clock time pass after the thank-you text before the form is
        // checked to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());
    }
}
