/*
 * Holds a multi-select list of config entries for one filter and remembers which are ticked by
 * entry name. The UI reads and flips checks by row position. The summary text and the network
 * query both pass the ticked names through UtilMethods.tocsv, and the query puts them under the
 * key given at construction.
 */
package com.priralia.tech.adapters.filter;

import com.priralia.tech.models.ConfigData;
import com.priralia.tech.utils.UtilMethods;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChildItemExpList implements ChildItem {

	private List<ConfigData.ConfigDataType> titleList;
	/**
	 * Ticked entries keyed by name, so two entries sharing a name share one check state.
	 */
	private Set<String> checkedSet;
	/**
	 * Key under which this filter's value is put in the query map.
	 */
	private String query;

	public ChildItemExpList(List<ConfigData.ConfigDataType> _titleList, String forQuery) {
		titleList = _titleList;
		query = forQuery;
		checkedSet = new HashSet<>();
	}
	public ConfigData.ConfigDataType getTitle(int pos) {
		return titleList.get(pos);
	}
	public boolean getChecked(int pos) {
		return checkedSet.contains(titleList.get(pos).getName());
	}
	public void toggleChecked(int childPos) {
		setChecked(childPos, !getChecked(childPos));
	}
	public void setChecked(int pos, boolean b) {
		if(b) {
			checkedSet.add(titleList.get(pos).getName());
		} else {
			checkedSet.remove(titleList.get(pos).getName());
		}
	}
	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public String getSelectedItems() {
		return UtilMethods.tocsv(checkedSet);
	}

	@Override
	public String clearSelection() {
		checkedSet.clear();
		return getSelectedItems();
	}

	@Override
	public void buildNetworkQuery(Map<String, String> queryMap) {
		// Leaves the map untouched when nothing is ticked, so any earlier value under the same key
		// is kept.
		if(!checkedSet.isEmpty()) {
			queryMap.put(query, UtilMethods.tocsv(checkedSet));
		}
	}

	@Override
	public String toString() {
		return "Expandable[" +
				"query:" + query +
				", titleList-Size: " + titleList +
				", checkedSet: " + checkedSet.toString() +
				"]";
	}
}
