/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase common), not the library itself.
 * Holds the application context for the other Firebase stand-ins. FirebaseInitProvider initializes
 * it at process start, as the real SDK does; where no provider was created (Robolectric does not
 * create manifest providers), getInstance() initializes it from the current Application.
 * Initializing also starts instance id, as the real SDK's eager components do.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp initializeApp(Context context) {
        synchronized (FirebaseApp.class) {
            if (defaultApp != null) {
                return defaultApp;
            }
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        FirebaseInstanceId.getInstance();
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        synchronized (FirebaseApp.class) {
            if (defaultApp != null) {
                return defaultApp;
            }
        }
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return initializeApp(application);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
