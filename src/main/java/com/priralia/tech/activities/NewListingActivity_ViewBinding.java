/*
 * Binds NewListingActivity's action button: the constructor finds the required b_action view,
 * stores it in the activity's buttonAction field, and routes clicks through a debouncing listener
 * to setActionOnButton. unbind reverses all of this.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class NewListingActivity_ViewBinding<T extends NewListingActivity>
        implements Unbinder{

    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the view.
     */
    private View buttonActionView;

    @UiThread
    public NewListingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source,
                R.id.b_action,
                "field 'buttonAction' and method 'setActionOnButton'");
        target.buttonAction = Utils.castView(view,
                R.id.b_action,
                "field 'buttonAction'", Button.class);
        buttonActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setActionOnButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buttonAction = null;

        buttonActionView.setOnClickListener(null);
        buttonActionView = null;

        this.target = null;
    }

}
