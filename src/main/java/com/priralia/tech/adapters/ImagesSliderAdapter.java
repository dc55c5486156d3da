package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images given as local file paths or URLs, one ImageView per page. The list is shared
 * with the caller, which removes entries in place and then calls notifyDataSetChanged.
 * Subclasses page other image lists by overriding loadImage.
 */
public class ImagesSliderAdapter extends PagerAdapter {
    protected Context mContext;
    private List<?> mImages;

    public ImagesSliderAdapter(Context context, ArrayList<String> imagePaths) {
        this(context, (List<?>) imagePaths);
    }

    protected ImagesSliderAdapter(Context context, List<?> images) {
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
        loadImage(imageView, mImages.get(position));
        container.addView(imageView);
        return imageView;
    }

    protected void loadImage(ImageView imageView, Object image) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide takes both a file path and a URL as the model string.
        Glide.with(mContext)
                .load((String) image)
                .placeholder(R.drawable.bg_images)
                .into(imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every change, since entries are added or removed anywhere.
        return POSITION_NONE;
    }
}
