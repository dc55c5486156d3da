/*
 * Serializable contract for user types exposing identity, role, city and appreciation count;
 * cardviews returns null unless overridden.
 */
package com.priralia.tech.models;

import java.io.Serializable;

public abstract class AbstractUser implements Serializable {
    public abstract String userId();

    public abstract String role();

    public abstract String name();

    public abstract String currCity();

    public abstract int appreciateCount();

    public String[] cardviews() { return null; }

    public abstract User basicInfo();
}
