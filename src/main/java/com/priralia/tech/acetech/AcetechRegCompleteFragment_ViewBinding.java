/*
 * Binds the views of an AcetechRegCompleteFragment layout to the fragment's fields and sends
 * clicks on two views to the fragment's saveOffline and close methods. The constructor looks up
 * each view in the given root and stores it on the target. It also keeps the two clickable views
 * so that unbind can detach their listeners before clearing all four fields and the target. A
 * binding can be unbound only once.
 */
package com.priralia.tech.acetech;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class AcetechRegCompleteFragment_ViewBinding<T extends AcetechRegCompleteFragment> implements Unbinder {
  protected T target;

  private View view2131820759;

  private View view2131820760;

  @UiThread
  public AcetechRegCompleteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, when the id is absent from the
    // layout, so a layout mismatch fails at bind time instead of leaving a null field.
    target.vQRcode = Utils.findRequiredViewAsType(source, R.id.vQRcode, "field 'vQRcode'", ImageView.class);
    target.vQrCodeProg = Utils.findRequiredViewAsType(source, R.id.vQrCodeProg, "field 'vQrCodeProg'", ProgressBar.class);
    target.vUniqueId = Utils.findRequiredViewAsType(source, R.id.vUniqueId, "field 'vUniqueId'", TextView.class);
    target.vSnapShotView = Utils.findRequiredView(source, R.id.vSnapShotView, "field 'vSnapShotView'");
    view = Utils.findRequiredView(source, R.id.vSaveOffline, "method 'saveOffline'");
    view2131820759 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls saveOffline once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOffline();
      }
    });
    view = Utils.findRequiredView(source, R.id.vGotoBookingHistory, "method 'close'");
    view2131820760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vQRcode = null;
    target.vQrCodeProg = null;
    target.vUniqueId = null;
    target.vSnapShotView = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlives the binding would otherwise keep the fragment reachable.
    view2131820759.setOnClickListener(null);
    view2131820759 = null;
    view2131820760.setOnClickListener(null);
    view2131820760 = null;

    this.target = null;
  }
}
