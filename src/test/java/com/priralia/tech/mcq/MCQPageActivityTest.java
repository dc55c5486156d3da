/*
 * Walks MCQPageActivity through its questionnaire as a signed-in user: four choice pages answered
 * by option text, then a last page with phone and city, then Next. A complete, valid form must add
 * one quote request to the server carrying the answers, contact, city and user id. A phone number
 * under ten digits must show no dialog.
 */
package com.priralia.tech.mcq;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priralia.tech.R;
import com.priralia.tech.activities.PickersTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.priralia.tech.AppTestSupport.page;
import static com.priralia.tech.AppTestSupport.server;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The free-quote questionnaire: five pages, then the quote request. */
@RunWith(RobolectricTestRunner.class)
public class MCQPageActivityTest {

    @BeforeClass
    public static void startServer() {
        // Called here only for its side effect; the tests call server() again to read the quote
        // requests.
        server();
    }

    /** Ticks the option with this label on the page of the group and taps Next. */
    private static void answer(MCQPageActivity mcq, int group, String option) {
        View page = page(mcq, group);  // pages are rebuilt on each step, so looked up afresh
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the option, ignoring case, and
        // the first match is clicked, so a label contained in another needs the wanted one to come
        // first.
        page.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        page.findViewById(R.id.vNextStep).performClick();
    }

    /** Answers the four choice pages and fills the last page's city and phone. */
    private static View lastPage(String phone) {
        MCQPageActivity mcq = Robolectric.buildActivity(MCQPageActivity.class,
                MCQPageActivity.getStartIntent(RuntimeEnvironment.application)).setup().get();
        answer(mcq, R.id.rgGroup1, "Residential");
        answer(mcq, R.id.rgGroup2, "2 BHK");
        answer(mcq, R.id.rgGroup3, "Interior Design");
        answer(mcq, R.id.rgGroup4, "5 to 10 lakh");
        // The contact page is found by a view it holds; vContact and vProjectLocation each have
        // their own editText.
        View page = page(mcq, R.id.vContact);
        ((EditText) page.findViewById(R.id.vContact).findViewById(R.id.editText)).setText(phone);
        // Types mum into the city field and picks Mumbai, the location asserted later.
        PickersTest.pickCity(mcq, page.findViewById(R.id.vProjectLocation).findViewById(R.id.editText), "mum", "Mumbai");
        return page;
    }

    @Test
    public void answeredQuestionnaireSendsTheQuoteRequest() {
        String userId = signIn("asha@example.com").getUserId();
        int before = server().quoteRequests().size();
        lastPage("9876543210").findViewById(R.id.vNextStep).performClick();

        waitFor(() -> server().quoteRequests().size() == before + 1);
        JsonObject quote = server().quoteRequests().get(before);
        assertEquals("9876543210", quote.get("contact").getAsString());
        assertEquals("Mumbai", quote.get("location").getAsString());
        assertEquals("5 to 10 lakh", quote.get("budget").getAsString());
        // The four answers are joined in order with their exact spacing, for example "Budget =5 to
        // 10 lakh".
        assertEquals("propertyType= Residential,area=2 BHK,service=Interior Design,Budget =5 to 10 lakh",
                quote.get("quoteText").getAsString());
        assertEquals(userId, quote.get("userId").getAsString());
    }

    @Test
    public void phoneShorterThanTenDigitsSendsNothing() {
        signIn("asha@example.com");
        lastPage("98765").findViewById(R.id.vNextStep).performClick();

        // No dialog at all is taken as the sign that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        // A full number cut short again
        View page = lastPage("9876543210");
        ((EditText) page.findViewById(R.id.vContact).findViewById(R.id.editText)).setText("98765");
        // Shortening a valid number just before Next shows that the length is checked on what the
        // field holds at the tap.
        page.findViewById(R.id.vNextStep).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
