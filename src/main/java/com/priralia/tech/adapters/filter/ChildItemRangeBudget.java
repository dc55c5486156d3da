/*
 * Single-row budget range filter in lakh, with fixed bounds, a step size and the currently picked
 * minimum and maximum.
 */
package com.priralia.tech.adapters.filter;

import java.util.Map;

public class ChildItemRangeBudget implements ChildItem {
	private int minLimit;
	private int maxLimit;
	private int steps;
	private int minSelected;
	private int maxSelected;
	/**
	 * Takes the maximum before the minimum, and the picked range starts at the full bounds.
	 */
	public ChildItemRangeBudget(int _maxLimit, int _minLimit, int _steps) {
		this.minLimit = _minLimit;
		this.maxLimit = _maxLimit;
		minSelected = _minLimit;
		maxSelected = _maxLimit;
		steps = _steps;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getSelectedItems() {
		// Pads each number to width two, so min 5 and max 50 give " 5 to 50 Lakh".
		return String.format("%2d to %2d Lakh", minSelected, maxSelected);
	}

	@Override
	public String clearSelection() {
		minSelected = minLimit;
		maxSelected = maxLimit;
		return getSelectedItems();
	}

	@Override
	public void buildNetworkQuery(Map<String, String> queryMap) {
		// Always writes both keys, even for the untouched full range, so max 50 becomes "5000000".
		// Values above 21474 exceed int range once multiplied.
		queryMap.put("budgetMax", String.valueOf(maxSelected * 100000) );//Multiply by 1 lac to cvt to Rs
		queryMap.put("budgetMin", String.valueOf(minSelected * 100000) );//Multiply by 1 lac to cvt to Rs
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
	public int getMaxSelected() {
		return maxSelected;
	}

	/**
	 * Stores both values as given, with no check against the limits or against each other.
	 */
	public void setMaxAndMinBudget(int min, int max) {
		minSelected = min;
		maxSelected = max;
	}

	@Override
	public String toString() {
		return "Budget[" +
				"minLimit: " + minLimit +
				", maxLimit: " + maxLimit +
				", steps: " + steps +
				", minSelected: " + minSelected +
				", maxSelected: " + maxSelected +
				"]";
	}

}
