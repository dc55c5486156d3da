package com.priralia.tech.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.http.RestClient;

import butterknife.internal.DebouncingOnClickListener;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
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

    /**
     * ButterKnife's clicks shut a static gate that a post on the main looper opens again; a test
     * that ends right after such a click would leave it shut for the tests that follow.
     */
    @Before
    @After
    public void openGate() {
        openClickGate();
    }

    static void openClickGate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first n of those texts (sellers signed up by other tests come after the seeded ones). */
    private static List<String> first(RecyclerView list, int id, int n) {
        List<String> texts = texts(list, id);
        return texts.size() < n ? texts : texts.subList(0, n);
    }

    /** The row of the list that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return list.getChildAt(i);
        }
        return null;
    }

    /** Ticks this option of the single-choice dialog the screen just opened and applies it. */
    static void choose(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_box_recycler_view);
        waitFor(() -> row(options, option) != null);
        row(options, option).performClick();
        dialog.findViewById(R.id.b_apply).performClick();
    }

    /** Opens the screen the caller started with this intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, parceled(intent)).setup().get();
    }

    /** A copy of the intent as the system hands it on, its extras written out and read back. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static SellerActivity openFromShop() throws IOException {
        signIn("asha@example.com");
        Config.getInst().saveConfigData(RestClient.getInst().getConfig().execute().body());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 3)).setup().get();
        View[] sellerRow = new View[1];
        waitFor(() -> {
            RecyclerView shop = main.findViewById(R.id.product_list);
            for (int i = 0; shop != null && i < shop.getChildCount(); i++)
                if (shop.getChildAt(i).findViewById(R.id.seller_list) != null)
                    sellerRow[0] = shop.getChildAt(i);
            return sellerRow[0] != null;
        });
        sellerRow[0].findViewById(R.id.tv_see_more).performClick();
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
        waitFor(() -> first(list, R.id.seller_name, 3).equals(Arrays.asList("Loom & Lamp", "Clay Works", "Teakwood Studio")));

        sellers.findViewById(R.id.sort_icon).performClick();
        choose("Sort by Appreciation");
        waitFor(() -> first(list, R.id.seller_name, 3).equals(Arrays.asList("Clay Works", "Loom & Lamp", "Teakwood Studio")));

        openClickGate();
        sellers.findViewById(R.id.filter_icon).performClick();
        choose("Lighting");
        waitFor(() -> texts(list, R.id.seller_name).equals(Arrays.asList("Loom & Lamp")));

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
        List<?> shown = ((PaginatedAdapter<?>) list.getAdapter()).itemList;
        waitFor(() -> shown.size() >= 3);
        int before = shown.size();

        signUpNew("ROLE_SELLER");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sellers.findViewById(R.id.vSwipeRefresh))).onRefresh();
        waitFor(() -> shown.size() == before + 1);
        assertFalse(((SwipeRefreshLayout) sellers.findViewById(R.id.vSwipeRefresh)).isRefreshing());
    }
}
