/*
 * Exercises the home screen's tabs under Robolectric against the shared BackendServer, building
 * MainActivity on a chosen tab and checking what that tab's list and dialogs show. The openTab
 * helpers optionally sign in, cache the config, build the activity and find the tab's fragment by
 * its pager tag, so the signed-in user decides what the list holds. rowNames and allRowNames read
 * rows back as expert or seller names and mark any other row "advert". The tests cover the feed
 * and its paging, filtering ideas by room, saving a photo to a new board, the empty feed and the
 * offline toast.
 */
package com.priralia.tech.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.priralia.tech.R;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.scrollToLastPage;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Signs in and opens home on this tab; gives the tab's view. */
    static View openTab(String email, int tab) throws Exception {
        signIn(email);
        return openTab(tab);
    }

    /** Opens home on this tab, with the config a start caches; gives the tab's view. */
    static View openTab(int tab) throws Exception {
        // The config is cached before the activity is built, so it is already there when the
        // activity starts.
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, tab)).setup().get();
        // The tag follows the form FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>, so tab is the pager position; tab 0 gives the feed and tab 1 the ideas.
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + tab).getView();
    }

    /** The name on each of the first rows of the list; "advert" for an advert row. */
    static List<String> rowNames(RecyclerView list, int rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            View row = rowAt(list, i);
            // A row with expertName gives that name, else one with seller_name gives that; a row
            // with neither, such as the fourth feed row, is recorded as "advert".
            View name = row.findViewById(R.id.expertName) != null ? row.findViewById(R.id.expertName) : row.findViewById(R.id.seller_name);
            names.add(name != null ? ((TextView) name).getText().toString() : "advert");
        }
        return names;
    }

    /** Scrolls down until the last page has come and the loading row is gone; gives every row's name. */
    static List<String> allRowNames(RecyclerView list) {
        // The row count that scrollToLastPage returns is how many rows are read, so the names
        // cover the whole list it scrolled through.
        return rowNames(list, scrollToLastPage(list, R.layout.layout_loading_item));
    }

    @Test
    public void feedShowsFollowedPostsWithAdvertAndLoadsNextPages() throws Exception {
        RecyclerView list = (RecyclerView) openTab("asha@example.com", 0).findViewById(R.id.swipe_target);
        assertEquals(Arrays.asList("Teakwood Studio", "Vikram Mehta", "Vikram Mehta", "advert", "Teakwood Studio", "Vikram Mehta"),
                rowNames(list, 6));
        // Page 2 holds five rows; page 3 is empty and ends the list.
        assertEquals(11, allRowNames(list).size());
    }

    @Test
    public void ideasFilteredByRoomShowThatRoomOnly() throws Exception {
        View ideas = openTab("asha@example.com", 1);
        // Every page of the unfiltered ideas has come, so none can land in the filtered list
        scrollToLastPage((RecyclerView) ideas.findViewById(R.id.swipe_target), R.layout.layout_loading_item);
        ideas.findViewById(R.id.filter_icon).performClick();
        RecyclerView filters = (RecyclerView) ideas.findViewById(R.id.filter_categries_recycler);
        // Runs the queued main-thread work so the filter list is laid out and has view holders
        // before position 0 is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        // Group 0 is "Select Rooms"; its first child is Living Room.
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idles again after expanding the group so its child rows are bound; position 1 is then
        // the group's first child.
        shadowOf(Looper.getMainLooper()).idle();
        View livingRoom = filters.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Living Room", ((TextView) livingRoom.findViewById(R.id.expandable_list_item)).getText().toString());
        livingRoom.performClick();
        ideas.findViewById(R.id.b_filter).performClick();

        List<String> names = allRowNames((RecyclerView) ideas.findViewById(R.id.swipe_target));
        // List.remove(Object) drops only the first "advert", so the expected list holds only if
        // the filtered rows contain at most one advert.
        names.remove("advert");
        assertEquals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor"), names);
    }

    @Test
    public void photoSavedToTheFirstBoardOfNewUser() throws Exception {
        // A fresh user has no boards yet, so the board made below is its first, at index 0.
        User user = signUpNew("ROLE_USER");
        RecyclerView list = (RecyclerView) openTab(1).findViewById(R.id.swipe_target);
        // Row 0 is used if it has a save button, otherwise row 1.
        View row = rowAt(list, 0).findViewById(R.id.b_save) != null ? rowAt(list, 0) : rowAt(list, 1);
        row.findViewById(R.id.b_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_new_db).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("First board");
        create.findViewById(R.id.vCreateAndSave).performClick();

        waitFor(() -> "Saved To First board".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> boards = server.designBoards(user.getUserEmaiId());
        assertEquals("First board", boards.get(0).get("dbTitle").getAsString());
        // Row 0 or 1 holds 401, the most popular idea.
        assertEquals("401", boards.get(0).getAsJsonArray("links").get(0).getAsJsonObject().get("linkId").getAsString());
    }

    @Test
    public void emptyFeedShowsBlankScreen() throws Exception {
        ViewFlipper flipper = (ViewFlipper) openTab("meera@example.com", 0).findViewById(R.id.viewflipper);
        // Child 2 of the flipper is the screen shown when the feed has nothing; the test waits for
        // it rather than asserting at once.
        waitFor(() -> flipper.getDisplayedChild() == 2);
        assertEquals("DISCOVER", ((TextView) flipper.getCurrentView().findViewById(R.id.vEmptyAction)).getText().toString());
    }

    @Test
    public void offlineFeedShowsNoInternetToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With no network no request gets through: the app's host is unreachable.
        String host = System.getProperty("priralia.api.host");
        // The finally block puts the host property back so later tests still reach the server;
        // signIn and cacheConfig run before the host changes so they still reach it.
        try {
            signIn("asha@example.com");
            cacheConfig();
            System.setProperty("priralia.api.host", "http://127.0.0.1:1/");
            // setup() is called after the property changes so the client is set up with the new
            // host.
            RestClient.getInst().setup();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
            TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
            assertEquals("No internet connection", text.getText().toString());
        } finally {
            System.setProperty("priralia.api.host", host);
        }
    }
}
