package com.priralia.tech.models;

/**
 * A lead from GET /leads. budget is a "min-max" string; status is "1" normal, "2" urgent,
 * "3" sold (LeadListAdapter).
 */
public class LeadModel {
    private String leadId;
    private String fullname;
    private String location;
    private String budget;
    private String status;

    public String getLeadId() {
        return leadId;
    }

    public String getFullname() {
        return fullname;
    }

    public String getLocation() {
        return location;
    }

    public String getBudget() {
        return budget;
    }

    public String getStatus() {
        return status;
    }
}
