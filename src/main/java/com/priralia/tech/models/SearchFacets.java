package com.priralia.tech.models;

/**
 * A facet value of the search service; the same shape as a config entry (id, name).
 */
public class SearchFacets extends ConfigData.ConfigDataType {
}
