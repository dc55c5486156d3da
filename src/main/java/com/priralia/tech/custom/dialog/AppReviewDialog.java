/*
 * Runs a two-step rating prompt: a first view asks whether to rate the app, and the ViewSwitcher
 * can then show a second view holding the feedback buttons. Every button reports its answer to the
 * optional ReviewCallback. A yes to rating, or any feedback answer, closes the dialog, while a no
 * to rating switches views and keeps it open. getInstance reuses the static dialog only while it
 * is still showing for the same context, so repeated calls during one display don't stack copies.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;

public class AppReviewDialog extends Dialog implements View.OnClickListener {
    static AppReviewDialog _instance;
    /**
     * May be null; every branch of onClick checks it before calling.
     */
    ReviewCallback mCallback;
    private Context mContext;
    private final ViewSwitcher vSwitcher;

    /**
     * Returns the instance currently showing for this context; otherwise makes a new one with the
     * given context and callback.
     */
    public static AppReviewDialog getInstance(Context context, ReviewCallback mCallback) {
        // A new dialog is made when none exists, when the context differs (for example another
        // activity), or when the old one is no longer showing, so a dismissed instance is never
        // handed out again.
        if (_instance == null || _instance.mContext != context || !_instance.isShowing()) {
            _instance = new AppReviewDialog(context, mCallback);
        }
        return _instance;
    }

    public AppReviewDialog(Context context, ReviewCallback mCallback) {
        super(context, R.style.AppThemeDialog);
        this.mContext = context;

        this.mCallback = mCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.review_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.vYesRate).setOnClickListener(this);
        vSwitcher = (ViewSwitcher) findViewById(R.id.vSwitcher);
        findViewById(R.id.vNoRate).setOnClickListener(this);
        findViewById(R.id.vYesFeedback).setOnClickListener(this);
        findViewById(R.id.vNoFeedback).setOnClickListener(this);
        findViewById(R.id.vSwitcher).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.vNoRate:
                if (mCallback != null) {
                    mCallback.rateApp(false);
                }
                // Shows the switcher's second child instead of dismissing, so the feedback buttons
                // can be answered next.
                vSwitcher.setDisplayedChild(1);
                break;
            case R.id.vYesRate:
                if (mCallback != null) {
                    mCallback.rateApp(true);
                }
                dismiss();
                break;
            case R.id.vNoFeedback:
                if (mCallback != null) {
                    mCallback.giveFeedback(false);
                }
                dismiss();
                break;
            case R.id.vYesFeedback:
                if (mCallback != null) {
                    mCallback.giveFeedback(true);
                }
                dismiss();
                break;
        }
    }

    public interface ReviewCallback {
        public void rateApp(boolean yes);

        public void giveFeedback(boolean yes);
    }
}
