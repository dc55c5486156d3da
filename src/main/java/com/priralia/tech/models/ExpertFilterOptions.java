/*
 * Mutable holder for an expert search filter: a budget range, a range of years of experience, a
 * set of services, a location and a firm or individual choice. The numeric bounds start at 0, and
 * no check keeps min at or below max. The services set starts empty, but its setter can replace it
 * with any Set, including null.
 */
package com.priralia.tech.models;

import java.util.LinkedHashSet;
import java.util.Set;

public class ExpertFilterOptions {
    private long mBudgetMin;
    private long mBudgetMax;
    private int mYrsExpMin;
    private int mYrsExpMax;
    private Set<String> mExpertServicesFilter;
    private String mLocation;
    private String mFirmInd;

    public ExpertFilterOptions() {
        // A LinkedHashSet keeps services in the order they were added and drops duplicates.
        mExpertServicesFilter = new LinkedHashSet<>();
    }

    public long getBudgetMax() {
        return mBudgetMax;
    }

    public void setBudgetMax(long mBudgetMax) {
        this.mBudgetMax = mBudgetMax;
    }

    public long getBudgetMin() {
        return mBudgetMin;
    }

    public void setBudgetMin(long mBudgetMin) {
        this.mBudgetMin = mBudgetMin;
    }

    public int getYrsExpMax() {
        return mYrsExpMax;
    }

    public void setYrsExpMax(int mYrsExpMax) {
        this.mYrsExpMax = mYrsExpMax;
    }

    public int getYrsExpMin() {
        return mYrsExpMin;
    }

    public void setYrsExpMin(int mYrsExpMin) {
        this.mYrsExpMin = mYrsExpMin;
    }

    /**
     * Returns the set itself, so adding to it changes the filter directly.
     */
    public Set<String> getmExpertServicesFilter() {
        return mExpertServicesFilter;
    }

    public void setmExpertServicesFilter(Set<String> mExpertServicesFilter) {
        this.mExpertServicesFilter = mExpertServicesFilter;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getmFirmInd() {
        return mFirmInd;
    }

    public void setmFirmInd(String mFirmInd) {
        this.mFirmInd = mFirmInd;
    }
}
