/*
 * Models an account exchanged as JSON through Gson, with three role constants that isExpert,
 * isSeller and isHO compare against userRole. @SerializedName renames many keys, and userId and
 * userProfileImageUrl also accept a second spelling when read. Chat state lives in isChatting, a
 * list of string maps; getThreadId and setThreadId treat the "threadId" entry of its first map as
 * the current thread. name() and getThreadId hand part of their work to UtilMethods.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.utils.UtilMethods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class User implements Serializable {

    public static final String ROLE_EXPERT = "ROLE_EXPERT";

    /**
     * The home-owner role is stored under the value "ROLE_USER", so isHO() matches that text.
     */
    public static final String ROLE_HOME_OWNER = "ROLE_USER";

    public static final String ROLE_SELLER = "ROLE_SELLER";

    /**
     * Read from either "userId" or "user_id"; Gson writes it back as "userId".
     */
    @SerializedName(alternate = {"user_id"}, value = "userId")
    private String userId;

    @SerializedName("firstname")
    private String userFirstName;

    @SerializedName("lastname")
    private String userLastName;

    @SerializedName("email")
    private String userEmaiId;

    @SerializedName("role")
    private String userRole;

    @SerializedName("phone")
    private String contact;

    /**
     * Read from "phoneverified" as an int, with no mapping to a boolean here.
     */
    @SerializedName("phoneverified")
    private int verified;

    @SerializedName("verificationStatus")
    private int verificationStatus;

    @SerializedName(alternate = {"profile_image"}, value = "profileImage")
    private String userProfileImageUrl;

    /**
     * These have no annotation, so they map to JSON keys spelled exactly as the field names.
     */
    private String userPhoneNum, userLandLineNum;

    @SerializedName("bio")
    private String userAbout;

    /**
     * The appreciation count is a long, while the follower and following counts are ints.
     */
    @SerializedName("appreciatorCount")
    private long userAppreciations;

    @SerializedName("followerCount")
    private int userFollowers;

    @SerializedName("followingCount")
    private int userFollowing;

    @SerializedName("coverPhoto")
    private String userCoverImageUrl;

    @SerializedName("socialmedia_id")
    private String socialmedia_id;

    /**
     * Read from and written to "plainpassword"; toString leaves it out.
     */
    @SerializedName("plainpassword")
    private String userPassword;

    @SerializedName("logintype")
    private String loginFrom;

    @SerializedName("preferences")
    private String userSettings;

    /**
     * Starts as an empty string, so an object made by the no-argument constructor reports ""
     * rather than null until a handle is set.
     */
    private String handle = "";

    @SerializedName("city")
    private String city;

    private String country;

    /**
     * Returns null when UtilMethods.isBlank reports the list blank. Otherwise it returns the first
     * map's "threadId", which is itself null if that map lacks the key.
     */
    public String getThreadId() {
        if (UtilMethods.isBlank(isChatting))
            return null;
        else
            return isChatting.get(0).get("threadId");
    }

    /**
     * A null id is ignored. When isChatting already has entries, the id is stored in its first
     * map.
     */
    public void setThreadId(String threadId) {
        // With isChatting null, setThreadId("t1") creates a list holding one map {threadId=t1}. An
        // empty list gets that same single map appended.
        if (threadId != null) {
            HashMap<String, String> temp = new HashMap<>();
            if (isChatting == null) {
                isChatting = new ArrayList<>();
                temp.put("threadId", threadId);
                isChatting.add(temp);
            } else if (isChatting.size() == 0) {
                temp.put("threadId", threadId);
                isChatting.add(temp);
            } else {
                isChatting.get(0).put("threadId", threadId);
            }
        }
    }

    /**
     * It has no annotation, so Gson reads it from a key named "isChatting". The thread-id
     * accessors use only its first map.
     */
    private List<HashMap<String, String>> isChatting;

    public List<HashMap<String, String>> getIsChatting() {
        return isChatting;
    }

    public void setIsChatting(List<HashMap<String, String>> isChatting) {
        this.isChatting = isChatting;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    private boolean isAppreciating;
    private boolean isFollowing;

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    private String webLink;

    public String getUserMetadata() {
        return userMetadata;
    }

    public void setUserMetadata(String userMetadata) {
        this.userMetadata = userMetadata;
    }

    private String userMetadata;

    public boolean isAppreciating() {
        return isAppreciating;
    }

    public void setAppreciating(boolean appreciating) {
        isAppreciating = appreciating;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }


    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(String userSettings) {
        this.userSettings = userSettings;
    }


    public String getSocialmedia_id() {
        return socialmedia_id;
    }

    public void setSocialmedia_id(String socialmedia_id) {
        this.socialmedia_id = socialmedia_id;
    }

    public String getUserCoverImageUrl() {
        return userCoverImageUrl;
    }

    public void setUserCoverImageUrl(String userCoverImageUrl) {
        this.userCoverImageUrl = userCoverImageUrl;
    }

    public long getUserAppreciations() {
        return userAppreciations;
    }

    public void setUserAppreciations(long userAppreciations) {
        this.userAppreciations = userAppreciations;
    }

    public int getUserFollowers() {
        return userFollowers;
    }

    public void setUserFollowers(int userFollowers) {
        this.userFollowers = userFollowers;
    }

    public int getUserFollowing() {
        return userFollowing;
    }

    public void setUserFollowing(int userFollowing) {
        this.userFollowing = userFollowing;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserEmaiId() {
        return userEmaiId;
    }

    public void setUserEmaiId(String userEmaiId) {
        this.userEmaiId = userEmaiId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserProfileImageUrl() {
        return userProfileImageUrl;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        this.userProfileImageUrl = userProfileImageUrl;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getUserLandLineNum() {
        return userLandLineNum;
    }

    public void setUserLandLineNum(String userLandLineNum) {
        this.userLandLineNum = userLandLineNum;
    }

    public String getUserAbout() {
        return userAbout;
    }

    public void setUserAbout(String userAbout) {
        this.userAbout = userAbout;
    }

    /**
     * All three role checks call equals on userRole, so userRole must be non-null first. The match
     * is exact and case-sensitive: "role_expert" does not count as an expert.
     */
    public boolean isExpert() {
        return userRole.equals(ROLE_EXPERT);
    }

    public boolean isSeller() {
        return userRole.equals(ROLE_SELLER);
    }

    public boolean isHO() {
        return userRole.equals(ROLE_HOME_OWNER);
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public int getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    /**
     * Lists first and last name, email, role and id, each on its own line after a leading newline;
     * null fields print as "null".
     */
    @Override
    public String toString() {
        return "\nFirstName : " + userFirstName + "\nLastName : "
                + userLastName + "\nuserEmaiId : " + userEmaiId + "\nuserRole : " + userRole + "\nuserId : " + userId + "\n";
    }

    /**
     * Passes this whole object to UtilMethods.getUserName, the helper that Seller.name() calls
     * with its nested User.
     */
    public String name() {
        return UtilMethods.getUserName(this);
    }
}
