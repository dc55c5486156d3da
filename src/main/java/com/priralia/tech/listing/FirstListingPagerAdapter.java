/*
 * Supplies the wizard's pages to a ViewPager, one page per layout id. Each page is inflated on
 * demand and wired to the presenter through a holder chosen by its layout id. Each page view
 * serves as its own key, so isViewFromObject is an identity check and destroying a page just
 * removes it from the container.
 */
package com.priralia.tech.listing;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;

public class FirstListingPagerAdapter extends PagerAdapter
{
    private LayoutInflater mLayoutInflator;
    private ViewHolderFactory mViewHolderFactory;
    private FirstListingContract.Presenter mPresenter;
    private int[] mSubViewsLayoutIds;

    public FirstListingPagerAdapter(Context context, int[] subViewsLayoutIds, FirstListingContract.Presenter presenter) {
        this.mLayoutInflator = LayoutInflater.from(context);
        this.mSubViewsLayoutIds = subViewsLayoutIds;
        this.mPresenter = presenter;
        this.mViewHolderFactory = new ViewHolderFactory();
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
    public Object instantiateItem(ViewGroup container, int position)
    {
        // attachToRoot is false because the view is added explicitly after its holder wires the
        // listeners; the view is then returned as the page key.
        View view = mLayoutInflator.inflate(mSubViewsLayoutIds[position], container, false);
        // A new holder is made on each instantiation and not stored; the listeners it registers
        // keep it reachable.
        mViewHolderFactory.bind(view, mSubViewsLayoutIds[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Maps a layout id to its holder type; an id outside the four cases gets no holder, leaving
     * that page without listeners.
     */
    private class ViewHolderFactory {
        public ViewHolderFactory() {

        }

        public void bind(View view, int sSubViewsLayoutId) {
            // Switching on resource ids needs them to be compile-time constants, as they are in an
            // application module.
            switch (sSubViewsLayoutId) {
                case R.layout.first_listing_sub_view_name:
                    new ListingNameVH(view, mPresenter).bind();
                    break;

                case R.layout.first_listing_sub_view_desc:
                    new ListingDescVH(view, mPresenter).bind();
                    break;

                case R.layout.first_listing_sub_view_price:
                    new ListingPriceVH(view, mPresenter).bind();
                    break;

                case R.layout.first_listing_sub_view_link:
                    new ListingLinkVH(view, mPresenter).bind();
                    break;
            }
        }
    }
}
