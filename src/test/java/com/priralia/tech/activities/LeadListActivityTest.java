/*
 * Tests the lead list and claiming a lead through the dialog. The tall screen qualifier lets every
 * seeded row be laid out at once. Claiming sends a registration to the shared stub, found by
 * comparing the stub's count before and after.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priralia.tech.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.priralia.tech.AppTestSupport.server;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Leads: the list, and a claim through the advertise-with-us dialog. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class LeadListActivityTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Test
    public void claimingALeadRecordsTheClaim() {
        signIn("vikram@example.com");
        LeadListActivity leads = Robolectric.buildActivity(LeadListActivity.class,
                LeadListActivity.getStartIntent(RuntimeEnvironment.application)).setup().get();
        RecyclerView rows = leads.findViewById(R.id.vLeadListRecycler);
        // Waits until the three seeded leads are shown in this order.
        waitFor(() -> texts(rows, R.id.iv_single_name).equals(Arrays.asList("Rohan Kapoor", "Priya Nair", "Kabir Shah")));
        // The third lead is already sold, so its button reads "Sold" and not "Claim".
        assertEquals(Arrays.asList("Claim", "Claim", "Sold"), texts(rows, R.id.btn_claim));

        // The stub keeps registrations from earlier tests, so the new one is found by its index
        // after this count.
        int before = server().proRegistrations().size();
        rows.getChildAt(0).findViewById(R.id.btn_claim).performClick();
        Dialog claim = ShadowDialog.getLatestDialog();
        // The plan picker is hidden when the dialog is used for a claim.
        assertEquals(View.GONE, claim.findViewById(R.id.ll_plan).getVisibility());
        ((EditText) claim.findViewById(R.id.et_contact_no)).setText("9820012345");
        claim.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> server().proRegistrations().size() == before + 1);
        JsonObject request = server().proRegistrations().get(before);
        // The plan name is built from the claimed lead's id.
        assertEquals("claimed lead for 801", request.get("planName").getAsString());
        assertEquals("9820012345", request.get("contact").getAsString());
        // The contact name comes from the signed-in user's first name.
        assertEquals("Vikram", request.get("contactName").getAsString());
        // The dialog closes only after the request succeeds, so wait for it.
        waitFor(() -> !claim.isShowing());
    }
}
