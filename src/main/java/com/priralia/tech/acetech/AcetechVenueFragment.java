/*
 * Fragment that shows a venue image loaded from a URL string passed in its arguments. newInstance
 * stores the string in the arguments bundle and onCreate reads it back. onCreateView then inflates
 * the layout, binds the views and starts a Glide load into the image view.
 */
package com.priralia.tech.acetech;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priralia.tech.R;
import com.priralia.tech.fragments.BaseFragment;

public class AcetechVenueFragment extends BaseFragment {

    private static final String ARGS_KEY_VENUE_IMAGE = "key_venue_details";

    @BindView(R.id.vVenueImage)
    ImageView vVenueImage;

    @BindView(R.id.vVenueOtherDetails)
    TextView vVenueOtherDetails;

    String mVenueImage;

    public static AcetechVenueFragment newInstance(String venueImage) {

        AcetechVenueFragment fragment = new AcetechVenueFragment();
        Bundle args = new Bundle();
        // Keeping the value in the arguments means it comes back when the system recreates the
        // fragment.
        args.putString(ARGS_KEY_VENUE_IMAGE, venueImage);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVenueImage = getArguments().getString(ARGS_KEY_VENUE_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.acetech_venue_fragment, container, false);
        ButterKnife.bind(this, view);

        // Loads as a bitmap, caches on disk and shows the secondary light color while loading; the
        // custom target puts the finished bitmap into vVenueImage itself.
        Glide.with(this)
                .load(mVenueImage)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.colorSecondaryLight)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        vVenueImage.setImageBitmap(resource);
                    }
                });
        Util.setText(vVenueOtherDetails, null);
        return view;

    }
}
