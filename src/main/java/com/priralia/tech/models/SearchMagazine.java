/*
 * Reads a magazine search reply in two passes. Gson fills results, while org.json pulls out the
 * "facets" object and keeps it as a string. getFacetData later expands that string into a map from
 * facet name to a map of value to count. The same steps appear in SearchProducts.
 */
package com.priralia.tech.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMagazine {

    public List<SearchMagazineResponse> results;
    public String facetString;


    /**
     * Returns null when the input is not valid JSON or has no "facets" object, because both cases
     * throw JSONException. The JSONObject constructor runs first, so malformed text fails before
     * Gson sees it.
     */
    public static SearchMagazine parseData(String searchString) {
        SearchMagazine searchMagazine = null;
        try {
            JSONObject jObj = new JSONObject(searchString);
            Gson gson = new Gson();
            searchMagazine = gson.fromJson(searchString, SearchMagazine.class);
            // Overwrites anything Gson may have placed in facetString with the serialized "facets"
            // object.
            searchMagazine.facetString = jObj.getJSONObject("facets").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            searchMagazine = null;
        }
        return searchMagazine;
    }

    /**
     * Returns an empty map when facetString is null. Otherwise, each facet must be an array of
     * one-entry objects. For example, {"room":[{"kitchen":4},{"bath":2}]} gives {room={kitchen=4,
     * bath=2}}. A facet that is not an array, or a count that cannot be read as an int, throws
     * JSONException.
     */
    public HashMap<String, HashMap<String, Integer>> getFacetData() throws JSONException {
        HashMap<String, HashMap<String, Integer>> data;
        if (facetString == null) {
            data = new HashMap<>();
        } else {
            data = new HashMap<>();
            JSONObject facetObj = new JSONObject(facetString);
            // names() returns null for an empty object, so facets equal to {} yield an empty map.
            JSONArray keys = facetObj.names();
            for (int j = 0; keys != null && j < keys.length(); ++j) {
                String key = keys.getString(j); // Here's your key
                JSONArray value = facetObj.getJSONArray(key); // Here's your value
                HashMap<String, Integer> values = new HashMap<>();
                for (int i = 0; i < value.length(); i++) {
                    JSONObject obj = value.getJSONObject(i);
                    // Empty objects are skipped. Each keys() call gives a new iterator, so next()
                    // returns the first key, and any further keys in the same object are ignored.
                    if (obj.keys().hasNext()) {
                        String valueKey = obj.keys().next();
                        values.put(valueKey, obj.getInt(valueKey));
                    }
                }
                // A duplicate value name inside one facet keeps the count of the later element.
                data.put(key, values);
            }
        }
        return data;
    }

    public List<SearchMagazineResponse> getResults() {
        return results;
    }

    public void setResults(List<SearchMagazineResponse> results) {
        this.results = results;
    }
}
