package com.priralia.tech.adapters.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForBudget;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForExpandable;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForExperience;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForFirmIndv;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForLocation;
import com.priralia.tech.adapters.filter.viewholders.ConsultationViewHolder;
import com.priralia.tech.adapters.filter.viewholders.GroupViewHolder;
import com.priralia.tech.adapters.filter.viewholders.MyChildViewHolder;
import com.priralia.tech.adapters.filter.viewholders.MyGroupViewHolder;

/**
 * Adapter for the filter screen expandable list made with RecyclerView. <br/>
 * The view type of a group or child is its layout resource id, which also selects its ViewHolder.
 */

public class FiltersExpandableAdapter extends
		AbstractExpandableItemAdapter<MyGroupViewHolder, MyChildViewHolder> {

	/**
	 * Adapter for the filter screen; the view type of a group or child is its layout resource id,
	 * which also selects its holder.
	 */
	Context context;
	FilterSource filterSource;
	FilterViewType filterViewType;
	RecyclerViewExpandableItemManager expItemManager;
	/**
	 * Must be set before holders are created, because each holder is given this manager on
	 * creation.
	 */
	public void setExpItemManager(RecyclerViewExpandableItemManager expItemManager) {
		this.expItemManager = expItemManager;
	}

	public FiltersExpandableAdapter(Context _context, FilterSource _filterSource, FilterViewType _filterViewType){
		context = _context;
		filterSource = _filterSource;
		filterViewType = _filterViewType;

		// ExpandableItemAdapter requires stable ID, and also have to implement the getGroupId()/getChildId() methods appropriately.
		setHasStableIds(true);
	}
	@Override
	public int getGroupItemViewType(int groupPosition) {
		return filterViewType.getGroupItemViewType(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return filterSource.getGroupCount();
	}

	@Override
	public int getChildCount(int groupPosition) {
		return filterSource.getChildCount(groupPosition);
	}

	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		return filterViewType.getChildItemViewType(groupPosition, childPosition);
	}

	/**
	 * Ids are plain positions, so they stay stable only while the group list is not reordered.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; the expandable manager combines them with the group id.
		return childPosition;
	}

	@Override
	public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		// The view type is a layout id, so it can be inflated directly.
		View view = LayoutInflater.from(context).inflate(viewType, parent, false);
		return createGVH(view, expItemManager, viewType);
	}

	@Override
	public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(viewType, parent, false);
		return createCVH(view, expItemManager, viewType);
	}

	@Override
	public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
		// getGroup may return null for an out-of-range position, and holders receive it as is.
		holder.bind(filterSource.getGroup(groupPosition), groupPosition);
	}

	@Override
	public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
		holder.bind(filterSource.getGroup(groupPosition), groupPosition, childPosition);
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		return false;
	}

	/**
	 * Any view type not listed here yields a null holder, so FilterViewType may return only these
	 * layout ids.
	 */
	private MyGroupViewHolder createGVH(View view, RecyclerViewExpandableItemManager manager, int viewType) {
		switch (viewType) {
			case R.layout.expandable_list_group_generic:
				return new GroupViewHolder(view,manager);
			case R.layout.layout_consultation:
				return new ConsultationViewHolder(view, manager);
			default:
				return null;
		}
	}

	/**
	 * @param view View as created in adapter's onCreateHolder()
	 * @param expItemManager the item manager handed to the ViewHolder
	 * @param viewType the type of the child-item (Not group item)
	 * @return the corresponding ViewHolder to the Child
	 */
	private MyChildViewHolder createCVH(View view,
	                                    RecyclerViewExpandableItemManager expItemManager, int viewType) {
		// The cases must match the layout ids from getChildItemViewType; an unknown id returns
		// null.
		switch (viewType) {
			case R.layout.expandable_list_child_generic:
				return new ChildViewHolderForExpandable(view, expItemManager);
			case R.layout.expandable_card_location:
				return new ChildViewHolderForLocation(view, expItemManager);
			case R.layout.expandable_card_budget_slider:
				return new ChildViewHolderForBudget(view, expItemManager);
			case R.layout.expandable_card_experience:
				return new ChildViewHolderForExperience(view, expItemManager);
			case R.layout.expandable_card_firm_ind:
				return new ChildViewHolderForFirmIndv(view, expItemManager);
			default:
				return null;
		}
	}

	/**
	 * An interface to be implemented for handling the viewType of group and child views
	 */
	public interface FilterViewType{
		/**
		 * @param groupPosition int
		 * @param childPosition
		 * @return constant viewType for CVH
		 */
		int getChildItemViewType(int groupPosition, int childPosition);

		/**
		 * @param groupPosition
		 * @return constant viewType for GVH
		 */
		int getGroupItemViewType(int groupPosition);
	}
}
