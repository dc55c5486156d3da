/*
 * Pages through a list of photos, creating one PhotoOpenedFragment per position. It also keeps a
 * map from position to the live fragment, so getCurrShareImage can later reach the image shown on
 * a given page. The map is filled in both getItem and instantiateItem and emptied in destroyItem,
 * so it only holds pages the pager currently keeps.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priralia.tech.fragments.PhotoOpenedFragment;
import com.priralia.tech.models.Photo;

import java.util.HashMap;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    List<Photo> mPhotos;
    LayoutInflater mLayoutInflater;

    /**
     * Keys are page positions. An entry exists only between instantiateItem and destroyItem for
     * that position.
     */
    private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();
    public ImagePagerAdapter(FragmentManager fragmentManager, List<Photo> Images, Context context) {
        super(fragmentManager);
        this.mContext = context;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPhotos = Images;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment myFragment = PhotoOpenedFragment.newInstance(mPhotos.get(position));
        mPageReferenceMap.put(position, myFragment);

        return myFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment it already holds without calling getItem.
        // Recording it here keeps the map right for such pages too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
        // current photo list instead of keeping old fragments.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps getCurrShareImage from returning a fragment the pager has
        // dropped.
        mPageReferenceMap.remove(position);
    }

    public ImageView getCurrShareImage(int pos){
        Fragment f = mPageReferenceMap.get(pos);
        // Returns null when the pager holds no page at pos, such as a page outside the kept range.
        return  (f != null)? ((PhotoOpenedFragment)f).getImage():null;
    }

}
