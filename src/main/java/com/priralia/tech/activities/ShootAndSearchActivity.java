/*
 * Shows product and idea matches for a photo the user took, loaded page by page from the REST
 * client's shoot-and-search call. The search labels come from the launching intent's "tags" extra,
 * and the preview bitmap comes from FeedManager. Two tabs switch the request type between "views"
 * and "listings", reset paging and fetch again. Scrolling near the end and the adapter's load-more
 * listener both call fetchViews. fetchViews uses currentCall to drop replies to requests that a
 * newer one has replaced.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.ShootResultsAdapter;
import com.priralia.tech.mcq.MCQPageActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShootAndSearchActivity extends BaseActionActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    ShootResultsAdapter adapter;
    private RecyclerView recyclerResults;
    private GridLayoutManager glm;
    private TextView mImageDetails;
    private ImageView mMainImage;


    private String userChoosenTas = " ";
    private String userChoosenTask = " ";


    /**
     * Backing list handed to the adapter; on a photo click the same list is stored in FeedManager.
     */
    private List<Photo> ideas = new ArrayList<>();
    private boolean isMore = true;
    /**
     * True while a request is in flight; the scroll listener checks it so that one scroll burst
     * does not start several fetches.
     */
    private boolean isLoading;
    private Call<List<Photo>> currentCall;
    /**
     * Page cursor sent with each request; the tab buttons reset it so a new type starts again from
     * its first page.
     */
    private Page page = new Page();
    private String apiEndPoint;
    String type = "listings";
    /**
     * Overwritten in setView by the intent's "tags" extra, which is null when that extra is
     * absent; it is sent unchanged with every page request.
     */
    String labels = "";

    /**
     * Kept between scroll events, so if reading the layout manager throws, the previous values are
     * compared instead.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_and_search);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mImageDetails = findViewById(R.id.image_details);
        mMainImage = findViewById(R.id.main_image);

        // Must run after mMainImage is found, because setView writes the bitmap into it; it also
        // selects the listings tab before onStart's first fetch.
        setView();



        recyclerResults = findViewById(R.id.shoot_results);
        if (adapter == null) {
            adapter = new ShootResultsAdapter(recyclerResults, ideas, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                    fetchViews();
                }
            });
        }
        glm = new GridLayoutManager(this, 2);
        recyclerResults.setLayoutManager(glm);
        recyclerResults.setAdapter(adapter);



        recyclerResults.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls are
                // ignored.
                if(dy > 0) //check for scroll down
                {
                    try {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                    }catch (Exception e)
                    {

                    }

                    if (isMore && !isLoading) {
                        // Example: 6 visible children, last visible position 14 and 20 items give
                        // 6 + 14 = 20 >= 20, so the next page is requested.
                        if ( (visibleItemCount+pastVisiblesItems) >= totalItemCount)
                        {
                            fetchViews();
                        }
                    }
                }
            }
        });


        adapter.setItemClickListener(new ShootResultsAdapter.ShootResultsCallback() {

            @Override
            public void onClick(Photo response) {
                // A "listings" photo opens the product detail screen; any other type opens the
                // photo viewer.
                if (response.getType().equals("listings")) {
                    openListing(response);
                } else {
                    IdecAnalytics.log("FE_PHOTO_CLICK");
                    // The viewer is given the whole result list and the clicked photo through
                    // FeedManager, plus the request URL below.
                    FeedManager.setPhotos(ideas);
                    FeedManager.setPhoto(response);
                    // indexOf relies on the clicked Photo being the same entry FeedManager kept; if
                    // it is not found, -1 is passed.
                    Intent i = PhotoOpenedActivity.getStartIntent(ShootAndSearchActivity.this, FeedManager.getPhotos().indexOf(response), apiEndPoint);
                    startActivity(i);
                }
            }

            @Override
            public void onItemClick(Photo photo) {

            }
        });

        findViewById(R.id.btn_idea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab switch order matters: the type changes first and the page resets second, so
                // fetchViews builds a first-page request for the new type.
                swicher(true);
                page.reset();
                fetchViews();
            }
        });


        findViewById(R.id.btn_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swicher(false);
                page.reset();
                fetchViews();
            }
        });

        findViewById(R.id.bypass_to_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShootAndSearchActivity.this, MCQPageActivity.class);
                i.putExtra("source", "app-shoot-n-search");
                startActivity(i);
                // Finishing here means Back from the quote flow does not return to these results.
                finish();

            }
        });
    }


    /**
     * Highlights the chosen tab and sets the type string that fetchViews sends: "views" for ideas,
     * "listings" for products.
     */
    public void  swicher(boolean idea){
        if(idea){
            findViewById(R.id.btn_idea).setBackground(getResources().getDrawable(R.drawable.bg_primary_rounded_corners));
            findViewById(R.id.btn_products).setBackground(getResources().getDrawable(R.drawable.bg_lightgrey_rounded_corners));
            type = "views";
        }else{
            findViewById(R.id.btn_idea).setBackground(getResources().getDrawable(R.drawable.bg_lightgrey_rounded_corners));
            findViewById(R.id.btn_products).setBackground(getResources().getDrawable(R.drawable.bg_primary_rounded_corners));
            type = "listings";

        }
    }

    /**
     * Builds a Listing from a listing-type Photo, under the product's own name; a priceOnRequest
     * value of 1 maps to true.
     */
    private void openListing(Photo photo) {
        Listing listing = new Listing();
        listing.setImages(photo.getImages());
        listing.setName(photo.getName());
        listing.setDesc(photo.getDesc());
        listing.setListingDiscountedPrice(photo.getListingDiscountedPrice());
        listing.setPrice(photo.getPrice());
        listing.setPriceOnRequest(photo.getPriceOnRequest() == 1);
        listing.setUrl(photo.getUrl());
        listing.setUser(photo.getUser());
        listing.setLinkId(photo.getLinkId());

        Intent intent = ListingDetailActivity.getStartIntent(ShootAndSearchActivity.this, listing);
        startActivity(intent);

        // Records which product was opened from this screen as a search event.
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery("Product detail request from shoot and search")
                .putCustomAttribute("product detail", listing.getName().toString()));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches only while the list is empty and the cursor is still on the first page, so
        // returning from a detail screen does not reload.
        if (ideas.size() == 0 && page.isFirst()) {
            fetchViews();
        }
    }

    public void setView() {
        Intent myIntent = getIntent();
        if (myIntent != null) {
            String labels = myIntent.getStringExtra("tags");
            this.labels = labels;
            mMainImage.setImageBitmap(FeedManager.getSearchPhoto());
        }
        swicher(false);
    }

    /**
     * Sends a request for the current type, labels and page, and makes it the current call. Any
     * older call still in flight is then ignored when it answers.
     */
    private void fetchViews(){
        Call<List<Photo>> call = RestClient.getInst().ShootAndSearch(type, labels, page.get());
        final Call<List<Photo>> request = call;
        currentCall = request;
        isLoading = true;
        // The request URL is kept so the photo viewer is told which endpoint produced these
        // results.
        apiEndPoint = call.request().url().toString();
        adapter.showEndlessLoader(true);
        // On a first page the old tab's items are cleared before the reply arrives, so they are
        // not shown under the new tab.
        if(page.isFirst())
            adapter.clearWith(null);

        call.enqueue(new HttpCallback<List<Photo>>() {
            @Override
            public void onSuccess(Call<List<Photo>> call, Response<List<Photo>> response) {
                // A reply to a call that a tab switch or later fetch replaced is dropped, so it
                // cannot overwrite newer results.
                if (request != currentCall) return;
                handleSuccessResponse(response.body());
                handleNetworkCallEnd();
            }

            @Override
            public void onError(Call<List<Photo>> call, Throwable t) {
                if (request != currentCall) return;
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }
                // The loader is hidden and the loading flag cleared, so a later scroll can try the
                // same page again; the page was not advanced.
                adapter.showEndlessLoader(false);
                handleNetworkCallEnd();
            }
        });

    }

    /**
     * Runs after both success and error, releasing the guard the scroll listener checks.
     */
    private void handleNetworkCallEnd() {
        isLoading = false;
        adapter.setLoading(false);
    }
    private void handleSuccessResponse(List<Photo> photos) {

        // An empty reply on the first page shows the blank screen; on a later page it only hides
        // the loader, and the cursor stays where it was.
        if(UtilMethods.isBlank(photos)){
            if(page.isFirst())
                showBlankScreen(Constants.BLANK_SCREEN_NO_DATA);
            adapter.showEndlessLoader(false);
        }else{
            // Results show in place of a blank screen that the other tab's answer left.
            ((ViewFlipper) findViewById(R.id.viewflipper)).setDisplayedChild(0);
            // The first page replaces the adapter's contents, and later pages append; the cursor
            // advances only after items arrive.
            if(page.isFirst())
                adapter.clearWith(photos);
            else
                adapter.appendWith(photos);
            page.incr();
        }
    }

    /**
     * Child 1 of the flipper is the no-data view, and child 0 holds the results.
     */
    private void showBlankScreen(int blankScreenNoData) {
        ViewFlipper vf = findViewById(R.id.viewflipper);

        vf.setDisplayedChild(1);
    }

}
