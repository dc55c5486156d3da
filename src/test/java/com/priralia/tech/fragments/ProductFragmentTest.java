/*
 * Checks the shop tab (home tab 3): the collection headers, category tiles, products and sellers
 * it lists, and the screens that its product and category taps start. The h2000dp qualifier gives
 * a tall screen so more of the list is laid out at once and its views can be searched. texts and
 * tile walk the view tree depth-first, each parent before its children in child order, which is
 * the order the lists are compared in.
 */
package com.priralia.tech.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.CategoryListingActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.models.Listing;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductFragmentTest {

    @BeforeClass
    public static void startServer() {
        // Only the side effect is needed; the returned server is not kept.
        com.priralia.tech.AppTestSupport.server();
    }

    /** The texts of the views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // Only a TextView with the id counts, but the children of any view are still searched.
        if (root.getId() == id && root instanceof TextView)
            texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return texts;
    }

    /** The category tile (R.id.ll_category) whose title is this text. */
    private static View tile(View root, String title) {
        // A tile matches when any category_type text inside it equals the title; the first match
        // in tree order is returned, or null when none does.
        if (root.getId() == R.id.ll_category && texts(root, R.id.category_type).contains(title))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tile(((ViewGroup) root).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void shopHomeShowsCollectionsProductsAndSellersAndTileOpensCategory() throws IOException {
        signIn("asha@example.com");
        cacheConfig();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 3)).setup().get();
        // The list view appears only after the tab loads, so the lookup waits for it.
        waitFor(() -> activity.findViewById(R.id.product_list) != null);
        RecyclerView shop = activity.findViewById(R.id.product_list);

        // Waits until both section headers are bound before the other lists are read.
        waitFor(() -> texts(shop, R.id.category).equals(Arrays.asList("Furniture", "Featured")));
        assertEquals(Arrays.asList("Furniture", "Lighting", "Decor"), texts(shop, R.id.category_type));
        // Teak Lounge Chair appears twice, first and sixth, so both order and duplicates are
        // checked.
        assertEquals(Arrays.asList("Teak Lounge Chair", "Sheesham Coffee Table", "Teak Bookshelf",
                "Indigo Cushion Set", "Brass Pendant Lamp", "Teak Lounge Chair"), texts(shop, R.id.tv_seller_name));
        // Sellers signed up by other tests come after the seeded ones.
        assertEquals(Arrays.asList("Teakwood Studio", "Loom & Lamp"), texts(shop, R.id.seller_name).subList(0, 2));

        // The first product, the Teak Lounge Chair, opens with its id and handle (share, enquiry)
        shop.findViewById(R.id.ll_listing1).performClick();
        // The product travels as a Serializable Listing under intent_key_product.
        Listing chair = (Listing) nextScreen(activity).getSerializableExtra("intent_key_product");
        assertEquals("501", chair.get_id());
        assertEquals("teak-lounge-chair-501", chair.getHandleforShare());

        tile(shop, "Lighting").performClick();
        Intent category = nextScreen(activity);
        assertEquals(CategoryListingActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Lighting", category.getStringExtra("category"));
        // With 0 as the default, a missing extra fails against 66 instead of passing.
        assertEquals(66, category.getIntExtra("collectionId", 0));
    }
}
