package com.priralia.tech.acetech;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.activities.AceteckSlidesView;
import com.priralia.tech.custom.AppProgressDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.acetech.AcetechScreens.fillForm;
import static com.priralia.tech.acetech.AcetechScreens.pickEvent;
import static com.priralia.tech.acetech.AcetechScreens.row;
import static com.priralia.tech.acetech.AcetechScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets the list lay out every event row as a child view. A RecyclerView only creates
 * children for rows that fit, and the waits and text lists here count children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AcetechBookingHistoryActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /**
     * These tests click with performClick rather than AppTestSupport.tap, so a test can end with
     * ButterKnife's click gate shut; reopening it here keeps the next test's clicks working.
     */
    @After
    public void openClickGate() {
        AppTestSupport.openClickGate();
    }

    /** Booking history as the app opens it, once its rows have come. */
    private static AcetechBookingHistoryActivity history() {
        AcetechBookingHistoryActivity activity = open(AcetechBookingHistoryActivity.class,
                AcetechBookingHistoryActivity.getStartIntent(RuntimeEnvironment.application));
        RecyclerView rows = activity.findViewById(R.id.vBookingHistoryRecycler);
        // Rows arrive from the server after the screen is created, so four laid-out children mark
        // the point where the list has loaded.
        waitFor(() -> rows.getChildCount() == 4);
        return activity;
    }

    private static View button(Activity activity, String location, int id) {
        // Finds the event row whose location view shows this text, then the given view inside that
        // row.
        return row(activity.findViewById(R.id.vBookingHistoryRecycler), R.id.vEventLocation, location).findViewById(id);
    }

    @Test
    public void slideshowShowsThreePagesAndItsButtonOpensBookingHistory() {
        signIn("asha@example.com");
        AceteckSlidesView slides = open(AceteckSlidesView.class, AceteckSlidesView.getStartIntent(RuntimeEnvironment.application));
        assertEquals(3, ((ViewPager) slides.findViewById(R.id.view_pager)).getAdapter().getCount());

        // The slideshow's button must both start booking history and finish the slideshow.
        slides.findViewById(R.id.btn_ace).performClick();
        assertEquals(AcetechBookingHistoryActivity.class.getName(), nextScreen(slides).getComponent().getClassName());
        assertTrue(slides.isFinishing());
    }

    @Test
    public void bookedEventPrintsItsTicketAndRowsOpenGuideDirectoryOrComingSoon() {
        signIn("asha@example.com");
        AcetechBookingHistoryActivity activity = history();
        RecyclerView rows = activity.findViewById(R.id.vBookingHistoryRecycler);
        assertEquals(Arrays.asList("Mumbai", "Delhi", "Bengaluru", "Chennai"), texts(rows, R.id.vEventLocation));
        assertEquals("5-7 March, 2030\nACETECH Mumbai 2030", texts(rows, R.id.vEventDate).get(0));
        // Booked: ticket and directory; past and unbooked: no Register
        assertEquals(Arrays.asList("Print Ticket", "Register", "Register"), texts(rows, R.id.btn_reg));
        assertEquals(View.VISIBLE, button(activity, "Mumbai", R.id.vEventConnect).getVisibility());
        assertEquals(View.GONE, button(activity, "Delhi", R.id.vEventConnect).getVisibility());

        // For the booked event, Print Ticket opens the registration screen, which shows the
        // booking's code: ACE00001 for the seeded booking.
        button(activity, "Mumbai", R.id.btn_reg).performClick();
        Intent ticket = nextScreen(activity);
        assertEquals(AcetechRegistrationActivity.class.getName(), ticket.getComponent().getClassName());
        AcetechRegistrationActivity complete = open(AcetechRegistrationActivity.class, ticket);
        assertEquals("ACE00001", ((TextView) complete.findViewById(R.id.vUniqueId)).getText().toString());

        button(activity, "Mumbai", R.id.btn_details).performClick();
        Intent guide = nextScreen(activity);
        assertEquals(AcetechHomeActivity.class.getName(), guide.getComponent().getClassName());
        // The extra carries the clicked row's event id, which is 1 for Mumbai.
        assertEquals(1, guide.getIntExtra("EventId", 0));

        button(activity, "Mumbai", R.id.vEventConnect).performClick();
        assertEquals(AcetechConnectActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        // Bengaluru's details button starts no screen; it shows an AppProgressDialog with this
        // text instead.
        button(activity, "Bengaluru", R.id.btn_details).performClick();
        assertEquals("Event details coming soon", ((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString());
    }

    @Test
    public void freeRegistrationShowsItsBookingCodeAndBooksThatEventsRow() {
        // A freshly signed-up user has no bookings, so Bengaluru's row starts out with Register.
        signUpNew("ROLE_USER");
        AcetechBookingHistoryActivity activity = history();
        button(activity, "Bengaluru", R.id.btn_reg).performClick();
        Intent register = nextScreen(activity);
        AcetechRegistrationActivity registration = open(AcetechRegistrationActivity.class, register);
        fillForm(registration);
        registration.findViewById(R.id.vRegister).performClick();
        pickEvent(registration, "Bengaluru");

        // The booking-code view exists only once the server has answered the registration, so the
        // test waits for it.
        waitFor(() -> registration.findViewById(R.id.vUniqueId) != null);
        String code = ((TextView) registration.findViewById(R.id.vUniqueId)).getText().toString();
        // Only the code's shape is checked, ACE followed by five digits, because the server issues
        // the number.
        assertTrue(code, code.matches("ACE\\d{5}"));
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());

        // Delivers the registration screen's result to the history screen as the system would,
        // using the same intent that started it.
        shadowOf(activity).receiveResult(register, shadowOf(registration).getResultCode(),
                shadowOf(registration).getResultIntent());
        RecyclerView rows = activity.findViewById(R.id.vBookingHistoryRecycler);
        // The history updates its rows after receiving the result, so the test waits until
        // Bengaluru's button reads Print Ticket while the others still read Register.
        waitFor(() -> texts(rows, R.id.btn_reg).equals(Arrays.asList("Register", "Register", "Print Ticket")));
        assertEquals(Arrays.asList("Mumbai", "Delhi", "Bengaluru", "Chennai"), texts(rows, R.id.vEventLocation));
        assertEquals(View.VISIBLE, button(activity, "Bengaluru", R.id.vEventConnect).getVisibility());
    }
}
