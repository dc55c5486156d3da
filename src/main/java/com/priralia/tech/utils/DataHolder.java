/*
 * One shared holder with a raw type: getInstance always returns the same instance, so each
 * setObject replaces the value every caller reads back.
 */
package com.priralia.tech.utils;

public class DataHolder<T> {
    private static DataHolder ourInstance = new DataHolder();
    private T t;

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return ourInstance;
    }

    public T getObject() {
        return t;
    }

    public void setObject(T t) {
        this.t = t;
    }
}
