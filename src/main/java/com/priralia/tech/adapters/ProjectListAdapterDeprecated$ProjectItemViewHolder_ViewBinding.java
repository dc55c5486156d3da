/*
 * Looks up the five project views of a ProjectListAdapterDeprecated.ProjectItemViewHolder by id in
 * its item view and releases them on unbind. The constructor writes the views into the holder's
 * public fields, and unbind sets them back to null. Since unbind also clears the stored target,
 * calling it a second time throws IllegalStateException.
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

public class ProjectListAdapterDeprecated$ProjectItemViewHolder_ViewBinding<T extends ProjectListAdapterDeprecated.ProjectItemViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public ProjectListAdapterDeprecated$ProjectItemViewHolder_ViewBinding(T finder, View source) {
        this.target = finder;

        // Throws if the id is absent or not of the given type; the quoted field name appears in
        // that message.
        finder.projectImage = Utils.findRequiredViewAsType(source, R.id.projectImage, "field 'projectImage'", ImageView.class);

        finder.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);

        finder.projectBudget = Utils.findRequiredViewAsType(source, R.id.projectBudget, "field 'projectBudget'", TextView.class);

        finder.projectLocation = Utils.findRequiredViewAsType(source, R.id.projectLocation, "field 'projectLocation'", TextView.class);

        finder.projectType = Utils.findRequiredViewAsType(source, R.id.projectType, "field 'projectType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.projectImage = null;

        target.projectName = null;

        target.projectBudget = null;

        target.projectLocation = null;

        target.projectType = null;

        // Dropping the target releases the holder and marks this binding as spent.
        this.target = null;
    }
}
