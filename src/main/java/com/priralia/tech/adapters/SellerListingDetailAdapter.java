package com.priralia.tech.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.utils.ImgUtil;

import java.util.ArrayList;

/**
 * The image pager of a listing's detail screen. It holds the listing's own image list, which the
 * screen edits in place before calling notifyDataSetChanged.
 */
public class SellerListingDetailAdapter extends ImagesSliderAdapter {

    public SellerListingDetailAdapter(Context context, ArrayList<ListingImage> images) {
        super(context, images);
    }

    @Override
    protected void loadImage(ImageView imageView, Object image) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String url = ((ListingImage) image).getUrl();
        if (url != null) {
            Glide.with(mContext)
                    .load(ImgUtil.sizify(url, ImgUtil.LARGE))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListener)
                    .placeholder(R.drawable.bg_images)
                    .into(imageView);
        }
    }
}
