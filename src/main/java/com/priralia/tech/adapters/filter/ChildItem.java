/*
 * Contract for one filter section's child content: row count, selection summary, reset and query
 * parameters.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public interface ChildItem {
	int getCount();
	String getSelectedItems();
	String clearSelection();
	void buildNetworkQuery(Map<String, String> queryMap);
}
