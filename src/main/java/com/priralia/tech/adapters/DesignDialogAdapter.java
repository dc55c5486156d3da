/*
 * Lists design boards in a paginated dialog, each row with a checkbox, allowing only one to be
 * chosen. PaginatedAdapter provides itemList and calls the Child hooks; the view type it passes
 * back is a layout resource id. A tap moves selected_position to the tapped row and refreshes both
 * the old and new rows. bind then checks only the box at selected_position. getSelected_position
 * returns the chosen adapter position, or -1 when none has been tapped.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.models.DesignBoard;

import java.util.List;

public class DesignDialogAdapter extends PaginatedAdapter<DesignBoard> {

    /**
     * The adapter position of the checked row, or -1 before any tap.
     */
    int selected_position = -1;

    public DesignDialogAdapter(RecyclerView _recyclerView,
                               List<DesignBoard> _list,
                               LoadMoreListener _loadMoreListener)
    {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType)
    {
        // viewType is the layout id from getItemViewTypeChild, so it is inflated directly.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new NormalViewHolder(itemview);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof  NormalViewHolder)
        {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.bind(itemList.get(position));
        }
    }

    @Override
    protected int getItemViewTypeChild(int position)
    {
        return R.layout.db_dialogbox_checked_text_view;
    }

    @Override
    protected int getItemCountChild()
    {
        return itemList.size();
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView name;

        public NormalViewHolder(View itemView)
        {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.db_dialogbox__checkbox);
            name = (TextView) itemView.findViewById(R.id.db_dialogbox_textview);
        }

        public void bind(DesignBoard designBoard)
        {
            name.setText(designBoard.getDbTitle());
            // Compared with the adapter position, so a rebind after the selection changes updates
            // the checkbox.
            checkBox.setChecked(selected_position == getAdapterPosition());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is notified before the index changes and the new row after, so
                    // both rebind. For example, with row 2 selected, tapping row 5 unchecks 2 and
                    // checks 5.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }
            });
        }
    }

    /**
     * This is an adapter position, not a DesignBoard; callers map it through their list.
     */
    public int getSelected_position() {
        return selected_position;
    }
}
