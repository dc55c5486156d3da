/*
 * Binds MagazineSubscriptionActivity's annotated view fields to views in a layout and clears them
 * again. ButterKnife.bind(activity) finds this class by its name and calls the (target, view)
 * constructor with the activity's window root view. The constructor looks up each id and casts the
 * view to the declared type. unbind() reverses every assignment and can run only once.
 */
package com.priralia.tech.magazine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class MagazineSubscriptionActivity_ViewBinding<T extends MagazineSubscriptionActivity> implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind(); null means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public MagazineSubscriptionActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.layout1 = Utils.findRequiredViewAsType(view, R.id.ll_one, "field 'layout1'", LinearLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(view, R.id.ll_two, "field 'layout2'", LinearLayout.class);
        target.layout3 = Utils.findRequiredViewAsType(view, R.id.ll_three, "field 'layout3'", LinearLayout.class);
        target.layout4 = Utils.findRequiredViewAsType(view, R.id.ll_four, "field 'layout4'", LinearLayout.class);
        target.layout5 = Utils.findRequiredViewAsType(view, R.id.ll_five, "field 'layout5'", LinearLayout.class);
        target.cb_one = Utils.findRequiredViewAsType(view, R.id.cb_one, "field 'cb_one'", CheckBox.class);
        target.cb_two = Utils.findRequiredViewAsType(view, R.id.cb_two, "field 'cb_two'", CheckBox.class);
        target.cb_three = Utils.findRequiredViewAsType(view, R.id.cb_three, "field 'cb_three'", CheckBox.class);
        target.cb_four = Utils.findRequiredViewAsType(view, R.id.cb_four, "field 'cb_four'", CheckBox.class);
        target.cb_five = Utils.findRequiredViewAsType(view, R.id.cb_five, "field 'cb_five'", CheckBox.class);
        target.tv_two = Utils.findRequiredViewAsType(view, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(view, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_four = Utils.findRequiredViewAsType(view, R.id.tv_four, "field 'tv_four'", TextView.class);
        target.tv_five = Utils.findRequiredViewAsType(view, R.id.tv_five, "field 'tv_five'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_address1= Utils.findRequiredViewAsType(view, R.id.et_address1, "field 'et_address1'", EditText.class);
        target.et_address2= Utils.findRequiredViewAsType(view, R.id.et_address2, "field 'et_address2'", EditText.class);
        target.et_email = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'et_email'", EditText.class);
        target.et_mobile= Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.layout4 = null;
        target.layout5 = null;
        target.cb_one = null;
        target.cb_two = null;
        target.cb_three = null;
        target.cb_four = null;
        target.cb_five = null;
        target.tv_two = null;
        target.tv_three = null;
        target.tv_four = null;
        target.tv_five = null;
        target.et_name = null;
        target.et_address1=null;
        target.et_address2=null;
        target.et_email = null;
        target.et_mobile= null;
        // Clearing the target last marks the binder as spent for the check above.
        this.target = null;
    }
}
