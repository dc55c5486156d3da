/*
 * Opens CategoryListingActivity for the Furniture collection 65 against the stub server and walks
 * its filters and row actions in one test. The collection filter and the on-sale filter are picked
 * through SellerActivityTest.choose, each narrowing the listed products, and a chosen collection
 * appears as a removable chip in ll_tag. The 2000dp tall screen qualifier gives the list room for
 * its rows, which are found and read by product name. Each row's share, get-it, card and save
 * views are then checked by the intent or dialog they produce.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.SellerActivityTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A collection's listings with their filters, as a category tile of the shop opens them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class CategoryListingActivityTest {

    @BeforeClass
    public static void startServer() {
        // Only starts the stub server; this class reads nothing back from it.
        com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void filtersNarrowChipsRemoveThemAndRowsShareSaveAndGetIt() {
        signIn("asha@example.com");
        CategoryListingActivity furniture = Robolectric.buildActivity(CategoryListingActivity.class,
                CategoryListingActivity.getStartIntent(RuntimeEnvironment.application)
                        .putExtra("category", "Furniture").putExtra("collectionId", 65)).setup().get();
        RecyclerView list = furniture.findViewById(R.id.categorylistings);
        // Unfiltered, the collection holds these three products in this order.
        waitFor(() -> texts(list, R.id.product_name).equals(
                Arrays.asList("Teak Lounge Chair", "Sheesham Coffee Table", "Teak Bookshelf")));

        furniture.findViewById(R.id.btn_collection).performClick();
        choose("Tables");
        // Choosing Tables leaves only the coffee table and adds a chip named after the filter.
        waitFor(() -> texts(list, R.id.product_name).equals(Arrays.asList("Sheesham Coffee Table")));
        ViewGroup chips = furniture.findViewById(R.id.ll_tag);
        assertEquals("Tables", ((android.widget.TextView) chips.getChildAt(0).findViewById(R.id.tag)).getText().toString());

        // Tapping the chip drops the filter: all three products return and the chip row is empty.
        chips.getChildAt(0).performClick();
        waitFor(() -> texts(list, R.id.product_name).size() == 3);
        assertEquals(0, chips.getChildCount());
        furniture.findViewById(R.id.btn_on_sale).performClick();
        // The discounted-only choice leaves just the lounge chair.
        choose(CategoryListingActivity.TEXT_ONLY_DISCOUNTED_PRODUCTS);
        waitFor(() -> texts(list, R.id.product_name).equals(Arrays.asList("Teak Lounge Chair")));

        View chair = row(list, "Teak Lounge Chair");
        chair.findViewById(R.id.tv_share).performClick();
        // Share goes through a chooser, so the shared link is in the wrapped intent's EXTRA_TEXT,
        // built from the listing's slug and id 501.
        Intent share = nextScreen(furniture).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://shop.example/listings/teak-lounge-chair-501", share.getStringExtra(Intent.EXTRA_TEXT));
        chair.findViewById(R.id.tv_recommended).performClick();
        // The recommended view opens AFQFromAdsActivity with user 103 as the basic-info extra.
        Intent getIt = nextScreen(furniture);
        assertEquals(AFQFromAdsActivity.class.getName(), getIt.getComponent().getClassName());
        assertEquals("103", ((User) getIt.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
        chair.findViewById(R.id.listing_card).performClick();
        // The card opens the listing itself, passed as intent_key_product.
        Listing opened = (Listing) nextScreen(furniture).getSerializableExtra("intent_key_product");
        assertEquals("501", opened.get_id());
        chair.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveToDbDialog);
    }
}
