package com.priralia.tech.base;

/**
 * A screen of a contract; its presenter is handed in once created.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
