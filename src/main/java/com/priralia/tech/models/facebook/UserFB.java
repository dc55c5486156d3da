package com.priralia.tech.models.facebook;

/**
 * The Facebook Graph /me answer (fields id, first_name, last_name, email, picture, cover); the
 * field names are the Graph keys.
 */
public class UserFB {
    private String id;
    private String first_name;
    private String last_name;
    private String email;
    private picture picture;
    private Cover cover;

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public picture getPicture() {
        return picture;
    }

    public Cover getCover() {
        return cover;
    }
}
