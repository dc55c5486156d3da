package com.priralia.tech.base;

/**
 * A presenter of a contract; start loads what its screen shows first.
 */
public interface BasePresenter {

    void start();
}
