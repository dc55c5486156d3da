/*
 * Supplies the pages of a guide pager. Position 0 is FirstGuideFragment and position 1 is
 * SecondGuideFragment. The page count is whatever number the constructor receives.
 */
package com.priralia.tech.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priralia.tech.fragments.BaseFragment;
import com.priralia.tech.fragments.FirstGuideFragment;
import com.priralia.tech.fragments.SecondGuideFragment;

public class GuideTabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public GuideTabAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment. Positions other than 0 and 1 match no case and return
        // null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FirstGuideFragment();
                break;
            case 1:
                fragment = new SecondGuideFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
