/*
 * Mutable holder for a business profile: brand, establishment year, expert details, two sets of
 * registered address fields, consultation settings, a linked User and a card view array. Every
 * method only reads or writes a single field. An unset field stays null, or false for isOpen, and
 * no value is checked or derived.
 */
package com.priralia.tech.models;

public class BookMeeting {
    /**
     * All String fields start as null; yearOfEstablishment is text and is not checked to be a
     * number.
     */
    private String brandname;
    private String yearOfEstablishment;
    private String weblink;
    private String speciality;
    /**
     * The accessors are isOpen and setOpen, so bean-style tools see this as a property named
     * "open".
     */
    private boolean isOpen;


    public String getExpertType() {
        return expertType;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    private String expertType;

    public String getExpertContactNo() {
        return expertContactNo;
    }

    public void setExpertContactNo(String expertContactNo) {
        this.expertContactNo = expertContactNo;
    }

    /**
     * The contact number is kept as a String, so leading zeros and plus signs survive.
     */
    private String expertContactNo;

    public Double getExpertBudget() {
        return expertBudget;
    }

    public void setExpertBudget(Double expertBudget) {
        this.expertBudget = expertBudget;
    }

    /**
     * A boxed Double: getExpertBudget returns null when it was never set, and unboxing that into a
     * double throws NullPointerException.
     */
    private Double expertBudget;

    public String getExpertAwards() {
        return expertAwards;
    }

    public void setExpertAwards(String expertAwards) {
        this.expertAwards = expertAwards;
    }

    private String expertAwards;

    public String getExpertProjectsperyr() {
        return expertProjectsperyr;
    }

    public void setExpertProjectsperyr(String expertProjectsperyr) {
        this.expertProjectsperyr = expertProjectsperyr;
    }

    /**
     * Projects per year is stored as text; no count is parsed.
     */
    private String expertProjectsperyr;


    public String getExpertRegAddress1() {
        return expertRegAddress1;
    }

    public void setExpertRegAddress1(String expertRegAddress1) {
        this.expertRegAddress1 = expertRegAddress1;
    }

    /**
     * Separate from regAddress1 further down; setting one leaves the other unchanged.
     */
    private String expertRegAddress1;

    public String getExpertRegAddress2() {
        return expertRegAddress2;
    }

    public void setExpertRegAddress2(String expertRegAddress2) {
        this.expertRegAddress2 = expertRegAddress2;
    }

    private String expertRegAddress2;

    public String getExpertRegPincode() {
        return expertRegPincode;
    }

    public void setExpertRegPincode(String expertRegPincode) {
        this.expertRegPincode = expertRegPincode;
    }

    /**
     * Holds its own value apart from regZipcode; neither is copied into the other.
     */
    private String expertRegPincode;

    public String getExpertRegCity() {
        return expertRegCity;
    }

    public void setExpertRegCity(String expertRegCity) {
        this.expertRegCity = expertRegCity;
    }

    private String expertRegCity;

    public String getExpertRegCountry() {
        return expertRegCountry;
    }

    public void setExpertRegCountry(String expertRegCountry) {
        this.expertRegCountry = expertRegCountry;
    }

    private String expertRegCountry;

    public String getExpertLicense() {
        return expertLicense;
    }

    public void setExpertLicense(String expertLicense) {
        this.expertLicense = expertLicense;
    }

    private String expertLicense;

    public String getExpertTeamType() {
        return expertTeamType;
    }

    public void setExpertTeamType(String expertTeamType) {
        this.expertTeamType = expertTeamType;
    }

    /**
     * A free string; no set of allowed values is enforced here.
     */
    private String expertTeamType;


    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Separate from expertRegCity; currentCity is not derived from either registered city field.
     */
    private String currentCity;

    public String getFreeConsultation() {
        return freeConsultation;
    }

    public void setFreeConsultation(String freeConsultation) {
        this.freeConsultation = freeConsultation;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    /**
     * freeConsultation is a String rather than a boolean, so any text may be stored.
     */
    private String freeConsultation;
    private String consultationTime;

    /**
     * Held by reference: setUser stores the given User object itself, so later changes to that
     * object show here.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's cards.
     */
    public String[] getCardviews() {
        return cardviews;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public void setCardviews(String[] cardviews) {
        this.cardviews = cardviews;
    }

    /**
     * Null until setCardviews is called.
     */
    private String[] cardviews;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type and expertType are independent fields.
     */
    private String type;

    public String getSellerProductType() {
        return sellerProductType;
    }

    public void setSellerProductType(String sellerProductType) {
        this.sellerProductType = sellerProductType;
    }

    /**
     * sellerProductType stands alone; no method relates it to type or expertType.
     */
    private String sellerProductType;

    public String getRegAddress1() {
        return regAddress1;
    }

    public void setRegAddress1(String regAddress1) {
        this.regAddress1 = regAddress1;
    }

    /**
     * regAddress1, regAddress2, regCity, regCountry and regZipcode form the second address set
     * beside the expertReg fields.
     */
    private String regAddress1;

    public String getRegAddress2() {
        return regAddress2;
    }

    public void setRegAddress2(String regAddress2) {
        this.regAddress2 = regAddress2;
    }

    private String regAddress2;

    public String getRegCity() {
        return regCity;
    }

    public void setRegCity(String regCity) {
        this.regCity = regCity;
    }

    private String regCity;

    public String getRegCountry() {
        return regCountry;
    }

    public void setRegCountry(String regCountry) {
        this.regCountry = regCountry;
    }

    private String regCountry;

    public String getRegZipcode() {
        return regZipcode;
    }

    public void setRegZipcode(String regZipcode) {
        this.regZipcode = regZipcode;
    }

    private String regZipcode;

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getYearOfEstablishment() {
        return yearOfEstablishment;
    }

    public void setYearOfEstablishment(String yearOfEstablishment) {
        this.yearOfEstablishment = yearOfEstablishment;
    }

    public String getWeblink() {
        return weblink;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * Reads the same field that setOpen writes.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
