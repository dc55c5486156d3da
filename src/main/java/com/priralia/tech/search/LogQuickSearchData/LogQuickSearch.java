package com.priralia.tech.search.LogQuickSearchData;

import android.content.Context;

import com.orm.androrm.Model;
import com.orm.androrm.QuerySet;

/**
 * One quick-search row: the text searched for, and whether the row offers that text in one of the
 * five search tabs (the first five rows of LogQuickSearchAdapter) rather than as a past search.
 */
public class LogQuickSearch extends Model {

    private String name;
    private boolean searched;

    public LogQuickSearch() {
    }

    public LogQuickSearch(String name, boolean searched) {
        this.name = name;
        this.searched = searched;
    }

    public static QuerySet<LogQuickSearch> objects(Context context) {
        return objects(context, LogQuickSearch.class);
    }

    public String getName() {
        return name;
    }

    public boolean isSearched() {
        return searched;
    }
}
