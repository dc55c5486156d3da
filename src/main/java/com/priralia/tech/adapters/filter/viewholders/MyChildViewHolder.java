package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.adapters.filter.GroupItem;

/**
 * Base of the child holders of FiltersExpandableAdapter. A child row is bound from its group.
 */
public abstract class MyChildViewHolder extends BaseViewHolder {

    public MyChildViewHolder(View itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(itemView, _itemManager);
    }

    public abstract void bind(GroupItem grpItem, int grpPos, int childPos);
}
