/*
 * Fills a child row for a budget range with two limit labels, a range bar whose thumbs sit at the
 * model's selected indices, and a summary line. Moving a thumb writes the new indices into the
 * ChildItemRangeBudget and copies its selected items into the group. It then asks the expandable
 * item manager to refresh the group header. The row is filled only when the group's child is a
 * ChildItemRangeBudget; otherwise bind leaves the holder untouched.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.edmodo.rangebar.RangeBar;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ChildItemRangeBudget;
import com.priralia.tech.adapters.filter.GroupItem;

public class ChildViewHolderForBudget extends MyChildViewHolder {
    @BindView(R.id.rangebar) RangeBar rangeBar;
    @BindView(R.id.budget_range) TextView budget_range;
    @BindView(R.id.min_val) TextView min_val;
    @BindView(R.id.max_val) TextView max_val;
    @BindDimen(R.dimen.activity_vertical_margin) int btmMargin;

    public ChildViewHolderForBudget(View _itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(_itemView, _itemManager);
    }

    @Override
    public void bind(final GroupItem grpItem, final int grpPos, final int childPos) {
        if(grpItem.getChild() instanceof ChildItemRangeBudget) {
            final ChildItemRangeBudget child = (ChildItemRangeBudget) grpItem.getChild();

            min_val.setText(String.format("%d L",child.getMinLimit()));
            max_val.setText(String.format("%d L",child.getMaxLimit()));
            setBudgetRangeText(child.getMinSelected(), child.getMaxSelected());
            // Detached first so that placing the thumbs from the model cannot reach a listener
            // left over from an earlier bind of this recycled holder.
            rangeBar.setOnRangeBarChangeListener(null);
            rangeBar.setThumbIndices(child.getMinSelected(), child.getMaxSelected());
            rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                    child.setMaxAndMinBudget(leftThumbIndex,rightThumbIndex);
                    setBudgetRangeText(leftThumbIndex, rightThumbIndex);
                    grpItem.setSelectedItems(child.getSelectedItems());
                    expItemManager.notifyGroupItemChanged(grpPos);
                }
            });

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            int bgResId;
            // With a count of 3, child 2 is last and gets the rounded background and bottom
            // margin, while children 0 and 1 get a plain rectangle.
            boolean lastItem = (childPos == (child.getCount() - 1)) ? true : false;
            if (lastItem) {
                bgResId = R.drawable.bg_white_bottom_rounded_corners;
                lp.bottomMargin = btmMargin;
            } else {
                bgResId = R.drawable.bg_white_rectangle;
                // Reset to zero because a recycled holder may still carry the margin from binding
                // a last row.
                lp.bottomMargin = 0;
            }
            itemView.setLayoutParams(lp);
            itemView.setBackgroundResource(bgResId);
        }
    }


    void setBudgetRangeText(int lowerRange, int higherRange){
        // The thumb indices are printed as they are, padded to two places: indices 2 and 5 give "
        // 2 to  5 Lakh".
        budget_range.setText(String.format("%2d to %2d Lakh",lowerRange,higherRange));
    }
}
