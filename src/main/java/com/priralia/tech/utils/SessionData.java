/*
 * Process-wide holder of the filter choices made on the discover, expert and seller screens, each
 * kept as a selected flag plus its options. getInstance creates the instance on first use and
 * returns that same one afterwards, so all callers share one state for the life of the process.
 * The getters return the live objects, so adding to a returned set or options object changes what
 * every other caller sees. The flags are stored apart from the options and are never updated by an
 * options change, so callers must set both.
 */
package com.priralia.tech.utils;

import com.priralia.tech.models.ExpertFilterOptions;
import com.priralia.tech.models.SellerFilterOptions;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

@Deprecated
public class SessionData {

    private static SessionData ourInstance = null;
    private boolean mDiscoverFilterSelected = false;
    /**
     * Stays null until the first getmDiscoverFilterOptionsSelectedList call builds it.
     */
    private HashMap<String, Set<String>> mDiscoverFilterOptionsSelectedList = null;

    private boolean mExpertFilterSelected = false;
    private ExpertFilterOptions mExpertFilterOptionsSelectedList = new ExpertFilterOptions();

    private boolean mSellerFilterSelected = false;
    private SellerFilterOptions mSellerFilterOptionsSelectedList = new SellerFilterOptions();
    private SessionData() {
    }

    public static SessionData getInstance() {
        if (ourInstance == null) {
          ourInstance = new SessionData();
        }
        return ourInstance;
    }

    public boolean ismDiscoverFilterSelected() {
        return mDiscoverFilterSelected;
    }

    public void setmDiscoverFilterSelected(boolean mDiscoverFilterSelected) {
        this.mDiscoverFilterSelected = mDiscoverFilterSelected;
    }

    public HashMap<String, Set<String>> getmDiscoverFilterOptionsSelectedList() {
        if (mDiscoverFilterOptionsSelectedList == null) {
            mDiscoverFilterOptionsSelectedList = new HashMap<>();
            // Puts one empty LinkedHashSet per filter type in
            // Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST. A lookup for any listed type then
            // returns a set rather than null, and its selections keep the order they were added.
            for (int i = 0; i < Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST.length; i++) {
                mDiscoverFilterOptionsSelectedList.put(Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[i],
                        new LinkedHashSet<>());
            }
        }
        return mDiscoverFilterOptionsSelectedList;
    }

    public boolean ismExpertFilterSelected() {
        return mExpertFilterSelected;
    }

    public void setmExpertFilterSelected(boolean mExpertFilterSelected) {
        this.mExpertFilterSelected = mExpertFilterSelected;
    }

    public ExpertFilterOptions getmExpertFilterOptionsSelectedList() {
        return mExpertFilterOptionsSelectedList;
    }

    public void setmExpertFilterOptionsSelectedList(ExpertFilterOptions mExpertFilterOptionsSelectedList) {
        this.mExpertFilterOptionsSelectedList = mExpertFilterOptionsSelectedList;
    }

    public boolean ismSellerFilterSelected() {
        return mSellerFilterSelected;
    }

    public void setmSellerFilterSelected(boolean mSellerFilterSelected) {
        this.mSellerFilterSelected = mSellerFilterSelected;
    }

    public SellerFilterOptions getmSellerFilterOptionsSelectedList() {
        return mSellerFilterOptionsSelectedList;
    }
}
