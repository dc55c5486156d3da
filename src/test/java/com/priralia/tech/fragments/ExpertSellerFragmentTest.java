/*
 * Tests the experts tab of the home screen: the services and city filters, the sort dialog, and a
 * filter tick that must survive the tab's view being rebuilt. Each test signs in, caches the
 * config and opens the home screen on tab 2. Where the result list matters, the experts list is
 * first scrolled to its last page so no page still loading lands in a filtered list. Filters are
 * driven by tapping filter rows found by their text, then applying. The 2000dp height qualifier
 * gives a tall screen so more rows are laid out at once.
 */
package com.priralia.tech.fragments;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.PickersTest;
import com.priralia.tech.utils.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.first;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.scrollToLastPage;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ExpertSellerFragmentTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    @Before
    public void openClickGate() {
        // Reopened before every test, ahead of any clicks the test makes.
        AppTestSupport.openClickGate();
    }

    /** Signs in with the config a sign-in caches, and opens the home screen on EXPERTS. */
    private static MainActivity openExperts() throws IOException {
        signIn("asha@example.com");
        cacheConfig();
        return Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 2)).setup().get();
    }

    /**
     * The experts list once its last page has come, back at its top: a page still on its way
     * would land in the list that a filter or sort shows next.
     */
    private static RecyclerView experts(MainActivity activity) {
        RecyclerView experts = activity.findViewById(R.id.expert_seller_list);
        // Scrolls until no loading row remains, so every page has come before any filter or sort
        // is applied.
        scrollToLastPage(experts, R.layout.layout_loading_item);
        // Back at the top so first reads the first rows in list order.
        experts.scrollToPosition(0);
        return experts;
    }

    @Test
    public void servicesFilterShowsMatchingExperts() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = experts(activity);
        // The default order before any filter; the later checks are compared against it.
        waitFor(() -> first(experts, R.id.expert_name, 3).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.filter_icon).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_categries_recycler);
        waitFor(() -> row(filters, "Select Services") != null);
        // Tapping a category row expands its options as further rows of the same recycler, hence
        // the wait for the option.
        row(filters, "Select Services").performClick();
        waitFor(() -> row(filters, "Interior Design") != null);
        row(filters, "Interior Design").performClick();
        activity.findViewById(R.id.b_filter).performClick();

        // texts reads every row, so the filter must leave exactly these two experts in this order.
        waitFor(() -> texts(experts, R.id.expert_name).equals(Arrays.asList("Vikram Mehta", "Nisha Kapoor")));
    }

    @Test
    public void consultationTickStaysWhenTheFiltersAreMadeAgain() throws IOException {
        MainActivity activity = openExperts();
        // The pager tags each fragment with its container id and position, so ":2" finds the
        // experts tab.
        Fragment experts = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":2");
        RecyclerView filters = experts.getView().findViewById(R.id.filter_categries_recycler);
        activity.findViewById(R.id.filter_icon).performClick();
        waitFor(() -> filters.findViewById(R.id.consultation_checkbox) != null);
        // Clicks the whole row holding the check box, which ticks it.
        filters.findContainingViewHolder(filters.findViewById(R.id.consultation_checkbox)).itemView.performClick();

        // The pager drops the tab's view two tabs away and makes it again on return
        activity.getSupportFragmentManager().beginTransaction().detach(experts).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(experts).commitNow();
        // The old recycler went with the old view, so it is looked up again on the new one.
        RecyclerView madeAgain = experts.getView().findViewById(R.id.filter_categries_recycler);
        waitFor(() -> madeAgain.findViewById(R.id.consultation_checkbox) != null);
        // The tick must be restored on the rebuilt check box.
        assertTrue(((CheckBox) madeAgain.findViewById(R.id.consultation_checkbox)).isChecked());
    }

    @Test
    public void cityPickedInFilterShowsThatCitysExperts() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = experts(activity);
        waitFor(() -> first(experts, R.id.expert_name, 3).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.filter_icon).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_categries_recycler);
        waitFor(() -> row(filters, "Select Location") != null);
        row(filters, "Select Location").performClick();
        waitFor(() -> filters.findViewById(R.id.city_editText) != null);
        // Types the query into the city field and picks the suggestion with the given label.
        PickersTest.pickCity(activity, filters.findViewById(R.id.city_editText), "pune", "Pune");
        activity.findViewById(R.id.b_filter).performClick();

        waitFor(() -> texts(experts, R.id.expert_name).equals(Arrays.asList("Nisha Kapoor")));
    }

    @Test
    public void withoutStoredLocationSortOffersNoLocationSort() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = experts(activity);
        waitFor(() -> first(experts, R.id.expert_name, 3).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.sort_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_box_recycler_view);
        waitFor(() -> row(options, "Sort by Most Experienced") != null);
        // With no stored location the sort list offers no location option.
        assertFalse(texts(options, R.id.db_dialogbox_textview).contains("Sort by Location"));
        row(options, "Sort by Most Experienced").performClick();
        dialog.findViewById(R.id.b_apply).performClick();

        // Sorting by experience reorders the same three top experts, moving the second one first.
        waitFor(() -> first(experts, R.id.expert_name, 3).equals(Arrays.asList("Arjun Shah", "Vikram Mehta", "Nisha Kapoor")));
    }
}
