package com.priralia.tech.activities;

import android.os.Bundle;

import com.priralia.tech.R;
import com.priralia.tech.utils.IdecAnalytics;

/**
 * The "Be the Web" campaign page that BeTheWebDialog opens; each visit is logged.
 */
public class BeTheWebActivity extends BaseActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_the_web);
        setupToolbar("Be the Web");

        IdecAnalytics.log(IdecAnalytics.Event.CAMPAIGN_BETHEWEB_SCREEN_VISIT);
    }
}
