/*
 * Turns an activity timestamp into a coarse label such as "Two Days Ago". diff() reads a stored
 * millisecond offset from shared preferences, subtracts it from the parsed activity time, and
 * measures the gap to the device clock.
 */
package com.priralia.tech.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.sql.Timestamp;
import java.util.Calendar;

import org.joda.time.DateTime;

public class TimeDifference {
    /**
     * Equals 86,400,000 ms, which fits in int. Multiplying this long by a day count keeps the
     * later thresholds in long arithmetic.
     */
    public static final long MS_IN_DAY = 1000 * 60 * 60 * 24;

    private Context mContext;
    private String mActivity_Time;
    private SharedPreferences mSettingsPrefs;

    public TimeDifference(Context context, String activity_time) {
        mContext = context;
        mActivity_Time = activity_time;
    }

    public String diff() {
        mSettingsPrefs = mContext.getSharedPreferences("com.priralia.tech.configuration_data", 0);
        // Long.valueOf throws NumberFormatException when this key was never saved, so the offset
        // must be stored before diff() is called.
        String SERVER_TIME = mSettingsPrefs.getString("SP_TIME_DIFFERENCE", null);
        long activity_time, server_time;

        // The activity time must be a string that Joda DateTime can parse, such as an ISO-8601
        // timestamp.
        activity_time = new DateTime(mActivity_Time).getMillis() - Long.valueOf(SERVER_TIME);
        Timestamp stamp = new Timestamp(Calendar.getInstance().getTime().getTime());
        server_time = new DateTime(stamp).getMillis();

        String display_time = null;
        long this_ms_ago = server_time - activity_time;
        // Thresholds run from largest to smallest and the first match wins: a 45-day gap passes 30
        // and gives "One Month Ago", while 100 days gives "Three Month Ago". A negative gap, for a
        // time ahead of the clock, ends at "Moments Ago". MS_IN_DAY / 24 is one hour and MS_IN_DAY
        // / 1440 is one minute.
        if (this_ms_ago >= (MS_IN_DAY * 600)) {
            display_time = "Once Upon a time";
        } else if (this_ms_ago >= (MS_IN_DAY * 365)) {
            display_time = "One Year Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 180)) {
            display_time = "Six Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 150)) {
            display_time = "Five Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 120)) {
            display_time = "Four Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 90)) {
            display_time = "Three Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 60)) {
            display_time = "Two Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 30)) {
            display_time = "One Month Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 7)) {
            display_time = "One Week Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 3)) {
            display_time = "Three Days Ago";
        } else if (this_ms_ago >= (MS_IN_DAY * 2)) {
            display_time = "Two Days Ago";
        } else if (this_ms_ago >= MS_IN_DAY) {
            display_time = "One Day Ago";
        } else if (this_ms_ago >= (MS_IN_DAY / 24)) {
            display_time = "One Hour Ago";
        } else if (this_ms_ago >= (MS_IN_DAY / 1440)) {
            display_time = "One Minute Ago";
        } else {
            display_time = "Moments Ago";
        }
        return display_time;
    }
}
