/*
 * Plain holder for six questionnaire answers, each a string with a getter and setter and no
 * validation. Every answer is null until set.
 */
package com.priralia.tech.models;

/**
 * Answers collected by the questionnaire pages (mcq package), one string per question.
 */
public class MCQ {
    /**
     * Area, budget and contact number are kept as strings too, so any numeric meaning is left to
     * whoever reads them.
     */
    private String propertyType;
    private String area;
    private String service;
    private String budget;
    private String location;
    private String contactNo;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
