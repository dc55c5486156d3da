/*
 * Connects SecondGuideFragment to its layout: stores eight ViewSwitcher fields on the target and
 * sets click listeners on sixteen views, a toggle and a text for each of eight guide items, both
 * calling that item's show method. The clickable views are kept in fields only so unbind can
 * detach their listeners; unbind nulls the switchers, removes every listener and drops the target,
 * after which a further unbind throws.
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
 * Binds the eight guide switchers. Each guide item's toggle and text both call the same
 * show method.
 */
public class SecondGuideFragment_ViewBinding<T extends SecondGuideFragment> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, sixteen in all, mirroring the listeners set below so unbind can
   * remove each of them.
   */
  private View toggle1View;
  private View guideSecondText1View;
  private View toggle2View;
  private View guideSecondText2View;
  private View toggle3View;
  private View guideSecondText3View;
  private View toggle4View;
  private View guideSecondText4View;
  private View toggle5View;
  private View guideSecondText5View;
  private View toggle6View;
  private View guideSecondText6View;
  private View toggle7View;
  private View guideSecondText7View;
  private View toggle8View;
  private View guideSecondText8View;

  /**
   * Runs on the UI thread; source must be the inflated root holding every id below, since a
   * missing id makes the lookup throw with the quoted field or method name.
   */
  @UiThread
  public SecondGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable lookup before it is saved in its own field.
    View view;
    // vss1 to vss8 map in order to switcher1 to switcher8; the lookup also checks that each is a
    // ViewSwitcher and throws otherwise.
    target.switcher1 = Utils.findRequiredViewAsType(source, R.id.vss1, "field 'switcher1'", ViewSwitcher.class);
    target.switcher2 = Utils.findRequiredViewAsType(source, R.id.vss2, "field 'switcher2'", ViewSwitcher.class);
    target.switcher3 = Utils.findRequiredViewAsType(source, R.id.vss3, "field 'switcher3'", ViewSwitcher.class);
    target.switcher4 = Utils.findRequiredViewAsType(source, R.id.vss4, "field 'switcher4'", ViewSwitcher.class);
    target.switcher5 = Utils.findRequiredViewAsType(source, R.id.vss5, "field 'switcher5'", ViewSwitcher.class);
    target.switcher6 = Utils.findRequiredViewAsType(source, R.id.vss6, "field 'switcher6'", ViewSwitcher.class);
    target.switcher7 = Utils.findRequiredViewAsType(source, R.id.vss7, "field 'switcher7'", ViewSwitcher.class);
    target.switcher8 = Utils.findRequiredViewAsType(source, R.id.vss8, "field 'switcher8'", ViewSwitcher.class);
    // Item 1 calls showFirst rather than show1; items 2 to 8 call show2 to show8.
    view = Utils.findRequiredView(source, R.id.toggle1, "method 'showFirst'");
    toggle1View = view;
    // The debouncing listener ignores a click that arrives right after one it handled, so a quick
    // double tap runs showFirst once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured here and is not read through the
        // field, so nulling this.target does not stop this call; removing the listener does.
        target.showFirst();
      }
    });
    // The item's text is a second tap area for the same method, so tapping the toggle or the text
    // does the same thing.
    view = Utils.findRequiredView(source, R.id.guide_second_text1, "method 'showFirst'");
    guideSecondText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFirst();
      }
    });
    // Items 2 to 8 repeat the pattern: toggleN first, then guide_second_textN, both bound to
    // showN.
    view = Utils.findRequiredView(source, R.id.toggle2, "method 'show2'");
    toggle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show2();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text2, "method 'show2'");
    guideSecondText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show2();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle3, "method 'show3'");
    toggle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show3();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text3, "method 'show3'");
    guideSecondText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show3();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle4, "method 'show4'");
    toggle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show4();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text4, "method 'show4'");
    guideSecondText4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show4();
      }
    });
    // These lookup messages name a method rather than a field, because the views are bound only
    // for clicks and never stored on the target.
    view = Utils.findRequiredView(source, R.id.toggle5, "method 'show5'");
    toggle5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show5();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text5, "method 'show5'");
    guideSecondText5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show5();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle6, "method 'show6'");
    toggle6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show6();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text6, "method 'show6'");
    guideSecondText6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show6();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle7, "method 'show7'");
    toggle7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show7();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_second_text7, "method 'show7'");
    guideSecondText7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show7();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle8, "method 'show8'");
    toggle8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show8();
      }
    });
    // Last pair; a ninth item would need a switcher lookup, two lookups here, two fields above and
    // matching clears in unbind.
    view = Utils.findRequiredView(source, R.id.guide_second_text8, "method 'show8'");
    guideSecondText8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show8();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the guard run before anything is changed.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's switcher fields no longer hold views from this layout.
    target.switcher1 = null;
    target.switcher2 = null;
    target.switcher3 = null;
    target.switcher4 = null;
    target.switcher5 = null;
    target.switcher6 = null;
    target.switcher7 = null;
    target.switcher8 = null;

    // Each view's listener is removed before its field is cleared, as the field is this binding's
    // only reference to that view.
    toggle1View.setOnClickListener(null);
    toggle1View = null;
    guideSecondText1View.setOnClickListener(null);
    guideSecondText1View = null;
    toggle2View.setOnClickListener(null);
    toggle2View = null;
    guideSecondText2View.setOnClickListener(null);
    guideSecondText2View = null;
    toggle3View.setOnClickListener(null);
    toggle3View = null;
    guideSecondText3View.setOnClickListener(null);
    guideSecondText3View = null;
    toggle4View.setOnClickListener(null);
    toggle4View = null;
    guideSecondText4View.setOnClickListener(null);
    guideSecondText4View = null;
    toggle5View.setOnClickListener(null);
    toggle5View = null;
    guideSecondText5View.setOnClickListener(null);
    guideSecondText5View = null;
    toggle6View.setOnClickListener(null);
    toggle6View = null;
    guideSecondText6View.setOnClickListener(null);
    guideSecondText6View = null;
    toggle7View.setOnClickListener(null);
    toggle7View = null;
    guideSecondText7View.setOnClickListener(null);
    guideSecondText7View = null;
    toggle8View.setOnClickListener(null);
    toggle8View = null;
    guideSecondText8View.setOnClickListener(null);
    guideSecondText8View = null;

    // Cleared last, which marks the binding spent for the guard above.
    this.target = null;
  }
}
