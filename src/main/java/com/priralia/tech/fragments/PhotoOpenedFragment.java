/*
 * Shows one Photo full screen in a zoomable TouchImageView. newInstance puts the Photo into the
 * arguments Bundle, and onCreate reads it back into feed. onCreateView loads the photo's URL,
 * resized with ImgUtil.LARGE, through Glide into the view as a bitmap. Taps are passed to the host
 * context when it implements ImageClickListener, and the zoom is reset whenever the fragment
 * pauses.
 */
package com.priralia.tech.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;
import com.priralia.tech.R;
import com.priralia.tech.custom.TouchImageView;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.ImgUtil;

import timber.log.Timber;

public class PhotoOpenedFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the photo and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "feed";
    private static final String TAG = "PhotoOpenedFragment";

    private Photo feed;

    /**
     * Set in onAttach only when the context implements the interface. Otherwise it stays null and
     * taps are ignored.
     */
    private ImageClickListener mImageClickListener;

    @BindView(R.id.photoFullScreen)
    TouchImageView photoFullScreen;

    public PhotoOpenedFragment() {
        // Required empty public constructor
    }


    /**
     * putSerializable stores the photo in the arguments, so the framework restores feed when the
     * fragment is recreated.
     */
    public static PhotoOpenedFragment newInstance(Photo photo) {
        PhotoOpenedFragment fragment = new PhotoOpenedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageClickListener) {
            mImageClickListener = (ImageClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, feed stays null.
        if (getArguments() != null) {
            feed = (Photo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_photo_opened, container, false);
        ButterKnife.bind(this, itemView);

        // With no URL, nothing is loaded and the view keeps its layout default.
        if (feed.getPhotoUrl() != null) {
            // Loading into a SimpleTarget hands back the decoded bitmap, which onResourceReady
            // sets on the view itself.
            Glide.with(mContext)
                    .load(ImgUtil.sizify(feed.getPhotoUrl(), ImgUtil.LARGE))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        // On failure, the exception goes to Crashlytics and the resized URL is
                        // logged. The view is left as it was.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Crashlytics.logException(e);
                            Timber.e("GLIDE : Unable to load %s", ImgUtil.sizify(feed.getPhotoUrl(), ImgUtil.LARGE));
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            photoFullScreen.setImageBitmap(bitmap);
                        }
                    });
        }

        return itemView;
    }

    /**
     * Resets zoom so the photo is shown unzoomed when the user returns. The null check covers a
     * pause before the view was bound.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (photoFullScreen != null) {
            photoFullScreen.resetZoom();
        }
    }

    /**
     * Reached through the photo view's debouncing click listener.
     */
    @OnClick(R.id.photoFullScreen)
    public void hideDetailsAndToolbar() {
        if (mImageClickListener != null) {
            mImageClickListener.OnImageClick();
        }
    }

    /**
     * Returns the bound view, which is null before onCreateView binds it or after unbind.
     */
    public ImageView getImage() {
        return photoFullScreen;
    }

    /**
     * The host activity implements this to receive photo taps.
     */
    public interface ImageClickListener {
        void OnImageClick();
    }

}
