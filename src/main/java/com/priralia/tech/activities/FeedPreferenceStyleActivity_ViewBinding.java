/*
 * Extends the parent binding by routing clicks on the continueOrNext view to the activity's
 * continueOrNext method, and removes that routing on unbind.
 */
package com.priralia.tech.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeedPreferenceStyleActivity_ViewBinding<T extends FeedPreferenceStyleActivity> extends FeedPreferenceAbstractActivity_ViewBinding<T> {

    private View continueOrNextView;

    @UiThread
    public FeedPreferenceStyleActivity_ViewBinding(T target, View source) {
        super(target,source);

        View view;
        // Binding fails with an error naming this method if the layout lacks R.id.continueOrNext,
        // so any layout used by this activity must contain it.
        view = Utils.findRequiredView(source,R.id.continueOrNext,
                "method 'continueOrNext'");
        continueOrNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.continueOrNext();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();


        // The parent unbinds first. Clearing the listener and the view reference then drops the
        // anonymous listener, which holds the target activity.
        continueOrNextView.setOnClickListener(null);
        continueOrNextView = null;

    }
}
