/*
 * Parses a product search reply the same way SearchMagazine does. Gson fills results with
 * SearchProductResponse items, and the "facets" object is kept as a JSON string. getFacetData
 * later turns that string into facet name mapped to value counts.
 */
package com.priralia.tech.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProducts {
    public List<SearchProductResponse> results;
    public String facetString;

    /**
     * Returns null when the text is not valid JSON or lacks a "facets" object. Only JSONException
     * is caught here, and it is printed and swallowed.
     */
    public static SearchProducts parseData(String searchString) {
        SearchProducts searchProducts = null;
        try {
            JSONObject jObj = new JSONObject(searchString);
            Gson gson = new Gson();
            searchProducts = gson.fromJson(searchString, SearchProducts.class);
            // The "facets" object is serialized back to text, so getFacetData can parse it again
            // on each call.
            searchProducts.facetString = jObj.getJSONObject("facets").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            searchProducts = null;
        }
        return searchProducts;
    }

    /**
     * Reparses facetString on every call and builds new maps. For example, {"color":[{"red":7}]}
     * yields {color={red=7}}. A null facetString gives an empty map, and badly shaped entries
     * throw JSONException to the caller.
     */
    public HashMap<String, HashMap<String, Integer>> getFacetData() throws JSONException {
        HashMap<String, HashMap<String, Integer>> data;
        if (facetString == null) {
            data = new HashMap<>();
        } else {
            data = new HashMap<>();
            JSONObject facetObj = new JSONObject(facetString);
            // This is null for empty facets, so the loop checks it before calling
            // keys.length().
            JSONArray keys = facetObj.names();
            for (int j = 0; keys != null && j < keys.length(); ++j) {
                String key = keys.getString(j); // Here's your key
                JSONArray value = facetObj.getJSONArray(key); // Here's your value
                HashMap<String, Integer> values = new HashMap<>();
                for (int i = 0; i < value.length(); i++) {
                    JSONObject obj = value.getJSONObject(i);
                    // An empty element has no key and is skipped. Otherwise only the first key of
                    // the element is read as the value name, with its int as the count.
                    if (obj.keys().hasNext()) {
                        String valueKey = obj.keys().next();
                        values.put(valueKey, obj.getInt(valueKey));
                    }
                }
                data.put(key, values);
            }
        }
        return data;
    }

    public List<SearchProductResponse> getResults() {
        return results;
    }

    public void setResults(List<SearchProductResponse> results) {
        this.results = results;
    }
}
