/*
 * Callback interface that receives the ad campaign a user tapped.
 */
package com.priralia.tech.interfaces;

import com.priralia.tech.models.AdCampaign;

public interface AdClickListner {

    public void onAdClick(AdCampaign postDisplayAd);

}
