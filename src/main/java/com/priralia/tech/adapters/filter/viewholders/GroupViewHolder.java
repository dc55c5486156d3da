package com.priralia.tech.adapters.filter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.GroupItem;

/**
 * Generic filter group header: name, summary of the selection and a clear button.
 */
public class GroupViewHolder extends MyGroupViewHolder {
    @BindView(R.id.group_name) TextView group_name;
    @BindView(R.id.grp_selected_items) TextView grp_selected_items;
    @BindView(R.id.clear_filters) TextView clear_filters;
    @BindDimen(R.dimen.activity_vertical_margin) int btmMargin;

    public GroupViewHolder(View itemView, RecyclerViewExpandableItemManager itemManager) {
        super(itemView, itemManager);
    }

    @Override
    public void bind(final GroupItem groupItem, final int groupPosition) {
        group_name.setText(groupItem.name());
        grp_selected_items.setText(groupItem.getSelectedItems());

        // The adapter refuses the manager's own tap handling, so the header toggles itself.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expItemManager.isGroupExpanded(groupPosition)) {
                    expItemManager.collapseGroup(groupPosition);
                } else {
                    expItemManager.expandGroup(groupPosition);
                }
            }
        });

        clear_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupItem.clearSelection();
                // Children are redrawn too, so their checkboxes and ranges show the cleared state.
                expItemManager.notifyGroupAndChildrenItemsChanged(groupPosition);
            }
        });

        // An expanded group joins its first child card: top corners only and no bottom margin.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int bgResId;
        if ((getExpandStateFlags() & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0) {
            bgResId = R.drawable.bg_white_top_rounded_corners;
            lp.bottomMargin = 0;
        } else {
            bgResId = R.drawable.bg_white_rounded_corners;
            lp.bottomMargin = btmMargin;
        }
        itemView.setLayoutParams(lp);
        itemView.setBackgroundResource(bgResId);
    }
}
