/*
 * Robolectric tests for the search results screen, which has five tabs (products, ideas, experts,
 * projects, magazine), each with its own list and first row text. Searches are entered as a user
 * does, through the home screen's search dialog, and each test reads a tab by selecting it and
 * waiting for its first answer. The tests also cover the facet filter, which comes back as an
 * activity result; the sort dialog; the error toast and retry after the screen is left and
 * resumed; and the past searches listed in the search entry.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.FeedManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen lets each list lay out its rows as children, which texts and rowAt read.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class SearchedDataActivityTest {

    /** Per tab: its list and the text each row shows first. */
    private static final int[] LISTS = {R.id.searched_product_list, R.id.searched_idea_list,
            R.id.searched_expert_list, R.id.searched_project_list, R.id.searched_magazine_list};
    /**
     * Indexed by tab like LISTS; idea rows show the expert's name, which is why the ideas tab is
     * expected to show names.
     */
    private static final int[] ROW_TEXTS = {R.id.product_name, R.id.expert_name, R.id.expert_name,
            R.id.project_title, R.id.magazine_title};

    /**
     * Kept so the failure test can fetch a valid token after first using a bad one.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * ButterKnife's click gate is shared across views, so it is reopened before every test in case
     * an earlier one left it shut.
     */
    @Before
    public void openClickGate() {
        AppTestSupport.openClickGate();
    }

    /** Signs in and opens the search entry of the home screen, the latest dialog; gives the home screen. */
    private static MainActivity openSearchEntry() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search item opens the entry dialog, which callers read as the latest dialog.
        shadowOf(home).clickMenuItem(R.id.action_search);
        return home;
    }

    /** Searches the term as a user does from the home screen; gives the results screen. */
    private static SearchedDataActivity search(String term) throws Exception {
        MainActivity home = openSearchEntry();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.quick_search_text)).setText(term);
        // The positive button starts the results screen with the term; nextScreen gives that
        // intent.
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Robolectric.buildActivity(SearchedDataActivity.class, nextScreen(home)).setup().get();
    }

    /** The view of the results tab, shown first. */
    private static View tab(SearchedDataActivity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Switches tabs without animation, then idles the main looper so the tab's fragment is
        // created and its view exists.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment the pager already holds for that position, so this
        // is the shown tab's view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** The texts the tab's rows show once its first answer is in (none for no results). */
    private static List<String> rows(SearchedDataActivity screen, int tab) {
        View view = tab(screen, tab);
        RecyclerView list = (RecyclerView) view.findViewById(LISTS[tab]);
        // Waits for the empty screen or for real rows: during a load the last adapter item is the
        // loading footer, so a nonzero count alone would return too early.
        waitFor(() -> view.findViewById(R.id.empty_screen).getVisibility() == View.VISIBLE
                || list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(
                list.getAdapter().getItemCount() - 1) != R.layout.layout_loading_item && list.getChildCount() > 0);
        // A hidden list means the tab showed its empty screen, so no texts are read.
        return list.getVisibility() == View.VISIBLE ? texts(list, ROW_TEXTS[tab]) : new ArrayList<>();
    }

    /** A finger's tap in the middle of the view, through the window's touch dispatch. */
    private static void tap(Activity activity, View view) {
        // The centre is taken in window coordinates and dispatched through the decor view, so the
        // touch goes through normal dispatch instead of performClick.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        AppTestSupport.tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps the row of the list that shows this text. */
    private static void tapRow(ViewGroup list, String text) {
        // Idles first so the rows are laid out; an exact text match is required, and a missing row
        // fails the test at once.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.filter_item_text);
            if (shown != null && shown.getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void searchFillsEachTabAndOpensIdeasAndExperts() throws Exception {
        SearchedDataActivity screen = search("studio");
        TextView header = (TextView) screen.findViewById(R.id.header_text);
        // Whitespace is collapsed because the header text can hold line breaks; the header follows
        // the selected tab, so it reads Magazine after tab 4.
        assertEquals("studio in Products", header.getText().toString().replaceAll("\\s+", " "));

        assertEquals(Arrays.asList("Teak Lounge Chair", "Sheesham Coffee Table", "Teak Bookshelf"), rows(screen, 0));
        assertEquals(Arrays.asList("Vikram Mehta", "Vikram Mehta"), rows(screen, 1));
        assertEquals(Collections.singletonList("Vikram Mehta"), rows(screen, 2));
        assertEquals(Collections.singletonList("Compact studio"), rows(screen, 3));
        assertEquals(Collections.singletonList("Small studio, big storage"), rows(screen, 4));
        assertEquals("studio in Magazine", header.getText().toString().replaceAll("\\s+", " "));

        // An idea is fetched by its view id and opened in the viewer; an expert opens the profile.
        // Shown again, a tab loads its answer anew.
        rowAt((RecyclerView) tab(screen, 1).findViewById(R.id.searched_idea_list), 0)
                .findViewById(R.id.idea_image).performClick();
        // Tapping an idea image starts the photo viewer.
        assertEquals(PhotoOpenedActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The viewer's photo comes from FeedManager, whose link id must be that of the first idea.
        assertEquals("403", FeedManager.getPhoto().getLinkId());
        rowAt((RecyclerView) tab(screen, 2).findViewById(R.id.searched_expert_list), 0).performClick();
        Intent profile = nextScreen(screen);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The expert reaches the profile as a serialized User under INTENT_KEY_BASIC_INFO.
        assertEquals("102", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
    }

    @Test
    public void facetFilterNarrowsIdeasAndResetClearsTheChoice() throws Exception {
        SearchedDataActivity screen = search("living");
        assertEquals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor"), rows(screen, 1));

        tab(screen, 1).findViewById(R.id.filter_icon).performClick();
        // The request is kept so its result can be delivered back through receiveResult against
        // the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, asked.intent).setup().get();
        ListView groups = (ListView) filter.findViewById(R.id.expandable_list);
        // Beige is picked and then cleared by reset, so only Grey is in the result.
        filter.findViewById(R.id.btn4).performClick();
        tapRow(groups, "Beige");
        filter.findViewById(R.id.btn_reset).performClick();
        tapRow(groups, "Grey");
        // The go button is pressed through a real touch rather than performClick.
        tap(filter, filter.findViewById(R.id.btn_go));

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(screen).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only one of the three ideas matches the Grey filter.
        assertEquals(Collections.singletonList("Arjun Shah"), rows(screen, 1));
    }

    @Test
    public void chosenOrderSortsMagazineAndProjectResults() throws Exception {
        SearchedDataActivity screen = search("i");
        assertEquals(Arrays.asList("Small studio, big storage", "Living with beige", "Gardens that start indoors"), rows(screen, 4));
        sort(screen, 4, "Sort by Newest");
        // Sorting re-fetches asynchronously, so the rows are read again on each poll until the new
        // order shows.
        waitFor(() -> rows(screen, 4).equals(Arrays.asList("Living with beige", "Gardens that start indoors", "Small studio, big storage")));

        assertEquals(Arrays.asList("Sea-facing apartment", "Pune family home", "Hillside garden villa", "Compact studio"), rows(screen, 3));
        sort(screen, 3, "Sort by Oldest");
        waitFor(() -> rows(screen, 3).equals(Arrays.asList("Pune family home", "Sea-facing apartment", "Compact studio", "Hillside garden villa")));
    }

    /** Picks the option in the tab's sort dialog and applies it. */
    private static void sort(SearchedDataActivity screen, int tab, String option) {
        // The options list fills asynchronously, so the wait is for the wanted row before clicking
        // it and applying.
        tab(screen, tab).findViewById(R.id.sort_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_box_recycler_view);
        waitFor(() -> AppTestSupport.row(options, option) != null);
        AppTestSupport.row(options, option).performClick();
        dialog.findViewById(R.id.b_apply).performClick();
    }

    @Test
    public void searchWithNoResultsShowsEmptyScreens() throws Exception {
        SearchedDataActivity screen = search("zebra");
        // rows gives an empty list for each tab because each one shows its empty screen.
        for (int tab = 0; tab < 5; tab++)
            assertEquals(Collections.emptyList(), rows(screen, tab));
    }

    @Test
    public void failedAnswerShowsErrorAndTabRetriesOnReturn() throws Exception {
        signIn("asha@example.com");
        // Requests with a token the server never issued fail, which the screen reports with a
        // toast.
        Config.getInst().setCacheToken("a token the server never issued");
        ActivityController<SearchedDataActivity> controller = Robolectric.buildActivity(SearchedDataActivity.class,
                new Intent(RuntimeEnvironment.application, SearchedDataActivity.class).putExtra("searched", "lamp")).setup();
        waitFor(() -> "An error has occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), rows(controller.get(), 0));

        Config.getInst().setCacheToken(server.tokenFor("asha@example.com"));
        // A full leave-and-return cycle, after which the tab asks for its answer again with the
        // valid token.
        controller.pause().stop().restart().start().resume();
        View products = tab(controller.get(), 0);
        // The empty screen left from the failure is hidden once the retry brings results.
        waitFor(() -> products.findViewById(R.id.empty_screen).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Brass Pendant Lamp", "Woven Floor Lamp", "Indigo Cushion Set"), rows(controller.get(), 0));
    }

    @Test
    public void searchEntryListsPastSearchesAndTheTermInEachTab() throws Exception {
        // Searching "teak" first leaves it as a past search for the entry dialog.
        search("teak");
        MainActivity home = openSearchEntry();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) entry.findViewById(R.id.quick_search_list);
        ((EditText) entry.findViewById(R.id.quick_search_text)).setText("oak");
        // Idles so the typed term reaches the list's adapter before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString().replaceAll("\\s+", " "));
        // The five per-tab entries for the typed term come first, then the past search.
        assertEquals(Arrays.asList("oak in Products", "oak in Ideas", "oak in Experts", "oak in Projects", "oak in Magazine", "teak"), shown);

        // Position 5 is the past search; it opens the results at tab 0.
        list.performItemClick(null, 5, 5);
        Intent results = nextScreen(home);
        assertEquals("teak", results.getStringExtra("searched"));
        assertEquals(0, results.getIntExtra("position", -1));
        // Position 2 is the entry for the experts tab, so the results open at tab 2.
        list.performItemClick(null, 2, 2);
        assertEquals(2, nextScreen(home).getIntExtra("position", -1));
    }
}
