/*
 * Fills a child row of a checkable list: the entry at childPos supplies the capitalised name, the
 * checkbox state and whether a trending icon shows. Tapping anywhere on the row flips that entry's
 * checked state in the ChildItemExpList and mirrors it into the checkbox. It also copies the
 * child's selected items into the group and has the expandable item manager refresh the group
 * header. Background and bottom margin follow the same last-row rule as the other child holders.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ChildItemExpList;
import com.priralia.tech.adapters.filter.GroupItem;
import com.priralia.tech.utils.UtilMethods;

import timber.log.Timber;

public class ChildViewHolderForExpandable extends MyChildViewHolder {
    @BindView(R.id.expandable_list_item) TextView expandable_list_item;
    @BindView(R.id.expandable_list_checkbox) CheckBox expandable_list_checkbox;
    @BindView(R.id.trending_view) ImageView trending_view;
    @BindDimen(R.dimen.activity_vertical_margin) int btmMargin;

    public ChildViewHolderForExpandable(View _itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(_itemView, _itemManager);
    }

    @Override
    public void bind(final GroupItem grpItem, final int grpPos, final int childPos) {
        Timber.d("Binding for Child Pos: %d in Grp Pos: %d", childPos,grpPos);
        if(grpItem.getChild() instanceof ChildItemExpList){
            final ChildItemExpList child = (ChildItemExpList) grpItem.getChild();
            //Set Title
            expandable_list_item.setText(UtilMethods.capwords(child.getTitle(childPos).getName ()));

            //Set Checked status

            expandable_list_checkbox.setChecked(child.getChecked(childPos));
            // Only a trending value of exactly 2 shows the icon; any other value uses GONE, so the
            // icon takes no space.
            if(child.getTitle(childPos).getTrending() == 2){
                trending_view.setVisibility(View.VISIBLE);
            }else{
                trending_view.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is set from the model after the toggle, rather than flipped on
                    // its own, so the two stay in step.
                    child.toggleChecked(childPos);
                    expandable_list_checkbox.setChecked(child.getChecked(childPos));
                    grpItem.setSelectedItems(child.getSelectedItems());
                    expItemManager.notifyGroupItemChanged(grpPos);
                }
            });

            //Background adjustment
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int bgResId;
            // For a list of 4 entries, only childPos 3 gets the rounded bottom and margin; the
            // else branch resets both for recycled holders.
            boolean lastItem = (childPos == (child.getCount() - 1)) ? true : false;
            if (lastItem) {
                Timber.d("Last Item shud be rounded, %d", childPos);
                bgResId = R.drawable.bg_white_bottom_rounded_corners;
                lp.bottomMargin = btmMargin;
            } else {
                bgResId = R.drawable.bg_white_rectangle;
                lp.bottomMargin = 0;
            }
            itemView.setLayoutParams(lp);
            itemView.setBackgroundResource(bgResId);
        }
    }
}
