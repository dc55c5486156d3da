/*
 * Wraps Firebase Analytics behind static calls. setup stores the FirebaseAnalytics instance in a
 * static field, and log sends an event name through it with no parameters. Event holds the names
 * to pass to log. setup has to run first: log reads the field without checking it and throws
 * NullPointerException if it was never set, while getInst checks and throws IllegalStateException.
 */
package com.priralia.tech.utils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class IdecAnalytics {

    /**
     * A class to catalogue all events recorded for analytics
     */
    public static class Event{
        /**
         * These strings are the event names that reach Firebase, so changing a value records
         * future events under a different name.
         */
        public static final String TAP_DISCOVER = "FE_TAP_DISCOVER";
        public static final String TAP_MAGAZINE = "FE_TAP_MAGAZINE";
        public static final String TAP_FIND_EXPERTS = "FE_TAP_FIND_EXPERTS";
        public static final String TAP_FIND_SELLERS = "FE_TAP_FIND_SELLERS";

        public static final String PHOTO_CLICK = "FE_PHOTO_CLICK";
        public static final String FOLLOW_CLICK = "FE_FOLLOW_CLICK";
        public static final String APPR_CLICK = "FE_APPRECIATE_CLICK";

        public static final String PHOTO_SHARE = "FE_TAP_PHOTO_SHARE";
        public static final String TAP_INVITE_FRIENDS = "FE_TAP_INVITE_FRIENDS";
        public static final String LOG_OUT = "FE_LOG_OUT";
        public static final String DELETE_ACCOUNT = "FE_DELETE_ACCOUNT";
        public static final String CAMPAIGN_BETHEWEB_DIALOG_CLICK = "FE_CAMPAIGN_BE_THE_WEB_DIALOG_CLICK";
        public static final String CAMPAIGN_BETHEWEB_SCREEN_VISIT = "FE_CAMPAIGN_BE_THE_WEB_SCREEN_VISIT";
        public static final String CAMPAIGN_ONE_ON_ONE = "ONE_ON_ONE_CAMPAIGN";
        public static final String TAP_FACEBOOK_LOGIN_BUTTON = "FE_TAP_FACEBOOK_LOGIN_BUTTON";
        public static final String TAP_GOOGLE_LOGIN_BUTTON = "FE_TAP_GOOGLE_LOGIN_BUTTON";
        public static final String SIGN_UP_COMPLETE_FB= "FE_SIGN_UP_COMPLETE_FB";
        public static final String SIGN_UP_COMPLETE_GOOGLE= "FE_SIGN_UP_COMPLETE_GOOGLE";
        public static final String SIGN_UP_COMPLETE= "FE_SIGN_UP_COMPLETE";
        public static final String SIGN_IN= "FE_SIGN_IN";
        public static final String PROJECT_CREATED = "FE_NEW_PROJECT";
        public static final String PHOTO_UPLOAD = "FE_PHOTO_UPLOAD";
        public static final String LISTING_CREATED = "FE_NEW_LISTING";
        public static final String DESIGNBOARD_CREATED = "FE_NEW_DESIGNBOARD";
        public static final String SAVED_TO_DB = "FE_DB_SAVE";
        public static final String MESSAGE_THREAD_CREATED = "FE_NEW_MSG_THREAD";
        public static final String MESSAGE_CREATED = "FE_NEW_MESSAGE";
        public static final String TAP_MSG_VIA_ACETECH_CONNECT = "FE_TAP_MSG_VIA_ACETECH_CONNECT";
        public static final String TAP_ACETECH_CONNECT = "FE_TAP_ACETECH_CONNECT";
        public static final String ACETECH_REGISTER = "FE_ACETECH_REGISTER";
    }


    /**
     * Static and shared by every caller; each successful call to setup replaces it.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static IdecAnalytics INSTANCE = new IdecAnalytics();

    private IdecAnalytics(){ }

    /**
     * A null argument throws IllegalStateException and leaves any previously stored instance in
     * place. A non-null argument replaces it.
     */
    public static void setup(FirebaseAnalytics _firebaseAnalytics){
        if(_firebaseAnalytics != null) {
            mFirebaseAnalytics = _firebaseAnalytics;
        }else{
            throw new IllegalStateException("FirebaseAnaltics object is null");
        }

    }

    /**
     * Passes a null parameter bundle, so each event carries only its name.
     */
    public static void log(String event){
        //Log the event to Firebase
        mFirebaseAnalytics.logEvent(event, null);
    }


    /**
     * Returns the single instance created when the class loads, and only after setup has stored a
     * FirebaseAnalytics instance.
     */
    public IdecAnalytics getInst() {
        if(mFirebaseAnalytics == null)
           throw new IllegalStateException("Initialize FirebaseAnalytics first");

        return INSTANCE;
    }
}
