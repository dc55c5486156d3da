/*
 * Wraps RecyclerView scrolling as an RxJava Observable source. Each subscription attaches its own
 * EndlessRecyclerViewScrollListener and emits the page numbers that listener reports, and it never
 * completes. The constructor rejects a missing list or layout manager up front because call()
 * hands the layout manager to the listener.
 */
package com.priralia.tech.utils;

import android.support.v7.widget.RecyclerView;

import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;

import rx.Observable;
import rx.Subscriber;

public class PageDetector implements Observable.OnSubscribe<Integer> {
    private RecyclerView rv;

    public PageDetector(RecyclerView _rv) {
        rv = _rv;
        if (rv == null || rv.getLayoutManager() == null) {
            throw new NullPointerException("RecyclerView or Its Layout Manager is Null");
        }
    }

    @Override
    public void call(final Subscriber<? super Integer> subscriber) {
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(rv.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                subscriber.onNext(page);
            }
        });
    }
}
