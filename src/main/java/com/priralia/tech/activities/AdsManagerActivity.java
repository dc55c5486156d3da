/*
 * Routes an ad tap to its destination screen without showing any UI of its own. It reads an
 * AdsModel either from a notification's JSON payload or from the serialized extra set by
 * getStartIntent. It then asks getAdsIntent for the target intent, starts it and finishes at once.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.mcq.MCQPageActivity;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.utils.GsonUtil;

import timber.log.Timber;

public class AdsManagerActivity extends BaseActionActivity {

    private AdsModel adsModel;

    public static Intent getStartIntent(Context context, AdsModel adsModel) {
        Intent intent = new Intent(context, AdsManagerActivity.class);
        intent.putExtra("adsModel", adsModel);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A notification payload takes precedence over the "adsModel" extra when both are present.
        if (getIntent().hasExtra("notificationPayload")) {
            Timber.d("From Notification Tap");
            adsModel = GsonUtil.getAdsModel(getIntent().getStringExtra("notificationPayload"));
        } else {
            adsModel = (AdsModel) getIntent().getSerializableExtra("adsModel");
        }
        // Finishing right after starting the target keeps this routing activity out of the back
        // stack.
        startActivity(getAdsIntent(adsModel, this));
        finish();
    }

    /**
     * Picks the first matching rule. An external link always wins and opens a web view; otherwise
     * the action string decides. Only "ask-for-quote" is an exact match and the others use
     * contains, so order matters: an action "acetech-send-enquiry" opens the booking history, not
     * the enquiry screen. Anything unmatched lands on MainActivity. With no external link the
     * model must carry an action, since getAction() is dereferenced directly.
     */
    public Intent getAdsIntent(AdsModel adsModel, Context context) {
        Intent intent;
        if (adsModel.getExternalLink() != null) {
            intent = WebViewDisplayActivity.getStartIntent(context, adsModel.getExternalLink(), adsModel.getCampaign().getUser().getUserFirstName());
        } else if (adsModel.getAction().equals("ask-for-quote")) {
            intent = MCQPageActivity.getStartIntent(context);
            intent.putExtra("source", "app-expert_page");
            intent.putExtra("INTENT_KEY_BASIC_INFO", adsModel.getCampaign().getUser());
            intent.putExtra("adURL", adsModel.getAdUrl());
        } else if(adsModel.getAction().contains("acetech")) {
            intent = AcetechBookingHistoryActivity.getStartIntent(context);
        } else if(adsModel.getAction().contains("send-enquiry")) {
            intent = AFQFromAdsActivity.getIntent(context);
            intent.putExtra("INTENT_KEY_BASIC_INFO", adsModel.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
            intent.putExtra("adURL", adsModel.getCampaign().getUser().getUserCoverImageUrl());
        } else if(adsModel.getAction().contains("advertise-with-us")){
            intent = new Intent(context, AdWithUsActivity.class);
            intent.putExtra("INTENT_KEY_BASIC_INFO", adsModel.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
        } else if(adsModel.getAction().contains("one-on-one-form")) {
            intent = new Intent(context, OneOnOneWebForm.class);
        } else if(adsModel.getAction().contains("one-on-one")) {
            intent = new Intent(context, OneOnOneActivity.class);
        } else {
            intent = MainActivity.getNewIntent(context, 0);
        }
        return intent;
    }
}
