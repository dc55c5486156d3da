/*
 * Shows a borderless, full-width loading dialog that plays an animated image. The constructor
 * builds the window and starts the animation at once, and a touch outside the dialog cancels it.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.priralia.tech.R;

public class SearchLoadingDialog extends Dialog {

    Context mContext;
    public ImageView loading_gif;
    public SearchLoadingDialog(Context context) {
        super(context);
        mContext = context;
        // The title feature must be requested before setContentView, because Android throws if a
        // window feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_search_loading);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loading_gif = (ImageView)this.findViewById(R.id.loading_gif);
        this.setCanceledOnTouchOutside(true);
        loadGif();
    }

    public void loadGif(){
        // Through this target, Glide plays the raw resource as an animation in the image view.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loading_gif);
        Glide.with(mContext)
                .load(R.raw.gif_loading)
                .into(imageViewTarget);
    }
}
