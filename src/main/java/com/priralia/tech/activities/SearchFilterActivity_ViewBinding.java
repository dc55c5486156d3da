/*
 * Connects SearchFilterActivity's fields and click handlers to the views inside a given root view,
 * and later undoes that link. The constructor looks up each required view, assigns the ones the
 * activity keeps as fields, and attaches debounced click listeners that forward to the activity's
 * methods. Views that only carry a listener are held in private fields here so that unbind can
 * detach them. unbind must be called at most once after construction. A second call throws.
 */
package com.priralia.tech.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SearchFilterActivity_ViewBinding<T extends SearchFilterActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled in and whose methods the listeners call. unbind
   * sets it to null, and that null is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This holds the same object as target.btn1. It is kept separately so that unbind can remove the
   * listener after the activity's field has been nulled.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View resetFilterView;

  private View applyFilterView;

  private View closeFilterView;

  @UiThread
  public SearchFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or has the wrong
    // type. The quoted text names the field in that error message.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'expandableListView'", ExpandableListView.class);
    View view;
    // The view is looked up once and used twice: it is cast into the Button field, and it receives
    // the expandFirst click listener.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'expandFirst'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous
    // debounced click has finished posting. A quick double tap therefore calls expandFirst only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'expandSecond'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandSecond();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'expandThird'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandThird();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'expandFourth'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandFourth();
      }
    });
    // v2, v3 and v4 are bound only as fields. They get no click listener, so unbind does not need
    // to keep them.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    // The reset, apply and cancel views have no field on the activity. The private fields here are
    // the only references that let unbind detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'resetFilter'");
    resetFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_filter, "method 'applyFilter'");
    applyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'closeFilter'");
    closeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled so that it no longer refers to the views after unbind.
    target.expandableListView = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.v2 = null;
    target.v3 = null;
    target.v4 = null;

    // The listeners are removed because each anonymous listener holds the activity. Leaving them
    // in place would keep the activity reachable from the views.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
    applyFilterView.setOnClickListener(null);
    applyFilterView = null;
    closeFilterView.setOnClickListener(null);
    closeFilterView = null;

    // This is cleared last so that the null check above catches any repeated call.
    this.target = null;
  }
}
