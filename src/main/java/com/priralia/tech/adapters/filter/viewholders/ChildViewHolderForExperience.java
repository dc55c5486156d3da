/*
 * Fills a child row for an experience range: the bar gets one more tick than the model's step
 * count, and the thumbs are placed at the selected indices. The limit labels and summary text are
 * filled as well. Moving a thumb only writes the new indices into the ChildItemRangeExperience and
 * refreshes the summary; the group's selected items and the item manager are not touched here.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.edmodo.rangebar.RangeBar;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ChildItemRangeExperience;
import com.priralia.tech.adapters.filter.GroupItem;

public class ChildViewHolderForExperience extends MyChildViewHolder {
    @BindView(R.id.rangebar) RangeBar rangeBar;
    @BindView(R.id.years_of_exp) TextView years_of_exp;
    @BindView(R.id.min_val) TextView min_val;
    @BindView(R.id.max_val) TextView max_val;

    public ChildViewHolderForExperience(View _itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(_itemView, _itemManager);
    }

    @Override
    public void bind(GroupItem grpItem, int grpPos, int childPos) {
        if(grpItem.getChild() instanceof ChildItemRangeExperience) {
            final ChildItemRangeExperience child = (ChildItemRangeExperience) grpItem.getChild();
            // Cleared before ticks and thumbs are set, so a listener from a previous bind of this
            // recycled holder cannot see those changes.
            rangeBar.setOnRangeBarChangeListener(null);
            // N steps need N + 1 ticks; for example, 10 steps give ticks 0 to 10.
            rangeBar.setTickCount(child.getSteps() + 1);
            rangeBar.setThumbIndices(child.getMinSelected(), child.getMaxSelected());
            min_val.setText(String.format("%d",child.getMinLimit()));
            max_val.setText(String.format("%d",child.getMaxLimit()));
            //Set Min and Max selected vals in Textview
            setBudgetRangeText(child.getMinSelected(), child.getMaxSelected());
            rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                    setBudgetRangeText(leftThumbIndex, rightThumbIndex);
                    child.setMinSelected(leftThumbIndex);
                    child.setMaxSelected(rightThumbIndex);
                }
            });
        }
    }


    void setBudgetRangeText(int lowerRange, int higherRange){
        // Indices are printed padded to two places: 3 and 12 give " 3 to 12 years of experience".
        years_of_exp.setText(String.format("%2d to %2d years of experience",lowerRange,higherRange));
    }
}
