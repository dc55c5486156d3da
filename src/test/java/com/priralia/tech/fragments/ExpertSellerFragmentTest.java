package com.priralia.tech.fragments;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.PickersTest;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import butterknife.internal.DebouncingOnClickListener;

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

import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ExpertSellerFragmentTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /**
     * ButterKnife's clicks shut a static gate that a post on the main looper opens again; a test
     * that ends right after such a click takes the post with its looper and leaves the gate shut.
     */
    @Before
    public void openClickGate() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Signs in with the config a sign-in caches, and opens the home screen on EXPERTS. */
    private static MainActivity openExperts() throws IOException {
        signIn("asha@example.com");
        Config.getInst().saveConfigData(RestClient.getInst().getConfig().execute().body());
        return Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 2)).setup().get();
    }

    /** The texts of the views with this id under the list, top to bottom. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first three expert names shown (experts signed up by other tests come after the seeded ones). */
    private static List<String> firstThree(RecyclerView experts) {
        List<String> names = texts(experts, R.id.expert_name);
        return names.size() < 3 ? names : names.subList(0, 3);
    }

    /** The row of the list that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void servicesFilterShowsMatchingExperts() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = activity.findViewById(R.id.expert_seller_list);
        waitFor(() -> firstThree(experts).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.filter_icon).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_categries_recycler);
        waitFor(() -> row(filters, "Select Services") != null);
        row(filters, "Select Services").performClick();
        waitFor(() -> row(filters, "Interior Design") != null);
        row(filters, "Interior Design").performClick();
        activity.findViewById(R.id.b_filter).performClick();

        waitFor(() -> texts(experts, R.id.expert_name).equals(Arrays.asList("Vikram Mehta", "Nisha Kapoor")));
    }

    @Test
    public void cityPickedInFilterShowsThatCitysExperts() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = activity.findViewById(R.id.expert_seller_list);
        waitFor(() -> firstThree(experts).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.filter_icon).performClick();
        RecyclerView filters = activity.findViewById(R.id.filter_categries_recycler);
        waitFor(() -> row(filters, "Select Location") != null);
        row(filters, "Select Location").performClick();
        waitFor(() -> filters.findViewById(R.id.city_editText) != null);
        PickersTest.pickCity(activity, filters.findViewById(R.id.city_editText), "pune", "Pune");
        activity.findViewById(R.id.b_filter).performClick();

        waitFor(() -> texts(experts, R.id.expert_name).equals(Arrays.asList("Nisha Kapoor")));
    }

    @Test
    public void withoutStoredLocationSortOffersNoLocationSort() throws IOException {
        MainActivity activity = openExperts();
        RecyclerView experts = activity.findViewById(R.id.expert_seller_list);
        waitFor(() -> firstThree(experts).equals(Arrays.asList("Vikram Mehta", "Arjun Shah", "Nisha Kapoor")));

        activity.findViewById(R.id.sort_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_box_recycler_view);
        waitFor(() -> row(options, "Sort by Most Experienced") != null);
        assertFalse(texts(options, R.id.db_dialogbox_textview).contains("Sort by Location"));
        row(options, "Sort by Most Experienced").performClick();
        dialog.findViewById(R.id.b_apply).performClick();

        waitFor(() -> firstThree(experts).equals(Arrays.asList("Arjun Shah", "Vikram Mehta", "Nisha Kapoor")));
    }
}
