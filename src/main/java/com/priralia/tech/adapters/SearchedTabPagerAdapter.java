/*
 * Supplies one search-result fragment per ViewPager tab: product, idea, expert, project and
 * magazine for positions 0 to 4. Each getItem call builds a new fragment.
 * FragmentStatePagerAdapter decides when to call it and keeps the saved state of pages it
 * destroys. The number of tabs comes from the caller, not from the switch.
 */
package com.priralia.tech.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priralia.tech.fragments.BaseFragment;
import com.priralia.tech.fragments.SearchedExpertFragment;
import com.priralia.tech.fragments.SearchedIdeaFragment;
import com.priralia.tech.fragments.SearchedMagazineFragment;
import com.priralia.tech.fragments.SearchedProductFragment;
import com.priralia.tech.fragments.SearchedProjectFragment;

public class SearchedTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of pages reported to the pager.
     */
    int mNumOfTabs;

    public SearchedTabPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment f = null;

        // The position order here sets the tab order shown to the user.
        switch (position) {
            case 0:
                f = new SearchedProductFragment();
                break;
            case 1:
                SearchedIdeaFragment guideOne = new SearchedIdeaFragment();
                f = guideOne;
                break;
            case 2:
                SearchedExpertFragment guideTwo = new SearchedExpertFragment();
                f = guideTwo;
                break;
            case 3:
                SearchedProjectFragment third = new SearchedProjectFragment();
                f = third;
                break;
            case 4:
                SearchedMagazineFragment magazine = new SearchedMagazineFragment();
                f = magazine;
                break;
        }

        return f;
    }

    @Override
    public int getCount() {
        // Returns the count given at construction; the switch has cases only for positions 0 to 4.
        return mNumOfTabs;
    }

}
