/*
 * Shows an expandable list of photo filter groups built from cached config values and reports the
 * choice back to the caller. onCreate builds a FilterSource of groups and hands it to the
 * FiltersExpandableAdapter. It then wraps that adapter in an expandable item manager attached to
 * the RecyclerView. The adapter and the Apply handler share the same FilterSource instance, so
 * Apply publishes whatever state that object holds. Cancel just finishes.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.MyApplication;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ChildItemExpList;
import com.priralia.tech.adapters.filter.FilterSource;
import com.priralia.tech.adapters.filter.FiltersExpandableAdapter;
import com.priralia.tech.adapters.filter.GroupItem;
import com.priralia.tech.adapters.filter.GroupItemImpl;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity {

    private static final String QUERY_LOCATION = "location";
    private static final String QUERY_STYLE = "style";
    private static final String QUERY_ROOM = "room";
    private static final String QUERY_COLOR = "color";
    private static final String QUERY_SIZE = "size";
    private static final String QUERY_PAGE = "page";
    private static final String QUERY_SERVICE = "service";
    private FiltersExpandableAdapter mFilterAdapter;
    private RecyclerViewExpandableItemManager expMgr;

    @BindView(R.id.filter_categries_recycler)
    RecyclerView filterCatg;

    @BindView(R.id.filter_options_search)
    View filterLayout;
    private FilterSource filterSource;
    private boolean isExpert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        ButterKnife.bind(this);
        ((TextView) filterLayout.findViewById(R.id.b_filter)).setText("Apply");

        // The chosen filters travel through MyApplication.setFilterData rather than the result
        // Intent, which carries only the isFilter flag. The caller must read the filters from
        // there.
        findViewById(R.id.b_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("isFilter", true);
                setResult(RESULT_OK, resultIntent);
                MyApplication.setFilterData(filterSource);
                finish();

            }
        });

        // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller sees no
        // isFilter extra.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Build the filter groups from the cached config values.
        buildPhotoFilterList();

        // Order matters here. buildPhotoFilterList must run first because setAdapter passes
        // filterSource to the adapter. setAdapter must come before setData, which wraps
        // mFilterAdapter.
        setAdapter();

        setData();


    }


    /**
     * Every group and every child gets the same generic layout id, whatever its position, so all
     * groups share one view type and all children another.
     */
    private void setAdapter() {
        mFilterAdapter = new FiltersExpandableAdapter(this, filterSource,
                new FiltersExpandableAdapter.FilterViewType() {
                    @Override
                    public int getGroupItemViewType(int grpPos) {
                        return R.layout.expandable_list_group_generic;
                    }

                    @Override
                    public int getChildItemViewType(int grpPos, int childPos) {
                        return R.layout.expandable_list_child_generic;

                    }
                });
    }

    /**
     * Walks the configured filter types in order and makes one group per known type, holding that
     * type's config entries and its query key. For example, a type list of "styles" then "colors"
     * yields "Select Styles" with key "style", then "Select Colors" with key "color". Names the
     * switch does not match produce no group.
     */
    private void buildPhotoFilterList() {

        ArrayList<GroupItem> filterGroupItems = new ArrayList<>();

        for (int i = 0; i < Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST.length; i++) {
            List<ConfigData.ConfigDataType> list = Config.getInst().getConfigObjectList(Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[i]);
            switch (Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[i]) {
                case "styles": {
                    filterGroupItems.add(new GroupItemImpl("Select Styles", new ChildItemExpList(list, QUERY_STYLE)));
                    break;
                }
                case "rooms": {
                    filterGroupItems.add(new GroupItemImpl("Select Rooms", new ChildItemExpList(list, QUERY_ROOM)));
                    break;
                }
                case "colors": {
                    filterGroupItems.add(new GroupItemImpl("Select Colors", new ChildItemExpList(list, QUERY_COLOR)));
                    break;
                }
                case "sizes": {
                    filterGroupItems.add(new GroupItemImpl("Select Sizes", new ChildItemExpList(list, QUERY_SIZE)));
                    break;
                }


            }
        }

        // filterSource is always assigned here, even when no group matched, so setAdapter never
        // gets null from this path.
        filterSource = new FilterSource(filterGroupItems);

    }


    public void setData() {
        // The manager is created with no saved state, so expanded groups are not restored when the
        // activity is recreated.
        expMgr = new RecyclerViewExpandableItemManager(null);

        filterCatg.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView must get the wrapper made by the manager, not mFilterAdapter directly,
        // because the manager drives expand and collapse through that wrapper.
        filterCatg.setAdapter(expMgr.createWrappedAdapter(mFilterAdapter));   // wrap for expanding
        filterCatg.setHasFixedSize(false);
        expMgr.attachRecyclerView(filterCatg);
        // This gives the adapter a reference to the same manager now attached to the RecyclerView.
        mFilterAdapter.setExpItemManager(expMgr);

    }

}
