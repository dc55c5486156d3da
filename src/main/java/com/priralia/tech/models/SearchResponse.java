package com.priralia.tech.models;

/**
 * One expert hit of the search service (SearchResults.results). Fields are the ones the expert
 * query searches (name, city, service) plus the id; Gson fills them by name.
 */
public class SearchResponse {
    private String id;
    private String name;
    private String city;
    private String service;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getService() {
        return service;
    }
}
