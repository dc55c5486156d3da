/*
 * Fills each view field of a BookMeetingAdapter.MyViewHolder from an inflated row, and clears
 * those fields again later. The constructor finds fifteen views by id under the given source view
 * and stores them straight into the holder's package-private fields. unbind sets the same fields
 * back to null and drops the held target, so it can run only once per binding. view_line and
 * awardsLabel are not touched here; the holder fills those itself.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookMeetingAdapter$MyViewHolder_ViewBinding<T extends BookMeetingAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public BookMeetingAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // the view is not of the given class, so the layout and the holder's field types must match
    // one to one.
    target.rl_lead_data = Utils.findRequiredViewAsType(source, R.id.rl_lead_data, "field 'rl_lead_data'", RelativeLayout.class);
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    target.tv_project_cost = Utils.findRequiredViewAsType(source, R.id.tv_project_cost, "field 'tv_project_cost'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_project_count = Utils.findRequiredViewAsType(source, R.id.tv_project_count, "field 'tv_project_count'", TextView.class);
    target.tv_awards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tv_awards'", TextView.class);
    target.awards = Utils.findRequiredViewAsType(source, R.id.awards, "field 'awards'", TextView.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundedImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.iv_loc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'iv_loc'", TextView.class);
    target.iv_brand_name = Utils.findRequiredViewAsType(source, R.id.iv_brand_name, "field 'iv_brand_name'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TextView.class);
    target.iv_single_name = Utils.findRequiredViewAsType(source, R.id.iv_single_name, "field 'iv_single_name'", TextView.class);
    target.iv_single_image = Utils.findRequiredViewAsType(source, R.id.iv_single_image, "field 'iv_single_image'", ImageView.class);
    target.btn_book = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btn_book'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_lead_data = null;
    target.ll_detail = null;
    target.tv_project_cost = null;
    target.tv_cost = null;
    target.tv_project_count = null;
    target.tv_awards = null;
    target.awards = null;
    target.riv = null;
    target.iv_arrow = null;
    target.iv_loc = null;
    target.iv_brand_name = null;
    target.profession = null;
    target.iv_single_name = null;
    target.iv_single_image = null;
    target.btn_book = null;

    this.target = null;
  }
}
