/*
 * Tests a seller's listing screen from both sides. A visitor sees the rows with no add action, and
 * tapping a row opens its detail. The owner opens the new-product wizard from the menu and steps
 * through its pages; an empty field or a bad link keeps the wizard where it is. The finished
 * wizard's result is handed back to the listing screen, and the REST client is then queried
 * directly to confirm the stub stored the product.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.priralia.tech.R;
import com.priralia.tech.listing.FirstListingActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Product;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.page;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A seller's listings, and for their owner the new-product wizard. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ListingActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /** The seller's listings screen, as SellerListAdapter and ProfileActivity open it. */
    static ListingActivity listings(String sellerId) {
        return Robolectric.buildActivity(ListingActivity.class, new Intent(RuntimeEnvironment.application,
                ListingActivity.class).putExtra(Constants.INTENT_KEY_ABSTRACT_USER, sellerId)).setup().get();
    }

    /** Types into the wizard page's field (null: leaves it untouched) and taps its next step. */
    private static void step(Activity wizard, int field, String text) {
        // page finds the wizard page that holds this field.
        View page = page(wizard, field);
        // Null leaves the field as it is, to test what an empty field does.
        if (text != null)
            ((EditText) page.findViewById(field).findViewById(R.id.editText)).setText(text);
        // Clicks next only when it is enabled, so a disabled step leaves the pager where it was.
        if (page.findViewById(R.id.vNextStep).isEnabled())
            page.findViewById(R.id.vNextStep).performClick();
    }

    @Test
    public void sellersListingsOpenTheListingAndOfferNoAddToVisitors() {
        signIn("asha@example.com");
        ListingActivity listings = listings("107");
        RecyclerView list = listings.findViewById(R.id.vListingRecycler);
        waitFor(() -> texts(list, R.id.tv_listing_name).equals(
                Arrays.asList("Indigo Cushion Set", "Woven Floor Lamp", "Brass Pendant Lamp")));
        // A visitor gets no options menu, so there is no add action.
        assertNull(shadowOf(listings).getOptionsMenu());

        row(list, "Brass Pendant Lamp").findViewById(R.id.ll_listing).performClick();
        Intent detail = nextScreen(listings);
        Listing listing = (Listing) detail.getSerializableExtra("intent_key_product");
        // The detail intent carries the row's listing.
        assertEquals("503", listing.get_id());
        // The share handle joins the name slug and the listing id.
        assertEquals("brass-pendant-lamp-503", listing.getHandleforShare());
    }

    @Test
    public void ownerAddsProductThroughWizardAndEmptyFieldsHoldIt() throws IOException {
        signIn("clay@example.com");
        ListingActivity listings = listings("1101");
        RecyclerView list = listings.findViewById(R.id.vListingRecycler);
        waitFor(() -> texts(list, R.id.tv_listing_name).contains("Terracotta Planter"));
        // The owner's menu has the add action, which starts the wizard.
        shadowOf(listings).clickMenuItem(R.id.action_add);
        Intent wizardIntent = nextScreen(listings);
        FirstListingActivity wizard = open(FirstListingActivity.class, wizardIntent);
        ViewPager pager = wizard.findViewById(R.id.vPagerQuestions);

        // An empty name keeps the wizard on page 0.
        step(wizard, R.id.vListingName, null);
        assertEquals(0, pager.getCurrentItem());
        step(wizard, R.id.vListingName, "Blue Vase");
        step(wizard, R.id.vListingDesc, null);
        assertEquals(1, pager.getCurrentItem());
        step(wizard, R.id.vListingDesc, "Glazed stoneware, 30 cm.");
        step(wizard, R.id.vListingPrice, null);
        assertEquals(2, pager.getCurrentItem());
        step(wizard, R.id.vListingPrice, "1800");
        // A value that is not a link does not finish the wizard, so no result is set.
        step(wizard, R.id.vListingLink, "not a link");
        assertNull(shadowOf(wizard).getResultIntent());
        // A valid link finishes the wizard; the save runs asynchronously.
        step(wizard, R.id.vListingLink, "https://clayworks.example/vase");

        waitFor(() -> shadowOf(wizard).getResultIntent() != null);
        // Delivers the wizard's result to the listing screen as if returning from it, which makes
        // the list show the new row.
        shadowOf(listings).receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
        waitFor(() -> texts(list, R.id.tv_listing_name).contains("Blue Vase"));

        List<String> decor = new ArrayList<>();
        // Reads the stored listings through the app's REST client directly, so the check does not
        // depend on the screens.
        for (Product product : RestClient.getInst().getProductListings(67, Collections.<String, String>emptyMap())
                .execute().body().getListings())
            decor.add(product.getListingName());
        assertTrue(decor.contains("Blue Vase"));
        // The new product comes first on the seller's first page.
        assertEquals("Blue Vase", RestClient.getInst().getSellerListings("1101", 1).execute().body().get(0).getName());
    }
}
