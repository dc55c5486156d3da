/*
 * Pairs a group name with a string of selected items. The constructor sets only the name, so
 * group_selected_items stays null until its setter runs.
 */
package com.priralia.tech.models;

public class GroupItem {
	private String group_name;
	
	private String group_selected_items;

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public GroupItem(String group_name)
	{
		this.group_name = group_name;

	}

	public String getGroup_selected_items() {
		return group_selected_items;
	}

	public void setGroup_selected_items(String group_selected_items) {
		this.group_selected_items = group_selected_items;
	}
	

}
