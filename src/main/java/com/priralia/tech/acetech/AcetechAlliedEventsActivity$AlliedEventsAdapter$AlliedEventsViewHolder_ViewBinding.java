/*
 * Binds the eleven view fields of an allied-event row view holder. The constructor finds each view
 * by id in the given row and assigns it to the matching field on the target. unbind sets every one
 * of those fields back to null and then drops the target, so a binding can be cleared only once.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechAlliedEventsActivity$AlliedEventsAdapter$AlliedEventsViewHolder_ViewBinding<T extends AcetechAlliedEventsActivity.AlliedEventsAdapter.AlliedEventsViewHolder> implements Unbinder {
  /**
   * Holder whose fields are bound; it is set to null by unbind, and that null marks the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public AcetechAlliedEventsActivity$AlliedEventsAdapter$AlliedEventsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; the quoted field name
    // identifies the field when a lookup fails.
    target.vAEventImage = Utils.findRequiredViewAsType(source, R.id.vAEventImage, "field 'vAEventImage'", ImageView.class);
    target.vAEventName = Utils.findRequiredViewAsType(source, R.id.vAEventName, "field 'vAEventName'", TextView.class);
    target.vAEventDesc = Utils.findRequiredViewAsType(source, R.id.vAEventDesc, "field 'vAEventDesc'", TextView.class);
    target.vAEventLocation1 = Utils.findRequiredViewAsType(source, R.id.vAEventLocation1, "field 'vAEventLocation1'", TextView.class);
    target.vAEventDetails1 = Utils.findRequiredViewAsType(source, R.id.vAEventDetails1, "field 'vAEventDetails1'", TextView.class);
    target.vAEventLocation2 = Utils.findRequiredViewAsType(source, R.id.vAEventLocation2, "field 'vAEventLocation2'", TextView.class);
    target.vAEventDetails2 = Utils.findRequiredViewAsType(source, R.id.vAEventDetails2, "field 'vAEventDetails2'", TextView.class);
    target.vAEventLocation3 = Utils.findRequiredViewAsType(source, R.id.vAEventLocation3, "field 'vAEventLocation3'", TextView.class);
    target.vAEventDetails3 = Utils.findRequiredViewAsType(source, R.id.vAEventDetails3, "field 'vAEventDetails3'", TextView.class);
    target.vAEventLocation4 = Utils.findRequiredViewAsType(source, R.id.vAEventLocation4, "field 'vAEventLocation4'", TextView.class);
    target.vAEventDetails4 = Utils.findRequiredViewAsType(source, R.id.vAEventDetails4, "field 'vAEventDetails4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind hits this check because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAEventImage = null;
    target.vAEventName = null;
    target.vAEventDesc = null;
    target.vAEventLocation1 = null;
    target.vAEventDetails1 = null;
    target.vAEventLocation2 = null;
    target.vAEventDetails2 = null;
    target.vAEventLocation3 = null;
    target.vAEventDetails3 = null;
    target.vAEventLocation4 = null;
    target.vAEventDetails4 = null;

    // Clearing the reference last is what makes a repeated unbind throw instead of silently
    // nulling fields again.
    this.target = null;
  }
}
