/*
 * Pairs the listing wizard's presenter and view. The presenter collects each field, moves between
 * pages and creates the listing. The view shows the page, the waiting state, the result or an
 * error, and handles closing.
 */
package com.priralia.tech.listing;

import com.priralia.tech.base.BasePresenter;
import com.priralia.tech.base.BaseView;
import com.priralia.tech.models.Listing;

public interface FirstListingContract
{
    public interface Presenter extends BasePresenter
    {
        void setListingName(String listingName);
        void setListingDesc(String desc);
        void setListingPrice(String listingPrice);
        void setListingPriceOnRequest(boolean priceOnReq);
        void setListingLink(String listingLink);
        void next();
        void back();
        void create();
    }

    public interface View extends BaseView<Presenter>
    {
        void setErrorMessage(String msg);
        void setPage(int position);
        void end();
        void alertQuit();
        void showWait();
        void listingCreated(Listing listing);
    }
}
