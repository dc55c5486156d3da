/*
 * Connects a FirstGuideFragment to its inflated layout. The constructor looks up the eight
 * ViewSwitchers into the fragment's fields. It then attaches a debouncing click listener to each
 * of sixteen views, btn1 to btn8 and ll1 to ll8, and each btnN and llN pair calls the same show
 * method. Every clicked view is kept in its own field so that unbind can remove its listener.
 * unbind undoes all of this and clears the target, so a second call throws.
 */
package com.priralia.tech.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

/**
 * Accepts FirstGuideFragment or a subclass, since only its switcher fields and show methods are
 * touched.
 */
public class FirstGuideFragment_ViewBinding<T extends FirstGuideFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each view field holds one clicked view for unbind. For example, view2131821443 holds btn1,
   * view2131821440 holds ll1, and so on in pairs down to view2131821476 for ll8.
   */
  private View view2131821443;

  private View view2131821440;

  private View view2131821448;

  private View view2131821445;

  private View view2131821454;

  private View view2131821450;

  private View view2131821459;

  private View view2131821456;

  private View view2131821464;

  private View view2131821461;

  private View view2131821469;

  private View view2131821466;

  private View view2131821474;

  private View view2131821471;

  private View view2131821479;

  private View view2131821476;

  /**
   * Must run on the UI thread. Every id looked up must exist in source, or the lookup throws an
   * error naming the field or method in the quoted description.
   */
  @UiThread
  public FirstGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click-target lookup before being copied into its own field.
    View view;
    // Also casts to ViewSwitcher and fails if the view found has another type.
    target.switcher1 = Utils.findRequiredViewAsType(source, R.id.vs1, "field 'switcher1'", ViewSwitcher.class);
    target.switcher2 = Utils.findRequiredViewAsType(source, R.id.vs2, "field 'switcher2'", ViewSwitcher.class);
    target.switcher3 = Utils.findRequiredViewAsType(source, R.id.vs3, "field 'switcher3'", ViewSwitcher.class);
    target.switcher4 = Utils.findRequiredViewAsType(source, R.id.vs4, "field 'switcher4'", ViewSwitcher.class);
    target.switcher5 = Utils.findRequiredViewAsType(source, R.id.vs5, "field 'switcher5'", ViewSwitcher.class);
    target.switcher6 = Utils.findRequiredViewAsType(source, R.id.vs6, "field 'switcher6'", ViewSwitcher.class);
    target.switcher7 = Utils.findRequiredViewAsType(source, R.id.vs7, "field 'switcher7'", ViewSwitcher.class);
    target.switcher8 = Utils.findRequiredViewAsType(source, R.id.vs8, "field 'switcher8'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.btn1, "method 'showFirst'");
    view2131821443 = view;
    // The debouncing listener drops rapid repeat clicks before showFirst runs. showFirst's own
    // child-0 check then ignores taps on a step already done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFirst();
      }
    });
    // The row gets its own listener calling the same method, so tapping ll1 or btn1 has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'showFirst'");
    view2131821440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'show2'");
    view2131821448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'show2'");
    view2131821445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'show3'");
    view2131821454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'show3'");
    view2131821450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "method 'show4'");
    view2131821459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show4();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'show4'");
    view2131821456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "method 'show5'");
    view2131821464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show5();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll5, "method 'show5'");
    view2131821461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "method 'show6'");
    view2131821469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show6();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll6, "method 'show6'");
    view2131821466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show6();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "method 'show7'");
    view2131821474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show7();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll7, "method 'show7'");
    view2131821471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show7();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "method 'show8'");
    view2131821479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show8();
      }
    });
    // Last of the sixteen listeners, for the ll8 row.
    view = Utils.findRequiredView(source, R.id.ll8, "method 'show8'");
    view2131821476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show8();
      }
    });
  }

  /**
   * Nulls the switcher fields, then detaches each listener and drops its view reference, then
   * clears target. Once the listeners are gone, these views can no longer call into the fragment.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switcher1 = null;
    target.switcher2 = null;
    target.switcher3 = null;
    target.switcher4 = null;
    target.switcher5 = null;
    target.switcher6 = null;
    target.switcher7 = null;
    target.switcher8 = null;

    // Removing the listener releases the anonymous class that captures target.
    view2131821443.setOnClickListener(null);
    view2131821443 = null;
    view2131821440.setOnClickListener(null);
    view2131821440 = null;
    view2131821448.setOnClickListener(null);
    view2131821448 = null;
    view2131821445.setOnClickListener(null);
    view2131821445 = null;
    view2131821454.setOnClickListener(null);
    view2131821454 = null;
    view2131821450.setOnClickListener(null);
    view2131821450 = null;
    view2131821459.setOnClickListener(null);
    view2131821459 = null;
    view2131821456.setOnClickListener(null);
    view2131821456 = null;
    view2131821464.setOnClickListener(null);
    view2131821464 = null;
    view2131821461.setOnClickListener(null);
    view2131821461 = null;
    view2131821469.setOnClickListener(null);
    view2131821469 = null;
    view2131821466.setOnClickListener(null);
    view2131821466 = null;
    view2131821474.setOnClickListener(null);
    view2131821474 = null;
    view2131821471.setOnClickListener(null);
    view2131821471 = null;
    view2131821479.setOnClickListener(null);
    view2131821479 = null;
    view2131821476.setOnClickListener(null);
    view2131821476 = null;

    // Cleared last, which arms the check above for any later call.
    this.target = null;
  }
}
