/*
 * Binds a home menu row's icon and label. The constructor finds both views by id in the row's root
 * and casts each one, failing with the quoted field name if either is missing or has the wrong
 * type. unbind nulls both references and then the target, and a second call throws.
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

public class AcetechHomeActivity$AcetechHomeAdapter$AcetechHomeViewHolder_ViewBinding<T extends AcetechHomeActivity.AcetechHomeAdapter.AcetechHomeViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public AcetechHomeActivity$AcetechHomeAdapter$AcetechHomeViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.vMenuIcon = Utils.findRequiredViewAsType(source, R.id.vMenuIcon, "field 'vMenuIcon'", ImageView.class);
    target.vMenuText = Utils.findRequiredViewAsType(source, R.id.vMenuText, "field 'vMenuText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vMenuIcon = null;
    target.vMenuText = null;

    this.target = null;
  }
}
