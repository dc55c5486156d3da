/*
 * Supplies the home screen's tab pages from a list of tab labels given to the constructor. The
 * label at each position picks which fragment to create, and the same list gives the page count
 * and each tab's title, so the list order is the tab order.
 */
package com.priralia.tech.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priralia.tech.fragments.BaseFragment;
import com.priralia.tech.fragments.DesignBoardFragment;
import com.priralia.tech.fragments.ExpertSellerFragment;
import com.priralia.tech.fragments.FeedFragment;
import com.priralia.tech.fragments.MagazineFragment;
import com.priralia.tech.fragments.ProductFragment;

import java.util.List;

public class HomeScreenAdapter extends FragmentPagerAdapter{

    List<String > tabs;

    public HomeScreenAdapter(FragmentManager fm, List<String > _tabs) {
        super(fm);
        tabs = _tabs;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;

        // Labels are matched exactly and case-sensitively. A label that matches none of the six
        // cases leaves fragment null, and null is what getItem returns.
        switch (tabs.get(position)) {
            case "FEED":
                // FEED and IDEAS both build a FeedFragment and differ only in the first argument,
                // 0 versus 1.
                fragment = FeedFragment.newInstance(0,false);
                break;
            case "IDEAS":
                fragment = FeedFragment.newInstance(1,false);
                break;
            case "DESIGN BOARDS":
                fragment = DesignBoardFragment.newInstance(6);
                break;
            case "EXPERTS":
                fragment = ExpertSellerFragment.newInstance(2);
                break;
            case "SHOP":
                fragment = ProductFragment.newInstance(3);
                break;
            case "MAGAZINE":
                fragment = MagazineFragment.newInstance();
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        // The count comes straight from the label list, so each label yields one page.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
