/*
 * Holds the listing being built and the wizard's page index, and turns view events into navigation
 * and one network call. The setters copy each page's confirmed input into mNewListing. next and
 * back move mPagerCurrentPos and tell the view which page to show. create posts the listing to the
 * seller's endpoint with the cached token and reports success or a generic error back to the view.
 */
package com.priralia.tech.listing;

import com.priralia.tech.models.Listing;
import com.priralia.tech.utils.Config;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FirstListingPresenter implements FirstListingContract.Presenter
{
    private FirstListingContract.View mView;
    private FirstListingRestService mRestService;
    private String mSelfUserId;
    private String mAuthToken;
    /**
     * Index of the visible page, starting at 0. Pages 0 to 2 call next, while the last page calls
     * create instead, so the index peaks at 3.
     */
    int mPagerCurrentPos = 0;
    private Listing mNewListing;

    public FirstListingPresenter(String selfId, Retrofit retrofit, FirstListingContract.View view) {
        this.mSelfUserId = selfId;
        this.mRestService = retrofit.create(FirstListingRestService.class);
        this.mView = view;
        // The token is read once here, so this presenter does not see a token cached later.
        this.mAuthToken = Config.getInst().getCacheToken();
        this.mNewListing = new Listing();
    }

    @Override
    public void start() {

    }

    @Override
    public void setListingName(String listingName) {
        mNewListing.setName(listingName);
    }

    @Override
    public void next()
    {
        mPagerCurrentPos += 1;
        mView.setPage(mPagerCurrentPos);
    }

    @Override
    public void back() {
        // Text typed but not yet confirmed with a page's next button is not in mNewListing. So
        // typing a name on page 0 and pressing back still calls end, as Listing.isEmpty decides.
        if (mPagerCurrentPos == 0) {
            if (mNewListing.isEmpty()) {
                mView.end();
            } else {
                mView.alertQuit();
            }
        } else {
            // For example, back on page 2 shows page 1.
            mPagerCurrentPos -= 1;
            mView.setPage(mPagerCurrentPos);
        }
    }

    @Override
    public void setListingPrice(String listingPrice) {
        mNewListing.setPrice(listingPrice);
    }

    @Override
    public void setListingLink(String listingLink) {
        mNewListing.setUrl(listingLink);
    }

    @Override
    public void create()
    {
        // The wait dialog opens before the request; both callbacks update that same dialog.
        mView.showWait();
        Call<Listing> call = mRestService.newListing(mAuthToken, mSelfUserId, body());
        // Retrofit's default Android executor delivers these callbacks on the main thread, where
        // the view updates run.
        call.enqueue(new Callback<Listing>() {
            @Override
            public void onResponse(Call<Listing> call, Response<Listing> response) {
                // Non-successful responses and transport failures both end in the same generic
                // message.
                if (response.isSuccessful()) {
                    mView.listingCreated(response.body());
                } else {
                    //TODO: Receive and respond to error
                    mView.setErrorMessage("An error has occurred");
                }
            }

            @Override
            public void onFailure(Call<Listing> call, Throwable t) {
                mView.setErrorMessage("An error has occurred");
            }
        });

    }

    @Override
    public void setListingDesc(String listingDesc) {
        mNewListing.setDesc(listingDesc);
    }

    @Override
    public void setListingPriceOnRequest(boolean priceOnReq) {
        mNewListing.setPriceOnRequest(priceOnReq);
    }

    /**
     * Builds a JSON body of the form {"listings": listing}.
     */
    private HashMap<String, Listing> body() {
        HashMap<String, Listing> body = new HashMap<>();
        body.put("listings", mNewListing);
        return body;
    }
}
