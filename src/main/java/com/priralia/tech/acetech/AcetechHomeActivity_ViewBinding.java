/*
 * Binds the home activity's seven required views from a root view into the target's fields and
 * clears them again. Each lookup in the constructor finds the view by id and casts it, failing
 * with the quoted field name when a view is missing or has another type, so the layout must
 * contain all seven. unbind nulls every field and then the target, and a second call throws
 * because the target is already null.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechHomeActivity_ViewBinding<T extends AcetechHomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description is the name the failure message shows, so it should stay in step
        // with the field.
        target.vAppBar = Utils.findRequiredViewAsType(source, R.id.vAppBar, "field 'vAppBar'", AppBarLayout.class);
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.vToolbar, "field 'vToolbar'", Toolbar.class);
        target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.vToolbarTitle, "field 'vToolbarTitle'", TextView.class);
        target.vAcetechBackDropImage = Utils.findRequiredViewAsType(source, R.id.vAcetechBackDropImage, "field 'vAcetechBackDropImage'", ImageView.class);
        target.vAcetechEventLocation = Utils.findRequiredViewAsType(source, R.id.vAcetechEventLocation, "field 'vAcetechEventLocation'", Spinner.class);
        target.vAcetechEventDate = Utils.findRequiredViewAsType(source, R.id.vAcetechEventDate, "field 'vAcetechEventDate'", TextView.class);
        target.vAcetechHomeRecycler = Utils.findRequiredViewAsType(source, R.id.vAcetechHomeRecycler, "field 'vAcetechHomeRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vAppBar = null;
        target.vToolbar = null;
        target.vToolbarTitle = null;
        target.vAcetechBackDropImage = null;
        target.vAcetechEventLocation = null;
        target.vAcetechEventDate = null;
        target.vAcetechHomeRecycler = null;

        // Dropping the target last lets the null check above catch repeated calls.
        this.target = null;
    }
}
