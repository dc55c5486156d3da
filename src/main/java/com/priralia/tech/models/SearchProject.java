/*
 * Turns a search response in JSON into a list of project results plus a facet table. parseData
 * first lets Gson fill results, then stores the raw "facets" object as text in facetString.
 * getFacetData re-parses that text on every call into facet name → value → count maps. facetString
 * is the only state the two methods share, so getFacetData gives an empty map until parseData has
 * stored facets.
 */
package com.priralia.tech.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProject {
    public String facetString;
    public List<SearchProjectResponse> results;

    public static SearchProject parseData(String arg) {
        SearchProject sr = null;
        // If arg is not valid JSON, the org.json constructor throws before Gson runs and null is
        // returned. A missing or non-object "facets" throws only after Gson has filled sr, so sr
        // comes back with facetString still null.
        try {
            JSONObject jObj = new JSONObject(arg);
            sr = new Gson().fromJson(arg, SearchProject.class);
            sr.facetString = jObj.getJSONObject("facets").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sr;
    }

    public HashMap<String, HashMap<String, Integer>> getFacetData() throws JSONException {
        if (facetString == null)
            return new HashMap<>();
        HashMap<String, HashMap<String, Integer>> returnData = new HashMap<>();
        JSONObject facetObj = new JSONObject(facetString);
        // names() returns null for an empty object, so an empty facets object yields an empty map.
        JSONArray keys = facetObj.names();
        if (keys == null)
            return returnData;
        for (int j = 0; j < keys.length(); j++) {
            String key = keys.getString(j);
            JSONArray value = facetObj.getJSONArray(key);
            HashMap<String, Integer> values = new HashMap<>();
            // Each array entry counts by its first key only, and a repeated key overwrites the
            // earlier count: [{"oak":7},{"oak":2}] gives oak→2. Empty objects are skipped.
            for (int i = 0; i < value.length(); i++) {
                JSONObject obj = value.getJSONObject(i);
                if (obj.keys().hasNext()) {
                    String valueKey = obj.keys().next();
                    values.put(valueKey, obj.getInt(valueKey));
                }
            }
            returnData.put(key, values);
        }
        return returnData;
    }

    public List<SearchProjectResponse> getResults() {
        return results;
    }

    public void setResults(List<SearchProjectResponse> results) {
        this.results = results;
    }


}
