package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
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
public class SellerListingDetailAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ListingImage> mImages;

    public SellerListingDetailAdapter(Context context, ArrayList<ListingImage> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String url = mImages.get(position).getUrl();
        if (url != null) {
            Glide.with(mContext)
                    .load(ImgUtil.sizify(url, ImgUtil.LARGE))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListener)
                    .placeholder(R.drawable.bg_images)
                    .into(imageView);
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Images are added at the front and removed anywhere, so every page is rebuilt on change.
        return POSITION_NONE;
    }
}
