package com.priralia.tech.models;

import java.util.List;

/**
 * Groups an expert with their design boards and projects for an expert profile, like ProfileSeller
 * and ProfileHO.
 */
public class ProfileExpert {
    private List<DesignBoard> db;
    private Expert expert;
    private List<Project> project;

    public ProfileExpert(List<DesignBoard> db, Expert expert, List<Project> project) {
        this.db = db;
        this.expert = expert;
        this.project = project;
    }

    public List<DesignBoard> getDb() {
        return db;
    }

    public Expert getExpert() {
        return expert;
    }

    public List<Project> getProject() {
        return project;
    }
}
