/*
 * Turns JSON strings into model objects, with one static method per model type. Each method
 * creates a fresh Gson and passes a Type taken from a TypeToken to fromJson. No method keeps
 * state, so they can be called in any order. Gson returns null for null or empty input and throws
 * JsonSyntaxException for malformed text, and these methods pass that on to the caller unchanged.
 */
package com.priralia.tech.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserMetaData;
import com.priralia.tech.models.UserSettings;
import com.priralia.tech.models.facebook.UserFB;

import java.lang.reflect.Type;

public class GsonUtil {


    public static UserMetaData getUserMetaData(String jsonString){

        Gson gson=new Gson();
        // The anonymous TypeToken subclass captures the type. For a non-generic class like this
        // one it is the same as passing the class itself.
        Type userType=new TypeToken<UserMetaData>(){}.getType();

        return gson.fromJson(jsonString,userType);
    }

    public static User getUser(String jsonString){

        Type userType=new TypeToken<User>(){}.getType();

        return new Gson().fromJson(jsonString,userType);

    }

    public static AdsModel getAdsModel(String jsonString){

        Type adsType = new TypeToken<AdsModel>(){}.getType();
        return new Gson().fromJson(jsonString,adsType);

    }

    public static UserSettings getUserSettings(String jsonString){

        Type userSetting = new TypeToken<UserSettings>(){}.getType();
        return new Gson().fromJson(jsonString,userSetting);

    }


    public static UserFB getUserFB(String jsonString){
        return new Gson().fromJson(jsonString, new TypeToken<UserFB>(){}.getType());
    }

    public static ListingImage getListingImage(String jsonString){
        return new Gson().fromJson(jsonString, new TypeToken<ListingImage>(){}.getType());
    }

    public static Photo getProjectPhoto(String jsonString){
        return new Gson().fromJson(jsonString, new TypeToken<Photo>(){}.getType());
    }

    public static ConversationThread getMsgThread(String jsonString){
        return new Gson().fromJson(jsonString, new TypeToken<ConversationThread>(){}.getType());
    }

}
