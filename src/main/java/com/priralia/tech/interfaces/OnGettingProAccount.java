/*
 * Callback receiving an amount, order id, charge id and nth value together.
 */
package com.priralia.tech.interfaces;

public interface OnGettingProAccount {

    void onProAccountClick(Double amount, String orderId, String chargeId, String nth);
}
