/*
 * Single-row filter child that holds a chosen city and the callback the location row uses to start
 * a place lookup. The city goes into the query under "location" only when it is non-empty.
 */
package com.priralia.tech.adapters.filter;

import android.text.TextUtils;

import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForLocation;

import java.util.Map;

public class ChildItemLocation implements ChildItem {
	/**
	 * Null until set, so getSelectedItems returns null before any city is chosen.
	 */
	private String city;
	private LocationClickListener locationClickListener;
	
	public LocationClickListener getLocationClickListener() {
		return locationClickListener;
	}

	public ChildItemLocation(LocationClickListener _locationClickListener) {
		locationClickListener = _locationClickListener;
	}
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getSelectedItems() {
		return city;
	}

	@Override
	public String clearSelection() {
		// Resets to an empty string rather than null. TextUtils.isEmpty treats both as empty, so
		// buildNetworkQuery then skips the key.
		city = "";
		return getSelectedItems();
	}

	@Override
	public void buildNetworkQuery(Map<String, String> queryMap) {
		if(!TextUtils.isEmpty(city)) {
			queryMap.put("location", city);
		}
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	@Override
	public String toString() {
		return "Location[" +
				"city: " + city +
				"]";
	}

	public interface LocationClickListener {
		void OnCallGooglePlacesApi(ChildViewHolderForLocation holder);
	}
}
