/*
 * Calls onHide once the list scrolls more than 20 pixels down while shown, and onShow once it
 * scrolls more than 20 up while hidden. Only movement toward the next switch accumulates, and each
 * switch resets the count.
 */
package com.priralia.tech.custom;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean layoutVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The count is checked before this event's dy is added, so dy values 15 and 10 make 25
        // after the second event, and onHide fires on the third.
        if (scrolledDistance > HIDE_THRESHOLD && layoutVisible) {
            onHide();
            layoutVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !layoutVisible) {
            onShow();
            layoutVisible = true;
            scrolledDistance = 0;
        }

        if ((layoutVisible && dy > 0) || (!layoutVisible && dy < 0)) {
            scrolledDistance += dy;
        }


    }

    public abstract void onHide();

    public abstract void onShow();
}
