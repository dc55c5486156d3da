/*
 * Feeds a RecyclerView with a paged list of Photo items that mixes four row kinds: photo cards,
 * product listings, adverts and a one-off app review prompt. An optional full-width advert can
 * also be pinned to the top. Each row's layout resource id doubles as its view type, so
 * getItemViewTypeChild picks a layout, onCreateViewHolderChild inflates it into the matching
 * holder, and onBindViewHolderChild maps the row back to a list index. The top advert (isAd with
 * type 1) and the review prompt (while askForReview is on) each shift the later rows by one, and
 * itemIndex undoes both shifts. Clicks go out through ReviewCallback, ListingCallback, AdCallBack
 * or an itemClickListener that implements FeedAdapterCallback, and some advert clicks start
 * activities directly.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.activities.ScheduleMeetingActivity;
import com.priralia.tech.activities.WebViewDisplayActivity;
import com.priralia.tech.models.AbstractViews;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.TimeUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import timber.log.Timber;

public class FeedAdapter extends PaginatedAdapter<Photo> {

    /**
     * Scratch position, recomputed at the start of getItemViewTypeChild and of the photo-card
     * branch of onBindViewHolderChild, so no value carries from one call to the next.
     */
    private int mPosition;
    /**
     * True when the default preferences hold any string under Constants.KEY_AD_ON_IDEA. It is read
     * once in the constructor, so later preference changes do not add or drop the top advert row.
     */
    private boolean isAd;
    /**
     * Only type 1 shows the top advert, and only when isAd is also true; together they decide
     * whether row 0 is an AdForIdea.
     */
    private int type;
    private boolean askForReview = false;
    /**
     * Content slot of the review prompt, which is the position passed to askForReview minus one.
     * It stays -1 until set and is only consulted while askForReview is true.
     */
    private int askForReviewItemIndex = -1;
    private ReviewCallback reviewCallback;
    private ListingCallback listingCallback;
    private AdCallBack adCallBack;

    public FeedAdapter(RecyclerView _recyclerView, List<Photo> _list, LoadMoreListener _loadMoreListener, int type) {
        super(_recyclerView, _list, _loadMoreListener);
        this.type = type;
        isAd = PreferenceManager.getDefaultSharedPreferences(_recyclerView.getContext()).getString(Constants.KEY_AD_ON_IDEA, null) != null;
        // Process-wide AppCompat switch that lets vector drawables be inflated from resources on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // layoutId is the view type returned by getItemViewTypeChild. Any layout not listed here,
        // feed_card included, gets a FeedViewHolder.
        return layoutId == R.layout.layout_ad_with_full_width ? new AdForIdea(row) : layoutId == R.layout.feed_review_item ? new ReviewAppViewHolder(row) : layoutId == R.layout.layout_listing_on_feed ? new SellerViewHolder(row) : layoutId == R.layout.layout_ad_on_feed ? new AdViewHolder(row) : new FeedViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        // AdForIdea has no branch here: its image and click handler are set up once, in its
        // constructor.
        if (holder instanceof FeedViewHolder) {
            if (isAd && type == 1) {
                mPosition = position - 1;
            } else {
                mPosition = position;
            }
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            Timber.d("index is %d", askForReviewItemIndex);
            // Photo cards compute their index inline: one off for the top advert, then one more at
            // or past the review slot. With no top advert and askForReview(true, 5, ...) the slot
            // is 4, so row 3 binds item 3, row 4 is the prompt and row 5 binds item 4.
            if (askForReview && mPosition >= askForReviewItemIndex) {
                feedHolder.bind(itemList.get(mPosition - 1));
            } else {
                feedHolder.bind(itemList.get(mPosition));
            }
        } else if (holder instanceof ReviewAppViewHolder) {
            ReviewAppViewHolder reviewAppViewHolder = (ReviewAppViewHolder) holder;
            // The prompt shows no item, so nothing is read from itemList.
            reviewAppViewHolder.bind();
        } else if (holder instanceof SellerViewHolder) {
            SellerViewHolder sellerViewHolder = (SellerViewHolder) holder;
            // itemIndex removes the same two offsets for listing and advert rows.
            sellerViewHolder.bindView(sellerViewHolder, itemList.get(itemIndex(position)));
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.bindView(adViewHolder, itemList.get(itemIndex(position)));
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        if (isAd && type == 1) {
            mPosition = position - 1;
        } else {
            mPosition = position;
        }
        // Checks run in order and the first match wins: row 0 under the top advert, then the
        // review slot, then the item's type. "advert" and "listings" take their own layouts, and
        // every other type gets feed_card.
        return isAd && type == 1 && position == 0 ? R.layout.layout_ad_with_full_width : askForReview && mPosition == askForReviewItemIndex ? R.layout.feed_review_item : itemList.get(itemIndex(position)).getType().equals("advert") ? R.layout.layout_ad_on_feed : itemList.get(itemIndex(position)).getType().equals("listings") ? R.layout.layout_listing_on_feed : R.layout.feed_card;
    }

    /**
     * Maps an adapter row to a list index by subtracting one for the top advert, then one more for
     * rows after the review slot. With the top advert and slot 4, row 6 gives 5 and then 4. Row 5
     * is the prompt itself and never reaches this method.
     */
    private int itemIndex(int position) {
        int index = isAd && type == 1 ? position - 1 : position;
        return askForReview && index > askForReviewItemIndex ? index - 1 : index;
    }

    @Override
    protected int getItemCountChild() {
        // An empty list always gives zero rows, so neither the top advert nor the review prompt
        // shows on its own. The top advert adds 1, and the review row adds 1 while askForReview
        // is true. For example, 10
        // items with a review prompt give 11 rows.
        return itemList.size() != 0 ? itemList.size() + (isAd && type == 1 ? 1 : 0) + (!askForReview ? 0 : 1) : 0;
    }

    @Override
    public void appendWith(List<Photo> _list) {
        itemList.addAll(_list);
        // The item count already includes the extra rows, so subtracting the new items gives the
        // first new row. For example, 10 items with the prompt and no top advert make 11 rows;
        // appending 5 makes 16, so rows 11 to 15 are announced as inserted.
        int startPos = getItemCountChild() - _list.size();
        int itemCount = _list.size();
        notifyItemRangeInserted(startPos, itemCount);
    }

    /**
     * Only stores the flag, the slot and the callback; it sends no change notice of its own.
     * _position counts content rows from 1, so 5 puts the prompt at slot 4.
     */
    public void askForReview(boolean _askForReview, int _position, ReviewCallback _callback) {
        this.askForReview = _askForReview;
        this.askForReviewItemIndex = _position - 1;
        this.reviewCallback = _callback;
    }

    /**
     * Listing rows read this field when clicked, not when bound, so it can be set after rows are
     * already on screen.
     */
    public void lisingCall(ListingCallback _callback) {
        this.listingCallback = _callback;
    }
    /**
     * Like the listing callback, this is read at click time. Without it, an "ask-for-quote" advert
     * with no external link does nothing when tapped.
     */
    public void adClickCallback(AdCallBack _callback) {
        this.adCallBack = _callback;
    }

    /**
     * Answers from the review prompt. rateApp(true) and either giveFeedback answer also hide the
     * prompt, while rateApp(false) moves on to the feedback question.
     */
    public interface ReviewCallback {

        void rateApp(boolean confirm);

        void giveFeedback(boolean confirm);
    }
    public interface AdCallBack{
        void onAdClick();
    }

    /**
     * Receives clicks from listing rows. Save and recommend also get the row's adapter position,
     * read at click time.
     */
    public interface ListingCallback {

        void shareClick(Listing listing);

        void saveClick(Listing listing,int position);

        void recommendClick(Listing listing, boolean status,int position);

        void listingClick(Listing listing);
        void userClick(User user);

    }

    /**
     * FeedViewHolder uses the adapter's itemClickListener only when it implements this interface.
     */
    public interface FeedAdapterCallback extends ItemClickListener<Photo> {
        void onSave(Photo photoItem, int position);
        void onShare(Photo photoItem);
        void onRecommendClick(Photo photoItem, boolean isRecommended,int position);
        void onClickPhoto(Photo photoItem);
        void onClickUser(User user);
    }


    public class ReviewAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vSwitcher)
        ViewSwitcher vSwitcher;
        @BindView(R.id.vNoFeedback)
        TextView vNoFeedback;
        @BindView(R.id.vYesFeedback)
        TextView vYesFeedback;
        @BindView(R.id.vNoRate)
        TextView vNoRate;
        @BindView(R.id.vYesRate)
        TextView vYesRate;

        public ReviewAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners are set on every bind because holders are recycled and the handlers need
         * nothing from a particular row.
         */
        public void bind() {
            vYesRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reviewCallback != null)
                        reviewCallback.rateApp(true);
                    // Clearing the flag before notifyItemRemoved means getItemCountChild already
                    // counts one row fewer when the RecyclerView checks the removal.
                    FeedAdapter.this.askForReview = false;
                    notifyItemRemoved(getAdapterPosition());
                }
            });
            vNoRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reviewCallback != null)
                        reviewCallback.rateApp(false);
                    // The prompt stays in the list; only the ViewSwitcher's shown child changes,
                    // so the feedback question comes next.
                    vSwitcher.setDisplayedChild(1);
                }
            });

            vYesFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reviewCallback != null)
                        reviewCallback.giveFeedback(true);
                    FeedAdapter.this.askForReview = false;
                    // Same order as for the rating: clear the flag first, then announce the
                    // removal.
                    notifyItemRemoved(getAdapterPosition());
                }
            });

            vNoFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reviewCallback != null)
                        reviewCallback.giveFeedback(false);
                    FeedAdapter.this.askForReview = false;
                    notifyItemRemoved(getAdapterPosition());
                }
            });
        }
    }

    //ViewHolder For Feed
    public class FeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photocard)
        ImageView photocard;
        @BindView(R.id.userImage)
        ImageView user_image;
        @BindView(R.id.b_share)
        TextView b_share;
        @BindView(R.id.numberOfSaves)
        TextView numberOfSaves;
        @BindView(R.id.expertName)
        TextView expertName;
        @BindView(R.id.numberOfrecommend)
        TextView numberOfrecommend;
        @BindView(R.id.tv_timestamp)
        TextView created_Time;
        @BindView(R.id.b_save)
        TextView b_save;
        @BindView(R.id.tv_recommended)
        TextView tv_recommended;
        @BindView(R.id.tv_verified)
        TextView tv_verified;


        /**
         * Captured once, in the constructor. A holder created while itemClickListener is not a
         * FeedAdapterCallback keeps null and ignores its clicks.
         */
        FeedAdapterCallback callback = null;

        public FeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (itemClickListener != null && itemClickListener instanceof FeedAdapterCallback) {
                callback = (FeedAdapterCallback) itemClickListener;
            }
        }

        /**
         * Visibility is set both ways in each branch because a recycled holder would otherwise
         * keep the previous photo's state.
         */
        public void bind(final Photo photoItem) {
            fillPhoto(photocard, photoItem);
            if (photoItem.getPhotoNumSaves() > 0) {
                setSaveValue(photoItem.getPhotoNumSaves());
            } else {
                numberOfSaves.setVisibility(View.GONE);
            }
            // Verification status 2 shows the badge, and any other value hides it.
            if (photoItem.getPhotoExpert().getVerificationStatus()==2)
                tv_verified.setVisibility(View.VISIBLE);
            else
                tv_verified.setVisibility(View.GONE);

            expertName.setText(UtilMethods.getUserName(photoItem));
            created_Time.setText(TimeUtil.getTimeStamp(photoItem.getPhotoCreatedOn()));

            String url = photoItem.getPhotoExpert().getUserProfileImageUrl();
            ImgUtil.loadProfileImg(user_image, url);

            // Share and save icons use the same scale factor; the recommend icon is drawn at 1.0.
            UtilMethods.adjustLeftDrawable(b_share,R.drawable.icon_share_black, R.color.black,  0.7142857142857143);
            UtilMethods.adjustLeftDrawable(b_save,R.drawable.icon_save_black, R.color.black,  0.7142857142857143);
            UtilMethods.adjustLeftDrawable(tv_recommended,R.drawable.expert, R.color.black,  1.0);

            b_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onSave(photoItem, getAdapterPosition());
                }
            });

            b_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onShare(photoItem);
                }
            });

            tv_recommended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onRecommendClick(photoItem, photoItem.isRecommended(),getAdapterPosition());
                }
            });
            expertName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onClickUser(photoItem.getPhotoExpert());
                }
            });
        }

        /**
         * Loads the photo into the card with rounded corners and wires the tap to onClickPhoto.
         */
        private void fillPhoto(ImageView imageView, final Photo photoItem) {
            final Context context = imageView.getContext();
            // Corner radius from UtilMethods.dpToPx, shared by both load paths.
            final int radii = UtilMethods.dpToPx(context, R.dimen.corner_round_radius);
            String url = photoItem.getType().equals("listings") ? photoItem.getPhotoUrl() : photoItem.getPhotoUrl();
            // With no URL, neither an image request nor the photocard click listener is set up.
            if (url == null) return;
            // The remote config value picks the load style. "lazy_loading" shows a small image
            // first and then a large one; any other value loads a single MEDIUM image.
            if(FirebaseRemoteConfig.getInstance().getString(Constants.FRC_IN_APP_FEED_IMAGE_LOAD_STYLE)
                    .equals("lazy_loading")){
                // The THUMB request is shown while the LARGE image loads. The placeholder appears
                // before either arrives, and both are center-cropped.
                final BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide.with(context).load(ImgUtil.sizify(url, ImgUtil.THUMB)).asBitmap().listener(ImgUtil.requestListenerBitmap).placeholder(R.drawable.bg_images).centerCrop();

                Glide.with(context).load(ImgUtil.sizify(url, ImgUtil.LARGE)).asBitmap().thumbnail(thumbnailRequest).animate(android.R.anim.fade_in).listener(ImgUtil.requestListenerBitmap).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(radii);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
            }else{
                Glide.with(context).load(ImgUtil.sizify(url, ImgUtil.MEDIUM)).asBitmap().placeholder(R.drawable.bg_images).diskCacheStrategy(DiskCacheStrategy.ALL).listener(ImgUtil.requestListenerBitmap).centerCrop().into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(radii);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
            }


            photocard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onClickPhoto(photoItem);
                }
            });
        }

        /**
         * Called only with counts above zero: 1 reads "1 Save" and 3 reads "3 Saves". A zero would
         * make both branches skip and leave the old text.
         */
        private void setSaveValue(long saveVal) {
            numberOfSaves.setVisibility(View.VISIBLE);
            if (saveVal == 1) {
                numberOfSaves.setText("1 Save");
            } else if (saveVal > 0) {
                numberOfSaves.setText(saveVal + " Saves");
            }

        }

    }

    public class SellerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.listing_card)
        RoundedImageView listing_card;
        @BindView(R.id.ll_user)
        LinearLayout ll_user;
        @BindView(R.id.userImage)
        RoundedImageView userImage;
        @BindView(R.id.seller_name)
        TextView seller_name;
        @BindView(R.id.tv_created_on)
        TextView tv_created_on;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.discounted_price)
        TextView discounted_price;
        @BindView(R.id.total_saves)
        TextView total_saves;
        @BindView(R.id.tv_save)
        TextView tv_save;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.tv_recommended)
        TextView tv_recommended;
        @BindView(R.id.tv_verified)
        TextView tv_verified;
        @BindView(R.id.recommended_by)
        TextView recommended_by;




        public SellerViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        /**
         * Everything is set only when the product has a user; otherwise this method sets nothing.
         */
        public void bindView(final SellerViewHolder holder, final Photo product) {
            if (product.getUser() != null) {
                UtilMethods.fillLargePhoto(listing_card, product.getFeaturedImage());
                UtilMethods.fillPhoto(userImage, product.getUser().getUserProfileImageUrl());
                holder.seller_name.setText(product.getUser().getUserFirstName());
                holder.tv_created_on.setText(TimeUtil.getTimeStamp(product.getCreatedAt()));
                holder.product_name.setText(product.getName());

                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listingCallback != null)
                            listingCallback.shareClick(product);
                    }
                });

                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listingCallback != null)
                            listingCallback.saveClick(product,getAdapterPosition());
                    }
                });

                tv_recommended.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listingCallback != null)
                            listingCallback.recommendClick(product,product.isRecommended(),getAdapterPosition());
                    }
                });

                listing_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listingCallback != null)
                            listingCallback.listingClick(product);
                    }
                });
                ll_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listingCallback != null)
                            listingCallback.userClick(product.getUser());
                    }
                });

                if (product.getUser().getVerificationStatus()==2)
                    tv_verified.setVisibility(View.VISIBLE);
                else
                    tv_verified.setVisibility(View.GONE);

                UtilMethods.adjustLeftDrawable(tv_share,R.drawable.share_black, R.color.black,  1.2f);
                UtilMethods.adjustLeftDrawable(tv_save,R.drawable.save_icon, R.color.black,  1.2f);
                UtilMethods.adjustLeftDrawable(tv_recommended,R.drawable.get_it, R.color.black,  1.2f);


                // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                if (product.getPhotoNumSaves()>0){
                    total_saves.setVisibility(View.VISIBLE);
                    holder.total_saves.setText( String.valueOf(product.getPhotoNumSaves())+" Saves");
                }else{
                    total_saves.setVisibility(View.INVISIBLE);
                }

                // Missing strings count as 0. Either price alone is enough to enter this branch.
                if (product.getListingDiscountedPrice() != null || product.getPrice() != null) {
                    float dprice = 0;
                    float price = 0;
                    if (product.getListingDiscountedPrice() != null) {
                        // Float.parseFloat throws NumberFormatException on text that is not a
                        // number.
                        dprice = Float.parseFloat(product.getListingDiscountedPrice());
                    }
                    if (product.getPrice() != null) {
                        price = Float.parseFloat(product.getPrice());
                    }

                    // qdiscountedPrice is the larger value and is struck through as the old price.
                    // qprice is the list price only when there is no discount, and otherwise the
                    // discounted one. Price 1000 with discount 800 gives 1000 struck and 800
                    // shown; price 1000 with no discount gives 1000 and 1000.
                    float qdiscountedPrice = price > dprice ? price : dprice;
                    float qprice = price > dprice && dprice == 0 ? price : dprice;

                    // The strike shows only for a discount below the list price. Price 800 with
                    // discount 1000 gives 1000 for both values, so nothing is struck and 1000 is
                    // shown.
                    if (dprice > 0 && qdiscountedPrice > qprice){
                        holder.discounted_price.setVisibility(View.VISIBLE);
                        // The (int) cast drops any fraction, so 999.9 is shown as 999.
                        holder.discounted_price.setText( UtilMethods.getIndianCurrencyFormat(String.valueOf((int) qdiscountedPrice)));
                        // The strike-through flag is added to the existing paint flags rather than
                        // replacing them.
                        holder.discounted_price.setPaintFlags(holder.discounted_price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
                    }else{
                        holder.discounted_price.setVisibility(View.GONE);
                    }
                    // Decided by the list price alone: with price 0 the row reads "Price on
                    // Request." even when a discounted price exists.
                    if (price > 0){
                        holder.tv_price.setVisibility(View.VISIBLE);
                        holder.tv_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) qprice)));
                        UtilMethods.adjustLeftDrawable(holder.tv_price,R.drawable.rupee_icon_grey, 0.6);
                    }else{
                        holder.tv_price.setVisibility(View.VISIBLE);
                        holder.tv_price.setText("Price on Request.");
                        // Removes the rupee icon that a recycled row may still carry from an
                        // earlier bind.
                        holder.tv_price.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    holder.discounted_price.setVisibility(View.GONE);
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tv_price.setText("Price on Request.");
                    holder.tv_price.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }
    /**
     * Top advert whose image URL and click target come from the default SharedPreferences.
     * Everything is done in the constructor because onBindViewHolderChild has no branch for this
     * holder.
     */
    public class AdForIdea extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad)
        ImageView iv_ad;
        public AdForIdea(View view) {
            super(view);
            ButterKnife.bind(this, view);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(iv_ad.getContext());
            String url = sharedPreferences.getString("ad_on_idea", null);
            // Without a stored URL the image stays empty, but the click handler is still set.
            if (url != null) {
                Glide.with(iv_ad.getContext()).load(url).listener(ImgUtil.requestListener).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_ad);
            }
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(iv_ad.getContext());
                    // Reports the click with the stored ad id, or 0 when none is stored.
                    UtilMethods.onAdClick(preferences.getInt("idea_ad_id", 0));
                    // A campaign name containing "Acetech" opens the booking history. Any other
                    // campaign opens AFQFromAdsActivity with the URL read in the constructor and
                    // the "idea" entry of FeedManager.userMap.
                    if (preferences.getString("ideacampaign", "").contains("Acetech")) {
                        iv_ad.getContext().startActivity(AcetechBookingHistoryActivity.getStartIntent(iv_ad.getContext()));
                    } else {
                        Intent intent = AFQFromAdsActivity.getIntent(iv_ad.getContext())
                                .putExtra("adURL", url)
                                .putExtra("handle", "")
                                .putExtra("source", "app-profile")
                                .putExtra("INTENT_KEY_BASIC_INFO", FeedManager.userMap.get("idea"));
                        iv_ad.getContext().startActivity(intent);
                    }
                }
            });
        }

    }
    /**
     * Advert row inside the feed, bound from the item's featured image, external link, action and
     * campaign user.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad)
        ImageView iv_ad;
        public AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindView(AdViewHolder adViewHolder, final AbstractViews photo ) {
            // A featured-image URL with ".gif" anywhere in it plays as an animated GIF with SOURCE
            // caching. Every other image loads as a center-cropped bitmap with ALL caching.
            boolean isGif=photo.getFeaturedImage().contains(".gif");
            if (isGif) {
                Glide.with(iv_ad.getContext()).load(photo.getFeaturedImage()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_ad);
            } else {
                Glide.with(iv_ad.getContext()).load(photo.getFeaturedImage()).listener(ImgUtil.requestListener).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_ad);
            }
            // The branches are checked in order and the first match wins. An external link always
            // beats the action, and an action that matches none of them makes the tap do nothing.
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photo.getExternalLink() != null) {
                        // The web view gets the link and the campaign owner's first name.
                        iv_ad.getContext().startActivity(WebViewDisplayActivity.getStartIntent(iv_ad.getContext(), photo.getExternalLink(), photo.getCampaign().getUser().getUserFirstName()));
                    } else if (photo.getAction().equals("ask-for-quote") && adCallBack != null) {
                        adCallBack.onAdClick();
                        // Logs a start-checkout event through Answers with a custom attribute
                        // marking the feed as its source.
                        Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                                .putCustomAttribute("Get_free_quote", "Click from feed"));
                    } else if (photo.getAction().contains("acetech")) {
                        iv_ad.getContext().startActivity(AcetechBookingHistoryActivity.getStartIntent(iv_ad.getContext()));
                    } else if (photo.getAction().contains("book-meeting")) {
                        iv_ad.getContext().startActivity(ScheduleMeetingActivity.getStartIntent(iv_ad.getContext()));
                    } else if (photo.getAction().contains("send-enquiry")) {
                        // The enquiry screen gets the campaign owner's cover image as adURL and
                        // the owner as its basic info, with "app-feed-ads" as the source.
                        Intent intent = AFQFromAdsActivity.getIntent(iv_ad.getContext())
                                .putExtra("adURL", photo.getCampaign().getUser().getUserCoverImageUrl())
                                .putExtra("handle", "")
                                .putExtra("source", "app-feed-ads")
                                .putExtra("INTENT_KEY_BASIC_INFO", photo.getCampaign().getUser());
                        iv_ad.getContext().startActivity(intent);
                    } else if (photo.getAction().contains("advertise-with-us")) {
                        // Opens AdWithUsActivity directly and passes the campaign owner under the
                        // same basic-info key used by the enquiry screen.
                        Intent intent = new Intent(iv_ad.getContext(), AdWithUsActivity.class);
                        intent.putExtra("INTENT_KEY_BASIC_INFO", photo.getCampaign().getUser());
                        iv_ad.getContext().startActivity(intent);
                    }
                }
            });

        }
    }
}
