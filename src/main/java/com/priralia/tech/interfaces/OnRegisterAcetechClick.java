/*
 * Callback that reports the position of a clicked register action.
 */
package com.priralia.tech.interfaces;

public interface OnRegisterAcetechClick {

    void onRegisterClick(int position);
}
