/*
 * Copies the create-board dialog's views, found by id, onto its fields, and clears them again. The
 * constructor fills the fields from the given root view. unbind sets them back to null and drops
 * the target, so a second unbind on the same binding throws.
 */
package com.priralia.tech.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class SaveToDbDialog$CreateNewDesignBoardDialog_ViewBinding<T extends SaveToDbDialog.CreateNewDesignBoardDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SaveToDbDialog$CreateNewDesignBoardDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must not be private in the dialog class.
    target.vSaveFlipper = Utils.findRequiredViewAsType(source, R.id.vSaveFlipper, "field 'vSaveFlipper'", ViewFlipper.class);
    target.vCreateAndSave = Utils.findRequiredViewAsType(source, R.id.vCreateAndSave, "field 'vCreateAndSave'", TextView.class);
    target.vSaveProgressText = Utils.findRequiredViewAsType(source, R.id.vSaveProgressText, "field 'vSaveProgressText'", TextView.class);
    target.vNameChangeWarning = Utils.findRequiredViewAsType(source, R.id.vNameChangeWarning, "field 'vNameChangeWarning'", TextView.class);
    target.vSaveProgressbar = Utils.findRequiredViewAsType(source, R.id.vSaveProgressbar, "field 'vSaveProgressbar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vSaveFlipper = null;
    target.vCreateAndSave = null;
    target.vSaveProgressText = null;
    target.vNameChangeWarning = null;
    target.vSaveProgressbar = null;

    this.target = null;
  }
}
