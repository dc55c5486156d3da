/*
 * Base for group header holders. The expandable item manager is passed up to BaseViewHolder, and
 * subclasses such as GroupViewHolder implement bind to draw a GroupItem at its group position.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.adapters.filter.GroupItem;

/**
 * Base of the group (header) holders of FiltersExpandableAdapter.
 */
public abstract class MyGroupViewHolder extends BaseViewHolder {

    public MyGroupViewHolder(View itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(itemView, _itemManager);
    }

    /**
     * groupPosition is what a header's taps pass to the item manager to expand, collapse or
     * refresh the group.
     */
    public abstract void bind(GroupItem groupItem, int groupPosition);
}
