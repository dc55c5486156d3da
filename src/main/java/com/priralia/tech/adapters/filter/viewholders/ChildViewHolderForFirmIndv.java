/*
 * Child row with two radio buttons and their labels; the views are bound in the constructor, and
 * bind leaves them as the layout set them.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.GroupItem;

public class ChildViewHolderForFirmIndv extends MyChildViewHolder {

    @BindView(R.id.rb_ind) RadioButton rb_ind;
    @BindView(R.id.rb_firm) RadioButton rb_firm;
    @BindView(R.id.tv_ind) TextView tv_ind;
    @BindView(R.id.tv_firm) TextView tv_firm;

    public ChildViewHolderForFirmIndv(View _itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(_itemView, _itemManager);
    }

    @Override
    public void bind(GroupItem grp, int grpPos, int childPos) {

    }
}
