/*
 * Shows a promotional dialog that pulses its tag line. When its container is tapped, it logs an
 * analytics event, opens BeTheWebActivity and closes itself. The layout is set and ButterKnife
 * binds the views before the animation starts, because the animator needs the bound
 * vBeTheWebTagLine.
 */
package com.priralia.tech.custom.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.activities.BeTheWebActivity;
import com.priralia.tech.utils.IdecAnalytics;

public class BeTheWebDialog extends Dialog {
    @BindView(R.id.vBeTheWebTagLine)
    View vBeTheWebTagLine;

    public BeTheWebDialog(Context context) {
        super(context, R.style.AppThemeDialog);
        init();
    }

    public void init() {
        setContentView(R.layout.be_the_web_campaign_dialog);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        ButterKnife.bind(this);

        PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f);
        PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vBeTheWebTagLine, scalex, scaley);
        // After an 800 ms delay the tag line runs four 1000 ms passes (one run plus 3 repeats) in
        // alternating directions: up to 1.1, down, up, down. It therefore ends at normal size
        // about 4.8 s after start.
        anim.setRepeatCount(3);
        anim.setStartDelay(800);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setDuration(1000);
        anim.start();
    }

    @OnClick(R.id.vContainer)
    public void click() {
        IdecAnalytics.log("FE_CAMPAIGN_BE_THE_WEB_DIALOG_CLICK");
        // Starts the activity from the dialog's own context, then dismisses so the dialog isn't
        // left over the new screen.
        getContext().startActivity(new Intent(getContext(), BeTheWebActivity.class));
        dismiss();
    }
}
