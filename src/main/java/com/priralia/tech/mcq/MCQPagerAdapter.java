/*
 * Supplies the question pages to a ViewPager. Each position maps to one layout id, which is
 * inflated when the pager asks for it. ViewHolderFactory then binds it to the matching page class
 * and the shared presenter. The page count is the length of the layout id array, and the inflated
 * view doubles as the page key.
 */
package com.priralia.tech.mcq;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;

public class MCQPagerAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflator;
    private int[] mSubViewsLayoutIds;
    private MCQConnector.Presenter mPresenter;
    private ViewHolderFactory mViewHolderFactory;

    public MCQPagerAdapter(Context context, int[] subViewsLayoutIds, MCQConnector.Presenter presenter) {
        mLayoutInflator = LayoutInflater.from(context);
        mSubViewsLayoutIds = subViewsLayoutIds;
        mPresenter = presenter;
        mViewHolderFactory = new ViewHolderFactory();
        // Runs once per adapter, before any page is instantiated and bound.
        MCQConstants.initSubTypeProperty();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-inflate every page, so bind runs
        // again for each one.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mSubViewsLayoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = mLayoutInflator.inflate(
                mSubViewsLayoutIds[position], container, false);
        // A fresh page holder is created on every instantiation; a layout id outside the five
        // cases is added without being bound.
        mViewHolderFactory.bind(layout, mSubViewsLayoutIds[position]);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class ViewHolderFactory {
        public void bind(View view, int sSubViewsLayoutId) {
            switch (sSubViewsLayoutId) {
                case R.layout.layout_set1:
                    new MCQPageOne(view, mPresenter).bind();
                    break;
                case R.layout.layout_set2:
                    new MCQPageTwo(view, mPresenter).bind();
                    break;
                case R.layout.layout_set3:
                    new MCQPageThree(view, mPresenter).bind();
                    break;
                case R.layout.layout_set4:
                    new MCQPageFour(view, mPresenter).bind();
                    break;
                case R.layout.layout_set5:
                    new MCQPageFive(view, mPresenter).bind();
                    break;
            }
        }
    }
}
