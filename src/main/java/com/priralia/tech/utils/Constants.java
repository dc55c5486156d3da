/*
 * Central table of shared literals: intent extra keys with their integer mode values,
 * stored-setting and remote key names, server hosts and share URL prefixes, tab and filter ids
 * with the arrays that order them, and two build flags. A sender and a receiver of a key must use
 * the same constant, because only the string value is compared. Fields that are static final with
 * a literal primitive or String value are inlined by javac into every class that uses them, so
 * changing one means recompiling those classes. The non-final fields are read at run time, and any
 * code can reassign them.
 */
package com.priralia.tech.utils;

import com.priralia.tech.R;

public class Constants {

    public static final String HEADER_X_AUTH_TOKEN = "X-AUTH-TOKEN";
    /**
     * Has no trailing slash, while the search host below ends with one, so a path appended to each
     * must add or omit its leading slash to avoid a missing or doubled separator.
     */
    public static final String PRIRALIA_HOST = "https://api.homestyle.example";
    public static final String PRIRALIA_HOST_FOR_SEARCH = "https://api.searchtap.io/";
    /**
     * Project modes and product modes share the values 0 and 1; they stay apart only because each
     * travels under its own key, INTENT_KEY_PROJECT_OPEN_MODE or INTENT_KEY_PRODUCT_OPEN_MODE, so
     * a receiver must read the matching key.
     */
    public static final int INTENT_VAL_PROJECT_NEW_MODE = 0;
    public static final int INTENT_VAL_PROJECT_EDIT_MODE = 1;
    public static final int INTENT_VAL_PRODUCT_NEW_MODE = 0;
    public static final int INTENT_VAL_PRODUCT_EDIT_MODE = 1;
    /**
     * The upload kinds 1 and 2 must stay distinct from each other for a receiver to tell the two
     * destinations apart.
     */
    public static final int INTENT_VAL_SERVICE_UPLOAD_PROJECT_PHOTO = 1;
    public static final int INTENT_VAL_SERVICE_UPLOAD_PRODUCT_IMAGE = 2;
    /**
     * Senders and readers match on the string text, which here reads differently from the constant
     * name, so use the constant rather than retyping either.
     */
    public static final String INTENT_KEY_UPLOAD_DEST = "intent_key_project_id_for_photo_upload";
    public static final String INTENT_KEY_PROJECT_OPEN_MODE = "intent_key_project_open_mode";
    public static final String INTENT_KEY_PRODUCT_OPEN_MODE = "intent_key_product_open_mode";
    public static final String INTENT_KEY_PROJECT = "intent_key_project";
    public static final String INTENT_KEY_PRODUCT = "intent_key_product";
    public static final String INTENT_KEY_EXISIING_PROJECT = "intent_key_exisiing_project";
    /**
     * Its text ends in product while the project key's text ends in project, so the two keys
     * remain different strings and cannot collide.
     */
    public static final String INTENT_KEY_EXISITING_PRODUCT = "intent_key_exisiing_product";
    public static final String INTENT_KEY_PRODUCT_IMAGE_URIS = "intent_key_product_image_uris";
    public static final String INTENT_KEY_SERVICE_UPLOAD = "intent_key_upload_project_photo_service";
    public static final String INTENT_KEY_SERVICE_UPLOAD_PHOTO_URI = "intent_key_service_upload_photo_uri";
    public static final String INTENT_KEY_USER_CHOSEN_ROLE = "intent_key_user_chosen_role";
    public static final String INTENT_VIEW_ID = "INTENT_VIEW_ID";
    public static final String INTTENT_KEY_DELETE = "deleted";
    public static final String INTENT_KEY_HIDE_BACK_BUTTON = "intent_key_hide_back_button";
    public static final String INTENT_KEY_POP_FROM_BACK_STACK = "intent_pop_from_back_stack";
    public static final String KEY_USER_CONTACT_DETAIL = "user_contact";
    /**
     * A tel: scheme URI, the form Android dial intents take as their data.
     */
    public static final String CONTACT_NUMBER = "tel:09990000000";
    public static final String INTENT_KEY_DATA = "INTENT_KEY_DATA";
    public static final String INTENT_KEY_UPLOAD_USER_SELECTED_FEED_PREFS = "intent_key_upload_user_selected_feed_prefs";
    public static final String SP_KEY_USER_HAS_SELECTED_FEED_PREFS = "sp_key_user_has_selected_feed_prefs";
    public static final String INTENT_KEY_SHOW_KEYBOARD = "intent_show_keyboard";
    public static final String INTENT_KEY_THREAD_ID = "intent_key_thread_id";

    public static final String INTENT_SET_RESULT_MESSAGE_ITEM = "message";
    /**
     * Not final, so it is read at run time rather than inlined, and any reassignment is seen by
     * every later reader.
     */
    public static String INTENT_KEY_ABSTRACT_USER = "intent_key_profile_type";

    public static final String LOGIN_VIA_FACEBOOK = "facebook";
    public static final String LOGIN_VIA_GOOGLE = "gmail";
    public static final String LOGIN_VIA_EMAIL = "email";
    public static final String SP_KEY_USER_ACCESS_TOKEN = "user_token";
    public static final String SP_KEY_USER_ROLE = "sp_key_user_role";
    public static final String SP_KEY_USER_ID = "sp_key_user_id";
    public static final String SP_KEY_USER_OBJECT = "sp_key_user_object";
    public static final String INTENT_KEY_LISTING = "INTENT_KEY_LISTING";
    public static final String INTENT_KEY_LISTING_SELLER_ID = "INTENT_KEY_LISTING_SELLER_ID";
    public static final String INTENT_KEY_PRODUCT_IMAGES_OPEN_MODE = "intent_key_product_images_open_mode";
    public static final String INTENT_KEY_PRODUCT_IMAGES_ID_DELETE_MODE = "intent_key_product_images_id_delete_mode";
    public static final int INTENT_VAL_PRODUCT_IMAGES_ADD_MODE = 0;
    public static final int INTENT_VAL_PRODUCT_IMAGES_DEL_MODE = 1;
    /**
     * Cap of 6 product images, separate from MAX_ALLOWED_PHOTOS (10) further down; changing one
     * leaves the other as it is.
     */
    public static final int PRODUCT_IMAGES_LIMIT = 6;
    public static final String INTENT_APPRECIATIONS_PROFILE = "appreciations";
    public static final String INTENT_FOLLOWER_PROFILE = "followers";
    public static final String INTENT_FOLLOWING_PROFILE = "following";
    public static final int BLANK_SCREEN_NO_DATA = 0;
    public static final int BLANK_SCREEN_NETWORK_ERROR = 1;
    /**
     * Each share prefix ends with a slash, so concatenating an id gives a one-segment path; for
     * example, appending an id of 42 to SHARE_VIEW_URL gives a URL ending in views/42.
     */
    public static final String SHARE_DESIGNBOARD_URL = "https://homestyle.example/designboard/";
    public static final String SHARE_LISTINGS_URL = "https://homestyle.example/listings/";
    /**
     * TYPE_LISTINGS and TYPE_VIEW hold the same text as the last path segment of their share
     * prefixes. FeedManager.setPhotos filters on the literal "views" rather than on TYPE_VIEW, so
     * changing TYPE_VIEW alone does not change that filter.
     */
    public static final String TYPE_LISTINGS = "listings";
    public static final String SHARE_VIEW_URL = "https://homestyle.example/views/";
    public static final String TYPE_VIEW = "views";
    public static final String INTENT_VAL_GO_BACK = "same_as_back_pressed";


    /**
     * Three distinct codes; any handler that compares a returned code against them needs them to
     * stay different from each other and from REQUESTCODE.
     */
    public static final int ADD_CODE = 754;
    public static final int EDIT_CODE = 785;
    public static final int DELETE_CODE = 364;



    public static final String INTENT_SET_RESULT_EDITED_PROFILE = "INTENT_SET_RESULT_EDITED_PROFILE";

    /**
     * Tab ids run from 0 to 6 and each equals its index in HOME_TABS_LIST, so an id can be used
     * directly as a position in that array.
     */
    public static final int HOME_TAB_FEED = 0;
    public static final int HOME_TAB_DISCOVER = 1;
    public static final int HOME_TAB_EXPERTS = 2;
    public static final int HOME_TAB_PRODUCTS = 3;
    public static final int HOME_TAB_ADV = 4;
    public static final int HOME_TAB_MAGAZINE = 5;
    public static final int HOME_TAB_DESIGN_BOARD = 6;
    /**
     * The final modifier fixes only the array reference: any code can overwrite the elements, and
     * every reader would then see the change.
     */
    public static final int[] HOME_TABS_LIST = {HOME_TAB_FEED, HOME_TAB_DISCOVER, HOME_TAB_EXPERTS, HOME_TAB_PRODUCTS, HOME_TAB_ADV, HOME_TAB_MAGAZINE, HOME_TAB_DESIGN_BOARD};
    /**
     * Holds six labels, looked up by position; the same final-reference caveat applies to its
     * elements.
     */
    public static final String[] HOME_TABS_LIST_TEXT = {"FEED", "IDEAS", "EXPERTS", "SHOP", "DESIGN BOARDS", "MAGAZINE"};

    /**
     * Set from the generated resource id when the class loads. It is not final, so it is shared
     * mutable state that any screen can overwrite and every other screen then sees.
     */
    public static int DRAWER_CURRENT_SCREEN = R.id.home;
    /**
     * Page numbering starts at 1. Not final, so a reassignment changes the starting page for every
     * later reader.
     */
    public static int QUERY_INITIAL_PAGE_VAL = 1;

    // BeTheWeb campaign
    public static String FRC_BETHEWEB_CAMPAIGN_PROMOTION = "betheweb_campaign_promotion";
    /**
     * The FRC_ key strings here and below are non-final, so unlike the final constants they are
     * not inlined. Callers read the current value at run time, and an assignment to any one of
     * them changes it for every caller.
     */
    public static String FRC_ONE_ON_ONE_CAMPAIGN_PROMOTION = "one_on_one_campaign_promotion";

    // ACETECH CAMPAIGN
    public static String FRC_ACETECH_REGISTER_INVITE_POP_UP = "acetech_register_invite_pop_up";
    public static String FRC_ACETECH_FEATURE_IN_APP = "acetech_feature_in_app";
    public static String FRC_APP_LATEST_VERSION = "android_app_latest_version";
    public static String FRC_IN_APP_SHOW_VERSION_UPDATE_LAYOUT = "android_in_app_show_version_update_layout";
    public static String FRC_IN_APP_FEED_IMAGE_LOAD_STYLE = "android_in_app_feed_image_load_style";
    public static String FRC_APP_RATE_FIRST_TIME_COUNT_THRESHOLD = "app_rate_first_time_count_threshold";
    public static String FRC_APP_RATE_SECOND_TIME_COUNT_THRESHOLD = "app_rate_second_time_count_threshold";
    public static String FRC_APP_RATE_SECOND_TIME_WAIT_IN_DAYS_THRESHOLD = "app_rate_second_time_wait_in_days_threshold";
    public static String FRC_APP_RATE_FEED_POSITION = "app_rate_feed_position";
    public static String FRC_APP_RATE_SYSTEM_ENABLE = "app_rate_system_enable";
    public static String FRC_BE_THE_WEB_APP_POPUP = "be_the_web_app_popup";


    /**
     * The three name strings differ from one another, so each refers to its own named set of keys.
     */
    public static final String SP_NAME_CONFIG_DATA = "com.priralia.tech.configuration_data";
    public static final String SP_CONFIG_DATA_SAVED = "configdataPresent";

    public static final String SP_NAME_USER_SETTINGS = "com.priralia.tech.user_saved_settings";
    public static final String SP_NAME_FCM_DATA = "fcm_info";
    public static final String SP_TIME_DIFFERENCE = "SP_TIME_DIFFERENCE";
    /*PHOTO Filter*/
    public static final String SP_KEY_FIRST_TIME = "firsttime";

    public static final String SP_KEY_FILTER_TYPE_OF_PROJECTS = "typeOfProjects";
    public static final String SP_KEY_FILTER_EXPERT_SERVICES = "expertServices";
    public static final String SP_KEY_FILTER_SELLER_PRODUCTS_TYPE = "seller_products_type";

    /**
     * Each category key ("styles", "rooms", "colors") has a companion key with a distinct
     * upper-case string, so a category's entry and its images or codes entry never share a key.
     */
    public static final String SP_KEY_PHOTO_FILTER_CATG_STYLE = "styles";
    public static final String SP_KEY_PHOTO_FILTER_CATG_STYLE_IMGS = "SP_KEY_PHOTO_FILTER_CATG_STYLE_IMGS";

    public static final String SP_KEY_PHOTO_FILTER_CATG_ROOM = "rooms";
    public static final String SP_KEY_PHOTO_FILTER_CATG_ROOM_IMGS = "SP_KEY_PHOTO_FILTER_CATG_ROOM_IMGS";

    public static final String SP_KEY_PHOTO_FILTER_CATG_COLOR = "colors";
    public static final String SP_KEY_PHOTO_FILTER_CATG_COLOR_CODES = "SP_KEY_PHOTO_FILTER_CATG_COLOR_CODES";

    public static final String SP_KEY_PHOTO_FILTER_CATG_SIZE = "sizes";

    /**
     * Lists the four category keys in room, style, color, size order, which is not their
     * declaration order. The _IMGS and _COLOR_CODES companions are left out, so iterating this
     * array touches only the category keys.
     */
    public static final String[] SHARED_PREFS_PHOTO_FILTER_TYPE_LIST = {SP_KEY_PHOTO_FILTER_CATG_ROOM, SP_KEY_PHOTO_FILTER_CATG_STYLE, SP_KEY_PHOTO_FILTER_CATG_COLOR, SP_KEY_PHOTO_FILTER_CATG_SIZE};
    /*PHOTO Filter*/


    public static final String ACTION_COMMENT = "ACTION_COMMENT";
    public static final String ACTION_FOLLOW_APPR = "ACTION_FOLLOW_APPR";
    public static final String ACTION_MESSAGE = "ACTION_MESSAGE";

    public static final String FILTER_FOR_DISCOVER = "FILTER_FOR_DISCOVER";
    public static final String FILTER_FOR_EXPERTS = "FILTER_FOR_EXPERTS";
    public static final String FILTER_FOR_SELLERS = "FILTER_FOR_SELLERS";

    public static final String INTENT_KEY_POSITION = "position";
    public static final String INTENT_KEY_PHOTO_OBJECT = "intent_key_photo_object";
    public static final String INTENT_KEY_PHOTOS_LIST = "intent_key_photos_list";
    public static final String INTENT_KEY_ALL_PHOTOS_ARE_FROM_SAME_PROJECTS = "INTENT_KEY_ALL_PHOTOS_ARE_FROM_SAME_PROJECTS";


    /**
     * Feature ids are strings matched by exact text; each must stay unique, since two features
     * sharing an id could not be told apart.
     */
    public static final String FEATURE_ON_SEARCH = "iD502";
    public static final String FEATURE_ON_MESSAGE = "iD503";
    public static final String FEATURE_ON_CATEGORY = "iD510";
    public static final String FEATURE_ON_DESIGN_BOARD = "iD504";
    public static final String FEATURE_ON_COVER_PHOTO = "iD523";
    public static final String FEATURE_ON_PRODUCT_HOME = "iD508";
    public static final String FEATURE_ON_IDEA = "iD516";
    public static final String FEATURE_ON_EXPERT = "iD517";
    public static final String FEATURE_ON_LISTINGS_UPLOAD = "iD518";
    public static final String FEATURE_ON_PROJECT_UPLOAD = "iD519";
    public static final String NOTIFICATION_PAYLOAD = "notificationPayload";
    public static final String RequestType = "requestType";
    public static final String KEY_AD_ON_MESSAGE = "ad_on_message";

    public static final String KEY_AD_EXTERNAL_LINK_CMESSAGE = "link_on_message";

    public static final String KEY_AD_ON_LISTINGS = "ad_on_listings";
    /**
     * The values are crossed relative to the names: KEY_AD_ON_LISTINGS_UPLOAD holds
     * ad_on_project_upload and KEY_AD_ON_PROJECTS_UPLOAD holds ad_on_listings_upload. Lookups go
     * by the string, so pick the constant whose value matches the data.
     */
    public static final String KEY_AD_ON_LISTINGS_UPLOAD = "ad_on_project_upload";
    public static final String KEY_AD_ON_PROJECTS_UPLOAD = "ad_on_listings_upload";
    public static final String KEY_AD_PRODUCT_HOME = "ad_on_product";
    public static final String KEY_AD_ON_IDEA = "ad_on_idea";
    public static final String KEY_AD_ON_EXPERT = "ad_on_expert";

    public static final String KEY_AD_EXTERNAL_LINK_SEARCH = "link_on_search";
    public static final String KEY_AD_EXTERNAL_LINK_CATEGORY = "link_on_category";
    public static final String KEY_AD_EXTERNAL_LINK_DB = "link_on_db";
    public static final String KEY_AD_EXTERNAL_LINK_PRODUCT = "link_on_product";
    public static final String INTENT_KEY_PHOTO_UPLOAD_OBJECT = "intent_key_project_photo_upload_success";

    public static final String INTENT_KEY_PHOTO_UPLOAD_STATUS = "INTENT_KEY_PHOTO_UPLOAD_STATUS";

    public static final int IMAGE_LOCAL_URI = 1;

    public static final String INTENT_KEY_DESIGNBOARD ="designBoard_id";

    /**
     * A double multiplier below 1; scaling a value of 700 by it gives about 500. Despite its
     * lower-case name, it is a compile-time constant and is inlined like the others.
     */
    public static final double leftImgScaleFactor = 0.7142857142857143;



    public static final String STANDARD_NTWRK_ERR_RESPONSE = "An error has occurred";



    public static final int FILTER_TYPE_EXPANDABLE = 0;
    public static final int FILTER_TYPE_BUDGET  = 1;
    public static final int FILTER_TYPE_LOCATION = 2;
    public static final int FILTER_TYPE_EXPERIENCE = 3;
    public static final int FILTER_TYPE_FIRM_INDV = 4;
    /**
     * Budget buckets as text. The first four are low-high pairs, but the last has no hyphen, so
     * splitting it on '-' yields a single element, and code that expects two parts must handle
     * that case.
     */
    public static final String[] FILTER_BUDGET_RANGE = {"0-10", "10-25", "25-40", "40-65", "65"};
    /**
     * Filter kind sequences for experts and for sellers, in the order listed;
     * FILTER_TYPE_EXPERIENCE and FILTER_TYPE_FIRM_INDV appear in neither array.
     */
    public static final int[] FILTER_TYPE_ARRAY_FOR_EXPERTS = {FILTER_TYPE_EXPANDABLE, FILTER_TYPE_BUDGET, FILTER_TYPE_LOCATION};
    public static final int[] FILTER_TYPE_ARRAY_FOR_SELLERS = {FILTER_TYPE_EXPANDABLE, FILTER_TYPE_LOCATION};

    public static final String INTENT_KEY_PHOTO_SLIDESHOW_ENTRY_CONTEXT = "entry_context";
    public static final String INTENT_KEY_ENTRY_POINT = "intent_key_entry_point";
    public static final String GOOGLE_API_CONNECT_FAILURE_MSG = "Failed to connect with Google Services";

    public static final String[] SEARCH_TABS_LIST_TEXT = {"PHOTOS", "EXPERTS", "SELLERS"};

    public static final int REQUESTCODE = 741;

    /**
     * Success is 0 and failure is 1, so compare a result against these constants instead of
     * treating it as a truth value.
     */
    public static final int FAILURE_RESULT = 1;
    public static final int SUCCESS_RESULT = 0;
    /**
     * Prefix for the three keys below, each a constant concatenation evaluated at compile time;
     * for example, RECEIVER is this string followed by .RECEIVER.
     */
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

    /**
     * Cap of 10 photos, independent of PRODUCT_IMAGES_LIMIT.
     */
    public static final int MAX_ALLOWED_PHOTOS = 10;

    /**
     * Two distinct origin markers; they must differ for a receiver to branch on them.
     */
    public static final int FROM_DESIGNBOARD = 23;
    public static final int FROM_PROJECTS = 45;


    // Under development features
    public static final boolean UNDER_DEVELOPMENT = true;

    /**
     * Like UNDER_DEVELOPMENT above, this is a true compile-time constant. Branches on it are
     * resolved when dependent classes compile, so flipping it requires recompiling them, and
     * unreachable branches may be dropped.
     */
    public static final boolean MOCK_SERVER = true;
}
