/*
 * Converts rupee amounts to and from a Thousand, Lakh or Crore scale, where these are 10^3, 10^5
 * and 10^7. unitConversion, readableForm and budgetUnitPos all use the same two thresholds, so for
 * one amount the scaled number, its label and its BUDGET_UNITS index agree. multiplier goes the
 * other way and turns a unit name back into its factor.
 */
package com.priralia.tech.utils;

public class BudgetUtil {

    public static final String[] BUDGET_UNITS = {"Thousand", "Lakh", "Crore"};
    public static final double EPSILON = 0.00001;

    public static double unitConversion(double projectBudget) {
        double val;
        // Picks the largest unit the amount reaches: 25,000,000 passes 10^7 and becomes 2.5, while
        // 1,234,567 only passes 10^5 and becomes 12.34567. Amounts below 10^3, including negative
        // ones, are still divided by 10^3.
        if (projectBudget >= Math.pow(10, 7))
            val = projectBudget / Math.pow(10, 7);
        else if (projectBudget >= Math.pow(10, 5))
            val = projectBudget / Math.pow(10, 5);
        else
            val = projectBudget / Math.pow(10, 3);
        // Rounds half up to two decimals, so 12.34567 gives round(1234.567) = 1235, which becomes
        // 12.35.
        return Math.round(val * 100) / 100.0;
    }

    public static String readableForm(double budget) {
        double val = unitConversion(budget);
        String unit;
        if (budget >= Math.pow(10, 7))
            unit = " Crore";
        else if (budget >= Math.pow(10, 5))
            unit = " Lac";
        else
            unit = " Thousand";
        // The result relies on the double's own toString, so 2.5 prints as "2.5 Crore" and 12.0 as
        // "12.0 Lac".
        return val + unit;
    }

    public static double multiplier(String unitName) {
        // Any name that matches none of the three BUDGET_UNITS entries falls back to 10^3, the
        // same as "Thousand". A null name throws.
        return unitName.equals(BUDGET_UNITS[0])
                ? Math.pow(10, 3) :
                unitName.equals(BUDGET_UNITS[1])
                        ? Math.pow(10, 5) :
                        unitName.equals(BUDGET_UNITS[2])
                                ? Math.pow(10, 7) :
                                Math.pow(10, 3);
    }

    public static int budgetUnitPos(double budget) {
        // Returns the BUDGET_UNITS index for the amount's scale: 2 for Crore, 1 for Lakh and 0
        // otherwise.
        return budget >= Math.pow(10, 7)
                ? 2 : budget >= Math.pow(10, 5)
                ? 1 : 0;
    }

    /* groups digits in the Indian style: last three together, then pairs */
    public static String rupeeFormat( String value){
        String val = value.replace(",", "");

        String lastThree = val.substring(val.length()-1);
        String restUnits = "";
        int modNum = 0;
        for( int i=val.length()-2;i>=0;i--){
            restUnits = val.charAt(i)+restUnits;
            modNum++;
            if( modNum%2==0 && i>0)
                restUnits = ","+restUnits;
        }
        String result = restUnits + lastThree;
        return result;
    }
}
