/*
 * Group titles give the group rows. Each title's options are looked up in the children map, keyed
 * by that title. The adapter keeps no selection of its own. The checkbox states and the "n
 * selected" counts are read again from UtilMethods.getSelectedData() every time a row is drawn. A
 * tap on an option only calls the listener and then redraws. Whatever the listener publishes as
 * the new selection is what appears next.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.utils.UtilMethods;

import java.util.HashMap;
import java.util.List;

/**
 * Groups of search filter options for an ExpandableListView. An option shows as checked while
 * it is in the published selection (UtilMethods.getSelectedData of its group title); a tap hands
 * the option and its group title to the OnDataChangeListener, which toggles it.
 */
public class FilterExpandableListAdapter extends BaseExpandableListAdapter {

    public interface OnDataChangeListener {
        void onDataChanged(String item, String groupTitle);
    }

    private Context mContext;
    private OnDataChangeListener listener;
    private List<String> groupTitles;
    /**
     * Keyed by group title. A title with no entry shows zero options.
     */
    private HashMap<String, List<String>> children;

    public FilterExpandableListAdapter(Context context, OnDataChangeListener listener,
                                       List<String> groupTitles, HashMap<String, List<String>> children) {
        this.mContext = context;
        this.listener = listener;
        this.groupTitles = groupTitles;
        this.children = children;
    }

    /**
     * Redraws the rows, for example after the selection was cleared.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * A null selection for the group means nothing in it is selected.
     */
    private boolean isSelected(String groupTitle, String item) {
        List<String> selected = UtilMethods.getSelectedData(groupTitle);
        return selected != null && selected.contains(item);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> items = children.get(groupTitles.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects the title to have an entry. getChildrenCount() is 0 otherwise, so the list does
        // not ask for such a child.
        return children.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds() returns false, so the list does not rely on them
        // across changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused row is filled again; a new one is inflated only when none is handed in.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_group_row, parent, false);
        String title = groupTitles.get(groupPosition);
        TextView groupTitle = (TextView) convertView.findViewById(R.id.filter_group_title);
        TextView groupCount = (TextView) convertView.findViewById(R.id.filter_group_count);
        groupTitle.setText(title);

        // How many options of the group are chosen, e.g. "2 selected".
        int count = 0;
        List<String> items = children.get(title);
        if (items != null) {
            // Example: options [A,B,C] with selection [A,C,X] count as 2, giving "2 selected". X
            // is not an option of this group, so it is not counted.
            for (String item : items) {
                if (isSelected(title, item))
                    count++;
            }
        }
        groupCount.setText(count > 0 ? count + " selected" : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_child_row, parent, false);
        final String title = groupTitles.get(groupPosition);
        final String item = (String) getChild(groupPosition, childPosition);
        TextView itemText = (TextView) convertView.findViewById(R.id.filter_item_text);
        CheckBox itemCheck = (CheckBox) convertView.findViewById(R.id.filter_item_checkbox);
        itemText.setText(item);
        // The checked state comes from the selection, not from the box itself. The tap goes to the
        // whole row, and the redraw sets the box.
        itemCheck.setChecked(isSelected(title, item));
        // The listener is replaced on each draw, so a reused row reports the option it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap only redraws and nothing changes.
                if (listener != null)
                    listener.onDataChanged(item, title);
                // The listener has published the new selection; redraw from it.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver taps on option rows.
        return true;
    }
}
