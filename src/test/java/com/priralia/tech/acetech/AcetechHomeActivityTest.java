/*
 * Robolectric tests of the event guide for event id 1 and of each screen its menu opens, run
 * against the backend that AppTestSupport.server() starts once per class. guide() signs in, opens
 * the guide and waits until the server's locations fill the spinner. menu() clicks a named menu
 * row and returns the intent the guide started, which a test then opens as the next activity.
 * Screens load their data asynchronously, so each test waits for a view or count before it asserts
 * on texts gathered with the AcetechScreens helpers. One test changes the default time zone, and
 * restoreZone puts the value captured in ZONE back after every test.
 */
package com.priralia.tech.acetech;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.custom.AppProgressDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.acetech.AcetechScreens.events;
import static com.priralia.tech.acetech.AcetechScreens.find;
import static com.priralia.tech.acetech.AcetechScreens.row;
import static com.priralia.tech.acetech.AcetechScreens.tap;
import static com.priralia.tech.acetech.AcetechScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The 2000dp height lets each RecyclerView lay out all of its rows, so getChildCount and the text
 * searches see every item, such as all ten in the top things list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AcetechHomeActivityTest {

    /**
     * Read once when the class loads, before any test has changed the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @BeforeClass
    public static void startServer() {
        // Starts the backend these tests call; the returned server object is not needed in this
        // class.
        com.priralia.tech.AppTestSupport.server();
    }

    @After
    public void restoreZone() {
        // Runs after every test, including a failing one, so the Asia/Kolkata zone set by the
        // schedule test does not carry into later tests.
        TimeZone.setDefault(ZONE);
    }

    /** The event guide of the Mumbai event, once its locations have come. */
    private static AcetechHomeActivity guide() {
        signIn("asha@example.com");
        AcetechHomeActivity activity = open(AcetechHomeActivity.class,
                AcetechHomeActivity.getStartIntent(RuntimeEnvironment.application, 1));
        // The spinner only fills once the server's answer arrives; the test expects four locations
        // for this event, with Mumbai selected first.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.vAcetechEventLocation)).getCount() == 4);
        return activity;
    }

    /** The screen the guide's menu row with this name opens. */
    private static Intent menu(AcetechHomeActivity guide, String name) {
        // row only looks at laid-out children of the recycler and returns null when no row shows
        // the name, so a missing menu entry fails here with a NullPointerException.
        row(guide.findViewById(R.id.vAcetechHomeRecycler), R.id.vMenuText, name).performClick();
        // The guide stays open after the click, so one guide can serve several menu() calls in a
        // row, as the loop and later tests rely on.
        return nextScreen(guide);
    }

    @Test
    public void guideShowsTheEventsDateAndRefusesAComingSoonLocation() {
        AcetechHomeActivity activity = guide();
        Spinner locations = activity.findViewById(R.id.vAcetechEventLocation);
        assertEquals("Mumbai", locations.getSelectedItem());
        assertEquals("5-7 March, 2030", ((TextView) activity.findViewById(R.id.vAcetechEventDate)).getText().toString());

        // Position 2 is a location the server marks as coming soon: the guide shows the message in
        // an AppProgressDialog and moves the selection back to 0.
        locations.setSelection(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppProgressDialog
                && ((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString().equals("Event details coming soon"));
        assertEquals(0, locations.getSelectedItemPosition());
    }

    @Test
    public void menuOpensEachScreenOfTheShownEvent() {
        AcetechHomeActivity activity = guide();
        List<String> names = Arrays.asList("Schedule", "Exhibitors", "Speakers", "Allied Events", "Social Media",
                "Gallery", "General Info", "Venue Floor Plan", "Top Things To Do");
        // texts returns the visible menu labels in layout order, so this checks both the entries
        // and their order.
        assertEquals(names, texts(activity.findViewById(R.id.vAcetechHomeRecycler), R.id.vMenuText));
        List<Class<?>> screens = Arrays.asList(AcetechScheduleActivity.class, AcetechExhibitorsActivity.class,
                AcetechSpeakersActivity.class, AcetechAlliedEventsActivity.class, AcetechSocialMediaActivity.class,
                AcetechGalleryActivity.class, AcetechGeneralInfoActivity.class, AcetechVenueFloorplanActivity.class,
                AcetechTopTodosActivity.class);
        // names and screens share indexes, so each click is checked against the activity at the
        // same position.
        for (int i = 0; i < names.size(); i++) {
            Intent next = menu(activity, names.get(i));
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // Only Schedule receives the whole event as a parcelable; Exhibitors and Speakers
            // (indexes 1 and 2) receive just the event id, and the extras of the other screens are
            // not checked.
            if (i == 0)
                assertEquals(1, ((AcetechEventResp) next.getParcelableExtra("intent_key_event")).getEventId());
            else if (i < 3)
                assertEquals(1, next.getIntExtra("intent_key_event_id", -1));
        }
    }

    @Test
    public void scheduleHasEveryDayAndASessionLeadsToItsSpeaker() throws InterruptedException {
        // Session times are shown in this zone; restoreZone sets the original back after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // A guide or schedule left before its answer comes is not filled after it has gone
        AcetechHomeActivity leftGuide = Robolectric.buildActivity(AcetechHomeActivity.class,
                AcetechHomeActivity.getStartIntent(RuntimeEnvironment.application, 1)).create().destroy().get();
        // Both activities are created, which starts their requests, and destroyed at once, before
        // any answer can arrive.
        AcetechScheduleActivity left = Robolectric.buildActivity(AcetechScheduleActivity.class,
                AcetechScheduleActivity.getStartIntent(RuntimeEnvironment.application, events().get(0))).create().destroy().get();
        // The sleep gives the requests time to answer, and idling the main looper then runs
        // anything they posted; the empty spinner and null adapter show nothing filled the
        // destroyed screens.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) leftGuide.findViewById(R.id.vAcetechEventLocation)).getCount());
        assertNull(((ViewPager) left.findViewById(R.id.vDatePager)).getAdapter());

        AcetechScheduleActivity schedule = open(AcetechScheduleActivity.class,
                AcetechScheduleActivity.getStartIntent(RuntimeEnvironment.application, events().get(0)));
        ViewPager days = schedule.findViewById(R.id.vDatePager);
        // The adapter is only set once the schedule's days have come from the server.
        waitFor(() -> days.getAdapter() != null);
        // The last day ends earlier in the day than the first began, and still has its tab
        assertEquals(Arrays.asList("Mar 5", "Mar 6", "Mar 7"), texts(schedule.findViewById(R.id.vDateTabs), R.id.textView));
        // Index 2 is the third tab, Mar 7, which holds this session.
        days.setCurrentItem(2);
        waitFor(() -> find(days, R.id.vSessionName, "Facades that breathe") != null);
        // tap walks up from the matching text view to the nearest ancestor with a click listener
        // and clicks that.
        tap(days, R.id.vSessionName, "Facades that breathe");

        // The tapped session started the detail screen, and its intent is opened here as a new
        // activity.
        AcetechSessionDetailActivity session = open(AcetechSessionDetailActivity.class, nextScreen(schedule));
        assertEquals("Shading, screens and ventilated skins for hot climates.",
                ((TextView) session.findViewById(R.id.vSessionsDetails)).getText().toString());
        tap(session.findViewById(R.id.vSpeakerLayout), R.id.vSpeakerName, "Rohan Pillai");

        // The speaker tapped on the session detail opens the speakers screen for that speaker.
        AcetechSpeakersActivity speaker = open(AcetechSpeakersActivity.class, nextScreen(session));
        waitFor(() -> speaker.findViewById(R.id.vSessionsLayout) != null);
        assertEquals(Arrays.asList("Net-zero buildings", "Facades that breathe"),
                texts(speaker.findViewById(R.id.vSessionsLayout), R.id.vSessionName));
        // The times pair with the session names above in the same order.
        assertEquals(Arrays.asList("11:00 - 12:30", "11:00 - 12:00"),
                texts(speaker.findViewById(R.id.vSessionsLayout), R.id.vSessionTime));
    }

    @Test
    public void speakersListOpensASpeakersDetails() {
        // The speakers screen is opened from the intent the guide's menu row produced.
        AcetechSpeakersActivity speakers = open(AcetechSpeakersActivity.class, menu(guide(), "Speakers"));
        // Searching from the decor view covers the whole window, wherever the list sits.
        waitFor(() -> find(speakers.getWindow().getDecorView(), R.id.vSpeakerName, "Kavita Desai") != null);
        assertEquals(Arrays.asList("Kavita Desai", "Rohan Pillai"), texts(speakers.getWindow().getDecorView(), R.id.vSpeakerName));
        tap(speakers.getWindow().getDecorView(), R.id.vSpeakerName, "Kavita Desai");
        // vSpeakerInfo is absent until a speaker's details are shown, so its appearance marks that
        // the tap took effect.
        waitFor(() -> speakers.findViewById(R.id.vSpeakerInfo) != null);
        assertEquals("Twenty years of low-energy housing.", ((TextView) speakers.findViewById(R.id.vSpeakerInfo)).getText().toString());
    }

    @Test
    public void exhibitorsListOpensAnExhibitorsDetails() {
        AcetechExhibitorsActivity exhibitors = open(AcetechExhibitorsActivity.class, menu(guide(), "Exhibitors"));
        View screen = exhibitors.getWindow().getDecorView();
        waitFor(() -> find(screen, R.id.vExhibitorName, "Loom & Lamp") != null);
        // Both exhibitors' stalls show in the list, A12 and then B4.
        assertEquals(Arrays.asList("A12", "B4"), texts(screen, R.id.vExhibitorStall));
        tap(screen, R.id.vExhibitorName, "Loom & Lamp");
        waitFor(() -> exhibitors.findViewById(R.id.vAddress) != null);
        // Searching only under the parent of vAddress narrows the check to the opened details,
        // which show B4, the stall of Loom & Lamp.
        assertEquals(Arrays.asList("B4"), texts((View) exhibitors.findViewById(R.id.vAddress).getParent(), R.id.vExhibitorStall));
        // The address, phone, email and site of the opened exhibitor are the only visible
        // vTextForIcon texts in the window.
        assertEquals(Arrays.asList("3 Hauz Khas, Delhi", "01198765432", "loom@example.com", "https://loom.example"),
                texts(screen, R.id.vTextForIcon));
    }

    @Test
    public void alliedEventsSocialMediaGalleryAndGeneralInfoShowTheirContent() {
        AcetechHomeActivity guide = guide();
        AcetechAlliedEventsActivity allied = open(AcetechAlliedEventsActivity.class, menu(guide, "Allied Events"));
        waitFor(() -> texts(allied.findViewById(R.id.vAlliedEventsRecycler), R.id.vAEventName).equals(
                Arrays.asList("Design Dialogues")));
        // Date, time and hall of the allied event share one text view, joined by newlines.
        assertEquals(Arrays.asList("6 March\n19:00\nHall 3"), texts(allied.findViewById(R.id.vAlliedEventsRecycler), R.id.vAEventDetails1));

        AcetechSocialMediaActivity social = open(AcetechSocialMediaActivity.class, menu(guide, "Social Media"));
        // The social media screen's pager holds five pages.
        assertEquals(5, ((ViewPager) social.findViewById(R.id.vSocialPager)).getAdapter().getCount());

        AcetechGalleryActivity gallery = open(AcetechGalleryActivity.class, menu(guide, "Gallery"));
        // Three gallery items laid out means the gallery's data has arrived.
        waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.vGalleryRecycler)).getChildCount() == 3);

        AcetechGeneralInfoActivity info = open(AcetechGeneralInfoActivity.class, menu(guide, "General Info"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.vABECLogo).getVisibility());
    }

    @Test
    public void floorPlanAndTopTenOpenFromTheMenu() {
        AcetechHomeActivity guide = guide();
        AcetechVenueFloorplanActivity floorplan = open(AcetechVenueFloorplanActivity.class, menu(guide, "Venue Floor Plan"));
        // The pager's adapter is set only once the floor plan data has loaded.
        ViewPager tabs = floorplan.findViewById(R.id.vPager);
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(Arrays.asList("Venue", "Floorplan"), texts(floorplan.findViewById(R.id.vTabs), R.id.textView));
        // The floor plan recycler exists only after the second tab's page has been created, hence
        // the null check in the wait.
        tabs.setCurrentItem(1);
        waitFor(() -> floorplan.findViewById(R.id.vFloorPlanRecycler) != null
                && ((RecyclerView) floorplan.findViewById(R.id.vFloorPlanRecycler)).getChildCount() == 2);

        AcetechTopTodosActivity topTen = open(AcetechTopTodosActivity.class, menu(guide, "Top Things To Do"));
        RecyclerView todos = topTen.findViewById(R.id.vTopTodosRecycler);
        waitFor(() -> todos.getChildCount() == 10);
        // The first item is numbered 1 and reads "See the keynote".
        assertEquals(Arrays.asList("1", "See the keynote"), Arrays.asList(texts(todos, R.id.vItemNum).get(0),
                texts(todos, R.id.vItemText).get(0)));
    }
}
