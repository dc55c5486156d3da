/*
 * Holds a 1-based page counter for paged loading; each mutator returns the new value, so incr() on
 * a fresh Page returns 2.
 */
package com.priralia.tech.utils;

public class Page {
    public static final int FIRST_PAGE = 1;

    private int mPage = FIRST_PAGE;

    public int reset() {
        return mPage = FIRST_PAGE;
    }

    public boolean isFirst() {
        return mPage == FIRST_PAGE;
    }

    public int get() {
        return mPage;
    }

    public int set(int page) {
        return mPage = page;
    }

    public int incr() {
        return ++mPage;
    }

    @Override
    public String toString() {
        return String.valueOf(mPage);
    }
}
