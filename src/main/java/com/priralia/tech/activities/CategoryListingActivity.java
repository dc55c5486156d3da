/*
 * Shows a paged, filterable list of product listings for one collection id, loaded through the
 * REST client and drawn by CategoryListingAdapter. Five filters (seller, subcategory, color,
 * verified sellers, on sale) are held in fields that buildQueries turns into request parameters.
 * Each active filter is also shown as a removable chip whose position in tagList is fixed by its
 * filter index, 0 to 4. Choosing or removing a filter resets the page counter and refetches, and a
 * page 1 request clears the list first; scrolling requests the next page. Each response also
 * rebuilds the dropdown choices from its facets.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.adapters.CategoryListingAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.PriceSelectDialog;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.CollectionListing;
import com.priralia.tech.models.Collections;
import com.priralia.tech.models.Product;
import com.priralia.tech.models.ProductColor;
import com.priralia.tech.models.ProductSeller;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class CategoryListingActivity extends BaseActionActivity {

    @BindView(R.id.categorylistings) RecyclerView mListings;
    @BindView(R.id.hl_tags) HorizontalScrollView hl_tags;
    @BindView(R.id.ll_tag) LinearLayout ll_tag;
    @BindView(R.id.btn_seller) TextView btn_seller;
    @BindView(R.id.btn_collection) TextView btn_collection;
    @BindView(R.id.btn_color) TextView btn_color;
    @BindView(R.id.rl_progress) RelativeLayout rl_progress;
    @BindView(R.id.empty_text) RelativeLayout empty_text;
    @BindView(R.id.btn_verified_seller) TextView btn_verified_seller;
    @BindView(R.id.btn_on_sale) TextView btn_on_sale;
    @BindView(R.id.view_seprater) View view_seprater;


    /**
     * Sellers from the latest response's facets; read only inside loadListings.
     */
    private List<ProductSeller> list;
    List<Collections> subcategories;
    private List<ProductColor> facetsColor;
    /**
     * Names offered by the seller dropdown; rebuilt on every response, so it always reflects the
     * most recent page.
     */
    private ArrayList<String> sellerList = new ArrayList<>();
    private ArrayList<String> collectionList =  new ArrayList<>();
    private ArrayList<String> colorList =  new ArrayList<>();
    /**
     * Hex codes parallel to colorList by index, passed together to the color dialog so each row
     * can show its swatch.
     */
    private ArrayList<String> colorCode = new ArrayList<>();
    /**
     * Fixed two-entry choices for the verified and on-sale dropdowns, filled once in
     * initPrimaryData and never cleared.
     */
    private ArrayList<String> verifiedSellerList = new ArrayList<>();
    private ArrayList<String> onSaleList = new ArrayList<>();
    /**
     * products is the flattened listings of every loaded page and collectionListings keeps each
     * page response; both are the adapter's backing lists, so they are cleared in place rather
     * than replaced.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private ArrayList<CollectionListing> collectionListings = new ArrayList<>();

    String category;

    private CategoryListingAdapter adapter;
    /**
     * True from the moment a request is sent until its success or error callback, so scrolling
     * cannot start a second request for the same page.
     */
    private boolean isLoading;
    /**
     * Incremented for each request sent; a callback whose number is no longer current is ignored.
     */
    private int requestGen;
    private TextView tvTag;

    /**
     * Filter slot of the last chip tapped.
     */
    int position = -1;
    private boolean showLayout;
    LinearLayout featureLayout = null;
    private boolean onSale;
    private boolean onlyVerified;
    /**
     * Cleared once a page returns fewer than 30 listings or none; while false the scroll listener
     * stops fetching.
     */
    private boolean isMore = true;

    /**
     * One chip label per filter slot, with "" meaning the filter is off: slot 0 seller, 1
     * subcategory, 2 color, 3 verified sellers, 4 on sale.
     */
    private ArrayList<String> tagList = new ArrayList<>(5);

    /**
     * Maps a seller name or subcategory title shown in a dropdown to the handle sent to the
     * server; both kinds share one map, so an equal name from either overwrites the earlier
     * handle.
     */
    private HashMap<String,String> facet = new HashMap<>();
    private CollectionListing listing;
    /**
     * Page number sent with each request; reset before a refetch and incremented after each
     * successful load.
     */
    private Page qPage = new Page();

    /**
     * seller and collection hold handles looked up in facet, while color holds the displayed color
     * title as is; null or empty leaves that filter out of the query.
     */
    private String seller = null;
    private String collection = null;
    private String color = null;
    /**
     * Collection id sent with every listings request.
     */
    private int id;
    private ImageView ivAd;


    /**
     * <p>Get Intent to start this {@link CategoryListingActivity}</p>
     *
     * @return returns the start intent of this Activity
     */
    public static Intent getStartIntent(Context context) {

        return new Intent(context, CategoryListingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_listings);
        ButterKnife.bind(this);

        // With no category extra the title falls back to "Trending"; category only feeds the
        // toolbar title here.
        category = getIntent().getStringExtra(COLLECTION_CATEGORY);
        if (category == null) {
            category = "Trending";
        }

        // A seller handle passed in the intent is applied as a filter from the first request
        // onward.
        seller = getIntent().getStringExtra(FILTER_BY_SELLER);

        // A notification tap carries the id as a string, and Integer.parseInt throws
        // NumberFormatException if it is not a number; otherwise the int extra is used, defaulting
        // to 0.
        if(getIntent().hasExtra("notificationPayload")){
            Timber.d("From Notification Tap");
            id = Integer.parseInt(getIntent().getStringExtra("notificationPayload"));
        } else {
            id = getIntent().getIntExtra(COLLECTION_KEY, 0);
        }

        /**
         * Fetch and set Ad Banners
         */
        UtilMethods.fetchAds(this, "iD510");

        setupToolbar(category);
        // Must run before any filter dialog, since the dialogs write tagList by slot index and
        // addTags expects the five slots to exist.
        initPrimaryData();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListings.setLayoutManager(manager);
        adapter = new CategoryListingAdapter(this, collectionListings, products);
        // Item taps are ignored; share, save and recommended taps are handled here.
        adapter.setItemClickListener(new CategoryListingAdapter.ListingClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

            @Override
            public void onShareClick(String handle) {
                IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
                UtilMethods.shareViews(CategoryListingActivity.this, "https://shop.example/listings/"+handle, null);
            }

            @Override
            public void onSaveClick(String linkId) {
                saveToDB(linkId);
            }

            @Override
            public void onRecommendedClick(Product listing, boolean isRecommended, int pos) {
                // Opens the ad activity for the tapped product with its featured image, handle,
                // user info and a fixed source label.
                Intent intent = AFQFromAdsActivity.getIntent(CategoryListingActivity.this)
                        .putExtra("adURL", listing.getFeaturedImage())
                        .putExtra("handle",listing.getListingHandle())
                        .putExtra("source", "app-feed")
                        .putExtra("INTENT_KEY_BASIC_INFO", listing.getUser());

                startActivity(intent);
            }
        });
        mListings.setAdapter(adapter);

        // Fires as the user nears the end of the list; its page argument is ignored in favor of
        // qPage.
        mListings.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if ( !isLoading && isMore) {
                    fetchListingsByCategory();
                }
            }
        });

        // The backing list is empty on a fresh create, so the first page is requested here.
        if (collectionListings.size() == 0) {
            fetchListingsByCategory();
        }

        UtilMethods.adjustRightDrawable(btn_seller, R.drawable.dropdown_icon, 0.7d);
        UtilMethods.adjustRightDrawable(btn_collection,R.drawable.dropdown_icon, 0.7d);
        UtilMethods.adjustRightDrawable(btn_color,R.drawable.dropdown_icon, 0.7d);
        UtilMethods.adjustRightDrawable(btn_verified_seller,R.drawable.dropdown_icon, 0.7d);
        UtilMethods.adjustRightDrawable(btn_on_sale,R.drawable.dropdown_icon, 0.7d);


        // Each dropdown opens only when it has choices; the seller, subcategory and color lists
        // stay empty until a response with facets arrives.
        btn_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerList.size() > 0) {
                    showDialogForSorting();
                }
            }
        });

        btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectionList.size() > 0 ) {
                    showDialogForSortingCollection();
                }
            }
        });

        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(colorList.size() > 0) {
                    showDialogForSortByColor();
                }

            }
        });

        btn_on_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSaleList.size() > 0) {
                    showDialogForOnSaleProducts();
                }
            }
        });

        btn_verified_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifiedSellerList.size() > 0) {
                    showDialogForVerifiedSellers();
                }
            }
        });


    }

    /**
     * Seeds tagList with FILTER_SIZE blank slots and draws the still empty chip row, then fills
     * the fixed choices for the verified-seller and on-sale dropdowns.
     */
    public void initPrimaryData() {

        for(int i = 0; i < FILTER_SIZE; i++) {
            tagList.add("");
        }

        addTags();

        verifiedSellerList.add(TEXT_ALL_SELLERS);
        verifiedSellerList.add(TEXT_VERIFIED_SELLERS);

        onSaleList.add(TEXT_ALL_PRODUCTS);
        onSaleList.add(TEXT_ONLY_DISCOUNTED_PRODUCTS);
    }

    /**
     * <p>Load the current page of listings for this category with the selected filters</p>
     *
     */

    private void fetchListingsByCategory() {
        // Set before the request so the scroll listener skips further calls until a callback
        // clears it.
        isLoading = true;

        // Page 1 means the first load or a fresh query after a filter change, so old results are
        // dropped and the spinner shown; later pages append.
        if(qPage.get() == 1 && collectionListings != null) {
            isMore = true;
            rl_progress.setVisibility(View.VISIBLE);
            collectionListings.clear();
            products.clear();
            adapter.notifyDataSetChanged();
        }

        // The id and current filter fields are read when the request is built, so a filter change
        // must update its field before calling this.
        final int gen = ++requestGen;
        RestClient.getInst().getProductListings(id, buildQueries())
            .enqueue(new HttpCallback<CollectionListing>() {
                         @Override
                         public void onSuccess(Call<CollectionListing> call, Response<CollectionListing> response) {
                             if (gen != requestGen) {
                                 return;
                             }

                             loadListings(response.body());
                         }


                         @Override
                         public void onError(Call<CollectionListing> call, Throwable t) {
                             // On failure the page counter is not advanced, so the next scroll
                             // retries the same page.
                             if (gen != requestGen) {
                                 return;
                             }
                             rl_progress.setVisibility(View.GONE);
                             isLoading = false;
                         }
                     });

    }

    /**
     * Empties the dropdown choices before loadListings refills them; the facet map is kept, so
     * earlier name-to-handle entries stay.
     */
    public void updateFacets() {
        sellerList.clear();
        collectionList.clear();
        colorList.clear();
        colorCode.clear();
    }


    /**
     * Appends a successful response's listings, rebuilds dropdown choices from its facets, and
     * advances qPage whether or not anything came back.
     */
    private void loadListings(CollectionListing listing) {
        isLoading = false;

        int size = listing.getListings().size();
        // Runs for a page with results or an empty first page, so after a filter with no results
        // every facet dropdown is empty and its button does nothing.
        if (size > 0 || collectionListings.isEmpty()) {
            updateFacets();
        }

        if (size > 0) {
            // PAGE_LIMIT (30) is also the limit in buildQueries, so a short page is the last one: a
            // page of 12 sets isMore false, while a page of exactly 30 leaves it true and the
            // following empty page ends paging.
            if(size < PAGE_LIMIT){
                isMore = false;
            }
            collectionListings.add(listing);
            products.addAll(listing.getListings());
            list = listing.getFacets().getSellers();
            subcategories = listing.getFacets().getSubcategories();
            facetsColor = listing.getFacets().getColor();

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    sellerList.add(list.get(i).getFirstname());
                    facet.put(list.get(i).getFirstname(),list.get(i).getHandle());
                }
            }

            if (subcategories != null) {
                for (int j = 0; j < subcategories.size(); j++) {
                    collectionList.add(subcategories.get(j).getCollectionTitle());
                   facet.put(subcategories.get(j).getCollectionTitle(),subcategories.get(j).getCollectionHandle());
                }
            }

            if(facetsColor != null) {
                for(int k = 0; k < facetsColor.size(); k++) {
                    colorList.add(facetsColor.get(k).getColorTitle());
                    colorCode.add(facetsColor.get(k).getHex());
                }
            }

            rl_progress.setVisibility(View.GONE);
            empty_text.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

        } else {

            // No listings: the empty view is shown when nothing is loaded, and paging stops.
            rl_progress.setVisibility(View.GONE);
            empty_text.setVisibility(collectionListings.isEmpty() ? View.VISIBLE : View.GONE);
            isMore = false;
        }

        qPage.incr();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The ad view is looked up on every resume and always hidden.
        ivAd = (ImageView)findViewById(R.id.iv_ad);

        PreferenceManager.getDefaultSharedPreferences(this).getString("ad_on_listings", null);

        ivAd.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the chip row from tagList, with one chip per non-blank slot, tagged with its slot
     * index so a tap knows which filter to clear.
     */
    public void addTags() {

        int size = tagList.size();
        if(size == 0) {
            ll_tag.setVisibility(View.GONE);
        } else {
            checkVisibilityOfTags();

            ll_tag.removeAllViews();
            for (int i = 0; i < size; i++) {

                if (!tagList.get(i).toString().equals("")) {

                    ll_tag.setVisibility(View.VISIBLE);
                    featureLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tag, null, false);
                    tvTag = (TextView) featureLayout.findViewById(R.id.tag);
                    // The Integer tag is the slot number, not the child position, so removing one
                    // chip does not change the meaning of the others.
                    featureLayout.setTag(Integer.valueOf(i));

                    UtilMethods.adjustRightDrawable(tvTag, R.drawable.cross_icon, 50d / 70d);
                    tvTag.setText(tagList.get(i).toString());
                    ll_tag.addView(featureLayout);

                    featureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() instanceof Integer) {
                                position = (int) v.getTag();

                                // Case numbers match the tagList slots; clearing the field drops
                                // that parameter from the next query.
                                switch (position) {

                                    case 0:
                                        seller = null;
                                        break;

                                    case 1:
                                        collection = null;
                                        break;

                                    case 2:
                                        color = null;
                                        break;

                                    case 3:
                                        onlyVerified = false;
                                        break;

                                    case 4:
                                        onSale = false;
                                        break;

                                }

                                removeTag(position, v);
                                // Reset before fetching so the list is replaced starting again
                                // from page 1.
                                qPage.reset();
                                fetchListingsByCategory();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Blanks the slot, removes only that chip view, and hides the chip row if no slot remains set.
     */
    public void removeTag(int position,View view) {

            tagList.set(position,"");
            ll_tag.removeView(view);
            checkVisibilityOfTags();
    }

    /**
     * With a link id the dialog is built to save that listing into the design board repository,
     * and its save callback does nothing here; with null the dialog is built without one.
     */
    private void saveToDB(String linkId) {

        if (linkId != null) {
            SaveToDbDialog saveToDbDialog = new SaveToDbDialog(this, String.valueOf(linkId),
                                                               getDesignBoardRepo());
            saveToDbDialog.setOnSaveListener(new SaveToDbDialog.OnSaveListener() {
                @Override
                public void onSave() {
                }
            });

            saveToDbDialog.show();
        } else {
            new SaveToDbDialog(this);
        }
    }

    /**
     * Shows the chip row and its separator only while at least one slot is non-blank; with an
     * empty tagList both are left as they are.
     */
    public void checkVisibilityOfTags() {
        if (tagList.size() > 0) {
            showLayout = false;
            for(int i = 0; i < tagList.size(); i++ ){

                if (!tagList.get(i).toString().equals("")) {
                    showLayout = true;
                }
            }


            if (showLayout) {
                view_seprater.setVisibility(View.VISIBLE);
                hl_tags.setVisibility(View.VISIBLE);
            } else {
                hl_tags.setVisibility(View.GONE);
                view_seprater.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Seller dropdown: the chosen name is turned into its handle through facet and shown as the
     * slot 0 chip.
     */
    public void showDialogForSorting() {
        SingleSelectListDialog listDialog = new SingleSelectListDialog(this, sellerList, true);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {

                seller = facet.get(s);

                // Removing and re-inserting at index 0 replaces the seller label while the other
                // slots keep their indices.
                if(tagList.size() > 0) {
                    tagList.remove(0);
                }

                tagList.add(0, s);

                addTags();
                // Every selection restarts at page 1 so the list shows only results for the new
                // filter set.
                qPage.reset();
                fetchListingsByCategory();

                Answers.getInstance().logSearch(new SearchEvent()
                                                    .putQuery("filter in sellers")
                                                    .putCustomAttribute("seller filter", s));
            }
        });

        listDialog.show();
    }

    public void setPriceFilter(){
        PriceSelectDialog dialog = new PriceSelectDialog(this);
        dialog.show();
    }

    /**
     * Subcategory dropdown: the chosen title is mapped to its collection handle through facet and
     * shown in slot 1.
     */
    public void showDialogForSortingCollection() {
        SingleSelectListDialog listDialog = new SingleSelectListDialog(this, collectionList,true);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {

                collection = facet.get(s);
                if (tagList.size() > 1) {
                    tagList.set(1, "");
                }


                tagList.add("");
                tagList.set(1, s);

                addTags();
                qPage.reset();
                fetchListingsByCategory();

                Answers.getInstance().logSearch(new SearchEvent()
                                                    .putQuery("filter in Collection")
                                                    .putCustomAttribute("price request", s));
            }
        });

        listDialog.show();
    }

    /**
     * Color dropdown: colorCode is passed alongside the names so each row can show its color, and
     * the chosen title becomes both the colors parameter and the slot 2 chip.
     */
    public void showDialogForSortByColor() {
        SingleSelectListDialog listDialog = new SingleSelectListDialog(this, colorList,true,true,colorCode);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {

                color = s;

                if (tagList.size()  > 2) {
                    tagList.set(2, "");
                }


                tagList.add("");
                tagList.set(2, s);

                addTags();
                qPage.reset();
                fetchListingsByCategory();

                Answers.getInstance().logSearch(new SearchEvent()
                                                    .putQuery("filter in color")
                                                    .putCustomAttribute("color filter", s));
            }
        });

        listDialog.show();
    }

    public void showDialogForVerifiedSellers() {
        SingleSelectListDialog listDialog = new SingleSelectListDialog(this, verifiedSellerList,true);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {

                // Only the verified label turns the flag on; choosing "All Sellers" turns it off
                // but still shows that label as the slot 3 chip.
                onlyVerified = s.equals(TEXT_VERIFIED_SELLERS);

                if (tagList.size() > 3) {
                    tagList.set(3, "");
                }

                tagList.add("");
                tagList.set(3, s);

                addTags();
                qPage.reset();
                fetchListingsByCategory();

                Answers.getInstance().logSearch(new SearchEvent()
                                                    .putQuery("filter for verified sellers")
                                                    .putCustomAttribute("verified sellers", s));
            }
        });

        listDialog.show();
    }

    public void showDialogForOnSaleProducts() {
        SingleSelectListDialog listDialog = new SingleSelectListDialog(this, onSaleList,true);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {

                // Same pattern for slot 4: only the discounted label sets onSale.
                onSale = s.equals(TEXT_ONLY_DISCOUNTED_PRODUCTS);

                if (tagList.size()  > 4) {
                    tagList.set(4, "");
                }

                tagList.add("");
                tagList.set(4, s);

                addTags();
                qPage.reset();
                fetchListingsByCategory();

                Answers.getInstance().logSearch(new SearchEvent()
                                                    .putQuery("filter for on sale products")
                                                    .putCustomAttribute("on sale products", s));
            }
        });

        listDialog.show();
    }
    /**
     * Builds the query map for the current page: page, a limit of 30, the cached user id as viewer
     * and ads included, plus one entry per active filter.
     */
    private Map<String, String> buildQueries() {
        Map<String, String> queries = new HashMap<>();
        queries.put("page", String.valueOf(qPage.get()));
        // loadListings treats a page shorter than this limit as the last one.
        queries.put("limit", String.valueOf(PAGE_LIMIT));
        queries.put("viewas", Config.getInst().getCachedUserId());
        queries.put("includeads","true");

        if (!TextUtils.isEmpty(seller)) {
            queries.put("sellers", seller);
        }
        if (!TextUtils.isEmpty(collection)) {
            queries.put("tags", collection);
        }
        if (!TextUtils.isEmpty(color)) {
            queries.put("colors", color);
        }

        // Boolean filters are sent only when true and are never sent as "false".
        if(onSale){
            queries.put("onsale","true");
        }

        if(onlyVerified){
            queries.put("fromverifiedseller","true");
        }

        return queries;
    }
    /**
     * Dropdown labels; the verified and discounted labels are also compared with the chosen item
     * to set the boolean filters.
     */
    public static final String TEXT_ALL_PRODUCTS = "All Products";

    public static final String TEXT_ALL_SELLERS = "All Sellers";

    public static final String TEXT_ONLY_DISCOUNTED_PRODUCTS = "Only Discounted";

    /**
     * Number of filter slots in tagList, one per filter.
     */
    public static final int FILTER_SIZE = 5;

    public static final String TEXT_VERIFIED_SELLERS = "Only By Verified Sellers";

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String FILTER_BY_SELLER = "sellers";

    public static final String COLLECTION_CATEGORY = "category";

    public static final String COLLECTION_KEY = "collectionId";

}
