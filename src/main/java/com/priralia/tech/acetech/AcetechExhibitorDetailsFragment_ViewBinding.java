/*
 * Connects the details fragment's annotated view fields to its inflated layout. The constructor
 * looks up each id in the source view and assigns the result to the target's field. unbind sets
 * the same fields back to null. The four contact row containers and the heading are fetched as
 * plain View, while the image and text fields are fetched as the ImageView or TextView type they
 * are declared with.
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

public class AcetechExhibitorDetailsFragment_ViewBinding<T extends AcetechExhibitorDetailsFragment> implements Unbinder {
  /**
   * This holds the fragment until unbind runs, and null here means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public AcetechExhibitorDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing from the layout, or the view has the wrong type, this throws, and the
    // quoted field name identifies the culprit in the message.
    target.vExhibitorImage = Utils.findRequiredViewAsType(source, R.id.vExhibitorImage, "field 'vExhibitorImage'", ImageView.class);
    target.vExhibitorName = Utils.findRequiredViewAsType(source, R.id.vExhibitorName, "field 'vExhibitorName'", TextView.class);
    target.vExhibitorSegment = Utils.findRequiredViewAsType(source, R.id.vExhibitorSegment, "field 'vExhibitorSegment'", TextView.class);
    target.vExhibitorStall = Utils.findRequiredViewAsType(source, R.id.vExhibitorStall, "field 'vExhibitorStall'", TextView.class);
    // Only the containers are bound here. The text and icon views inside them are found by the
    // fragment's initViews.
    target.vAddress = Utils.findRequiredView(source, R.id.vAddress, "field 'vAddress'");
    target.vContactNumber = Utils.findRequiredView(source, R.id.vContactNumber, "field 'vContactNumber'");
    target.vEmailId = Utils.findRequiredView(source, R.id.vEmailId, "field 'vEmailId'");
    target.vWebsite = Utils.findRequiredView(source, R.id.vWebsite, "field 'vWebsite'");
    target.vContactDetailHeading = Utils.findRequiredView(source, R.id.vContactDetailHeading, "field 'vContactDetailHeading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vExhibitorImage = null;
    target.vExhibitorName = null;
    target.vExhibitorSegment = null;
    target.vExhibitorStall = null;
    target.vAddress = null;
    target.vContactNumber = null;
    target.vEmailId = null;
    target.vWebsite = null;
    target.vContactDetailHeading = null;

    // Clearing target is what makes the check above fire on any repeated call.
    this.target = null;
  }
}
