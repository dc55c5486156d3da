/*
 * Lists sellers returned by a search as paged cards, building on PaginatedAdapter and overriding
 * its ...Child hooks for item rows. Each row uses layout_seller, whose resource id doubles as the
 * view type. SearchedExpertViewHolder.bind fills the row: counts appear only when positive, photos
 * load through fillPhoto, and taps open the seller's profile or listings. New pages come in
 * through appendWith, which adds to itemList and notifies only the inserted range.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priralia.tech.R;
import com.priralia.tech.activities.ListingActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SellerListAdapter extends PaginatedAdapter<FeedSellerRestModel> {

    /**
     * Adds a position-based click to PaginatedAdapter's item listener. A holder picks it up only
     * when the adapter's itemClickListener implements this interface.
     */
    public interface SearchExpertCallback extends PaginatedAdapter.ItemClickListener<FeedSellerRestModel> {
        void onClick(int position);
    }

    /**
     * The list is passed as a raw type, so nothing here checks that its elements are
     * FeedSellerRestModel.
     */
    public SellerListAdapter(RecyclerView _recyclerView, List _list, LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewTypeChild, so it is inflated
        // directly.
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder viewHolder = new SearchedExpertViewHolder( row);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof SearchedExpertViewHolder) {
            SearchedExpertViewHolder dbHolder = (SearchedExpertViewHolder) holder;
            // The holder passes itself as the holder argument, so inside bind holder.x and a bare
            // x refer to the same views.
            dbHolder.bind(dbHolder, itemList.get(pos), pos);
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        // Returning a layout id as the view type lets onCreateViewHolderChild inflate it without a
        // lookup. All item rows share this one type.
        return R.layout.layout_seller;
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }

    @Override
    public void appendWith(List<FeedSellerRestModel> _list) {
        itemList.addAll(_list);
        // addAll has already grown the list, so subtracting the batch size gives the old size.
        // Example: with 20 items, appending 10 gives size 30, so the inserted range starts at 20
        // with a count of 10.
        int startPos = (getItemCountChild() - _list.size());
        int itemCount = _list.size();
        // Notifying only the new range leaves existing rows in place instead of rebinding the
        // whole list. Appending an empty list notifies a range of zero items.
        notifyItemRangeInserted(startPos, itemCount);
    }

    public class SearchedExpertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImage)
        RoundedImageView vPhoto;
        @BindView(R.id.seller_ll)
        LinearLayout seller_ll;
        @BindView(R.id.sellerCard)
        RoundedImageView sellerCard;
        @BindView(R.id.seller_name)
        TextView seller_name;
        @BindView(R.id.total_listings)
        TextView total_listings;
        @BindView(R.id.see_listing)
        TextView see_listing;
        @BindView(R.id.tv_appreciate)
        TextView tv_appreciate;
        @BindView(R.id.followings)
        TextView followings;
        @BindView(R.id.followers)
        TextView followers;
        @BindView(R.id.tv_verified)
        TextView tv_verified;

        /**
         * Set once, at construction. It stays null when no listener was set or the listener does
         * not implement SearchExpertCallback.
         */
        SearchExpertCallback callback = null;

        public SearchedExpertViewHolder( View row) {
            super(row);
            ButterKnife.bind(this, row);
            // The adapter's itemClickListener is read only here, so a listener set after this
            // holder is created is not picked up by it.
            if (itemClickListener != null && itemClickListener instanceof SearchExpertCallback) {
                callback = (SearchExpertCallback) itemClickListener;
            }
        }

        public void bind(final SearchedExpertViewHolder holder , FeedSellerRestModel searchResponse, final int position) {

            // One User object drives the avatar, the name, the verified label, the cover fallback
            // and both click targets.
            final User user = searchResponse.getSeller().getBasicInfo();

            fillPhoto(holder.vPhoto, user.getUserProfileImageUrl());
            // Each count view is shown only for values above zero and set to GONE otherwise, so a
            // zero count takes no space. The else branches also reset visibility left over from a
            // recycled row.
            if(searchResponse.getAppreciators()>0) {
                holder.tv_appreciate.setVisibility(View.VISIBLE);
                holder.tv_appreciate.setText(String.valueOf(searchResponse.getAppreciators()));
                UtilMethods.adjustRightDrawable(holder.tv_appreciate, R.drawable.heart_on, 1);
            }
            else
                holder.tv_appreciate.setVisibility(View.GONE);

            if(searchResponse.getFollowers()>0){
                followers.setVisibility(View.VISIBLE);
                // Example: 3 followers gives "3 Followers".
                followers.setText( searchResponse.getFollowers() + " Followers");
            }else
                followers.setVisibility(View.GONE);

            if(searchResponse.getFollowing()>0) {
                followings.setText(searchResponse.getFollowing() + " Following");
                followings.setVisibility(View.VISIBLE);
            }else
                followings.setVisibility(View.GONE);


            // The first card photo is preferred, with the user's cover image as fallback. The
            // array must have at least one slot.
            if (searchResponse.getCardphotos()[0] != null)
                fillPhoto(holder.sellerCard,searchResponse.getCardphotos()[0]);
            else
                fillPhoto(holder.sellerCard,user.getUserCoverImageUrl());

            // getCapsLetter needs a non-null, non-empty first name.
            holder.seller_name.setText(getCapsLetter(user.getUserFirstName()));

            // The listener reads its Context from the view, since this holder keeps no Context of
            // its own.
            holder.sellerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ProfileActivity.getStartIntent(holder.sellerCard.getContext(), user);
                    holder.sellerCard.getContext().startActivity(intent);
                }
            });

            // Only a status of 2 shows the verified label; any other value hides it.
            if(user.getVerificationStatus() == 2)
                holder.tv_verified.setVisibility(View.VISIBLE);
            else
                holder.tv_verified.setVisibility(View.GONE);

            // The listing button's icon is set on every bind, whereas the icon on total_listings
            // is applied only when that view is shown.
            UtilMethods.adjustLeftDrawable(holder.see_listing, R.drawable.id_drawer_product, R.color.white, 1);
            if(searchResponse.getTotallistings()> 0) {
                holder.total_listings.setVisibility(View.VISIBLE);
                UtilMethods.adjustLeftDrawable(holder.total_listings, R.drawable.project_expert, 1.2);
                // Example: 4 listings gives "4 products".
                total_listings.setText(searchResponse.getTotallistings() + " products");
            }else
                holder.total_listings.setVisibility(View.GONE);

            holder.seller_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Opens ListingActivity for this seller, passing only the user id under
            // Constants.INTENT_KEY_ABSTRACT_USER.
            holder.see_listing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = see_listing.getContext();
                    Intent intent = new Intent(context, ListingActivity.class);
                    intent.putExtra(Constants.INTENT_KEY_ABSTRACT_USER, user.getUserId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Upper-cases only the first character and keeps the rest as given, so "seller" becomes
     * "Seller" and "sELLER" becomes "SELLER". An empty string makes substring throw, and a null
     * string throws NullPointerException.
     */
    public String getCapsLetter(String text) {
        return new StringBuilder().append(text.substring(0, 1).toUpperCase())
                .append(text.substring(1)).toString();
    }
    /**
     * Maps null to "0" and returns any other string unchanged.
     */
    public String getLikes(String likes) {
        return likes == null ? String.valueOf(0) : likes;
    }

    /**
     * A null URL cancels any pending load and clears the image, so a recycled view shows none.
     */
    private void fillPhoto(final ImageView imageView, String photoUrl) {
        final Context context = imageView.getContext();
        if (photoUrl != null) {
            Glide.with(context).load(ImgUtil.sizify( photoUrl, ImgUtil.MEDIUM)).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListenerBitmap)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        // Wraps the decoded bitmap in a rounded drawable with a radius of 6 pixels
                        // before showing it.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(6);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
