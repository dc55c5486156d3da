/*
 * Preference screen for the rooms category. Continuing saves the selection, then either goes back
 * when opened with the back-stack marker or moves on to FeedPreferenceStyleActivity.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.priralia.tech.R;

public class FeedPreferenceRoomActivity extends FeedPreferenceAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.string.feed_pref_rooms_toolbar_heading, R.string.feed_pref_rooms_toolbar_sub);
        // Callers can pass intent_key_hide_back_button=true to remove the up arrow. The extra
        // defaults to false, so the arrow shows.
        boolean hideBackButton = getIntent().getBooleanExtra("intent_key_hide_back_button", false);
        if (getSupportActionBar() != null)
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideBackButton);
    }

    @OnClick(R.id.continueOrNext)
    public void continueOrNext(){
        saveInPrefs();
        // Any other non-null exit point only saves.
        if(mExitPoint != null) {
            if (mExitPoint.equals("same_as_back_pressed"))
                onBackPressed();
        }
        else{
            Intent intent = new Intent(FeedPreferenceRoomActivity.this, FeedPreferenceStyleActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected String getCategory() {
        return "rooms";
    }
}
