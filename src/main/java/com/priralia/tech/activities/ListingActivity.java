/*
 * Shows a paginated list of one seller's products (listings), the twin of ProjectsListActivity.
 * The seller's user id arrives under Constants.INTENT_KEY_ABSTRACT_USER. Pages come from
 * RestClient.getSellerListings; the first page replaces the rows, later pages are appended. The
 * owner gets an add action that opens FirstListingActivity, whose result (built by
 * newListingResultIntent) adds the new listing. The details screen reports changes through
 * updatedListingResultIntent with DELETED or CHANGED.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.ListingAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.listing.FirstListingActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps listings, the adapter and the page counter in step. mRequestId discards replies from
 * fetches that a newer fetch, such as a pull-to-refresh, has superseded.
 */
public class ListingActivity extends BaseActionActivity {

    /**
     * Update codes a details screen puts in its result through updatedListingResultIntent.
     */
    public static final int DELETED = 10;
    public static final int CHANGED = 11;

    /**
     * Extra keys shared by the two result builders and onActivityResult; a result without
     * RESULT_LISTING is ignored.
     */
    private static final String UPDATE_CODE = "update_code_delete_or_changed";
    private static final String RESULT_LISTING = "listing_returned_via_set_result";

    /**
     * The request code tells onActivityResult whether a result came from the create screen, which
     * adds a row, or from the details screen, which removes or replaces one.
     */
    private static final int CREATE_NEW_LISTING_REQUEST_CODE = 100;
    private static final int UPDATED_LISTING_REQUEST_CODE = 101;

    /**
     * Child indexes of the ViewFlipper: the list, then the empty state.
     */
    private static final int DATA_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 1;

    @BindView(R.id.vListingRecycler) RecyclerView vListingRecycler;
    @BindView(R.id.vEmptyAction) View vEmptyAction;
    @BindView(R.id.vEmptyText) TextView vEmptyText;
    @BindView(R.id.vSwipeRefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.viewflipper) ViewFlipper viewflipper;

    private List<Listing> listings = new ArrayList<>();
    private ListingAdapter listingAdapter;
    private Page page = new Page();
    /**
     * Counts the fetches started. Each callback compares the id it captured with this value and
     * returns early if a newer fetch has begun since.
     */
    private int mRequestId;
    /**
     * Filled from the intent in onCreate. isSelf compares it with the cached user id to decide
     * owner-only actions.
     */
    private String userId = "";

    /**
     * The result FirstListingActivity returns; it carries only the listing, which onActivityResult
     * adds as a new row.
     */
    public static Intent newListingResultIntent(Listing result) {
        return new Intent().putExtra(RESULT_LISTING, result);
    }

    /**
     * The result the details screen returns. Any update code other than DELETED or CHANGED matches
     * no case in onActivityResult, so the row stays as it is.
     */
    public static Intent updatedListingResultIntent(int updateCode, Listing result) {
        return new Intent()
                .putExtra(RESULT_LISTING, result)
                .putExtra(UPDATE_CODE, updateCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listing);
        ButterKnife.bind(this);

        setupToolbar("Products");

        userId = getIntent().getStringExtra(Constants.INTENT_KEY_ABSTRACT_USER);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty id; finish plus return
        // stops setup before any view or network work.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("User Id not received ");
            finish();
            return;
        }

        vListingRecycler.setLayoutManager(new LinearLayoutManager(this));

        listingAdapter = new ListingAdapter(vListingRecycler, listings, new PaginatedAdapter.LoadMoreListener() {
            @Override public void loadMore() {
                getListings();
            }
        });
        // Set before the adapter is attached: the row holders take the listener when created.
        listingAdapter.setItemClickListener(new ListingAdapter.ListingClickListener() {
            @Override
            public void onItemClick(Listing listing) {
                onListingClicked(listing);
            }

            @Override
            public void onRecommendedClick(Listing listing, boolean status, int position) {
                // The adapter opens the quote form itself.
            }

            @Override
            public void onSaveClick(String linkId) {
                saveToDB(linkId);
            }

            @Override
            public void onShareClick(String handle) {
                IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
                UtilMethods.shareViews(ListingActivity.this, Constants.SHARE_LISTINGS_URL + handle, null);
            }
        });

        vListingRecycler.setAdapter(listingAdapter);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // page.reset makes the reply count as the first page, so clearWith replaces every
                // row. getListings also bumps mRequestId, so a reply still pending for an older
                // page is dropped.
                refreshLayout.setRefreshing(true);
                page.reset();
                getListings();
            }
        });

        // The empty text is set once here; showBlankScreen only flips to it and sets up the add
        // action.
        vEmptyText.setText("No products yet.");
        getListings();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets the add action.
        if (isSelf()) {
            getMenuInflater().inflate(R.menu.menu_projects, menu);
            return true;
        }

        return false;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (isSelf() && item.getItemId() == R.id.action_add) {
            createNewListing();
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isSelf() {
        // equals is called on userId; if the cached id is null, the result is simply false.
        return userId.equals(Config.getInst().getCachedUserId());
    }

    private void createNewListing() {
        startActivityForResult(FirstListingActivity.getStartIntent(this), CREATE_NEW_LISTING_REQUEST_CODE);
    }

    private void onListingClicked(Listing listing) {
        startActivityForResult(ListingDetailActivity.getStartIntent(this, listing), UPDATED_LISTING_REQUEST_CODE);
    }

    private void saveToDB(String linkId) {
        if (linkId != null) {
            new SaveToDbDialog(this, linkId, getDesignBoardRepo()).show();
        } else {
            new SaveToDbDialog(this);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored, as is any result whose listing
        // extra is missing.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        Listing listing = (Listing) data.getSerializableExtra(RESULT_LISTING);
        if (listing == null) return;

        switch (requestCode) {
            case CREATE_NEW_LISTING_REQUEST_CODE:
                listingAdapter.add(listing);
                // The new row goes at the end, so scrolling to the last index of listings brings
                // it into view. The flip leaves the empty state if it was showing.
                vListingRecycler.scrollToPosition(listings.size() - 1);
                if (viewflipper.getDisplayedChild() == BLANK_SCREEN_LAYOUT)
                    viewflipper.setDisplayedChild(DATA_LAYOUT);
                break;
            case UPDATED_LISTING_REQUEST_CODE:
                // -1 is neither DELETED nor CHANGED, so a result without an update code changes
                // nothing below.
                int updated = data.getIntExtra(UPDATE_CODE, -1);
                int pos = -1;

                // Rows are matched by the listing id; an unknown listing changes nothing.
                for (int i = 0; i < listings.size(); i++) {
                    // Rows with a null id are skipped and the first match wins. Example: ids [a,
                    // b, c] and a returned id b give pos 1.
                    if (listings.get(i).get_id() != null && listings.get(i).get_id().equals(listing.get_id())) {
                        pos = i;
                        break;
                    }
                }

                if (pos != -1) {
                    switch (updated) {
                        case DELETED:
                            listingAdapter.remove(pos);
                            break;
                        case CHANGED:
                            listingAdapter.set(pos, listing);
                            break;
                    }
                }
                break;
        }
    }

    private void getListings() {
        listingAdapter.setLoading(true);
        listingAdapter.showEndlessLoader(true);

        // Example: a scroll fetch takes id 3, then a refresh takes id 4. When reply 3 arrives, 3
        // != 4, so it is dropped and cannot append a page after the refresh has cleared the list.
        final int requestId = ++mRequestId;
        RestClient.getInst().getSellerListings(userId, page.get()).enqueue(new HttpCallback<List<Listing>>() {
            @Override public void onSuccess(Call<List<Listing>> call, Response<List<Listing>> response) {
                if (requestId != mRequestId) return;
                handleSuccessResponse(response.body());
                handleNetworkCallEnd();
            }

            @Override public void onError(Call<List<Listing>> call, Throwable t) {
                if (requestId != mRequestId) return;
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }

                // The loader row is hidden after an error and page stays where it was, so the next
                // fetch requests the same page again.
                listingAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
            }
        });
    }

    /**
     * Both callbacks end here. It clears the busy flag and stops the spinner if a pull-to-refresh
     * started this fetch.
     */
    private void handleNetworkCallEnd() {
        listingAdapter.setLoading(false);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void handleSuccessResponse(List<Listing> result) {
        // An empty first page shows the empty state; an empty later page ends the paging.
        if (UtilMethods.isBlank(result)) {
            if (page.isFirst()) {
                showBlankScreen();
            }
            listingAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                listingAdapter.clearWith(result);
                // Only a first page can be leaving the empty state. Later pages are requested only
                // after some rows have already arrived.
                if (viewflipper.getDisplayedChild() == BLANK_SCREEN_LAYOUT) {
                    viewflipper.setDisplayedChild(DATA_LAYOUT);
                }
            } else {
                listingAdapter.appendWith(result);
            }

            // The counter moves on only for a non-empty page. An empty reply leaves it alone, so
            // isFirst stays true until rows arrive.
            page.incr();
        }
    }

    /**
     * The empty state offers the owner a first product; other users see only the text.
     */
    private void showBlankScreen() {
        viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);

        if (isSelf()) {
            vEmptyAction.setVisibility(View.VISIBLE);
            // The listener is set each time the empty state shows; setting it again replaces the
            // one set before.
            vEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewListing();
                }
            });
        } else {
            // Users who do not own the list get only the empty text, with no add action.
            vEmptyAction.setVisibility(View.GONE);
        }
    }
}
