/*
 * Wires three contact views of a ContactUs_Activity to its openMaps, dialno and sendemail methods
 * through debounced click listeners. It also copies six string resources into the target's fields:
 * latitude, longitude, label, phone number, email address and subject. The strings are read from
 * the source view's Resources at bind time. unbind removes the three listeners and drops the
 * target but leaves the string fields set, and a second call throws.
 */
package com.priralia.tech.activities;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ContactUs_Activity_ViewBinding<T extends ContactUs_Activity> implements Unbinder {
  protected T target;

  private View view2131820857;

  private View view2131820858;

  private View view2131820859;

  @UiThread
  public ContactUs_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_office, "method 'openMaps'");
    view2131820857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_phone, "method 'dialno'");
    view2131820858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialno();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_email, "method 'sendemail'");
    view2131820859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendemail();
      }
    });

    // Resources are read once here, so the target fields hold the values resolved for the
    // configuration current at binding.
    Resources res = source.getResources();
    target.latitude = res.getString(R.string.lattitude);
    target.longitude = res.getString(R.string.longitude);
    target.label = res.getString(R.string.label);
    target.Phone_no = res.getString(R.string.phone_no);
    target.email = res.getString(R.string.email_address);
    target.subject = res.getString(R.string.email_subject);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Only the listeners and target are cleared; the copied strings stay on the target, since they
    // hold no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131820857.setOnClickListener(null);
    view2131820857 = null;
    view2131820858.setOnClickListener(null);
    view2131820858 = null;
    view2131820859.setOnClickListener(null);
    view2131820859 = null;

    this.target = null;
  }
}
