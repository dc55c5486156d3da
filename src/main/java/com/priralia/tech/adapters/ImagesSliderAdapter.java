package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;

import java.util.ArrayList;

/**
 * Pages of images given as local file paths or URLs, one ImageView per page. The list is shared
 * with the caller, which removes entries in place and then calls notifyDataSetChanged.
 */
public class ImagesSliderAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> mImagePaths;

    public ImagesSliderAdapter(Context context, ArrayList<String> imagePaths) {
        this.mContext = context;
        this.mImagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Glide takes both a file path and a URL as the model string.
        Glide.with(mContext)
                .load(mImagePaths.get(position))
                .placeholder(R.drawable.bg_images)
                .into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every change, since entries are removed from the middle.
        return POSITION_NONE;
    }
}
