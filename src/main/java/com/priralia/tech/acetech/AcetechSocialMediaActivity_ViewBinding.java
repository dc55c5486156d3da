/*
 * Binds the tab strip and the pager of an AcetechSocialMediaActivity from a source view into its
 * fields, and nulls both on unbind. Each lookup throws if its ID is missing or the view has
 * another type.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechSocialMediaActivity_ViewBinding<T extends AcetechSocialMediaActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AcetechSocialMediaActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.vSocialTabs = Utils.findRequiredViewAsType(source, R.id.vSocialTabs, "field 'vSocialTabs'", TabLayout.class);
        target.vSocialPager = Utils.findRequiredViewAsType(source, R.id.vSocialPager, "field 'vSocialPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind() may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vSocialTabs = null;
        target.vSocialPager = null;

        this.target = null;
    }
}
