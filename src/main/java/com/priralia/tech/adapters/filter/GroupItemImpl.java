/*
 * Names a filter group and delegates counts, reset and query building to its single child item.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public class GroupItemImpl implements GroupItem {
	private String name;
	/**
	 * Summary text cached here. It changes only through setSelectedItems or clearSelection, not
	 * when the child's selection changes.
	 */
	private String selectedItems;
	private ChildItem childItem;


	public GroupItemImpl(String _name, ChildItem _childItem) {
		name = _name;
		childItem = _childItem;
	}
	@Override
	public String name() {
		return name;
	}

	@Override
	public void clearSelection() {
		// Stores the reset summary the child returns, such as an empty string for location.
		selectedItems = childItem.clearSelection();
	}

	@Override
	public ChildItem getChild() {
		return childItem;
	}
	@Override
	public int getChildCount() {
		return childItem.getCount();
	}
	@Override
	public void setSelectedItems(String selectedItems) {
		this.selectedItems = selectedItems;
	}
	@Override
	public String getSelectedItems() {
		return selectedItems;
	}

	@Override
	public void putQuery(Map<String, String> queryMap) {
		childItem.buildNetworkQuery(queryMap);
	}

	@Override
	public String toString() {
		return "[" +
				"name: " + name +
				", getSelectedItems: " + selectedItems + 
				", childItem: " + childItem.toString() +
				"]";
	}
}
