/*
 * Gson-mapped expert profile that extends AbstractUser with registration address, budget,
 * experience, consultation details, licence and team type. The AbstractUser methods name, role and
 * userId all read the nested User basicInfo, so role and userId need it to be non-null. The
 * transient fields are skipped by Gson and by Java serialization, so after loading they stay 0 or
 * null until their setters run. The worksAs string drives getExpertsWorkType, isWorkIndv and
 * isWorkFirm.
 */
package com.priralia.tech.models;

import com.google.gson.annotations.SerializedName;
import com.priralia.tech.utils.UtilMethods;

import java.io.Serializable;

public class Expert extends AbstractUser implements Serializable {

    /**
     * These lowercase values are what worksAs is compared against; the capitalized pair is what
     * getExpertsWorkType returns.
     */
    public static final String FIRM = "firm";
    public static final String INDIVIDUAL = "individual";
    public static final String WORK_AS_VAL_FIRM = "Firm";
    public static final String WORK_AS_VAL_INDV = "Individual";

    @SerializedName("expertRegAddress1")
    private String addressLine1;

    @SerializedName("expertRegAddress2")
    private String addressLine2;

    @SerializedName("expertAwards")
    private String awards;

    @SerializedName("user")
    private User basicInfo;

    @SerializedName("expertBudget")
    private double budget;

    /**
     * JSON "expertType" is stored in the field bussiness.
     */
    @SerializedName("expertType")
    private String bussiness;

    @SerializedName("expertRegCity")
    private String city;

    @SerializedName("expertContactNo")
    private String contactNum;

    @SerializedName("expertRegCountry")
    private String country;

    @SerializedName("currentCity")
    private String currentCity;

    @SerializedName("experience")
    private int experience;

    @SerializedName("freeConsultation")
    private int freeConsultationStatus;

    @SerializedName("consultationTime")
    private String consultationTime;

    @SerializedName("expertLicense")
    private String expertLicense;

    @SerializedName("expertProjectsperyr")
    private int projectsPerYear;

    @SerializedName("expertRegState")
    private String state;

    @SerializedName("expertRegPincode")
    private String zipcode;

    @SerializedName("expertTeamType")
    private String worksAs;

    /**
     * Read from the JSON key "cardviews"; getViewUrl, getCardViews and cardviews() all return this
     * array.
     */
    @SerializedName("cardviews")
    private String[] viewUrl;

    /**
     * Transient, so it is not read from JSON; set it with setTotalprojects after loading.
     */
    private transient int totalprojects;

    private transient String type;

    private transient int appreciateCount;
    private transient String[] cardviews;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFreeConsultationStatus() {
        return freeConsultationStatus;
    }

    public void setFreeConsultationStatus(int freeConsultationStatus) {
        this.freeConsultationStatus = freeConsultationStatus;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    /**
     * Stores the same array reference in both viewUrl and cardviews, so getCardViews returns what
     * was passed here.
     */
    public void setCardviews(String[] viewUrl) {
        this.viewUrl = viewUrl;
        this.cardviews = viewUrl;
    }

    public String[] getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String[] viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String[] getCardViews() {
        return viewUrl;
    }

    public void setTotalprojects(int totalprojects) {
        this.totalprojects = totalprojects;

    }

    public int getTotalProjects() {
        return totalprojects;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public User getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(User basicInfo) {
        this.basicInfo = basicInfo;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public String getBussiness() {
        return bussiness;
    }

    public void setBussiness(String bussiness) {
        this.bussiness = bussiness;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getExpertLicense() {
        return expertLicense;
    }

    public void setExpertLicense(String expertLicense) {
        this.expertLicense = expertLicense;
    }

    public int getProjectsPerYear() {
        return projectsPerYear;
    }

    public void setProjectsPerYear(int projectsPerYear) {
        this.projectsPerYear = projectsPerYear;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String name() {
        // The name is built by UtilMethods.getUserName from basicInfo; what happens when basicInfo
        // is null depends on that method.
        return UtilMethods.getUserName(basicInfo);
    }

    @Override
    public String role() {
        // Throws NullPointerException when basicInfo is null, for example when the JSON had no
        // "user" key.
        return basicInfo.getUserRole();
    }

    @Override
    public String userId() {
        return basicInfo.getUserId();
    }

    @Override
    public User basicInfo() {
        return basicInfo;
    }

    @Override
    public String currCity() {
        return currentCity;
    }

    @Override
    public int appreciateCount() {
        // Returns the transient count, which stays 0 until setApprCount is called.
        return appreciateCount;
    }

    /**
     * Reads viewUrl, like getCardViews.
     */
    @Override
    public String[] cardviews() {
        return viewUrl;
    }

    /**
     * A null worksAs gives null, and "firm" gives "Firm". "individual" and every other non-null
     * value give "Individual" through the default branch; the match is case-sensitive, so "Firm"
     * itself maps to "Individual".
     */
    public String getExpertsWorkType() {
        String ret = null;
        if (null != worksAs) {
            switch (worksAs) {
                case FIRM:
                    ret = WORK_AS_VAL_FIRM;
                    break;
                case INDIVIDUAL:
                default:
                    ret = WORK_AS_VAL_INDV;
                    break;
            }
        }
        return ret;
    }

    public String getWorksAs() {
        return worksAs;
    }

    public void setWorksAs(String worksAs) {
        this.worksAs = worksAs;
    }

    /**
     * An exact, case-sensitive match; unlike getExpertsWorkType, an unknown value makes both this
     * check and isWorkFirm false.
     */
    public boolean isWorkIndv() {
        return INDIVIDUAL.equals(worksAs);
    }

    public boolean isWorkFirm() {
        return FIRM.equals(worksAs);
    }

    /**
     * Sets the transient appreciateCount that appreciateCount() reports.
     */
    public void setApprCount(int apprCount) {
        this.appreciateCount = apprCount;
    }
}
