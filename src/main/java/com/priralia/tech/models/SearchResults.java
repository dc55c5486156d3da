/*
 * Parses a search response into a list of SearchResponse results and a facet table, following the
 * same flow as SearchProject with a different element type. parseData lets Gson fill results and
 * then keeps the raw "facets" object as text in facetString. getFacetData re-parses that text on
 * every call into facet name → value → count maps. When facets could not be stored, facetString
 * stays null and getFacetData returns an empty map.
 */
package com.priralia.tech.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResults {
    public String facetString;
    public List<SearchResponse> results;


    public static SearchResults parseData(String arg) {
        SearchResults sr = null;
        // Invalid JSON fails in the org.json constructor, so null is returned. A missing or
        // non-object "facets" fails only after Gson has built sr, which is then returned without
        // facets.
        try {
            JSONObject jObj = new JSONObject(arg);
            sr = new Gson().fromJson(arg, SearchResults.class);
            sr.facetString = jObj.getJSONObject("facets").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sr;
    }

    /**
     * Keeps only the first key of each facet entry, for example {"oak":7} gives oak→7. An empty
     * facets object makes names() null and gives an empty map.
     */
    public HashMap<String, HashMap<String, Integer>> getFacetData() throws JSONException {
        if (facetString == null)
            return new HashMap<>();
        HashMap<String, HashMap<String, Integer>> returnData = new HashMap<>();
        JSONObject facetObj = new JSONObject(facetString);
        JSONArray keys = facetObj.names();
        if (keys == null)
            return returnData;
        for (int j = 0; j < keys.length(); j++) {
            String key = keys.getString(j);
            // A facet whose value is not an array, or an entry whose value is not a number, throws
            // a JSONException out of this method rather than being skipped.
            JSONArray value = facetObj.getJSONArray(key);
            HashMap<String, Integer> values = new HashMap<>();
            for (int i = 0; i < value.length(); i++) {
                JSONObject obj = value.getJSONObject(i);
                if (obj.keys().hasNext()) {
                    String valueKey = obj.keys().next();
                    // A value key repeated within one facet keeps only its last count.
                    values.put(valueKey, obj.getInt(valueKey));
                }
            }

            returnData.put(key, values);
        }
        return returnData;
    }

    public List<SearchResponse> getResults() {
        return results;
    }
    public void setResults(List<SearchResponse> results) {
        this.results = results;
    }

}
