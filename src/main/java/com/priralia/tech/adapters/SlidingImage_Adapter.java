package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priralia.tech.R;

/**
 * Pages of the Acetech promo slideshow, one full-size image each. AceteckSlidesView.NUM_PAGES
 * must stay equal to the number of slides here.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private static final int[] SLIDES = {
            R.drawable.abec_logo,
            R.drawable.ic_acetech_speakers,
            R.drawable.ic_acetech_exhibitors
    };

    private Context context;

    public SlidingImage_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SLIDES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(SLIDES[position]);
        container.addView(imageView);
        // The page view itself is the key, which isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
