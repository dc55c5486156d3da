/*
 * Multi-select list over search facets that tracks which facets are ticked by name. The UI reads,
 * sets and flips a check by row position, and gets a summary of the ticked names through
 * UtilMethods.tocsv.
 */
package com.priralia.tech.adapters.filter;

import com.priralia.tech.models.SearchFacets;
import com.priralia.tech.utils.UtilMethods;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChildSearchItemExpList implements ChildItem {

	private List<SearchFacets> titleList;
	/**
	 * Names of ticked facets, so a facet whose name repeats another's shares its check state.
	 */
	private Set<String> checkedSet;
	private String query;

	public ChildSearchItemExpList(List<SearchFacets> _titleList, String forQuery) {
		titleList = _titleList;
		query = forQuery;
		checkedSet = new HashSet<>();
	}
	public SearchFacets getTitle(int pos) {
		return titleList.get(pos);
	}
	public boolean getChecked(int pos) {
		return checkedSet.contains(titleList.get(pos).getName());
	}
	public void toggleChecked(int childPos) {
		// Reads the current state first, so each call inverts it.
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
		// Empties the ticks and returns the summary of the now-empty set.
		checkedSet.clear();
		return getSelectedItems();
	}

	@Override
	public void buildNetworkQuery(Map<String, String> queryMap) {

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
