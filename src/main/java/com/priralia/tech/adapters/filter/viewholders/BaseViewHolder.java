/*
 * Base for the filter list's expandable view holders: the constructor binds the annotated view
 * fields of the actual subclass to the item view, then keeps the expandable item manager for later
 * group refreshes.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {
    protected RecyclerViewExpandableItemManager expItemManager;

    public BaseViewHolder(View itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.expItemManager = _itemManager;
    }



}
