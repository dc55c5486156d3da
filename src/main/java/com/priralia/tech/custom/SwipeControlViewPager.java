/*
 * Adds no behavior to ViewPager; its one constructor takes layout attributes, so it is inflated
 * from XML.
 */
package com.priralia.tech.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The intro screen's pager.
 */
public class SwipeControlViewPager extends ViewPager {

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
