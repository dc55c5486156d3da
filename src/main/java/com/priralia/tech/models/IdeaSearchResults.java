/*
 * Turns a search response JSON string into a list of IdeaSearchResponse hits through Gson, and
 * keeps the raw "facets" object as a string. getFacetData later parses that string again into a
 * map from facet name to a map of value counts. parseData must run first to set facetString; an
 * instance without it returns an empty facet map.
 */
package com.priralia.tech.models;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdeaSearchResults {

    public List<IdeaSearchResponse> getResults() {
        return results;
    }

    public void setResults(List<IdeaSearchResponse> results) {
        this.results = results;
    }

    public List<IdeaSearchResponse> results;
    public String facetString;

    /**
     * Returns null when org.json throws, for example when the text is not a JSON object or has no
     * "facets" object, because getJSONObject throws in both cases.
     */
    public static IdeaSearchResults parseData(String searchResponse) {
        IdeaSearchResults results = null;
        JSONObject mainObject;
        try {
            mainObject = new JSONObject(searchResponse);
            // Gson fills results by field name, and facetString is then overwritten with the raw
            // facets text, whatever Gson may have put there.
            results = new Gson().fromJson(searchResponse, IdeaSearchResults.class);
            results.facetString = mainObject.getJSONObject("facets").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    /**
     * Example: facets {"viewRoom":[{"Kitchen":12},{"Bath":3}]} gives
     * {"viewRoom":{"Kitchen":12,"Bath":3}}. Any facet whose value is not an array of objects, or
     * whose count is not an int, throws a JSONException to the caller.
     */
    public HashMap<String, HashMap<String, Integer>> getFacetData() throws JSONException {
        JSONObject jsonObject;
        if (facetString == null) {
            return new HashMap<>();
        } else {
            HashMap<String, HashMap<String, Integer>> data = new HashMap<>();

            jsonObject = new JSONObject(facetString);

            JSONArray unitNames = jsonObject.names();
            for (int j = 0; unitNames != null && j < unitNames.length(); j++) {
                String unitName = unitNames.getString(j);
                JSONArray units = jsonObject.getJSONArray(unitName);
                HashMap<String, Integer> values = new HashMap<>();
                for (int i = 0; i < units.length(); i++) {
                    JSONObject unit = units.getJSONObject(i);
                    // Only the first key of each object is read, and an empty object is skipped. A
                    // value name that repeats within one facet keeps the count of its last entry.
                    if (unit.keys().hasNext()) {
                        String key = unit.keys().next();
                        values.put(key, unit.getInt(key));
                    }
                }
                data.put(unitName, values);
            }
            return data;
        }
    }


}
