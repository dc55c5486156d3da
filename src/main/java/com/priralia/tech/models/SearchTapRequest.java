/*
 * Mutable request object filled through setters only. Each setter replaces its field, and the list
 * setters keep the caller's list reference, so later changes to that list show up in the request.
 */
package com.priralia.tech.models;

import java.util.ArrayList;

/**
 * Query body for the search service (RestServiceForSearch). Gson writes the field names as keys;
 * null fields are left out.
 */
public class SearchTapRequest {
    private String query;
    private String filter;
    private ArrayList<String> fields;
    private ArrayList<String> facets;
    private ArrayList<String> searchFields;
    /**
     * pageSize, offset and typoTolerance are primitives, so they are never null: they are always
     * written and default to 0 when their setter is not called.
     */
    private int pageSize;
    private int offset;
    private int typoTolerance;
    private ArrayList<String> highlightFields;
    /**
     * facetFilters and geo hold nested objects; geo wraps the Around centre and radius for a
     * location search.
     */
    private FacetFilter facetFilters;
    private ArrayList<String> sort;
    private Geo geo;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public void setFacets(ArrayList<String> facets) {
        this.facets = facets;
    }

    public void setSearchFields(ArrayList<String> searchFields) {
        this.searchFields = searchFields;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTypoTolerance(int typoTolerance) {
        this.typoTolerance = typoTolerance;
    }

    public void setHighlightFields(ArrayList<String> highlightFields) {
        this.highlightFields = highlightFields;
    }

    public void setFacetFilters(FacetFilter facetFilters) {
        this.facetFilters = facetFilters;
    }

    public void setSort(ArrayList<String> sort) {
        this.sort = sort;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }
}
