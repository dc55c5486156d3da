/*
 * When Firebase issues a new instance token, reads it, logs it, stores it through Config and then
 * calls UtilMethods.registerForFCM, in that order.
 */
package com.priralia.tech.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.UtilMethods;

import timber.log.Timber;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed Token :" + fcmToken );
        //Save the token
        Config.getInst().saveFCMToken(fcmToken);


        UtilMethods.registerForFCM();
    }
}
