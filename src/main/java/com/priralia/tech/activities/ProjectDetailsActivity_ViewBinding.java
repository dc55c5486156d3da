/*
 * Connects ProjectDetailsActivity's annotated fields to the views in its layout and routes clicks
 * on the retry button to startuploading; unbind clears those references and the click listener
 * again. The retry view is kept in its own field so unbind can detach its listener.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ProjectDetailsActivity_ViewBinding<T extends ProjectDetailsActivity> implements Unbinder {
  protected T target;

  private View bRetryView;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.project_detail_recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view_project_detail, "field 'project_detail_recycler'", RecyclerView.class);
    target.ll_upload_prog_layout = Utils.findRequiredViewAsType(source, R.id.ll_upload_prog_layout, "field 'll_upload_prog_layout'", LinearLayout.class);
    target.tv_complete_rate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tv_complete_rate'", TextView.class);
    target.uploading_progress = Utils.findRequiredViewAsType(source, R.id.uploading_progress, "field 'uploading_progress'", ProgressBar.class);
    // The retry view is looked up once and used both for the b_retry field and as the click
    // source, so the field and the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.b_retry, "field 'b_retry' and method 'startuploading'");
    target.b_retry = Utils.castView(view, R.id.b_retry, "field 'b_retry'", TextView.class);
    bRetryView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a quick
    // double tap starts only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startuploading();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.project_detail_recycler = null;
    target.ll_upload_prog_layout = null;
    target.tv_complete_rate = null;
    target.uploading_progress = null;
    target.b_retry = null;

    bRetryView.setOnClickListener(null);
    bRetryView = null;

    this.target = null;
  }
}
