/*
 * Wraps the ordered list of filter groups and answers group and child counts by position.
 */
package com.priralia.tech.adapters.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterSource {

	private List<GroupItem> groupItems;

	public FilterSource(ArrayList<GroupItem> _groupItems) {
		this.groupItems = _groupItems;
	}

	public int getGroupCount() {
		return groupItems.size();
	}

	public int getChildCount(int groupPosition) {
		return groupItems.get(groupPosition).getChildCount();
	}

	public GroupItem getGroup(int groupPosition) {
		// Returns null for an out-of-range position, while getChildCount expects a valid index.
		return (groupPosition >= 0 && groupPosition <= groupItems.size() - 1) ?
				groupItems.get(groupPosition) :
				null;
	}


}
