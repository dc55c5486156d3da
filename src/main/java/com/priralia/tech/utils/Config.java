/*
 * Singleton store over three SharedPreferences files: config holds the server configuration,
 * userSettings holds per-user data and fcm_info holds push-messaging data. setup must run once
 * before any other method, because every accessor dereferences those fields. Configuration
 * categories are saved as JSON arrays of ConfigDataType and parsed back with Gson into lists of
 * names, images or ids. The user object and its settings JSON, parsed through GsonUtil, seed the
 * rooms, colors and styles feed-preference sets. Flags and counters in userSettings track the
 * app-rating prompt between launches.
 */
package com.priralia.tech.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public final class Config {

    private static final String LAST_ALERT_DATE = "LAST_ALERT_DATE";
    private static final String ACETECH_REG_LAST_ALERT_DATE = "acetech_reg_last_alert_date";
    private static final String SHOW_PROG_IMAGES_IN_FEED = "SHOW_PROG_IMAGES_IN_FEED";
    private static final String SHOW_UPDATE_LAYOUT_VERSION_CODE = "SHOW_UPDATE_LAYOUT_VERSION_CODE";
    private static final String APP_RATE_USER_HAS_RATED = "app_rate_user_has_rated";
    private static final String APP_RATE_USER_HAS_BEEN_ASKED_ONCE = "app_rate_user_has_been_asked_once";
    private static final String APP_RATE_FIRST_TIME_COUNTER = "app_rate_first_time_counter";
    private static final String APP_RATE_SECOND_TIME_COUNTER = "app_rate_second_time_counter";
    private static final String APP_RATE_SECOND_TIME_DATE = "app_rate_second_time_date";

    private static final String SP_KEY_CONFIG_DATA_RAW = "raw_config_data";
    public static final String PROG_IMAGES = "lazy_loading";
    public static final String NORMAL_IMAGES = "direct_loading";

    //SharedPref Preference for config data
    private SharedPreferences config;
    //Shared preferences for saving user related data
    private SharedPreferences userSettings;

    private SharedPreferences fcmdata;

    private Gson gson;

    /**
     * Created eagerly, but every field stays null until setup is called.
     */
    private static Config mInstance = new Config();

    public static Config getInst() {
        return mInstance;
    }

    /**
     * Calling setup again just reopens the same named files and builds a fresh Gson.
     */
    public void setup(Context context) {
        config = context.getSharedPreferences("com.priralia.tech.configuration_data", Context.MODE_PRIVATE);
        userSettings = context.getSharedPreferences("com.priralia.tech.user_saved_settings", Context.MODE_PRIVATE);
        fcmdata = context.getSharedPreferences("fcm_info", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install reports first time until setFirstTime(false) has
        // been stored.
        return config.getBoolean("firsttime", true);
    }

    public void setFirstTime(boolean firstTime) {
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean("firsttime", firstTime);
        editor.commit();
    }

    /*totally clear saved preferences related to each user
    * if user's preferences are not cleared, it would remain with newly logged in user */
    public void ClearPreferences() {
        // Clears every key in userSettings, which includes the token, device identifier, alert
        // dates and rating counters. The config and fcm_info files are left intact.
        SharedPreferences.Editor editor = userSettings.edit();
        editor.clear();
        editor.commit();
    }

    /*returns cached token*/
    public String getCacheToken() {
        return userSettings.getString("user_token", null);

    }

    /*cache token*/
    public void setCacheToken(String token) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("user_token", token);
        editor.commit();
    }

    /*save user object related preferences*/
    public void saveUserCredentials(User user) {
        // Role and id are stored apart from the user JSON so their getters need no parsing. commit
        // writes synchronously, so the values are on disk before the method returns.
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("sp_key_user_object", gson.toJson(user));
        editor.putString("sp_key_user_role", user.getUserRole());
        editor.putString("sp_key_user_id", user.getUserId());
        // When the settings text is empty, any rooms, colors and styles sets saved earlier are
        // left unchanged.
        if (!TextUtils.isEmpty(user.getUserSettings())) {
            UserSettings settingsPrefs = GsonUtil.getUserSettings(user.getUserSettings());
            // LinkedHashSet keeps the order of the settings lists while removing duplicates.
            editor.putStringSet("rooms", new LinkedHashSet<>(settingsPrefs.getRooms()));
            editor.putStringSet("colors", new LinkedHashSet<>(settingsPrefs.getColors()));
            editor.putStringSet("styles", new LinkedHashSet<>(settingsPrefs.getStyles()));
        } else {
            Timber.d("No user settings found");
        }
        editor.commit();
    }

    public User getCachedUser() {
        // Reads back the JSON written by saveUserCredentials.
        return GsonUtil.getUser(userSettings.getString("sp_key_user_object", null));
    }

    public String getCachedUserId() {
        return userSettings.getString("sp_key_user_id", null);
    }

    public String getCachedUserRole() {
        return userSettings.getString("sp_key_user_role", null);
    }
    /*saves config data to shared pref with keys "rooms","styles" etc*/
    public void saveConfigData(ConfigData configData) {
        SharedPreferences.Editor editor = config.edit();
        // A null argument writes nothing and leaves configdataPresent unchanged.
        if (configData != null) {
            String json = new Gson().toJson(configData);
            editor.putString(SP_KEY_CONFIG_DATA_RAW, json);
            // A null category is skipped, so the value saved earlier under that key stays in
            // place.
            if(configData.getRooms()!=null)
                editor.putString("rooms", gson.toJson(configData.getRooms()));
            if(configData.getStyles()!=null)
                editor.putString("styles", gson.toJson(configData.getStyles()));
            if(configData.getColors()!=null)
                editor.putString("colors", gson.toJson(configData.getColors()));
            if(configData.getSizes()!=null)
                editor.putString("sizes", gson.toJson(configData.getSizes()));
            if(configData.getProjects()!=null)
                editor.putString("typeOfProjects", gson.toJson(configData.getProjects()));
            if(configData.getProducts()!=null)
                editor.putString("seller_products_type", gson.toJson(configData.getProducts()));
            if(configData.getServices()!=null)
                editor.putString("expertServices", gson.toJson(configData.getServices()));
            // The server timestamp is stored as received, under the SP_TIME_DIFFERENCE key.
            editor.putString("SP_TIME_DIFFERENCE", configData.getServerTimestamp());
            editor.putBoolean("configdataPresent", true);
            // apply writes asynchronously, unlike the commit calls used elsewhere. The in-memory
            // values, and the getAll logged next, already reflect the change.
            editor.apply();
            Timber.d(config.getAll().toString());
        } else
            Timber.e("Config is Null");
    }

    /*returns value in string List(Generally name, not id)*/
    public ArrayList<String> getConfigList(String configtype) {
        // Returns null when nothing is stored under configtype, for example "rooms". Otherwise it
        // parses the JSON array that saveConfigData wrote and maps it through
        // ConfigData.getStringList.
        ArrayList<String> list = null;
        if (config.getString(configtype, null) != null) {
            List<ConfigData.ConfigDataType> configDataList = gson.fromJson(config.getString(configtype, null), new TypeToken<List<ConfigData.ConfigDataType>>() {
            }.getType());
            list = ConfigData.getStringList(configDataList);
        }
        return list;
    }

    /*returns config data object: List*/
    public List<ConfigData.ConfigDataType> getConfigObjectList(String configtype){
        // Same parse as getConfigList, but returns the entries themselves, or null when the key is
        // absent.
        List<ConfigData.ConfigDataType> configDataList = null;
        if (config.getString(configtype, null) != null) {
            configDataList = gson.fromJson(config.getString(configtype, null), new TypeToken<List<ConfigData.ConfigDataType>>() {
            }.getType());
        }
        return configDataList;
    }


    /* returns image url list (doesn't return id or name)*/
    public ArrayList<String> getImageUrlList(String configtype) {
        // Same parse again, mapped through ConfigData.getImageList, or null when the key is
        // absent.
        ArrayList<String> list = null;
        if (config.getString(configtype, null) != null) {
            List<ConfigData.ConfigDataType> configDataList = gson.fromJson(config.getString(configtype, null), new TypeToken<List<ConfigData.ConfigDataType>>() {
            }.getType());
            list = ConfigData.getImageList(configDataList);
        }
        return list;
    }

    public boolean isConfigDataPresent() {
        return config.getBoolean("configdataPresent", false);
    }

    public void saveUserSelectedFeedPrefs(String catg, Set<String> selectedItems) {
        SharedPreferences.Editor editor = userSettings.edit();
        // Replaces the whole set for the category, and getCachedFeedPrefs reads it back.
        editor.putStringSet(catg, selectedItems);
        editor.commit();
    }

    public Set<String> getUserSelectedFeedPrefs(String catg) {
        // Reads from the cached user's settings JSON, not from the sets the user selected, so it
        // reflects the saved user object. This needs a cached user. It returns null for an unknown
        // category or when the settings parse to null.
        UserSettings userSettings = GsonUtil.getUserSettings(getCachedUser().getUserSettings());
        if (userSettings != null) {
            switch (catg) {
                case "rooms":
                    return new LinkedHashSet<>(userSettings.getRooms());
                case "styles":
                    return new LinkedHashSet<>(userSettings.getStyles());
                case "colors":
                    return new LinkedHashSet<>(userSettings.getColors());
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Returns null when no set has been saved for the category.
     */
    public Set<String> getCachedFeedPrefs(final String catg) {
        return userSettings.getStringSet(catg, null);
    }

    public void makeUserFeedPrefsDefault() {

        SharedPreferences.Editor editor = userSettings.edit();
        // Restores rooms, colors and styles from the cached user's settings, which overwrites any
        // selections made through saveUserSelectedFeedPrefs. If the settings are empty, nothing is
        // written.
        if (!TextUtils.isEmpty(getCachedUser().getUserSettings())) {
            UserSettings settingsPrefs = GsonUtil.getUserSettings(getCachedUser().getUserSettings());
            editor.putStringSet("rooms", new LinkedHashSet<>(settingsPrefs.getRooms()));
            editor.putStringSet("colors", new LinkedHashSet<>(settingsPrefs.getColors()));
            editor.putStringSet("styles", new LinkedHashSet<>(settingsPrefs.getStyles()));
        }
        editor.apply();
    }

    public void saveFCMToken(String fcmToken) {
        // Kept in the fcm_info file, so ClearPreferences does not remove the token or the last
        // notification body.
        SharedPreferences.Editor editor = fcmdata.edit();
        editor.putString("FCMTOKEN", fcmToken);
        editor.apply();
    }

    public String getFCMToken() {
        return fcmdata.getString("FCMTOKEN", null);
    }

    public void saveNotificationBody(String data) {
        SharedPreferences.Editor editor = fcmdata.edit();
        editor.putString("notification_body", data);
        editor.apply();
    }

    public String getPreviousBody() {
        return fcmdata.getString("notification_body", null);
    }

    public void saveDeviceIdentifier(String deviceIdentifier) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("deviceIdentifier", deviceIdentifier);
        editor.apply();
    }

    public String getDeviceIdentifier() {
        return userSettings.getString("deviceIdentifier", null);
    }

    public String getIdsForConfigIncsv(final String configtype, Set<String> selectedVals) {

        // This needs configtype to be stored already, because the parsed list is dereferenced in
        // the loop below without a null check.
        List<ConfigData.ConfigDataType> configDataList = gson.fromJson(config.getString(configtype, null), new TypeToken<List<ConfigData.ConfigDataType>>() {
        }.getType());
        Set<String> ids = new HashSet<>();
        // For each selected name, the id of the first entry with that name is collected. For
        // example, {"Modern"} against [{id "3", name "Modern"}] gives {"3"}. Names with no match
        // are dropped, and the HashSet merges duplicate ids and does not keep the selection order.
        for(String selectedVal: selectedVals) {
            for(int i=0; i<configDataList.size(); i++) {
                if(selectedVal.equals(configDataList.get(i).getName())) {
                    ids.add(configDataList.get(i).getId());
                    break;
                }
            }
        }
        return UtilMethods.tocsv(ids);
    }

    public String getLastAlertDate() {
        // Returns an empty string when no date has been saved.
        String date = userSettings.getString(LAST_ALERT_DATE, "");
        return date;
    }

    public void setAlertDate(String todaysDate) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString(LAST_ALERT_DATE, todaysDate);
        editor.commit();
    }

    public String getLastRegisterAcetechAlertDate() {
        return userSettings.getString(ACETECH_REG_LAST_ALERT_DATE, "");
    }

    public void setLastRegisterAcetechAlertDate(String date) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString(ACETECH_REG_LAST_ALERT_DATE, date);
        editor.commit();
    }

    public boolean isConnectPopUpShown() {
        return userSettings.getBoolean("ACETECH_CONNECT_POPUP", false);
    }

    public void setConnectPopUpShown(boolean connectPopUpShown) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putBoolean("ACETECH_CONNECT_POPUP", connectPopUpShown);
        editor.commit();
    }

    public boolean isBeTheWebCampaignDialogShown() {
        return userSettings.getBoolean("#BETHEWEB", false);
    }

    public void setBeTheWebCampaignDialogShown(boolean val) {
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putBoolean("#BETHEWEB", val);
        editor.commit();
    }

    public void appIsOpened() {

        int currFirstCounterVal = getFirstTimeRateCounter();
        int currSecondCounterVal = getSecondTimeRateCounter();

        SharedPreferences.Editor editor = userSettings.edit();

        // Before the first rating request, each launch increments the first counter, for example
        // from 4 to 5. After that request, launches increment the second counter instead.
        if(hasUserBeenAskedToRate() == false) {
            currFirstCounterVal = currFirstCounterVal + 1;
            editor.putInt(APP_RATE_FIRST_TIME_COUNTER, currFirstCounterVal);
        } else {
            currSecondCounterVal = currSecondCounterVal + 1;
            editor.putInt(APP_RATE_SECOND_TIME_COUNTER, currSecondCounterVal);
        }

        editor.commit();
    }

    public boolean hasUserBeenAskedToRate() {
        return userSettings.getBoolean(APP_RATE_USER_HAS_BEEN_ASKED_ONCE, false);
    }

    public void setUserHasRated(boolean yesNo) {

        SharedPreferences.Editor editor = userSettings.edit();
        editor.putBoolean(APP_RATE_USER_HAS_RATED, yesNo);
        // Saves the current time in Date.toString form, which getLastTimeReviewAskedDate parses
        // back.
        editor.putString(APP_RATE_SECOND_TIME_DATE, new Date().toString());

        // hasUserBeenAskedToRate reads the stored state before this commit. The first call
        // therefore only sets the asked-once flag, and each later call resets the second counter
        // to 0.
        if(hasUserBeenAskedToRate() == true) {
            editor.putInt(APP_RATE_SECOND_TIME_COUNTER, 0);
        }
        else {
            editor.putBoolean(APP_RATE_USER_HAS_BEEN_ASKED_ONCE, true);
        }

        editor.commit();
    }

    public boolean hasUserRated() {
        return userSettings.getBoolean(APP_RATE_USER_HAS_RATED, false);
    }

    public int getFirstTimeRateCounter() {
        return userSettings.getInt(APP_RATE_FIRST_TIME_COUNTER, 0);
    }

    public int getSecondTimeRateCounter() {
        return userSettings.getInt(APP_RATE_SECOND_TIME_COUNTER, 0);
    }

    public Date getLastTimeReviewAskedDate() {
        String savedDate = userSettings.getString(APP_RATE_SECOND_TIME_DATE, null);
        // Parses the Date.toString text written by setUserHasRated, using the same pattern and
        // zone names as Date.toString.
        if (savedDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(savedDate);
        } catch (ParseException e) {
            Timber.e(e);
            return null;
        }
    }
}
