/*
 * Looks up the five project views of a ProjectListAdapter.ProjectViewHolder by id in its item view
 * and clears them again on unbind. The constructor fills the holder's fields. unbind sets them to
 * null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.priralia.tech.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralia.tech.R;

public class ProjectListAdapter$ProjectViewHolder_ViewBinding<T extends ProjectListAdapter.ProjectViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProjectListAdapter$ProjectViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name is used in that error message.
        target.projectImage = Utils.findRequiredViewAsType(source, R.id.projectImage, "field 'projectImage'", ImageView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);
        target.projectBudget = Utils.findRequiredViewAsType(source, R.id.projectBudget, "field 'projectBudget'", TextView.class);
        target.projectLocation = Utils.findRequiredViewAsType(source, R.id.projectLocation, "field 'projectLocation'", TextView.class);
        target.projectType = Utils.findRequiredViewAsType(source, R.id.projectType, "field 'projectType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.projectImage = null;
        target.projectName = null;
        target.projectBudget = null;
        target.projectLocation = null;
        target.projectType = null;

        // Clearing the target marks this binding as used up.
        this.target = null;
    }
}
