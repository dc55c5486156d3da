/*
 * Drives an expandable filter list in a RecyclerView. Each group row shows a filter name and a
 * summary of the current choice, and its children are the controls for that filter. mFilterFor
 * selects which SessionData filter store is read and written. Through the Constants arrays it also
 * selects which child layout each group uses: checkbox lists, budget or experience sliders, a city
 * field, or a firm/individual choice. Child controls write their choice into SessionData and pass
 * a summary string to notifyGroupItemChanged, which stores it on the group model and redraws the
 * group. setExpItemManager must be called before a group row is tapped, and
 * setOnChildItemClicklistener before the city field is tapped.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.edmodo.rangebar.RangeBar;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.priralia.tech.R;
import com.priralia.tech.models.ChildItem;
import com.priralia.tech.models.GroupItem;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.SessionData;
import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Deprecated
public class ExpandableListAdapter extends AbstractExpandableItemAdapter<ExpandableListAdapter.MyGroupViewHolder, ExpandableListAdapter.MyChildViewHolder> {
    /**
     * Set from outside through setExpItemManager. Group clicks use it directly, while
     * notifyGroupItemChanged skips it when it is null.
     */
    RecyclerViewExpandableItemManager mExpItemManager;
    private Context mContext;
    private List<GroupItem> mGroupList;
    /**
     * Child options, indexed by group. A group at or past this list's size has no options list and
     * is treated as a single control card (see getChildCount).
     */
    private ArrayList<ArrayList<ChildItem>> mChildList;
    private LayoutInflater layoutInflater;
    /**
     * Matched against FILTER_FOR_DISCOVER, FILTER_FOR_EXPERTS and FILTER_FOR_SELLERS in the
     * switches below. A null value makes each of those string switches throw a
     * NullPointerException.
     */
    private String mFilterFor;
    private CallBacks mCallBacks;

    //constructor
    public ExpandableListAdapter(Context context, List<GroupItem> groupItemList, ArrayList<ArrayList<ChildItem>> childItemList, String filterfor) {
        this.mContext = context;
        // The lists are stored by reference, so the checked flags and summary texts changed here
        // also show in the caller's own lists.
        this.mGroupList = groupItemList;
        this.mChildList = childItemList;
        this.mFilterFor = filterfor;
        layoutInflater = LayoutInflater.from(mContext);
        // Stable ids come from getGroupId and getChildId, which return positions.
        setHasStableIds(true);

    }

    public void setExpItemManager(RecyclerViewExpandableItemManager mExpItemManager) {
        this.mExpItemManager = mExpItemManager;
    }

    public void setOnChildItemClicklistener(CallBacks mcallBacks) {
        this.mCallBacks = mcallBacks;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        int i = 0;
        switch (mFilterFor) {
            case "FILTER_FOR_DISCOVER":
                break;
            case "FILTER_FOR_EXPERTS":
                i = Constants.FILTER_TYPE_ARRAY_FOR_EXPERTS[groupPosition];
                break;
            case "FILTER_FOR_SELLERS":
                i = Constants.FILTER_TYPE_ARRAY_FOR_SELLERS[groupPosition];
                break;
        }
        return i;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group without an options list still reports one child, its single control card.
        // Example: with 4 groups and 2 child lists, groups 0 and 1 report their list sizes and
        // groups 2 and 3 report 1 each.
        return mChildList.size() <= groupPosition ? 1 : mChildList.get(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group is 0; they are
        // unique only within one group.
        return childPosition;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.expandable_list_group_generic, parent, false);
        return new MyGroupViewHolder(v);
    }


    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        MyChildViewHolder returnchild = null;

        // viewType comes from getChildItemViewType. Types 0 to 4 each map to one layout and holder
        // class, and any other value leaves returnchild null, which is what gets returned.
        switch (viewType) {
            case 0:
                View v = layoutInflater.inflate(R.layout.expandable_list_child_generic, parent, false);
                returnchild = new ChildViewHolderForExpandable(v);
                break;
            case 1:
                View v1 = layoutInflater.inflate(R.layout.expandable_card_budget_slider, parent, false);
                returnchild = new ChildViewHolderForBudget(v1);
                break;
            case 2:
                View v2 = layoutInflater.inflate(R.layout.expandable_card_location, parent, false);
                returnchild = new ChildViewHolderForLocation(v2);
                break;
            case 3:
                View v3 = layoutInflater.inflate(R.layout.expandable_card_experience, parent, false);
                returnchild = new ChildViewHolderForExperience(v3);
                break;
            case 4:
                View v4 = layoutInflater.inflate(R.layout.expandable_card_firm_ind, parent, false);
                returnchild = new ChildViewHolderForFirmIndv(v4);
                break;

        }

        return returnchild;
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType)
    {
        // set group name and selected items.
        holder.group_name.setText(mGroupList.get(groupPosition).getGroup_name());
        holder.grp_selected_items.setText(mGroupList.get(groupPosition).getGroup_selected_items());

        // Expansion is driven here and not by the library, because onCheckCanExpandOrCollapseGroup
        // returns false. A tap before setExpItemManager has been called throws a
        // NullPointerException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExpItemManager.isGroupExpanded(groupPosition)) {
                    mExpItemManager.collapseGroup(groupPosition);
                } else {
                    mExpItemManager.expandGroup(groupPosition);
                }
            }
        });

        // Blanks this group's summary text and redraws the group through the manager directly.
        holder.clear_filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mGroupList.get(groupPosition).setGroup_selected_items(""); // clearing group selected items text.
                mExpItemManager.notifyGroupItemChanged(groupPosition);
                childClearSelectedItems(groupPosition);
            }
        });

        //set background depending on the expanded state.
        makeLayoutChanges(holder);


    }

    private void childClearSelectedItems(int groupPosition) {


    }

    /**
     * Styles the group card by expand state. An expanded group gets only its top corners rounded
     * and no bottom margin, so the first child card joins it. A collapsed group is fully rounded,
     * with a vertical margin before the next group.
     */
    private void makeLayoutChanges(MyGroupViewHolder holder) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int bgResId;
        // flag 4: group is expanded
        if ((holder.getExpandStateFlags() & 4) != 0) {
            bgResId = R.drawable.bg_white_top_rounded_corners;
            lp.bottomMargin = 0;
        } else {
            bgResId = R.drawable.bg_white_rounded_corners;
            lp.bottomMargin = UtilMethods.dpToPx(mContext, R.dimen.activity_vertical_margin);
        }
        // The changed LayoutParams are set back so the new margin takes effect.
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setBackgroundResource(bgResId);
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // group child card layout changes.
        makeChildLayoutUpdates(holder, groupPosition, childPosition);
        // set child items.
        switch (getChildItemViewType(groupPosition, childPosition)) {
            case 0: // Filter al las expand and collapse options

                // The view type here is the same one getChildItemViewType gave
                // onCreateChildViewHolder, so this holder was built as the checkbox type and the
                // cast holds.
                final ChildViewHolderForExpandable childViewHolderForExpandable = (ChildViewHolderForExpandable) holder;
                final ChildItem childItem = mChildList.get(groupPosition).get(childPosition);
                childViewHolderForExpandable.expandable_list_item.setText(UtilMethods.capwords(childItem.getText()));
                boolean ischildchecked;
                final Set<String> stringTypes;
                // The checkbox shows whether the item is in the shared SessionData set for this
                // filter. The click handler edits that same Set object, so the selection lives in
                // the session and not only in this row.
                switch (mFilterFor) {
                    case "FILTER_FOR_DISCOVER":
                        // Discover keeps one set per group. It is found in a map under the group's
                        // key from SHARED_PREFS_PHOTO_FILTER_TYPE_LIST and cast to a string set.
                        stringTypes = (Set<String>) SessionData.getInstance().getmDiscoverFilterOptionsSelectedList().get(Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[groupPosition]);
                        ischildchecked = stringTypes.contains(childItem.getText());
                        childViewHolderForExpandable.expandable_list_checkbox.setChecked(ischildchecked);
                        // The whole row is the click target. Each click flips the item's flag,
                        // mirrors it in the checkbox, adds or removes the item text in the set,
                        // and replaces the group summary with UtilMethods.tocsv of the whole set.
                        childViewHolderForExpandable.returncontainer().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childItem.toggleChecked();
                                childViewHolderForExpandable.expandable_list_checkbox.setChecked(childItem.getchecked());
                                if (childItem.getchecked()) {
                                    stringTypes.add(childItem.getText());
                                } else {
                                    stringTypes.remove(childItem.getText());
                                }
                                notifyGroupItemChanged(groupPosition, UtilMethods.tocsv(stringTypes));

                            }
                        });
                        break;
                    case "FILTER_FOR_EXPERTS":
                        // Experts use one services set, read through the same getter for every
                        // checkbox group of that filter.
                        stringTypes = SessionData.getInstance().getmExpertFilterOptionsSelectedList().getmExpertServicesFilter();
                        ischildchecked = stringTypes.contains(childItem.getText());
                        childViewHolderForExpandable.expandable_list_checkbox.setChecked(ischildchecked);
                        childViewHolderForExpandable.returncontainer().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childItem.toggleChecked();
                                childViewHolderForExpandable.expandable_list_checkbox.setChecked(childItem.getchecked());
                                if (childItem.getchecked()) {
                                    stringTypes.add(childItem.getText());
                                } else {
                                    stringTypes.remove(childItem.getText());
                                }
                                notifyGroupItemChanged(groupPosition, UtilMethods.tocsv(stringTypes));
                            }
                        });
                        break;
                    case "FILTER_FOR_SELLERS":
                        // Sellers likewise use one services set for all their checkbox groups.
                        stringTypes = SessionData.getInstance().getmSellerFilterOptionsSelectedList().getmSellerServicesFilter();
                        ischildchecked = stringTypes.contains(childItem.getText());
                        childViewHolderForExpandable.expandable_list_checkbox.setChecked(ischildchecked);
                        childViewHolderForExpandable.returncontainer().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childItem.toggleChecked();
                                childViewHolderForExpandable.expandable_list_checkbox.setChecked(childItem.getchecked());
                                if (childItem.getchecked()) {
                                    stringTypes.add(childItem.getText());
                                } else {
                                    stringTypes.remove(childItem.getText());
                                }
                                notifyGroupItemChanged(groupPosition, UtilMethods.tocsv(stringTypes));
                            }
                        });

                        break;


                }

                break;
            case 1://Filter by Budget range — Slider

                final ChildViewHolderForBudget cvhBudget = (ChildViewHolderForBudget) holder;
                cvhBudget.rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                    @Override
                    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                        // The thumb indices count lakh. Example: left 2 and right 10 give the
                        // summary " 2 to 10 Lakh", a budget min of 200000 and a max of 1000000.
                        // Both values go to the expert filter options for every filter type.
                        notifyGroupItemChanged(groupPosition, String.format("%2d to %2d Lakh", leftThumbIndex, rightThumbIndex));
                        cvhBudget.budget_range.setText(String.format("%2d to %2d Lakh", leftThumbIndex, rightThumbIndex));
                        SessionData.getInstance().getmExpertFilterOptionsSelectedList().setBudgetMin(leftThumbIndex * 100000);
                        SessionData.getInstance().getmExpertFilterOptionsSelectedList().setBudgetMax(rightThumbIndex * 100000);

                    }
                });

                break;
            case 2://Filter by location — Edittext for City

                final ChildViewHolderForLocation cvhLocation = (ChildViewHolderForLocation) holder;

                // Discover has no stored location, so location stays empty and nothing is
                // restored.
                String location = "";
                switch (mFilterFor) {
                    case "FILTER_FOR_EXPERTS":
                        location = SessionData.getInstance().getmExpertFilterOptionsSelectedList().getLocation();
                        break;
                    case "FILTER_FOR_SELLERS":
                        location = SessionData.getInstance().getmSellerFilterOptionsSelectedList().getLocation();
                        break;
                }
                // The saved city is restored into the summary only. The city field itself is
                // filled later, by setLocation. The group is redrawn after this bind, as the
                // RecyclerView refuses a change notice while it lays out.
                if (!TextUtils.isEmpty(location)) {
                    final String savedLocation = location;
                    cvhLocation.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyGroupItemChanged(groupPosition, savedLocation);
                        }
                    });
                }
                // Tapping the city field passes the holder and group position to the CallBacks
                // listener, which must be set first. setLocation takes the same pair to fill the
                // field and the summary.
                cvhLocation.location.findViewById(R.id.city_editText).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBacks.OnAskGooglePlacesApi(cvhLocation, groupPosition);
                    }
                });
                break;
            case 3://Filter by years of experience — Slider

                final ChildViewHolderForExperience childViewHolderForExperience = (ChildViewHolderForExperience) holder;
                childViewHolderForExperience.rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                    @Override
                    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                        // The indices are years directly. Example: left 3 and right 8 give " 3 to
                        // 8 years of experience", because %2d pads to two places, and store min 3
                        // and max 8 in the expert filter options.
                        notifyGroupItemChanged(groupPosition, String.format("%2d to %2d years of experience", leftThumbIndex, rightThumbIndex));
                        childViewHolderForExperience.years_of_exp.setText(String.format("%2d to %2d years of experience", leftThumbIndex, rightThumbIndex));
                        SessionData.getInstance().getmExpertFilterOptionsSelectedList().setYrsExpMin(leftThumbIndex);
                        SessionData.getInstance().getmExpertFilterOptionsSelectedList().setYrsExpMax(rightThumbIndex);

                    }
                });

                break;
            case 4://Filter by whether a professional is a firm or individual — Single choice among “Firm” and “Individual”

                final ChildViewHolderForFirmIndv cvhFirmInd = (ChildViewHolderForFirmIndv) holder;
                cvhFirmInd.rb_firm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        // Only a button becoming checked is handled, so unchecking writes nothing.
                        // The checked button sets both the summary and the expert store to its
                        // label.
                        if (b) {
                            notifyGroupItemChanged(groupPosition, "Firm");
                            SessionData.getInstance().getmExpertFilterOptionsSelectedList().setmFirmInd("Firm");
                        }

                    }
                });
                cvhFirmInd.rb_ind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            notifyGroupItemChanged(groupPosition, "Individual");
                            SessionData.getInstance().getmExpertFilterOptionsSelectedList().setmFirmInd("Individual");
                        }

                    }
                });
                // The text labels only check their radio button, which then fires the listener
                // above.
                cvhFirmInd.tv_firm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cvhFirmInd.rb_firm.setChecked(true);
                    }
                });
                cvhFirmInd.tv_ind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cvhFirmInd.rb_ind.setChecked(true);

                    }
                });


                break;
        }
    }

    /**
     * The summary is stored on the group model first, so a later bind shows it even when no
     * manager is set yet. When a manager is set, the group row is also redrawn now.
     */
    private void notifyGroupItemChanged(int groupPosition, String values) {
        mGroupList.get(groupPosition).setGroup_selected_items(values);
        if (mExpItemManager != null) {
            mExpItemManager.notifyGroupItemChanged(groupPosition);
        }
    }

    /**
     * Child cards stack under their expanded group. Only the last child of a list gets
     * bottom-rounded corners and the margin that separates it from the next group. Example: with 3
     * children, positions 0 and 1 are plain rectangles with no margin, and position 2 is rounded
     * with the margin. A group past the child lists keeps its layout's background and only gets
     * the margin.
     */
    private void makeChildLayoutUpdates(MyChildViewHolder holder, int groupPosition, int childPosition) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (groupPosition >= mChildList.size()) {
            //group without a child list only gets the bottom margin
            lp.bottomMargin = UtilMethods.dpToPx(mContext, R.dimen.activity_vertical_margin);

        } else {
            int bgResId;
            if (childPosition == mChildList.get(groupPosition).size() - 1) {
                bgResId = R.drawable.bg_white_bottom_rounded_corners;
                lp.bottomMargin = UtilMethods.dpToPx(mContext, R.dimen.activity_vertical_margin);
            } else {
                bgResId = R.drawable.bg_white_rectangle;
                lp.bottomMargin = 0;
            }
            holder.itemView.setBackgroundResource(bgResId);
        }
        holder.itemView.setLayoutParams(lp);
    }


    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false stops the item manager from expanding or collapsing a group on its own
        // when it is tapped; the row's click listener does this instead.
        return false;
    }


    /**
     * Implemented by the host to answer a tap on the city field. It receives the row holder and
     * group position, which setLocation takes later.
     */
    public interface CallBacks {
        void OnAskGooglePlacesApi(ChildViewHolderForLocation location, int groupPos);
    }

    @SuppressWarnings("unused")
    public static class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        public MyBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MyChildViewHolder extends MyBaseViewHolder {
        /**
         * A child row's click target is its whole item view.
         */
        View returncontainer() {
            return itemView;
        }

        public MyChildViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static class MyGroupViewHolder extends MyBaseViewHolder {
        @BindView(R.id.group_name)
        TextView group_name;
        @BindView(R.id.grp_selected_items)
        TextView grp_selected_items;
        @BindView(R.id.clear_filters)
        TextView clear_filters;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching
            // ExpandableListAdapter$..._ViewBinding class, which throws if an id is missing from
            // the inflated layout. Each child holder below binds the same way.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Checkbox row for one option of a multi-choice filter, view type 0.
     */
    public static class ChildViewHolderForExpandable extends MyChildViewHolder {
        @BindView(R.id.expandable_list_item)
        TextView expandable_list_item;
        @BindView(R.id.expandable_list_checkbox)
        CheckBox expandable_list_checkbox;

        public ChildViewHolderForExpandable(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Budget slider card, view type 1.
     */
    public static class ChildViewHolderForBudget extends MyChildViewHolder {
        @BindView(R.id.rangebar)
        RangeBar rangeBar;
        @BindView(R.id.budget_range)
        TextView budget_range;


        public ChildViewHolderForBudget(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * City card, view type 2. location is the container in which the city views are found by id,
     * both in the bind code and in setLocation.
     */
    public static class ChildViewHolderForLocation extends MyChildViewHolder {
        @BindView(R.id.enterLocation)
        View location;


        public ChildViewHolderForLocation(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ChildViewHolderForExperience extends MyChildViewHolder {
        /**
         * This is the same view id as in the budget holder, but it is looked up in the experience
         * layout, so the two holders never share a view.
         */
        @BindView(R.id.rangebar)
        RangeBar rangeBar;
        @BindView(R.id.years_of_exp)
        TextView years_of_exp;

        public ChildViewHolderForExperience(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Firm or individual choice card, view type 4.
     */
    public static class ChildViewHolderForFirmIndv extends MyChildViewHolder {
        @BindView(R.id.rb_firm)
        RadioButton rb_firm;
        @BindView(R.id.rb_ind)
        RadioButton rb_ind;
        @BindView(R.id.tv_firm)
        TextView tv_firm;
        @BindView(R.id.tv_ind)
        TextView tv_ind;

        public ChildViewHolderForFirmIndv(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills a location row once a city is chosen. It shows city_floatingLabel with the text
     * "City", hides city_textView, writes the city into city_editText and sets it as the group
     * summary. The city is then saved for experts or sellers; for Discover it is shown but not
     * saved.
     */
    public void setLocation(ChildViewHolderForLocation holder, int position, String city) {
        holder.location.findViewById(R.id.city_floatingLabel).setVisibility(View.VISIBLE);
        holder.location.findViewById(R.id.city_textView).setVisibility(View.INVISIBLE);
        ((TextView) holder.location.findViewById(R.id.city_floatingLabel)).setText("City");
        ((TextView) holder.location.findViewById(R.id.city_editText)).setText(city);
        notifyGroupItemChanged(position, city);

        switch (mFilterFor) {
            case "FILTER_FOR_EXPERTS":
                SessionData.getInstance().getmExpertFilterOptionsSelectedList().setLocation(city);
                break;
            case "FILTER_FOR_SELLERS":
                SessionData.getInstance().getmSellerFilterOptionsSelectedList().setLocation(city);

                break;
        }
    }
}
