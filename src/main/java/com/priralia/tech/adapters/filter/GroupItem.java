/*
 * Filter section shown as a group, with its title, one child, a cached selection summary and its
 * query contribution.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public interface GroupItem {
	String name();

	void clearSelection();

	ChildItem getChild();
	int getChildCount();

	void setSelectedItems(String selectedItems);
	String getSelectedItems();
	void putQuery(Map<String, String> queryMap);
}
