/*
 * Builds a map from group title to option values for a filter list. The facet type picks which
 * UtilMethods lookup family supplies the values. A LinkedHashMap keeps insertion order, so the
 * order of the put calls is the order in which any reader iterates the groups. Each group gets a
 * fresh list filled by addAll, so editing a returned list leaves the source lists alone.
 */
package com.priralia.tech.models;

import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterExpandableListData {
    /**
     * Type 0 reads getFacetData, 1 reads getExpertFacetData, 2 getProjectFacetData, 3
     * getMagazineFacetData and 4 getProductFacetData. Any other value matches no case, and the
     * method returns an empty map.
     */
    public static LinkedHashMap<String, List<String>> getData(int facetType) {
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();
        List<String> room;
        List<String> style;
        List<String> size;
        List<String> color;
        List<String> services;
        List<String> city;
        List<String> projectType;
        List<String> location;

        switch (facetType) {
            case 0:
                room = new ArrayList<String>();
                style = new ArrayList<String>();
                color = new ArrayList<String>();
                size = new ArrayList<String>();

                // The check is all-or-nothing. If viewColor alone returns null, then Rooms, Style,
                // Size and Color all stay empty, even when the other three lookups have data. Each
                // lookup is called twice, once here and once for its addAll.
                if (UtilMethods.getFacetData("viewRoom") != null && UtilMethods.getFacetData("viewColor") != null
                        && UtilMethods.getFacetData("viewSize") != null && UtilMethods.getFacetData("viewStyle") != null) {
                    room.addAll(UtilMethods.getFacetData("viewRoom"));
                    style.addAll(UtilMethods.getFacetData("viewStyle"));
                    size.addAll(UtilMethods.getFacetData("viewSize"));
                    color.addAll(UtilMethods.getFacetData("viewColor"));

                }

                // The four groups are put even when their lists are empty, so type 0 always yields
                // exactly these four keys in this order.
                expandableListDetail.put("Select Rooms", room);
                expandableListDetail.put("Select Style", style);
                expandableListDetail.put("Select Size", size);
                expandableListDetail.put("Select Color", color);
                break;
            case 1:
                services = new ArrayList<>();
                city = new ArrayList<>();
                // Works like type 0: a null from either lookup leaves both Services and City
                // empty, but both keys are still added.
                if (UtilMethods.getExpertFacetData("service") != null && UtilMethods.getExpertFacetData("city") != null) {
                    services.addAll(UtilMethods.getExpertFacetData("service"));
                    city.addAll(UtilMethods.getExpertFacetData("city"));
                }
                expandableListDetail.put("Select Services", services);
                expandableListDetail.put("Select City", city);
                break;
            case 2:
                projectType = new ArrayList<>();
                location = new ArrayList<>();
                // A null from either project lookup leaves both Project Type and Location empty,
                // and both keys are still put.
                if (UtilMethods.getProjectFacetData("projectType") != null && UtilMethods.getProjectFacetData("projectLocation") != null) {
                    projectType.addAll(UtilMethods.getProjectFacetData("projectType"));
                    location.addAll(UtilMethods.getProjectFacetData("projectLocation"));
                }
                expandableListDetail.put("Project Type", projectType);
                expandableListDetail.put("Location", location);
                break;
            case 3:
                List<String> tags = new ArrayList<>();
                // A null tags lookup yields a single "Select Tags" group with no options.
                if (UtilMethods.getMagazineFacetData("tags") != null) {
                    tags.addAll(UtilMethods.getMagazineFacetData("tags"));
                }
                expandableListDetail.put("Select Tags", tags);
                break;
            case 4:
                List<String> collections = new ArrayList<String>();
                List<String> sellerName = new ArrayList<String>();
                List<String> listingColor = new ArrayList<String>();
                // Unlike the other types, product groups are checked one by one. A null seller
                // lookup, for example, empties only "Select Seller", while Type and Color still
                // fill.
                if (UtilMethods.getProductFacetData("collections") != null) {
                    collections.addAll(UtilMethods.getProductFacetData("collections"));
                }
                if (UtilMethods.getProductFacetData("sellerName") != null) {
                    sellerName.addAll(UtilMethods.getProductFacetData("sellerName"));
                }
                if (UtilMethods.getProductFacetData("listingColor") != null) {
                    listingColor.addAll(UtilMethods.getProductFacetData("listingColor"));
                }
                expandableListDetail.put("Select Type", collections);
                expandableListDetail.put("Select Seller", sellerName);
                expandableListDetail.put("Color", listingColor);

                break;
        }

        return expandableListDetail;
    }


}
