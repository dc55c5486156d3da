/*
 * Holds questionnaire state in static fields shared across the app: the property type picked on
 * the first page, and option lists filed in questionSet under the keys "Residential" and "area".
 */
package com.priralia.tech.mcq;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQConstants {

    /**
     * Written by the first page's radio listener; null until a choice has been made there.
     */
    public static String proprtyType;
    public static HashMap<String, ArrayList<String>> questionSet = new HashMap<>();
    static ArrayList<String> residential = new ArrayList<>(6);
    static ArrayList<String> area = new ArrayList<>(5);

    public static void setProprtyType(String selection) {
        proprtyType = selection;
    }

    public static String getProprtyType() {
        return proprtyType;
    }

    /**
     * Each call appends to the same static lists, so running it twice lists every option twice.
     */
    public static void initSubTypeProperty(){
        residential.add("1 BHK");
        residential.add("2 BHK");
        residential.add("3 BHK");
        residential.add("4 BHK");
        residential.add("5 BHK");
        residential.add("Villa/Penthouse");

        area.add("less than 1000 sq ft");
        area.add("1000 to 2000 sq ft");
        area.add("2000 to 3000 sq ft");
        area.add("3000 to 4000 sq ft");
        area.add("more than 4000 sq ft");

        questionSet.put("Residential", residential);
        questionSet.put("area", area);


    }
}
