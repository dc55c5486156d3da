/*
 * Shows a fixed list of seller summaries as cards in a RecyclerView. onCreateViewHolder inflates
 * one card layout per row and wraps it in a SellerVH, whose fields ButterKnife fills.
 * onBindViewHolder copies the seller's name and counts into those views, loads the cover and
 * profile photos through fillPhoto, and makes the card open the seller's profile. The constructor
 * stores the caller's list reference rather than a copy, so later changes to that list must be
 * followed by an adapter notification.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priralia.tech.R;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read directly by adapter position, so the size of this list is the item count.
     */
    private List<FeedSellerRestModel> mSellers;
    /**
     * Used both to inflate rows and to start the profile screen from a click.
     */
    private Context mContext;

    public SellerAdapter(Context context, List<FeedSellerRestModel> mSellers) {
        this.mSellers = mSellers;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View feedView  = LayoutInflater.from(mContext).inflate(R.layout.layout_seller_card,parent,false);
        SellerVH sellerVH = new SellerVH(feedView);
        return sellerVH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check only guards the cast.
        if (holder instanceof SellerVH) {
            final SellerVH vh = (SellerVH) holder;
            final FeedSellerRestModel model = mSellers.get(position);
            // One User object feeds the name, the avatar, the cover fallback and the profile
            // intent captured by the click listener below.
            final User user = model.getSeller().basicInfo();

            // The card image prefers the model's first card photo and falls back to the user's
            // cover image. If that fallback is also null, fillPhoto clears the view. getCardphotos
            // must return an array with at least one slot.
            if (model.getCardphotos()[0] != null)
                fillPhoto(vh.profile_seller,model.getCardphotos()[0]);
            else
                fillPhoto(vh.profile_seller,user.getUserCoverImageUrl());

            vh.seller_name.setText(user.getUserFirstName());
            // Example: 12 listings gives the text "12 Products".
            vh.seller_products.setText( model.getTotallistings()+ " Products");
            vh.appreciate.setText(String.valueOf(model.getAppreciators()));
            vh.followers_count.setText(String.valueOf(model.getFollowers()));
            vh.following_count.setText(String.valueOf(model.getFollowing()));

            // The avatar loads as its own request, using the same rounded-corner target as the
            // cover.
            fillPhoto(vh.userImage,user.getUserProfileImageUrl());

            // A new listener is set on each bind and replaces the one from the row's previous
            // item, so a recycled card opens the profile of the seller now shown.
            vh.ll_seller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ProfileActivity.getStartIntent(mContext,user);
                    mContext.startActivity(intent);
                }
            });

            UtilMethods.adjustRightDrawable(vh.appreciate, R.drawable.heart_on, 1);

        }
    }

    @Override
    public int getItemCount() {
        return mSellers.size();
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter. Its fields are not
     * private because SellerAdapter$SellerVH_ViewBinding assigns and clears them directly.
     */
    public class SellerVH extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_image_seller)
        RoundedImageView profile_seller;
        @BindView(R.id.userImage)
        RoundedImageView userImage;
        @BindView(R.id.seller_name)
        TextView seller_name;
        @BindView(R.id.seller_products)
        TextView seller_products;
        @BindView(R.id.cb_follow_following)
        CheckBox cb_follow_following;
        @BindView(R.id.appreciate)
        TextView appreciate;
        @BindView(R.id.followers_count)
        TextView followers_count;
        @BindView(R.id.following_count)
        TextView following_count;
        @BindView(R.id.ll_seller)
        LinearLayout ll_seller;

        public SellerVH(View itemView) {
            super(itemView);
            // This must run before any field is read, because it fills every @BindView field from
            // itemView.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * A null URL cancels any pending load and clears the view, so a recycled view shows no
     * image.
     */
    private void fillPhoto(final ImageView imageView, String photoUrl) {
        final Context context = imageView.getContext();
        if (photoUrl != null) {
            Glide.with(context).load(ImgUtil.sizify( photoUrl, ImgUtil.MEDIUM)).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListenerBitmap)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // setResource is overridden so the decoded bitmap is wrapped in a
                            // rounded drawable before display, instead of being set as it is.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // RoundedBitmapDrawable takes the radius in pixels, not dp, so the
                            // corners look smaller on denser screens.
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
