/*
 * Formats how long ago a Date was as text such as "3 days ago", measured against
 * System.currentTimeMillis().
 */
package com.priralia.tech.utils;

import java.util.Date;

public class TimeUtil {

    /**
     * The unit strings start with a space because the count is put in front of them, so 3 +
     * DAYS_AGO gives "3 days ago".
     */
    public static String JUST_NOW = "just now";
    public static String HOUR_AGO = " hour ago";
    public static String HOURS_AGO = " hours ago";
    public static String DAY_AGO = " day ago";
    public static String DAYS_AGO = " days ago";
    public static String WEEK_AGO = " week ago";
    public static String WEEKS_AGO = " weeks ago";
    public static String MONTH_AGO = " month ago";
    public static String MONTHS_AGO = " months ago";
    public static String YEAR_AGO = " year ago";
    public static String YEARS_AGO = " years ago";


    public static String getTimeStamp(Date date) {

        long timeInMilies = date.getTime();
        String finaldate = "just now";

        long date_difference = 0;
        long diffMinutes = 0;
        long diffHours = 0;
        int diffDays = 0;
        int diffWeek = 0;
        int diffMonth = 0;
        int diffYear = 0;


        long currentTRime = System.currentTimeMillis();
        date_difference = currentTRime - timeInMilies;

        diffMinutes = date_difference / (60 * 1000);
        diffHours = date_difference / (60 * 60 * 1000);
        diffDays = (int) (date_difference / TimeDifference.MS_IN_DAY);

        // A month here is four weeks (28 days) and a year is twelve such months (336 days), so 30
        // days gives week 4 and month 1.
        diffWeek = diffDays / 7;
        diffMonth = diffWeek / 4;
        diffYear = diffMonth / 12;

        // Branches are tried in order: 90 minutes gives "1 hour ago", and 20 days gives week 2 and
        // "2 weeks ago". 400 days gives month 14, year 1 and "1 year ago". A future date gives a
        // negative gap and returns "just now".
        if (diffMinutes < 60) {
            finaldate = JUST_NOW;
            return finaldate;
        } else if (diffMinutes >= 60 && diffHours < 2) {
            finaldate = diffHours + HOUR_AGO;
        } else if (diffHours > 1 && diffHours < 24) {
            finaldate = diffHours + HOURS_AGO;
        } else if (diffHours >= 24 && diffDays < 2) {
            finaldate = diffDays + DAY_AGO;
        } else if (diffDays > 1 && diffDays < 7) {
            finaldate = diffDays + DAYS_AGO;
        } else if (diffDays > 6 && diffWeek < 2) {
            finaldate = diffWeek + WEEK_AGO;
        } else if (diffWeek > 1 && diffMonth < 1) {
            finaldate = diffWeek + WEEKS_AGO;
        } else if (diffWeek >= 4 && diffMonth < 2) {
            finaldate = diffMonth + MONTH_AGO;
        } else if (diffMonth > 1 && diffMonth < 12) {
            finaldate = diffMonth + MONTHS_AGO;
        } else if (diffMonth >= 12 && diffYear < 2) {
            finaldate = diffYear + YEAR_AGO;
        } else if (diffYear > 1) {
            finaldate = diffYear + YEARS_AGO;
        }
        return finaldate;
    }
}
