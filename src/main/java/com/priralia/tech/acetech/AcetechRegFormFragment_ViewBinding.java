/*
 * Binds the form fragment's register button, terms container and terms checkbox, and sends clicks
 * on the first two to register and tncClick. The two clickable views are kept here so that unbind
 * can detach their listeners before clearing the three fields and the target. The text inputs are
 * not bound here; the fragment builds them itself in onCreateView.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechRegFormFragment_ViewBinding<T extends AcetechRegFormFragment> implements Unbinder {
  protected T target;

  private View view2131820705;

  private View view2131820769;

  @UiThread
  public AcetechRegFormFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView checks the expected view
    // type.
    view = Utils.findRequiredView(source, R.id.vRegister, "field 'vRegister' and method 'register'");
    target.vRegister = Utils.castView(view, R.id.vRegister, "field 'vRegister'", TextView.class);
    view2131820705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.vContainerTNC, "field 'vContainerTNC' and method 'tncClick'");
    target.vContainerTNC = Utils.castView(view, R.id.vContainerTNC, "field 'vContainerTNC'", ViewGroup.class);
    view2131820769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tncClick();
      }
    });
    // The checkbox gets no listener; its checked state is set from tncClick.
    target.vCheckBoxTNC = Utils.findRequiredViewAsType(source, R.id.vCheckBoxTNC, "field 'vCheckBoxTNC'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRegister = null;
    target.vContainerTNC = null;
    target.vCheckBoxTNC = null;

    // Listeners are removed while the views are still held, then the references are dropped.
    view2131820705.setOnClickListener(null);
    view2131820705 = null;
    view2131820769.setOnClickListener(null);
    view2131820769 = null;

    this.target = null;
  }
}
