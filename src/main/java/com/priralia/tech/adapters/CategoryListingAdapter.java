/*
 * Shows a RecyclerView of listing cards, one per Product in the list passed in; ListingViewHolder
 * binds each card. bind fills the photo, seller, counts and price, then sets click handlers. The
 * photo and seller row start ListingDetailActivity and ProfileActivity directly. Share, save and
 * "Get it" only call the ListingClickListener given through setItemClickListener, so without one
 * those taps do nothing. The adapter holds the caller's product list by reference, so the caller's
 * changes appear once the adapter is notified.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.ListingDetailActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.models.CollectionListing;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Product;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.TimeUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * One listing card per product of a collection (layout_listing_on_feed). The photo opens the
 * listing, the seller row opens the seller's profile; save, share and "Get it" go to the
 * ListingClickListener.
 */
public class CategoryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the screen that owns the list.
     */
    public interface ListingClickListener {
        /**
         * Keeps the AdapterView signature, but this adapter passes null as parent and the
         * product's listing id as id.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onShareClick(String handle);

        void onSaveClick(String linkId);

        /**
         * pos is the holder's adapter position at click time and can be RecyclerView.NO_POSITION
         * (-1) while the row is being removed.
         */
        void onRecommendedClick(Product listing, boolean isRecommended, int pos);
    }

    private Context mContext;
    /**
     * The page responses the products came from; the rows are drawn from mProducts, the
     * flattened listings of every page.
     */
    private ArrayList<CollectionListing> mCollectionListings;
    /**
     * Indexed by adapter position; its size is the row count.
     */
    private ArrayList<Product> mProducts;
    private ListingClickListener listener;

    public CategoryListingAdapter(Context context, ArrayList<CollectionListing> collectionListings, ArrayList<Product> products) {
        mContext = context;
        mCollectionListings = collectionListings;
        mProducts = products;
    }

    public void setItemClickListener(ListingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored.
        View row = LayoutInflater.from(mContext).inflate(R.layout.layout_listing_on_feed, parent, false);
        return new ListingViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ListingViewHolder, so this check always passes.
        if (holder instanceof ListingViewHolder) {
            ((ListingViewHolder) holder).bind(mProducts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * The featured image, or the first listing image when there is none.
     */
    private static String getImageUrl(Product product) {
        // Returns null when the product has neither a featured image nor listing images.
        if (product.getFeaturedImage() != null)
            return product.getFeaturedImage();
        if (product.getListingImages() != null && !product.getListingImages().isEmpty())
            return product.getListingImages().get(0).getUrl();
        return null;
    }

    /**
     * ListingDetailActivity is started with a Listing, so the product's fields are copied into
     * one, as FeaturedProductAdapter does.
     */
    private static Listing toListing(Product product) {
        Listing listing = new Listing();
        // Numeric fields become strings, for example a listing id 42 becomes "42".
        listing.set_id(String.valueOf(product.getListingId()));
        listing.setHandle(product.getListingHandle());
        listing.setImages(product.getListingImages());
        listing.setName(product.getListingName());
        listing.setDesc(product.getListingDesc());
        listing.setListingDiscountedPrice(String.valueOf(product.getListingDiscountedPrice()));
        listing.setPrice(String.valueOf(product.getListingPrice()));
        // Price on request is an int flag on Product; only 1 counts as true.
        listing.setPriceOnRequest(product.getPriceOnRequest() == 1);
        listing.setUrl(product.getListingUrl());
        listing.setUser(product.getUser());
        listing.setLinkId(product.getLinkId());
        return listing;
    }

    /**
     * The views of the feed's listing card (as FeedAdapter.SellerViewHolder holds them), found by
     * id in the row.
     */
    public class ListingViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView listing_card, userImage;
        LinearLayout ll_user;
        TextView seller_name, tv_created_on, tv_price, discounted_price, total_saves, tv_save, tv_share,
                product_name, tv_recommended, tv_verified, recommended_by;

        public ListingViewHolder(View row) {
            super(row);
            listing_card = row.findViewById(R.id.listing_card);
            ll_user = row.findViewById(R.id.ll_user);
            userImage = row.findViewById(R.id.userImage);
            seller_name = row.findViewById(R.id.seller_name);
            tv_created_on = row.findViewById(R.id.tv_created_on);
            tv_price = row.findViewById(R.id.tv_price);
            discounted_price = row.findViewById(R.id.discounted_price);
            total_saves = row.findViewById(R.id.total_saves);
            tv_save = row.findViewById(R.id.tv_save);
            tv_share = row.findViewById(R.id.tv_share);
            product_name = row.findViewById(R.id.product_name);
            tv_recommended = row.findViewById(R.id.tv_recommended);
            tv_verified = row.findViewById(R.id.tv_verified);
            recommended_by = row.findViewById(R.id.recommended_by);
        }

        public void bind(final Product product) {
            final User user = product.getUser();

            // Clears the recycled row's previous photo first, so a reused view does not show the
            // old product while the new image loads.
            listing_card.setImageDrawable(null);
            UtilMethods.fillLargePhoto(listing_card, getImageUrl(product));
            product_name.setText(product.getListingName());
            tv_created_on.setText(product.getListingCreatedAt() != null ? TimeUtil.getTimeStamp(product.getListingCreatedAt()) : "");
            userImage.setImageDrawable(null);
            if (user != null) {
                UtilMethods.fillPhoto(userImage, user.getUserProfileImageUrl());
                seller_name.setText(user.getUserFirstName());
                // The verified badge shows only for verification status 2.
                tv_verified.setVisibility(user.getVerificationStatus() == 2 ? View.VISIBLE : View.GONE);
            } else {
                seller_name.setText("");
                tv_verified.setVisibility(View.GONE);
            }

            // A count of 1 shows "1 Save" and 5 shows "5 Saves". Zero hides the label with
            // INVISIBLE, which keeps its space, unlike recommended_by below, which uses GONE.
            if (product.getSaveCount() > 0) {
                total_saves.setVisibility(View.VISIBLE);
                total_saves.setText(product.getSaveCount() == 1 ? "1 Save" : product.getSaveCount() + " Saves");
            } else
                total_saves.setVisibility(View.INVISIBLE);

            if (product.getRecommendationCount() > 0) {
                recommended_by.setVisibility(View.VISIBLE);
                recommended_by.setText("Recommended by " + product.getRecommendationCount());
            } else
                recommended_by.setVisibility(View.GONE);

            // Also hides or shows the struck-through price, so a recycled row never keeps the
            // previous product's old price.
            setPrice(product);

            UtilMethods.adjustLeftDrawable(tv_share, R.drawable.share_black, R.color.black, 1.2f);
            UtilMethods.adjustLeftDrawable(tv_save, R.drawable.save_icon, R.color.black, 1.2f);
            UtilMethods.adjustLeftDrawable(tv_recommended, R.drawable.get_it, R.color.black, 1.2f);

            // Listeners are set again on every bind so that each one refers to the product now in
            // this row, not an earlier one.
            listing_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(null, v, getAdapterPosition(), product.getListingId());
                    // The detail screen loads the seller from the listing's user.
                    if (user != null)
                        mContext.startActivity(ListingDetailActivity.getStartIntent(mContext, toListing(product)));
                }
            });
            ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a user the tap does nothing.
                    if (user != null) {
                        Intent intent = ProfileActivity.getStartIntent(mContext, user);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Share passes the listing handle, while save below passes the link id.
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onShareClick(product.getListingHandle());
                }
            });
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSaveClick(product.getLinkId());
                }
            });
            tv_recommended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onRecommendedClick(product, product.isrecommended(), getAdapterPosition());
                }
            });
        }

        /**
         * Same rule as the feed's listing card: with price 1000 and discounted price 800, 800 is
         * shown and 1000 struck through; with no discount the price alone is shown, and with
         * neither price "Price on Request.".
         */
        private void setPrice(Product product) {
            // Further cases: price 500 with discount 0 shows 500 with no strike. Price 800 with
            // discount 1000 gives wasPrice 1000 and shownPrice 1000, so 1000 shows alone. Price 0
            // with discount 0 gives shownPrice 0, which falls to "Price on Request.".
            float price = product.getListingPrice();
            float dprice = product.getListingDiscountedPrice();
            float wasPrice = price > dprice ? price : dprice;
            float shownPrice = price > dprice && dprice == 0 ? price : dprice;

            if (dprice > 0 && wasPrice > shownPrice) {
                discounted_price.setVisibility(View.VISIBLE);
                // The int cast drops the fraction, so 999.9 is shown as 999.
                discounted_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) wasPrice)));
                discounted_price.setPaintFlags(discounted_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                discounted_price.setVisibility(View.GONE);
            }

            // The price-on-request flag wins even when a price is set.
            if (product.getPriceOnRequest() != 1 && shownPrice > 0) {
                tv_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) shownPrice)));
                UtilMethods.adjustLeftDrawable(tv_price, R.drawable.rupee_icon_grey, 0.6);
            } else {
                tv_price.setText("Price on Request.");
                // Removes the rupee icon that a recycled view may still carry from an earlier row
                // with a price.
                tv_price.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
