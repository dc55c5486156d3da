package com.priralia.tech.models;

/**
 * Reply to a redeem request (POST /redeemrequests). Callers only check that a body arrived.
 */
public class RedeemResponseModel {
}
