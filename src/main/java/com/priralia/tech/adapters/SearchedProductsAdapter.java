/*
 * Shows the product hits of a search in the paged list of SearchedResultsAdapter, supplying the
 * hit row's layout and a holder that fills each row from a SearchProductResponse. Binding turns
 * the price and save count, both given as text, into labels, and sets a row tap. When the hit has
 * an id, the tap asks RestClient for the listing with that id. ListingDetailActivity starts only
 * when the reply is non-empty and its first listing has a user; any other outcome ends in a toast.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.ListingDetailActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.SearchProductResponse;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Paged product hits of a search. A tap loads the full listing by the hit's id and opens its
 * detail screen.
 */
public class SearchedProductsAdapter extends SearchedResultsAdapter<SearchProductResponse> {

    /**
     * isAd is passed to the base, which then keeps row 0 for the search advert and shows hit i at
     * row i + 1.
     */
    public SearchedProductsAdapter(RecyclerView _recyclerView, List<SearchProductResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener, isAd);
    }

    @Override
    protected int getRowLayout() {
        // The base inflates rows by view type and uses this layout as the hit row's view type, so
        // it must differ from the advert layout or hits would get advert holders.
        return R.layout.layout_searched_product_row;
    }

    @Override
    protected RowHolder<SearchProductResponse> onCreateRowHolder(View row) {
        // The base calls this for every view type except the advert, so the row passed in is
        // always inflated from getRowLayout.
        return new SearchedProductViewHolder(row);
    }

    /**
     * Fetches the listing behind a hit (GET /listings?linkid=) and opens ListingDetailActivity,
     * which needs the listing's seller.
     */
    private static void openListing(final Context context, String id) {
        // The request runs asynchronously, and both callbacks use the context taken from the
        // tapped view. Only the first listing of the reply is used; a null or empty body, or a
        // first listing without a user, counts as an error.
        RestClient.getInst().getListingBYid(id).enqueue(new HttpCallback<List<Listing>>() {
            @Override
            public void onSuccess(Call<List<Listing>> call, Response<List<Listing>> response) {
                List<Listing> listings = response.body();
                if (listings != null && !listings.isEmpty() && listings.get(0).getUser() != null) {
                    context.startActivity(ListingDetailActivity.getStartIntent(context, listings.get(0)));
                } else {
                    Toast.makeText(context, "An error has occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call<List<Listing>> call, Throwable t) {
                // A failure while the device has no network shows the no-internet toast; any other
                // failure shows the general error.
                if (!UtilMethods.isNetworkAvailable(context))
                    UtilMethods.showNoInternetToast(context);
                else
                    Toast.makeText(context, "An error has occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class SearchedProductViewHolder extends RowHolder<SearchProductResponse> {
        @BindView(R.id.ll_searched_product)
        LinearLayout ll_searched_product;
        @BindView(R.id.product_image)
        RoundedImageView product_image;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.seller_name)
        TextView seller_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_saves)
        TextView tv_saves;

        public SearchedProductViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        @Override
        public void bind(final SearchProductResponse product) {
            // Clearing the image first keeps a recycled row from showing the previous hit's photo
            // while the new one loads.
            product_image.setImageDrawable(null);
            UtilMethods.fillMediumPhoto(product_image, product.getFeaturedImage());
            product_name.setText(product.getListingName());
            // A null seller leaves the line empty rather than showing "by null".
            seller_name.setText(product.getSellerName() != null ? "by " + product.getSellerName() : "");

            // The price comes as text; whole-number prices get the Indian grouping, anything else
            // is shown as it is, and nothing or 0 reads "Price on Request.".
            String price = product.getCurrentPrice();
            // For example, "0" and "0.00" read "Price on Request.", "250000" goes through
            // getIndianCurrencyFormat, and "99.5" or "1,200" matches neither pattern and is shown
            // unchanged after the rupee sign.
            if (price == null || price.isEmpty() || price.matches("0+(\\.0+)?"))
                tv_price.setText("Price on Request.");
            else if (price.matches("\\d+"))
                tv_price.setText("\u20B9 " + UtilMethods.getIndianCurrencyFormat(price));
            else
                tv_price.setText("\u20B9 " + price);

            String saves = product.getSaveCount();
            // The count is compared as text, not parsed: "1" reads "1 Save", "12" reads "12
            // Saves", and null, empty or "0" hide the label with GONE so it takes no space.
            if (saves != null && !saves.isEmpty() && !saves.equals("0")) {
                tv_saves.setVisibility(View.VISIBLE);
                tv_saves.setText(saves.equals("1") ? "1 Save" : saves + " Saves");
            } else
                tv_saves.setVisibility(View.GONE);

            // A new listener is set on each bind so that a recycled row opens the hit it now
            // shows. A hit with no id ignores the tap.
            ll_searched_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (product.getId() != null)
                        openListing(v.getContext(), product.getId());
                }
            });
        }
    }
}
