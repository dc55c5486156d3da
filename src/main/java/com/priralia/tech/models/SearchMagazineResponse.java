package com.priralia.tech.models;

/**
 * One magazine hit of the search service (SearchMagazine.results). Fields are the ones the
 * magazine query searches (title, body) plus the id; Gson fills them by name.
 */
public class SearchMagazineResponse {
    private String id;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
