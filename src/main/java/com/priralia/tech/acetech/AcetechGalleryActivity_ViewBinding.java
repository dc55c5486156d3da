/*
 * Binds a gallery activity's recycler view and spacing values from a root view. The constructor
 * finds the required recycler by id and reads the horizontal and vertical activity margins as
 * whole pixel sizes into the target's spacing fields. unbind clears only the view reference and
 * then the target, so a second unbind throws.
 */
package com.priralia.tech.acetech;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechGalleryActivity_ViewBinding<T extends AcetechGalleryActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public AcetechGalleryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.vGalleryRecycler = Utils.findRequiredViewAsType(source, R.id.vGalleryRecycler,
                "field 'vGalleryRecycler'", RecyclerView.class);

        Resources resources = source.getResources();
        target.SPACING_HORIZONTAL = resources.getDimensionPixelSize(
                R.dimen.activity_horizontal_margin);
        target.SPACING_VERTICAL = resources.getDimensionPixelSize(
                R.dimen.activity_vertical_margin);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vGalleryRecycler = null;
        this.target = null;
    }
}
