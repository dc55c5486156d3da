/*
 * Robolectric tests of the advertise with us screen: the call row, the contact request and buying
 * an ad plan with a Checkout payment. contactDialog signs in, builds the activity and opens its
 * AdWithUsDialog with a contact number typed in. server holds the backend from
 * AppTestSupport.server(); before submitting, tests record the size of its pro registration list,
 * then read the new entry at that index or check that the size did not change. Which user signs in
 * decides the dialog: asha sees no plan section, while vikram's dialog offers plans that buy()
 * fills and submits.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.custom.AdWithUsDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Advertise with us: the call rows, the contact request and buying an ad plan. */
@RunWith(RobolectricTestRunner.class)
public class AdWithUsActivityTest {

    /**
     * Shared by all tests, so its lists keep entries from earlier tests; this is why each test
     * counts before it submits.
     */
    private static BackendServer server;
    private AdWithUsActivity screen;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Before
    public void openClickGate() {
        // Runs before each test so every test starts with the gate open.
        AppTestSupport.openClickGate();
    }

    /** Signs in, opens the screen and its contact dialog, and types this number. */
    private Dialog contactDialog(String email, String contact) {
        signIn(email);
        // setup() runs the activity's lifecycle through resume, so its views are ready to click.
        screen = Robolectric.buildActivity(AdWithUsActivity.class).setup().get();
        screen.findViewById(R.id.contact_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdWithUsDialog);
        ((EditText) dialog.findViewById(R.id.et_contact_no)).setText(contact);
        return dialog;
    }

    /** Picks the plan and the amount in an expert's dialog and submits it. */
    private static void buy(Dialog dialog, int plan, String amount) {
        ((Spinner) dialog.findViewById(R.id.spinner_plan)).setSelection(plan);
        ((EditText) dialog.findViewById(R.id.et_amount)).setText(amount);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void callRowDialsTheSalesLine() {
        signIn("asha@example.com");
        screen = Robolectric.buildActivity(AdWithUsActivity.class).setup().get();
        screen.findViewById(R.id.ll_call2).performClick();
        // The call row starts a dial intent rather than placing a call.
        Intent dial = nextScreen(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    @Test
    public void contactRequestReachesTheTeam() {
        Dialog dialog = contactDialog("asha@example.com", "9876500001");
        // This user's dialog hides the plan section, so submitting sends only a contact request.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_plan).getVisibility());
        int sent = server.proRegistrations().size();
        dialog.findViewById(R.id.btn_submit).performClick();

        // The dialog closes once the request has been answered.
        waitFor(() -> !dialog.isShowing());
        JsonObject request = server.proRegistrations().get(sent);
        assertEquals("9876500001", request.get("contact").getAsString());
        // The contact name comes from the signed-in user, not from anything typed.
        assertEquals("Asha", request.get("contactName").getAsString());
        assertEquals("Our team will contact you to confirm your request.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameOrShortNumberIsRefused() {
        Dialog dialog = contactDialog("asha@example.com", "98765");
        int sent = server.proRegistrations().size();
        dialog.findViewById(R.id.btn_submit).performClick();
        // The five-digit number "98765" is refused with this message.
        assertEquals("Enter valid  No. & Name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_contact_no)).setText("9876500002");
        ((EditText) dialog.findViewById(R.id.et_name)).setText("");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter valid  No. & Name", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertEquals(sent, server.proRegistrations().size());
    }

    @Test
    public void planNeedsAtLeastHalfItsPrice() {
        Dialog dialog = contactDialog("vikram@example.com", "9876500003");
        buy(dialog, 0, "40000");
        // Plan 0 refuses 40000, which is less than half its price.
        assertEquals("Enter at least 50% of Plan", ShadowToast.getTextOfLatestToast());
        buy(dialog, 1, "14999");
        assertEquals("Enter at least 50% of Plan", ShadowToast.getTextOfLatestToast());
        // A refused amount is cleared from the field.
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_amount)).getText().toString());
        // The total is for plan 1, the last one picked: a price of 30000 plus 18% GST gives 35400,
        // and half of 30000 is 15000, so 14999 is refused while the next test's 15000 passes.
        assertEquals("*Total Amount : \u20B9 35400(inc.18% GST)",
                ((TextView) dialog.findViewById(R.id.total_amount)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unpaidPlanShowsThePaymentError() {
        Dialog dialog = contactDialog("vikram@example.com", "9876500004");
        int sent = server.proRegistrations().size();
        buy(dialog, 1, "15000");
        // Without the PaidCheckout shadow the payment fails, so the error toast shows and nothing
        // is registered.
        waitFor(() -> "Something went wrong..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, server.proRegistrations().size());
    }

    @Test
    @Config(shadows = AdsTest.PaidCheckout.class)
    public void paidPlanIsRegisteredWithItsPayment() {
        Dialog dialog = contactDialog("vikram@example.com", "9876500005");
        int sent = server.proRegistrations().size();
        buy(dialog, 2, "20000");

        waitFor(() -> server.proRegistrations().size() == sent + 1);
        JsonObject request = server.proRegistrations().get(sent);
        // PaidCheckout answers with "pay_" plus the amount given to Checkout: 20000 rupees as
        // 2000000.0 paise.
        assertEquals("pay_2000000.0", request.get("razorpayId").getAsString());
        assertEquals("20000.0", request.get("advancePayment").getAsString());
        // Plan 2 is the 40k plan, and 20000 is exactly half its price.
        assertEquals("Essential Plan -\u20B940k -100 Leads", request.get("planName").getAsString());
        waitFor(() -> "Thanks for Choosing pro Account".equals(ShadowToast.getTextOfLatestToast()));
    }
}
