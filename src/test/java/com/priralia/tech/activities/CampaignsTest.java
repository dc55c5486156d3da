/*
 * Drives the campaign screens under Robolectric against a stub backend: the star-client list of
 * ScheduleMeetingActivity and its booking dialog, the 1-on-1 expert grid, the callback form of
 * ContactActivity, the 1-on-1 web form and the be-the-web promotion dialog on MainActivity. Each
 * test signs in through AppTestSupport, builds the activity, acts on its views and uses waitFor
 * for asynchronous answers before asserting on a dialog, toast, next screen intent or the requests
 * the server recorded. The server is kept for the whole class, so request counts are read before
 * an action and the new request is looked up relative to that count.
 */
package com.priralia.tech.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.dialog.BeTheWebDialog;
import com.priralia.tech.custom.dialog.BookMeetingDialog;
import com.priralia.tech.models.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.scrollToLastPage;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns: booking a meeting, the 1-on-1 campaign and be-the-web. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    /**
     * Stub backend kept for every test of this class; the tests read from it the quote and
     * callback requests the app sent.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Before
    public void openClickGate() {
        // Called before each test so every test starts with the click gate open.
        AppTestSupport.openClickGate();
    }

    /** Scrolls the star clients down until the last page has come; gives the names shown. */
    private static List<String> allClients(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // scrollToLastPage is given the loading row layout and returns the row count once the last
        // page has come; the names are then read row by row, so the list keeps display order.
        for (int i = 0, rows = scrollToLastPage(list, R.layout.layout_loading_item); i < rows; i++)
            names.add(((TextView) rowAt(list, i).findViewById(R.id.iv_single_name)).getText().toString());
        return names;
    }

    /** Opens the star clients as this user and the meeting dialog of the first of them. */
    private static BookMeetingDialog bookFirst(String email) {
        signIn(email);
        ScheduleMeetingActivity meetings = Robolectric.buildActivity(ScheduleMeetingActivity.class).setup().get();
        RecyclerView list = meetings.findViewById(R.id.rv_list);
        // The list is filled asynchronously, so this waits until the first row is bound and has
        // its book button.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_book) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_book).performClick();
        // The book click opens the meeting dialog, which is then the latest dialog shown.
        return (BookMeetingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void starClientsLoadPageByPage() {
        signIn("asha@example.com");
        ScheduleMeetingActivity meetings = Robolectric.buildActivity(ScheduleMeetingActivity.class).setup().get();
        // The whole list across all pages must match exactly and in this order.
        assertEquals(Arrays.asList("Vikram Mehta", "Teakwood Studio", "Nisha Kapoor", "Arjun Shah", "Loom & Lamp",
                "Kabir Sen", "Leela Iyer", "Rohan Das"), allClients(meetings.findViewById(R.id.rv_list)));
    }

    @Test
    public void meetingIsBookedForThePickedDate() {
        BookMeetingDialog dialog = bookFirst("asha@example.com");
        ((EditText) dialog.findViewById(R.id.et_contact_no)).setText("9876500011");
        dialog.findViewById(R.id.et_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May; the request below carries it
        // one-based as 20-5-2030.
        picker.updateDate(2030, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the date-set callback runs and fills the calendar field before
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        // Count before submitting, so the new request is found at index sent whatever earlier
        // tests sent.
        int sent = server.quoteRequests().size();
        dialog.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> server.quoteRequests().size() == sent + 1);
        JsonObject quote = server.quoteRequests().get(sent);
        // The picked date travels in quoteText, and the receiver must be the user of the booked
        // first row.
        assertEquals("20-5-2030", quote.get("quoteText").getAsString());
        assertEquals("102", quote.get("receiver").getAsString());
        assertEquals("BOOK_MEETING", quote.get("requestSource").getAsString());
        // The submit button's text turning to Done shows the app has handled the server's answer.
        waitFor(() -> "Done".equals(((Button) dialog.findViewById(R.id.btn_submit)).getText().toString()));
    }

    @Test
    public void meetingNeedsNumberAndDate() {
        BookMeetingDialog dialog = bookFirst("asha@example.com");
        ((EditText) dialog.findViewById(R.id.et_contact_no)).setText("98765");
        // Five digits fail the contact check first; only with a valid ten-digit number is the
        // missing date reported next.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid contact no.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_contact_no)).setText("9876500012");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneOnOneGridOpensAnExpertAndGetStartedTheCallbackForm() {
        signIn("asha@example.com");
        OneOnOneActivity campaign = Robolectric.buildActivity(OneOnOneActivity.class).setup().get();
        // Waits for the grid to be inflated and filled with six experts from the server.
        waitFor(() -> campaign.findViewById(R.id.gridview) instanceof GridView
                && ((GridView) campaign.findViewById(R.id.gridview)).getCount() == 6);
        GridView grid = campaign.findViewById(R.id.gridview);
        assertEquals("Rohan Das", ((TextView) grid.getChildAt(2).findViewById(R.id.expert_name)).getText().toString());
        // Clicking position 2 opens the expert screen with the User as a serializable extra; its
        // id must be 133.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        User expert = (User) nextScreen(campaign).getSerializableExtra("INTENT_KEY_BASIC_INFO");
        assertEquals("133", expert.getUserId());

        // The second get-started button must open ContactActivity, the callback form.
        campaign.findViewById(R.id.btn_getStarted2).performClick();
        assertEquals(ContactActivity.class.getName(), nextScreen(campaign).getComponent().getClassName());
    }

    @Test
    public void callbackIsRequestedOnceANumber() {
        signIn("asha@example.com");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        EditText number = contact.findViewById(R.id.et_contactNo);
        number.setText("98765");
        contact.findViewById(R.id.btn_callBack).performClick();
        // A five-digit number is refused with an error set on the field itself.
        assertEquals("Please enter valid contact", number.getError().toString());
        // Idles so anything posted by the refused click has run before the valid attempt.
        shadowOf(Looper.getMainLooper()).idle();

        number.setText("9876500021");
        contact.findViewById(R.id.btn_callBack).performClick();
        // Looks at the last callback request recorded, so requests left by earlier tests do not
        // satisfy the wait.
        waitFor(() -> server.callbackRequests().size() > 0
                && "9876500021".equals(server.callbackRequests().get(server.callbackRequests().size() - 1).get("contact").getAsString()));
        // The same number again, once the app has shown the answer to the first request
        waitFor(() -> ((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString().startsWith("You will receive a call"));
        contact.findViewById(R.id.btn_callBack).performClick();
        // The second request with the same number is answered in a progress dialog saying the
        // number was already used.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppProgressDialog
                && "Contact number already used".equals(((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString()));
    }

    @Test
    public void webFormShowsTheCampaignPage() {
        signIn("asha@example.com");
        OneOnOneWebForm form = Robolectric.buildActivity(OneOnOneWebForm.class).setup().get();
        // The web view's last loaded URL is read through its Robolectric shadow, and must include
        // the submitQuery anchor.
        String page = shadowOf((WebView) form.findViewById(R.id.one_one_one_webview)).getLastLoadedUrl();
        assertEquals("https://campaign.example/design-1on1-campaign#submitQuery", page);
    }

    @Test
    public void beTheWebDialogShowsOnceWhilePromotedAndOpensTheCampaign() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        // The default values live in a field named defaults, read by reflection so the promotion
        // flag can be switched on for this test alone.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        values.setAccessible(true);
        // The remote config is one instance for the whole run: the promotion ends with this test
        Map<String, String> config = (Map<String, String>) values.get(FirebaseRemoteConfig.getInstance());
        // put returns the earlier value, kept so the finally block can restore it.
        String promoted = config.put("betheweb_campaign_promotion", "true");
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the flag true, setting up MainActivity shows the BeTheWebDialog at once.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof BeTheWebDialog);
            dialog.findViewById(R.id.vContainer).performClick();
            assertEquals(BeTheWebActivity.class.getName(), nextScreen(home).getComponent().getClassName());

            // A second MainActivity must not show it again: across both launches exactly one
            // BeTheWebDialog was shown.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BeTheWebDialog).count());
        } finally {
            // Restores the earlier value, or removes the key if there was none, so later tests
            // sharing the config instance see no promotion.
            if (promoted == null)
                config.remove("betheweb_campaign_promotion");
            else
                config.put("betheweb_campaign_promotion", promoted);
        }
    }
}
