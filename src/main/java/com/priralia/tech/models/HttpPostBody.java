/*
 * Wraps one value under one key in a HashMap, giving a body shaped as {key: value}. setBody swaps
 * in a whole new map.
 */
package com.priralia.tech.models;

import java.io.Serializable;
import java.util.HashMap;

public class HttpPostBody<T> implements Serializable {
    private HashMap<String, T> body=new HashMap<String, T>();

    /**
     * A null key or value is accepted, because HashMap allows both.
     */
    public HttpPostBody(String s, T map) {
        body.put(s,map);
    }

    public HashMap<String, T> getBody() {
        return body;
    }

    public void setBody(HashMap<String, T> body) {
        this.body = body;
    }
}
