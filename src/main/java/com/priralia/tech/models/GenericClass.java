package com.priralia.tech.models;

import java.io.Serializable;

/**
 * Typed wrapper handed back in a result Intent (UtilMethods.setresult), hence Serializable.
 */
public class GenericClass<T> implements Serializable {
}
