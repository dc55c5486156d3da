/*
 * Fills a child row for choosing a city: the floating label shows "City", the plain text view is
 * hidden, and the edit text shows the model's current city. Tapping the edit text hands this
 * holder to the child's location click listener. The chosen city comes back through
 * selectedLocation, which stores it, updates the text and refreshes the group header. bind
 * therefore keeps the child, group and group position in fields, since that answer arrives after
 * bind has returned.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ChildItemLocation;
import com.priralia.tech.adapters.filter.GroupItem;

public class ChildViewHolderForLocation extends MyChildViewHolder {
    @BindView(R.id.enterLocation) View location;
    @BindDimen(R.dimen.activity_vertical_margin) int btmMargin;
    /**
     * Set only by a bind whose group child is a ChildItemLocation; until then child stays null and
     * selectedLocation does nothing.
     */
    ChildItemLocation child;private GroupItem groupItem;int grpPosition;

    public ChildViewHolderForLocation(View _itemView, RecyclerViewExpandableItemManager _itemManager) {
        super(_itemView, _itemManager);
    }

    @Override
    public void bind(final GroupItem grpItem, final int grpPos, int childPos) {
        if(grpItem.getChild() instanceof ChildItemLocation){
            child = (ChildItemLocation) grpItem.getChild();
            groupItem = grpItem;
            grpPosition = grpPos;

            location.findViewById(R.id.city_floatingLabel).setVisibility(View.VISIBLE);
            location.findViewById(R.id.city_textView).setVisibility(View.INVISIBLE);
            ((TextView)location.findViewById(R.id.city_floatingLabel)).setText("City");
            ((TextView)location.findViewById(R.id.city_editText)).setText(child.getCity());
            location.findViewById(R.id.city_editText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    child.getLocationClickListener().OnCallGooglePlacesApi(ChildViewHolderForLocation.this);
                }
            });

            RecyclerView.LayoutParams lp =  (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // With 2 children, childPos 1 gets the rounded bottom and margin, and childPos 0 gets
            // the plain rectangle with a zero margin.
            int bgResId; boolean lastItem = (childPos==(child.getCount()-1))?true:false;
            if(lastItem){
                bgResId = R.drawable.bg_white_bottom_rounded_corners;
                lp.bottomMargin = btmMargin;
            }
            else{
                bgResId = R.drawable.bg_white_rectangle;
                lp.bottomMargin = 0;
            }
            itemView.setLayoutParams(lp);
            itemView.setBackgroundResource(bgResId);
        }
    }



    /**
     * Writes to whichever child and group this holder was last bound to, then refreshes that
     * group's header at the stored position.
     */
    public void selectedLocation(String city){
        if(child != null) {
            child.setCity(city);
            ((TextView) location.findViewById(R.id.city_editText)).setText(city);
            if (groupItem!=null) groupItem.setSelectedItems(child.getSelectedItems());
            expItemManager.notifyGroupItemChanged(grpPosition);
        }
    }
}
