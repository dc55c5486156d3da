/*
 * Filter screen whose groups and tab buttons depend on an int "filterType" extra. onCreate loads
 * the group-to-options map for that type, shows it in an expandable list, relabels or hides the
 * four tab buttons, and clears any earlier selection. Each option tap reaches onDataChanged, which
 * toggles the value in that group's list and passes the whole map to UtilMethods.setData. It also
 * marks the matching tab button as selected while its group holds values. Go returns RESULT_OK
 * with only an isFilter flag, and close finishes with no result set.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.adapters.FilterExpandableListAdapter;
import com.priralia.tech.models.FilterExpandableListData;
import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchFilterActivity extends BaseActivity implements FilterExpandableListAdapter.OnDataChangeListener {

    /**
     * Maps each group title to that group's selected values; each entry holds the same list object
     * that onDataChanged keeps toggling.
     */
    ConcurrentHashMap<String, ArrayList<String>> hashMap = new ConcurrentHashMap<>();

    /**
     * Per-group selections for the room, size, style and color groups; they mark btn1, btn3, btn2
     * and btn4 respectively.
     */
    ArrayList<String> mRoomList = new ArrayList<>();
    ArrayList<String> mSizeList = new ArrayList<>();
    ArrayList<String> mStyleList = new ArrayList<>();
    ArrayList<String> mColorList = new ArrayList<>();
    /**
     * Group titles used as switch keys in onDataChanged; a tap in a group whose title matches none
     * of these constants changes nothing.
     */
    public static final String SELECT_ROOM = "Select Rooms";
    public static final String SELECT_STYLE = "Select Style";
    public static final String SELECT_COLOR = "Select Color";
    public static final String SELECT_SIZE = "Select Size";

    /**
     * Selections for location, city, project type and services; city and location mark btn2, while
     * project type and services mark btn1.
     */
    ArrayList<String> mLoctionList = new ArrayList<>();
    ArrayList<String> mCityList = new ArrayList<>();
    ArrayList<String> mTypeList = new ArrayList<>();
    ArrayList<String> mServicesList = new ArrayList<>();
    public static final String SELECT_LOCATION = "Location";
    public static final String SELECT_PROJECT_TYPE = "Project Type";
    public static final String SELECT_CITY = "Select City";
    public static final String SELECT_SERVICES = "Select Services";


    /**
     * Selections for collection, seller, listing color and tags; collection and tags mark btn1,
     * seller marks btn2, and listing color marks btn3.
     */
    ArrayList<String> mCollection = new ArrayList<>();
    ArrayList<String> mSeller = new ArrayList<>();
    ArrayList<String> mColor = new ArrayList<>();
    ArrayList<String> mTagsList = new ArrayList<>();

    public static final String COLLECTION_TAG = "Select Type";
    public static final String SELLER_TAG = "Select Seller";
    public static final String LISTING_COLOR = "Color";
    public static final String SELECT_TAG = "Select Tags";


    FilterExpandableListAdapter adapter;
    List<String> expandableListTitle;
    ArrayList<String> mList = new ArrayList<>();

    HashMap<String, List<String>> expandableChild;

    @BindView(R.id.expandable_list)
    ExpandableListView expandableListView;

    @BindView(R.id.btn1)
    Button btn1;

    @BindView(R.id.btn2)
    Button btn2;

    @BindView(R.id.btn3)
    Button btn3;

    @BindView(R.id.btn4)
    Button btn4;


    @BindView(R.id.v2)
    View v2;

    @BindView(R.id.v3)
    View v3;

    @BindView(R.id.v4)
    View v4;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filter);
        ButterKnife.bind(this);

        // A missing extra gives type 0, for which setViews changes no button, so all four keep
        // their layout labels.
        int type = getIntent().getIntExtra("filterType", 0);
        expandableChild = FilterExpandableListData.getData(type);
        // Group order, and so which group each tab button's index reaches, is the iteration order
        // of the returned map's key set.
        expandableListTitle = new ArrayList<String>(expandableChild.keySet());
        adapter = new FilterExpandableListAdapter(this, this, expandableListTitle, expandableChild);
        expandableListView.setAdapter(adapter);
        // Opens the first group at start; the tab buttons open and close groups by the same
        // indexes.
        expandableListView.expandGroup(0);
        setViews(type);
        // Must run after the adapter is created, because resetFilter calls adapter.update; it also
        // clears the shared UtilMethods.selectedData before any tap is handled.
        resetFilter();
    }

    private void setViews(int type) {
        // Type 1 labels btn1 Services and btn2 City; type 2 labels them Project and Location; type
        // 3 keeps only btn1 as Tags; type 4 uses Collection, Seller and Color. Each hidden button
        // takes its matching view with it, v2 with btn2 and so on.
        switch (type) {
            case 1:
                btn1.setText("Services");
                btn2.setText("City");
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;

            case 2:
                btn2.setText("Location");
                btn1.setText("Project");
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;

            case 3:
                btn1.setText("Tags");
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;
            case 4:
                btn1.setText("Collection");
                btn2.setText("Seller");
                btn3.setText("Color");
                btn4.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                break;
        }
    }


    @OnClick(R.id.btn1)
    public void expandFirst() {
        // Accordion behavior: tapping the button of an open group closes it; otherwise the button
        // opens its group and closes the other three indexes, so at most one group stays open.
        // Button N controls group N-1.
        if (expandableListView.isGroupExpanded(0)) {
            expandableListView.collapseGroup(0);
        } else {
            expandableListView.expandGroup(0);
            expandableListView.collapseGroup(1);
            expandableListView.collapseGroup(2);
            expandableListView.collapseGroup(3);
        }
    }

    @OnClick(R.id.btn2)
    public void expandSecond() {
        if (expandableListView.isGroupExpanded(1)) {
            expandableListView.collapseGroup(1);
        } else {
            expandableListView.expandGroup(1);
            expandableListView.collapseGroup(0);
            expandableListView.collapseGroup(2);
            expandableListView.collapseGroup(3);
        }
    }

    @OnClick(R.id.btn3)
    public void expandThird() {
        if (expandableListView.isGroupExpanded(2)) {
            expandableListView.collapseGroup(2);
        } else {
            expandableListView.expandGroup(2);
            expandableListView.collapseGroup(1);
            expandableListView.collapseGroup(0);
            expandableListView.collapseGroup(3);
        }
    }

    @OnClick(R.id.btn4)
    public void expandFourth() {
        if (expandableListView.isGroupExpanded(3)) {
            expandableListView.collapseGroup(3);
        } else {
            expandableListView.expandGroup(3);
            expandableListView.collapseGroup(1);
            expandableListView.collapseGroup(2);
            expandableListView.collapseGroup(0);
        }
    }

    @OnClick(R.id.btn_reset)
    public void resetFilter() {
        // Clears this screen's selections and the shared selection store, asks the adapter to
        // refresh, and unmarks all four tab buttons.
        expandableListView.invalidate();
        for (ArrayList<String> selection : hashMap.values())
            selection.clear();
        UtilMethods.selectedData.clear();
        adapter.update();
        btn1.setSelected(false);
        btn2.setSelected(false);
        btn3.setSelected(false);
        btn4.setSelected(false);
    }

    @OnClick(R.id.btn_go)
    public void applyFilter() {
        // Only the flag goes into the result; the selected values themselves are not put in the
        // intent.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isFilter", true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Finishes without calling setResult, so the caller receives the default canceled result.
     */
    @OnClick(R.id.iv_close)
    public void closeFilter() {
        finish();
    }

    public void updateViews(String papa) {
    }

    @Override public void onDataChanged(String s, String papa) {
        // Each case toggles the value: if the group's list already has it, it is removed,
        // otherwise it is added. Example: tapping "Red" twice under SELECT_COLOR first leaves a
        // one-item list and selects btn4, then an empty list and deselects btn4. After every
        // toggle, the whole map is passed to UtilMethods.setData.
        switch (papa) {
            case SELECT_SIZE:
                if (mSizeList.contains(s))
                    mSizeList.remove(s);
                else
                    mSizeList.add(s);
                // The first put adds the group's entry; later puts store the same list object
                // again, so the map always holds the current list.
                hashMap.put(papa, mSizeList);
                UtilMethods.setData(hashMap);
                if (mSizeList.size() > 0)
                    btn3.setSelected(true);
                else
                    btn3.setSelected(false);
                break;
            case SELECT_COLOR:
                if (mColorList.contains(s))
                    mColorList.remove(s);
                else
                    mColorList.add(s);
                hashMap.put(papa, mColorList);
                UtilMethods.setData(hashMap);
                if (mColorList.size() > 0)
                    btn4.setSelected(true);
                else
                    btn4.setSelected(false);
                break;
            case SELECT_ROOM:
                if (mRoomList.contains(s))
                    mRoomList.remove(s);
                else
                    mRoomList.add(s);
                hashMap.put(papa, mRoomList);
                UtilMethods.setData(hashMap);
                if (mRoomList.size() > 0)
                    btn1.setSelected(true);
                else
                    btn1.setSelected(false);
                break;
            case SELECT_STYLE:
                if (mStyleList.contains(s))
                    mStyleList.remove(s);
                else
                    mStyleList.add(s);
                hashMap.put(papa, mStyleList);
                UtilMethods.setData(hashMap);
                if (mStyleList.size() > 0)
                    btn2.setSelected(true);
                else
                    btn2.setSelected(false);
                break;
            case SELECT_SERVICES:
                if (mServicesList.contains(s))
                    mServicesList.remove(s);
                else
                    mServicesList.add(s);
                hashMap.put(papa, mServicesList);
                UtilMethods.setData(hashMap);
                if (mServicesList.size() > 0)
                    btn1.setSelected(true);
                else
                    btn1.setSelected(false);
                break;
            case SELECT_CITY:
                if (mCityList.contains(s))
                    mCityList.remove(s);
                else
                    mCityList.add(s);
                hashMap.put(papa, mCityList);
                UtilMethods.setData(hashMap);
                if (mCityList.size() > 0)
                    btn2.setSelected(true);
                else
                    btn2.setSelected(false);
                break;
            case SELECT_LOCATION:
                if (mLoctionList.contains(s))
                    mLoctionList.remove(s);
                else
                    mLoctionList.add(s);
                hashMap.put(papa, mLoctionList);
                UtilMethods.setData(hashMap);
                if (mLoctionList.size() > 0)
                    btn2.setSelected(true);
                else
                    btn2.setSelected(false);
                break;
            case SELECT_PROJECT_TYPE:
                if (mTypeList.contains(s))
                    mTypeList.remove(s);
                else
                    mTypeList.add(s);
                hashMap.put(papa, mTypeList);
                UtilMethods.setData(hashMap);
                if (mTypeList.size() > 0)
                    btn1.setSelected(true);
                else
                    btn1.setSelected(false);
                break;
            case SELECT_TAG:
                if (mTagsList.contains(s))
                    mTagsList.remove(s);
                else
                    mTagsList.add(s);
                hashMap.put(papa, mTagsList);
                UtilMethods.setData(hashMap);
                if (mTagsList.size() > 0)
                    btn1.setSelected(true);
                else
                    btn1.setSelected(false);
                break;
            case COLLECTION_TAG:
                if (mCollection.contains(s))
                    mCollection.remove(s);
                else
                    mCollection.add(s);
                hashMap.put(papa, mCollection);
                UtilMethods.setData(hashMap);
                if (mCollection.size() > 0)
                    btn1.setSelected(true);
                else
                    btn1.setSelected(false);
                break;
            case SELLER_TAG:
                if (mSeller.contains(s))
                    mSeller.remove(s);
                else
                    mSeller.add(s);
                hashMap.put(papa, mSeller);
                UtilMethods.setData(hashMap);
                if (mSeller.size() > 0)
                    btn2.setSelected(true);
                else
                    btn2.setSelected(false);
                break;

            // LISTING_COLOR is a different title from SELECT_COLOR and drives btn3 rather than
            // btn4.
            case LISTING_COLOR:
                if (mColor.contains(s))
                    mColor.remove(s);
                else
                    mColor.add(s);
                hashMap.put(papa, mColor);
                UtilMethods.setData(hashMap);
                if (mColor.size() > 0)
                    btn3.setSelected(true);
                else
                    btn3.setSelected(false);
                break;
        }
    }
}
