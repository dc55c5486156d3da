/*
 * Connects the activity's annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again. The constructor looks each id up under source and casts the view
 * to the field's type; a missing view or a wrong type fails with a message naming the field.
 * unbind sets every field and the target back to null. A second unbind throws
 * IllegalStateException, since target is already null.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechConnectActivity_ViewBinding<T extends AcetechConnectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AcetechConnectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vConnectNumber = Utils.findRequiredViewAsType(source, R.id.vConnectNumber, "field 'vConnectNumber'", TextView.class);
    target.vConnectNumberSwitcher = Utils.findRequiredViewAsType(source, R.id.vConnectNumberSwitcher, "field 'vConnectNumberSwitcher'", ViewSwitcher.class);
    target.vConnectNumberProg = Utils.findRequiredViewAsType(source, R.id.vConnectNumberProg, "field 'vConnectNumberProg'", ProgressBar.class);
    target.vSearchProg = Utils.findRequiredViewAsType(source, R.id.vSearchProg, "field 'vSearchProg'", ProgressBar.class);
    target.vConnectEventLine = Utils.findRequiredViewAsType(source, R.id.vConnectEventLine, "field 'vConnectEventLine'", TextView.class);
    target.vConnectBottomLine = Utils.findRequiredViewAsType(source, R.id.vConnectBottomLine, "field 'vConnectBottomLine'", TextView.class);
    target.vSearchByName = Utils.findRequiredViewAsType(source, R.id.vSearchByName, "field 'vSearchByName'", EditText.class);
    target.vAcetechUsersRecycler = Utils.findRequiredViewAsType(source, R.id.vAcetechUsersRecycler, "field 'vAcetechUsersRecycler'", RecyclerView.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.vToolbar, "field 'vToolbar'", Toolbar.class);
    target.vAppBar = Utils.findRequiredViewAsType(source, R.id.vAppBar, "field 'vAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag, so only the first unbind call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vConnectNumber = null;
    target.vConnectNumberSwitcher = null;
    target.vConnectNumberProg = null;
    target.vSearchProg = null;
    target.vConnectEventLine = null;
    target.vConnectBottomLine = null;
    target.vSearchByName = null;
    target.vAcetechUsersRecycler = null;
    target.vToolbar = null;
    target.vAppBar = null;

    this.target = null;
  }
}
