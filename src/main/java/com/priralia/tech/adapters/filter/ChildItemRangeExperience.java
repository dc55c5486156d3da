/*
 * Single-row experience range filter that keeps limits, a step size and a picked minimum and
 * maximum for its row, with a setter for each picked end.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public class ChildItemRangeExperience implements ChildItem {
	int maxLimit;
	int minLimit;
	int steps;
	int minSelected;
	int maxSelected;

	/**
	 * Takes the maximum before the minimum. Unlike clearSelection, this leaves the picked ends at
	 * zero until they are set.
	 */
	public ChildItemRangeExperience(int _maxLimit, int _minLimit, int _steps) {
		this.maxLimit = _maxLimit;
		this.minLimit = _minLimit;
		steps = _steps;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getSelectedItems() {
		return null;
	}

	@Override
	public String clearSelection() {
		// Puts both picked ends back to the full limits.
		minSelected = minLimit;
		maxSelected = maxLimit;
		return null;
	}

	@Override
	public void buildNetworkQuery(Map<String, String> queryMap) {
	}

	public int getSteps() {
		return steps;
	}

	public int getMinLimit() {
		return minLimit;
	}
	public int getMaxLimit() {
		return maxLimit;
	}
	public int getMinSelected() {
		return minSelected;
	}
	public void setMinSelected(int minSelected) {
		this.minSelected = minSelected;
	}
	public int getMaxSelected() {
		return maxSelected;
	}
	public void setMaxSelected(int maxSelected) {
		this.maxSelected = maxSelected;
	}
}
