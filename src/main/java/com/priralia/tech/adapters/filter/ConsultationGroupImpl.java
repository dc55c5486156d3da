/*
 * Group entry for a single consultation switch with no child rows. Its flag is false until set and
 * decides what goes into the query.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public class ConsultationGroupImpl implements GroupItem {

	private boolean isChecked;

	public ConsultationGroupImpl() {
	}

	@Override
	public String name() {
		return null;
	}

	@Override
	public void clearSelection() {

	}

	@Override
	public ChildItem getChild() {
		return null;
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public void setSelectedItems(String selectedItems) {

	}

	@Override
	public String getSelectedItems() {
		return null;
	}

	@Override
	public void putQuery(Map<String, String> queryMap) {
		// Adds "consultation" = "true" only when the switch is on. Switching it off leaves any
		// value already in the map.
		if(isChecked){
			queryMap.put("consultation", "true");
		}
	}

	public void setConsultation(boolean checked) {
		isChecked = checked;
	}

	public boolean isConsultation() {
		return isChecked;
	}
}
