/*
 * Shows quick-search log entries as one-line rows and keeps its own list instead of the
 * ArrayAdapter's storage. add, remove, getCount and getItem all go through mLogs, and getView adds
 * a category suffix to the first five searched entries.
 */
package com.priralia.tech.search.LogQuickSearchData;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.priralia.tech.R;

import java.util.List;

public class LogQuickSearchAdapter extends ArrayAdapter<LogQuickSearch> {

    /**
     * Static, so every instance of this adapter shares one list, and each constructor call or
     * setLogs replaces it for all of them. The list passed in is used directly, so add and remove
     * change the caller's list.
     */
    public static List<LogQuickSearch> mLogs;
    Context mContext;

    public LogQuickSearchAdapter(Context context, int resource, List<LogQuickSearch> objects) {
        // The objects list is not handed to the superclass. The overrides below read mLogs
        // instead, so the base storage stays empty.
        super(context, resource);
        mContext = context;
        mLogs = objects;
    }

    public void setLogs(List<LogQuickSearch> logs) {
        mLogs = logs;
    }

    public List<LogQuickSearch> getLogs() {
        return mLogs;
    }

    @Override
    public void add(LogQuickSearch object) {
        mLogs.add(object);
    }

    @Override
    public void remove(LogQuickSearch object) {
        mLogs.remove(object);
    }

    @Override
    public int getCount() {
        return mLogs.size();
    }

    @Override
    public LogQuickSearch getItem(int position) {
        return mLogs.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.list_quick_search_row, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textView);

        // Rows 0 to 4 map in order to Products, Ideas, Experts, Projects and Magazine, but only
        // when the entry is marked searched and its name is not blank. For example, a searched
        // entry "lamp" at position 2 shows "lamp  in Experts" with the suffix in red, and any
        // other row shows the plain name.
        if (position < 5 && mLogs.get(position).isSearched() && mLogs.get(position).getName().trim().length() > 0) {
            if (position == 0) {
                textView.setText(Html.fromHtml(mLogs.get(position).getName() + "  <font color='#EE0000'> in Products</font>"));
            } else if (position == 1) {
                textView.setText(Html.fromHtml(mLogs.get(position).getName() + "  <font color='#EE0000'> in Ideas</font>"));
            } else if (position == 2) {
                textView.setText(Html.fromHtml(mLogs.get(position).getName() + "  <font color='#EE0000'> in Experts</font>"));
            } else if (position == 3) {
                textView.setText(Html.fromHtml(mLogs.get(position).getName() + "  <font color='#EE0000'> in Projects</font>"));
            } else if (position == 4) {
                textView.setText(Html.fromHtml(mLogs.get(position).getName() + "  <font color='#EE0000'> in Magazine</font>"));
            }
        } else {
            textView.setText(mLogs.get(position).getName());
        }


        return rowView;
    }
}
