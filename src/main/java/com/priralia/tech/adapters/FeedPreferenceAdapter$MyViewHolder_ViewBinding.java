/*
 * Fills the three card views of a FeedPreferenceAdapter.MyViewHolder and clears them on unbind.
 * The card_tick_image view is stored in the field named tick. Calling unbind a second time throws,
 * because the target has already been released.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class FeedPreferenceAdapter$MyViewHolder_ViewBinding<T extends FeedPreferenceAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedPreferenceAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.card_image = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'card_image'", ImageView.class);
    target.card_text = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'card_text'", TextView.class);
    // Here the layout id and the field name differ, so the field name in the error message is the
    // Java field, tick.
    target.tick = Utils.findRequiredViewAsType(source, R.id.card_tick_image, "field 'tick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets the target to null, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_image = null;
    target.card_text = null;
    target.tick = null;

    this.target = null;
  }
}
