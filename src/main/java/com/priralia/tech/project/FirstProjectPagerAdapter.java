/*
 * Provides pager pages by inflating one view per layout id and giving each new view to a view
 * holder chosen by that id. Every holder receives the activity callback, so input on a page
 * reaches the activity directly. Pages are plain Views, and isViewFromObject compares them by
 * identity.
 */
package com.priralia.tech.project;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;

public class FirstProjectPagerAdapter extends PagerAdapter {
    private Context mContext;
    private int[] mSubViewsLayoutIds;
    private Callback mActivityCallback;
    private ViewHolderFactory mViewHolderFactory;

    public FirstProjectPagerAdapter(Context context, int[] subViewsLayoutIds, Callback activityCallback) {
        mContext = context;
        mActivityCallback = activityCallback;
        mSubViewsLayoutIds = subViewsLayoutIds;
        mViewHolderFactory = new ViewHolderFactory();
    }

    @Override
    public int getCount() {
        return mSubViewsLayoutIds.length;
    }

    /**
     * Each call inflates a new view and creates a new holder, so a page rebuilt after destroyItem
     * starts blank. The layout is inflated without attaching and then added by hand, so the
     * returned object is the page view itself.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(mSubViewsLayoutIds[position], container, false);
        mViewHolderFactory.bind(view, mSubViewsLayoutIds[position]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the holder keeps no other reference here.
        container.removeView((View) object);
    }

    /**
     * Everything a page holder can ask of the host: navigation, storing each field, and opening
     * the place picker.
     */
    public interface Callback {
        void next();

        void create();

        void setProjectName(String name);

        void setProjectBudget(double val, String unit);

        void setProjectLocation(String location);

        void setProjectType(String type);

        void setProjectDuration(double val, String unit);

        void setProjectDate(int month, int year);

        void setProjectPriceOnRequest(boolean mPriceOnReq);

        void getLocation(ProjectLocationVH.Location location);
    }

    /**
     * A layout id without a matching case still gets added to the pager, but no holder is bound to
     * its view.
     */
    private class ViewHolderFactory {
        public void bind(View view, int subViewLayoutId) {
            switch (subViewLayoutId) {
                case R.layout.first_project_sub_view_name:
                    new ProjectNameVH(view, mActivityCallback).bind();
                    break;
                case R.layout.first_project_sub_view_type:
                    new ProjectTypeVH(view, mActivityCallback).bind();
                    break;
                case R.layout.first_project_sub_view_duration:
                    new ProjectDurationVH(view, mActivityCallback).bind();
                    break;
                case R.layout.first_project_sub_view_location:
                    new ProjectLocationVH(view, mActivityCallback).bind();
                    break;
                case R.layout.first_project_sub_view_budget:
                    new ProjectBudgetVH(view, mActivityCallback).bind();
                    break;
            }
        }
    }
}
