/*
 * Shows a RecyclerView list of products, each inflated from item_featured_list into a FeatureVH.
 * onBindViewHolder passes the product at the row's position to FeatureVH.bindView. bindView fills
 * the name, the save count, the first image (through fillPhoto) and the price views. It also
 * copies the product into a Listing so a row tap can open ListingDetailActivity and log an Answers
 * search event. The adapter holds the context and product list it is given and reads them on every
 * bind, so later changes to that list show up on the next bind.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.activities.ListingDetailActivity;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Product;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeaturedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used both to inflate rows and, through bindView, to start the detail activity, so it must be
     * able to start activities.
     */
    private Context mContext;
    private List<Product> mProductsList;

    public FeaturedProductAdapter(Context context, List<Product> productsList) {
        mContext = context;
        mProductsList = productsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        // Every view type gets the same layout.
        View feedView = LayoutInflater.from(mContext).inflate(R.layout.item_featured_list, parent, false);
        return new FeatureVH(feedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one holder type is created here, so the check always passes. It just guards the
        // cast.
        if (holder instanceof FeatureVH) {
            FeatureVH vh = (FeatureVH) holder;
            vh.bindView(mContext, vh, mProductsList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return mProductsList.size();
    }

    /**
     * Uppercases only the first character and keeps the rest as given, for example "chair set"
     * becomes "Chair set".
     */
    public String getCapsLetter(String name){

        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
    /**
     * Loads the first listing image into the row's image view. When photoUrl is null nothing is
     * loaded and the view is cleared.
     */
    private void fillPhoto(ImageView iv_user, String photoUrl) {
        // The view and its context are copied into final locals so the anonymous Glide target
        // below can reach them.
        final ImageView view = iv_user;
        final Context context = view.getContext();
        if (photoUrl != null) {
            // The URL is first resized through ImgUtil.sizify to the MEDIUM size and then cached
            // on disk in every form. The bitmap is centre-cropped and then wrapped in a
            // RoundedBitmapDrawable instead of being set directly.
            Glide.with(view.getContext())
                    .load(ImgUtil.sizify(photoUrl, ImgUtil.MEDIUM))
                    .asBitmap()
                    .placeholder(R.drawable.bg_images)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListenerBitmap)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Clearing cancels any load still pending on this recycled view, so an older image
            // cannot arrive after the view has been emptied.
            Glide.clear(view);
            view.setImageDrawable(null);
        }
    }
    public class FeatureVH extends  RecyclerView.ViewHolder{

         @BindView(R.id.roundedImageView1)
         RoundedImageView roundedImageView1;
         @BindView(R.id.tv_seller_name)
         TextView tv_seller_name;
         @BindView(R.id.tv_saved)
         TextView tv_saved;
         @BindView(R.id.tv_recommended)
         TextView tv_recommended;
         @BindView(R.id.tv_price)
         TextView tv_price;
         @BindView(R.id.discounted_price)
         TextView discounted_price;
         @BindView(R.id.textView2)
         TextView textView2;
         @BindView(R.id.ll_listing1)
         LinearLayout ll_listing1;


        public FeatureVH(View feedView) {
            super(feedView);
            // Must run before bindView, since bindView dereferences these fields.
            ButterKnife.bind(this, feedView);
        }

        /**
         * The product's fields are copied into a Listing because ListingDetailActivity is started
         * with a Listing. The first image is read with get(0), and a product with no images gets
         * no photo.
         */
        public void bindView(final Context mContext, FeatureVH holder, Product product) {

            if (product != null) {
                // The listing's id and both prices are stored as strings built with
                // String.valueOf, so a price of 1200.0f is stored as "1200.0".
                final Listing listing1 = new Listing();
                listing1.set_id(String.valueOf(product.getListingId()));
                listing1.setHandle(product.getListingHandle());
                listing1.setImages(product.getListingImages());
                listing1.setName(product.getListingName());
                listing1.setDesc(product.getListingDesc());
                listing1.setListingDiscountedPrice(String.valueOf(product.getListingDiscountedPrice()));
                listing1.setPrice(String.valueOf(product.getListingPrice()));
                int priceOnRequest = product.getPriceOnRequest();
                // Only the value 1 marks price on request. Zero or any other number gives false.
                if (priceOnRequest == 1)
                    listing1.setPriceOnRequest(true);
                else
                    listing1.setPriceOnRequest(false);

                listing1.setUrl(product.getListingUrl());
                listing1.setUser(product.getUser());
                listing1.setLinkId(product.getLinkId());

                // A new listener replaces the old one on each bind, so a recycled row always opens
                // the listing it currently shows.
                ll_listing1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = ListingDetailActivity.getStartIntent
                                (mContext, listing1);
                        mContext.startActivity(intent);
                        // The event is logged after startActivity. It records the listing's name
                        // as a custom attribute under a fixed query string.
                        Answers.getInstance().logSearch(new SearchEvent()
                                .putQuery("Product detail request")
                                .putCustomAttribute("product detail", listing1.getName()
                                        .toString()));
                    }
                });
                holder.tv_seller_name.setText(getCapsLetter(product.getListingName()));
                // A save count of zero hides the line completely. Any other count is shown as HTML
                // with the number in black, for example " Saved by 5 people".
                if (product.getSaveCount() != 0) {
                    holder.tv_saved.setVisibility(View.VISIBLE);
                    holder.tv_saved.setText(Html.fromHtml(" Saved by <font color='#000000'>" + product.getSaveCount() + "</font> people"));
                } else
                    holder.tv_saved.setVisibility(View.GONE);

                // Only the first image is used. An empty image list passes null, which clears the
                // view in fillPhoto.
                fillPhoto(holder.roundedImageView1, product.getListingImages().isEmpty() ? null : product.getListingImages().get(0).getUrl());

                float discountedPrice = product.getListingDiscountedPrice();
                float presentPrice = product.getListingPrice();
                float previousPrice;
                float shownPrice;

                // previousPrice is the larger of the two prices, so it is the value struck through
                // when a discount is shown.
                if (presentPrice > discountedPrice)
                    previousPrice = presentPrice;
                else
                    previousPrice = discountedPrice;

                // shownPrice falls back to the present price only when no discounted price is set.
                // For example, present 1000 and discounted 800 gives shown 800 and previous 1000,
                // while present 1000 and discounted 0 gives shown 1000.
                if(presentPrice > discountedPrice && discountedPrice == 0 )
                    shownPrice = presentPrice;
                else
                    shownPrice = discountedPrice;

                // With present 1000 and discounted 1200, previous and shown are both 1200, so no
                // sale badge appears and tv_price shows 1200.
                if (discountedPrice == 0 || previousPrice == shownPrice) { // no discount to show
                    holder.discounted_price.setVisibility(View.GONE);
                    holder.textView2.setVisibility(View.GONE);
                } else {
                    // making discounted price strike out
                    // Set Sale image
                    holder.textView2.setVisibility(View.VISIBLE);
                    holder.textView2.setBackground(mContext.getResources().getDrawable(R.drawable.sale));
                    holder.discounted_price.setVisibility(View.VISIBLE);
                    // The float is cast to int before formatting, which truncates it, so 999.9 is
                    // shown as 999.
                    holder.discounted_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) previousPrice)));
                    // The strike-through flag is ORed into the existing paint flags so other flags
                    // are kept.
                    holder.discounted_price.setPaintFlags(holder.discounted_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // The present price alone decides between a number and the request text. Even if a
                // discounted price exists, a present price of 0 shows "Price on Request.".
                if (presentPrice != 0) {
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tv_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) shownPrice)));
                    // Adjusting image left to text
                    UtilMethods.adjustLeftDrawable(holder.tv_price, R.drawable.rupee_icon_grey, 0.6);
                } else {
                    holder.tv_price.setText("Price on Request.");
                    // Removes the rupee drawable that adjustLeftDrawable may have put on this
                    // recycled view.
                    holder.tv_price.setCompoundDrawables(null, null, null, null);
                }

            }
        }
    }
}
