/*
 * Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers), not the library itself.
 * Events are written to android.util.Log instead of being sent to a server.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSearch(SearchEvent event) {
        Log.d(TAG, event.toString());
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        Log.d(TAG, event.toString());
    }
}
