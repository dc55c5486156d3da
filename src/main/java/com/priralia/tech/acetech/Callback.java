/*
 * Generic listener through which a clicked item of type T is reported.
 */
package com.priralia.tech.acetech;

public interface Callback<T> {

    public void onClick(T item);
}
