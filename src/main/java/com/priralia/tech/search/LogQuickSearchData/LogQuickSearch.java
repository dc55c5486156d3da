package com.priralia.tech.search.LogQuickSearchData;

import com.orm.androrm.Model;

/**
 * One quick-search log row: the text searched for and whether a search was run with it.
 */
public class LogQuickSearch extends Model {

    private String name;
    private boolean searched;

    public String getName() {
        return name;
    }

    public boolean isSearched() {
        return searched;
    }
}
