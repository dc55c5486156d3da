/*
 * Lists product listings in a paginated list, each row built from one Listing and its seller. On
 * bind, it wires the row and photo taps to the callback with a trimmed copy of the listing, and
 * the share and save taps to the callback too. The get-it button starts an activity directly. The
 * bind also works out which price to show and which to strike through, the save count, the first
 * photo, and the seller's photo, name, verified badge and time. The click handlers call a callback
 * taken from the base adapter's itemClickListener whenever a holder is created.
 */
package com.priralia.tech.adapters;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.TimeUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ListingAdapter extends PaginatedAdapter<Listing> {

    /**
     * Shared by all rows and set by each holder's constructor. It stays null unless the base
     * listener is a ListingClickListener.
     */
    private  ListingClickListener callback;
    /**
     * Holds the image list of the row bound most recently. It is only read within that same bind.
     */
    private ArrayList<ListingImage> images;

    public ListingAdapter(RecyclerView _recyclerView, List<Listing> _list, PaginatedAdapter.LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewTypeChild.
        return new ListingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListingViewHolder) {
            final ListingViewHolder listingVH = (ListingViewHolder) holder;

            // With an empty list nothing is bound and the row keeps its old contents.
            if(itemList.size() > 0) {

                // The seller must not be null, since its verification status, photo and name are
                // all read below.
                final User user = itemList.get(position).getUser();

                final Listing prod = itemList.get(position);

                // A trimmed copy holding only the fields the detail screen needs, the id for the
                // owner's actions and the handle for share included; price fields are passed as
                // strings.
                final Listing listing1 = new Listing();
                listing1.set_id(prod.get_id());
                listing1.setHandle(prod.getHandleforShare());
                listing1.setCreatedAt(prod.getCreatedAt());
                listing1.setImages(prod.getImages());
                listing1.setName(prod.getName());
                listing1.setPrice(String.valueOf(prod.getPrice()));
                listing1.setListingDiscountedPrice(String.valueOf(prod.getListingDiscountedPrice()));
                listing1.setDesc(prod.getDesc());
                // priceOnRequest becomes true only when the source's value is 1.
                listing1.setPriceOnRequest(prod.getPriceOnRequest() == 1);
                listing1.setUrl(prod.getUrl());
                listing1.setUser(prod.getUser());
                listing1.setLinkId(prod.getLinkId());

                // The row container and the photo both open the same trimmed copy.
                listingVH.ll_listing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list opens the details screen for its result (changed or deleted).
                        callback.onItemClick(listing1);
                    }
                });

                listingVH.rv_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list opens the details screen for its result (changed or deleted).
                        callback.onItemClick(listing1);
                    }
                });

                // Only a verification status of 2 shows the badge. Any other value hides it, which
                // also resets a recycled row.
                if (user.getVerificationStatus() == 2) {
                    listingVH.tv_verified.setVisibility(View.VISIBLE);
                } else {
                    listingVH.tv_verified.setVisibility(View.GONE);

                }


                listingVH.tv_listing_name.setText(itemList.get(position).getName());

                // The icon drawables and their tint are applied again on every bind.
                UtilMethods.adjustLeftDrawable(listingVH.b_share, R.drawable.share_black, R.color.gray_time_stamp, 1.0);
                UtilMethods.adjustLeftDrawable(listingVH.b_save, R.drawable.save_icon, R.color.gray_time_stamp, 1.0);
                UtilMethods.adjustLeftDrawable(listingVH.b_recommended, R.drawable.get_it, R.color.gray_time_stamp, 1.0);

                listingVH.b_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing passes the handle for share, not the listing id.
                        callback.onShareClick(prod.getHandleforShare());
                    }
                });

                listingVH.b_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving is keyed by the link id.
                        callback.onSaveClick(prod.getLinkId());

                        // The count is raised locally right after the callback, without waiting
                        // for an outcome, so each tap adds one more.
                        prod.setPhotoNumSaves(prod.getPhotoNumSaves() + 1);

                        // Rebinds every row so the saves label picks up the new count.
                        notifyDataSetChanged();
                    }
                });

                listingVH.b_recommended.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the featured image, an empty handle, a fixed source tag and the
                        // seller to AFQFromAdsActivity.
                        Intent intent = AFQFromAdsActivity.getIntent(listingVH.b_recommended.getContext())
                                .putExtra("adURL", prod.getFeaturedImage())
                                .putExtra("handle", "")
                                .putExtra("source", "app-feed")
                                .putExtra("INTENT_KEY_BASIC_INFO", prod.getUser());
                        listingVH.b_recommended.getContext().startActivity(intent);

                    }
                });

                // A missing price or discount counts as 0, while a string that is not a number
                // makes parseFloat throw.
                float discountedValue = 0;
                float val = 0;

                if (itemList.get(position).getListingDiscountedPrice() != null) {
                    discountedValue = Float.parseFloat(itemList.get(position).getListingDiscountedPrice());
                }

                if (itemList.get(position).getPrice() != null)
                val = Float.parseFloat(itemList.get(position).getPrice());
                // The higher value is shown struck through; the other one is the selling price.
                float qdiscountedPrice = (val > discountedValue) ? (val) : discountedValue;
                // Example: price 1000 with discount 800 gives a struck-through 1000 and a price of
                // 800. Price 1000 with discount 0 gives 1000 for both values. Price 800 with
                // discount 1000 gives 1000 for both values, so nothing is struck through.
                float qprice = (val > discountedValue && discountedValue == 0) ? val : discountedValue;

                // Zero saves hides the label with INVISIBLE, so it keeps its space in the layout.
                // Otherwise the count shows in black followed by "Saves".
                if (prod.getPhotoNumSaves() != 0) {
                    listingVH.tv_saved.setVisibility(View.VISIBLE);
                    listingVH.tv_saved.setText(Html.fromHtml("<font color='#000000'>" + prod.getPhotoNumSaves() + "</font> Saves"));
                } else {
                    listingVH.tv_saved.setVisibility(View.INVISIBLE);
                }

                // The struck-through value appears only when a discount is set and lies below the
                // price.
                if (discountedValue != 0 && qdiscountedPrice > qprice) {
                    listingVH.discounted_price.setVisibility(View.VISIBLE);
                    listingVH.discounted_price.setText(String.valueOf(qdiscountedPrice));

                    UtilMethods.adjustLeftDrawable(listingVH.discounted_price, R.drawable.rupee_icon_grey, 0.6);
                    // The strike flag is added to the existing paint flags.
                    listingVH.discounted_price.setPaintFlags(listingVH.discounted_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    listingVH.discounted_price.setVisibility(View.GONE);
                }

                // A price of 0, including a missing one, shows the OnRequest label instead of a
                // price, even when a discount is set.
                if (val != 0) {
                    listingVH.tv_price.setVisibility(View.VISIBLE);
                    listingVH.OnRequest.setVisibility(View.GONE);
                    // The float is printed as is, so 800 shows as "800.0".
                    listingVH.tv_price.setText(String.valueOf(qprice));
                    UtilMethods.adjustLeftDrawable(listingVH.tv_price, R.drawable.rupee_icon_grey, 0.6);
                } else {
                    listingVH.tv_price.setVisibility(View.INVISIBLE);
                    listingVH.OnRequest.setVisibility(View.VISIBLE);

                }

                // getImages must not return null, since its size is read next.
                images = itemList.get(position).getImages();

                // Only the first image is shown; an empty image list clears the photo.
                if (images.size() > 0 && images.get(0).getUrl() != null) {

                    UtilMethods.fillLargePhoto(listingVH.rv_product, itemList.get(position).getImages().get(0).getUrl());
                } else {
                    // Clearing the drawable keeps a recycled row from showing another listing's
                    // photo.
                    listingVH.rv_product.setImageDrawable(null);
                }

                UtilMethods.fillPhoto(listingVH.userImage, user.getUserProfileImageUrl());

                // A null first name clears the seller name.
                if (user.getUserFirstName() != null) {
                    listingVH.seller_name.setText(user.getUserFirstName());
                } else {
                    // The name is cleared so a recycled row does not keep another seller's name.
                    listingVH.seller_name.setText("");
                }
                // The listing's creation time is formatted by TimeUtil.
                listingVH.tv_created_on.setText(TimeUtil.getTimeStamp(itemList.get(position).getCreatedAt()));


            }


        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        // Every listing row uses this one layout, and its id doubles as the view type.
        return R.layout.list_item_listing;

    }

    public class ListingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_listing_name)
        TextView tv_listing_name;
        @BindView(R.id.b_share)
        TextView b_share;
        @BindView(R.id.rv_product)
        RoundedImageView rv_product;
        @BindView(R.id.tv_saved)
        TextView tv_saved;
        @BindView(R.id.tv_recommended)
        TextView tv_recommended;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.discounted_price)
        TextView discounted_price;
        @BindView(R.id.b_recommended)
        TextView b_recommended;

        @BindView(R.id.ll_listing)
        LinearLayout ll_listing;


        @BindView(R.id.userImage)
        RoundedImageView userImage;
        @BindView(R.id.seller_name)
        TextView seller_name;
        @BindView(R.id.tv_created_on)
        TextView tv_created_on;
        @BindView(R.id.OnRequest)
        TextView OnRequest;
        @BindView(R.id.b_save)
        TextView b_save;
        @BindView(R.id.tv_verified)
        TextView tv_verified;


        ListingClickListener listener;

        public ListingViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The instanceof test already rules out null. A listener of another type leaves
            // callback as it was.
            if (itemClickListener != null &&
                    itemClickListener instanceof ListingClickListener) {
                callback = (ListingClickListener) itemClickListener;

            }

        }

    }

    /**
     * The callbacks the rows call are the base item click with the trimmed listing, save by link
     * id, and share by the handle for share.
     */
    public interface ListingClickListener extends PaginatedAdapter.ItemClickListener<Listing> {
        void onRecommendedClick(Listing collection, boolean status, int position);

        void onSaveClick(String id);

        void onShareClick(String id);
    }

    @Override
    protected int getItemCountChild() {
        // The count is the size of the listing list alone.
        return itemList.size();
    }

}
