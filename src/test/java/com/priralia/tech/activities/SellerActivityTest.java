/*
 * Robolectric tests that drive the sellers screen against the shared stub backend. openFromShop
 * signs in, caches config, builds the home screen from MainActivity.getNewIntent, waits for the
 * shop list's sellers row and follows its "see more" link into SellerActivity. The first test
 * loads every page, then sorts and filters through choose and checks the intents that a seller
 * card starts. The second calls the swipe-refresh listener after a new seller signs up and watches
 * the adapter's item list grow by one. openClickGate runs before and after each test, and again
 * between the two dialogs of the first test.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priralia.tech.R;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.first;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.openClickGate;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.scrollToLastPage;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The sellers directory and a seller's listings, as the shop tab leads to them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class SellerActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    @Before
    @After
    public void openGate() {
        openClickGate();
    }

    /** Ticks this option of the single-choice dialog the screen just opened and applies it. */
    static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_box_recycler_view);
        // Option rows may appear later than the dialog, so it waits until a row with this text
        // exists; row is looked up again because the wait only reports that it is there.
        waitFor(() -> row(options, option) != null);
        row(options, option).performClick();
        dialog.findViewById(R.id.b_apply).performClick();
    }

    /**
     * Reaches the seller screen the way a user does, from the shop list of the home screen, and
     * returns the activity that open builds from the intent the click started.
     */
    private static SellerActivity openFromShop() throws IOException {
        signIn("asha@example.com");
        cacheConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 3)).setup().get();
        // A one-slot array lets the waitFor lambda record the row it found, since a lambda can
        // only capture effectively final locals.
        View[] sellerRow = new View[1];
        waitFor(() -> {
            RecyclerView shop = main.findViewById(R.id.product_list);
            // The list may still be null before layout; each visible child holding a seller_list
            // is taken, so the last such child wins.
            for (int i = 0; shop != null && i < shop.getChildCount(); i++)
                if (shop.getChildAt(i).findViewById(R.id.seller_list) != null)
                    sellerRow[0] = shop.getChildAt(i);
            return sellerRow[0] != null;
        });
        sellerRow[0].findViewById(R.id.tv_see_more).performClick();
        // Started intents are pulled in order until one names an explicit component, and that one
        // is taken as the seller screen's intent.
        Intent next;
        do
            next = nextScreen(main);   // the home screen's own start-ups come first
        while (next.getComponent() == null);
        return open(SellerActivity.class, next);
    }

    @Test
    public void sellersSortFilterAndOpen() throws IOException {
        SellerActivity sellers = openFromShop();
        RecyclerView list = sellers.findViewById(R.id.seller_list);
        // Every page has come, so none can land in the sorted or filtered list
        scrollToLastPage(list, R.layout.layout_loading_item);
        // Scrolling back to the top puts the leading rows on screen again before their names are
        // compared.
        list.scrollToPosition(0);
        waitFor(() -> first(list, R.id.seller_name, 3).equals(Arrays.asList("Loom & Lamp", "Clay Works", "Teakwood Studio")));

        sellers.findViewById(R.id.sort_icon).performClick();
        choose("Sort by Appreciation");
        // Sorting by appreciation swaps the first two, so "Clay Works" now leads "Loom & Lamp"
        // while "Teakwood Studio" stays third.
        waitFor(() -> first(list, R.id.seller_name, 3).equals(Arrays.asList("Clay Works", "Loom & Lamp", "Teakwood Studio")));

        // The gate is reopened before the filter click, as @Before did before the sort click.
        openClickGate();
        sellers.findViewById(R.id.filter_icon).performClick();
        choose("Lighting");
        // texts reads every name in the list, so the "Lighting" filter must leave exactly one
        // seller.
        waitFor(() -> texts(list, R.id.seller_name).equals(Arrays.asList("Loom & Lamp")));

        // The card opens the profile with the seller as a serialized User, while see_listing
        // passes the same id "107" as a plain string extra.
        row(list, "Loom & Lamp").findViewById(R.id.sellerCard).performClick();
        Intent profile = nextScreen(sellers);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("107", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        row(list, "Loom & Lamp").findViewById(R.id.see_listing).performClick();
        Intent listings = nextScreen(sellers);
        assertEquals(ListingActivity.class.getName(), listings.getComponent().getClassName());
        assertEquals("107", listings.getStringExtra(Constants.INTENT_KEY_ABSTRACT_USER));
    }

    @Test
    public void pullToRefreshShowsSellerWhoJoinedSince() throws ReflectiveOperationException {
        signIn("asha@example.com");
        SellerActivity sellers = Robolectric.buildActivity(SellerActivity.class).setup().get();
        RecyclerView list = sellers.findViewById(R.id.seller_list);
        // The itemList reference is read once; the later waits count items added to this same list
        // object.
        List<?> shown = ((PaginatedAdapter<?>) list.getAdapter()).itemList;
        // At least three sellers must have loaded before the baseline count is taken.
        waitFor(() -> shown.size() >= 3);
        int before = shown.size();

        signUpNew("ROLE_SELLER");
        // SwipeRefreshLayout keeps its listener in the private field mListener, read here by
        // reflection so onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sellers.findViewById(R.id.vSwipeRefresh))).onRefresh();
        // The refresh must add exactly the one seller that signed up, and the spinner must be off
        // afterwards.
        waitFor(() -> shown.size() == before + 1);
        assertFalse(((SwipeRefreshLayout) sellers.findViewById(R.id.vSwipeRefresh)).isRefreshing());
    }
}
