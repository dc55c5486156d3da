/*
 * Loads profile images into ImageViews with Glide and rewrites image URLs to size-specific file
 * names. Every profile overload ends up in loadProfileImg(view, url, size). That method passes the
 * URL through sizify, caches all versions on disk, shows a color placeholder and reports failures
 * through the shared listener. THUMB, MEDIUM and LARGE select the file-name suffix, and THUMB is
 * the default for overloads without a size.
 */
package com.priralia.tech.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.priralia.tech.R;
import com.priralia.tech.models.User;

import timber.log.Timber;

public class ImgUtil {

    /**
     * getPostfix maps these to "thumb", "medium" and "large". Any other int gives null, and sizify
     * then returns the URL unchanged.
     */
    public static final int THUMB = 0;
    public static final int MEDIUM = 1;
    public static final int LARGE = 2;

    /**
     * On failure, records the failing URL and the exception in Crashlytics and logs it through
     * Timber. Both callbacks return false, so Glide still does its normal handling afterwards.
     */
    public static RequestListener<String, GlideDrawable>
            requestListener = new RequestListener<String, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            Crashlytics.setString("FAILED URL", model);
            Crashlytics.logException(e);
            Timber.e("GLIDE : Unable to load %s", model);

            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Same failure reporting as requestListener, for requests that load Bitmaps.
     */
    public static RequestListener<? super String, Bitmap>requestListenerBitmap = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            Crashlytics.setString("FAILED URL", model);
            Crashlytics.logException(e);
            Timber.e("GLIDE : Unable to load %s", model);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };


    /**
     * A null URL is only logged and no request starts, so the view keeps whatever it showed
     * before. Otherwise the sized URL is loaded without animation, and the colorProfile
     * placeholder shows until the image arrives.
     */
    public static void loadProfileImg(ImageView view, String url, int size) {
        if(url == null) {
            Timber.e("Profile Image URL is NULL");
        }else {
            Glide.with(view.getContext()).load(sizify(url,size))
                    .listener(requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.color.colorProfile).into(view);
        }

    }

    public static void loadProfileImg(ImageView view, String url) {
        loadProfileImg(view,url,THUMB);
    }

    /**
     * Reads the profile URL from the user cached in Config, so a user must be cached before this
     * is called.
     */
    public static void loadProfileImgSelf(ImageView view, int size) {
        loadProfileImg(view, Config.getInst().getCachedUser().getUserProfileImageUrl(), size);
    }

    public static void loadProfileImgSelf(ImageView view) {
        loadProfileImgSelf(view, THUMB);
    }

    public static void loadRecipientAvatar(ImageView view, User user){
        loadRecipientAvatar(view, user, THUMB);
    }

    /**
     * user must be non-null; a null profile URL on that user is handled by loadProfileImg.
     */
    public static void loadRecipientAvatar(ImageView view, User user, int size){
        loadProfileImg(view, user.getUserProfileImageUrl(), size);
    }


    /**
     * Sizes the image url provided
     */
    public static String sizify(String url, int size){
        if(url == null) return null;

        // Splits at the last dot after the last slash, for example "a/b.c/pic.jpg" with size 1
        // becomes "a/b.c/pic_medium.jpg". A URL whose file name has no dot, such as
        // "https://x.com/a/pic", gives one part and is returned unchanged.
        String[] splits = url.split("\\.(?=[^\\./]+$)");

        if(splits.length == 2){
            String base = splits[0];
            String ext = splits[1];
            String postfix = getPostfix(size);

            // This check is what makes an unknown size a no-op. For example, size 7 gives a null
            // postfix, and the URL comes back as given.
            if(ext != null && !ext.isEmpty() && postfix != null && !postfix.isEmpty()) {
                url = base + "_" + postfix + "." + ext;
            }
        }
        return url;
    }


    /**
     * Ignores size and always inserts "-app" with a hyphen, so "cover.jpg" becomes
     * "cover-app.jpg". Unlike sizify, its pattern does not exclude slashes, so it splits at the
     * last dot anywhere in the URL.
     */
    public static String sizifyCover(String url, int size){
        if(url == null) return null;

        String[] splits = url.split("\\.(?=[^\\.]+$)");

        if(splits.length == 2){
            String base = splits[0];
            String ext = splits[1];
            String postfix = "app";

            if(ext != null && !ext.isEmpty() && postfix != null && !postfix.isEmpty()) {
                url = base + "-" + postfix + "." + ext;
            }
        }
        return url;
    }

    /**
     * Returns null for any size other than the three constants, which callers read as "no suffix".
     */
    private static String getPostfix(int size){
        String s = null;

        switch (size){
            case THUMB:
                s = "thumb";
                break;
            case MEDIUM:
                s = "medium";
                break;
            case LARGE:
                s = "large";
                break;
        }

        return s;
    }
}
