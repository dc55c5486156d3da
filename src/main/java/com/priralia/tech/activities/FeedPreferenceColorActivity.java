/*
 * Preference screen for the colors category. Continuing saves the choice, then either goes back to
 * the caller or opens MainActivity in a fresh task with an extra that asks it to upload the saved
 * preferences.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.priralia.tech.R;

public class FeedPreferenceColorActivity extends FeedPreferenceAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.string.feed_pref_colors_toolbar_heading, R.string.feed_pref_colors_toolbar_sub);
        continueOrNext.setText("Done");
    }

    @Override
    protected String getCategory() {
        return "colors";
    }

    @OnClick(R.id.continueOrNext)
    public void continueOrNext(){
        saveInPrefs();
        // A non-null exit point other than "same_as_back_pressed" saves but stays on this screen.
        if(mExitPoint != null) {
            if (mExitPoint.equals("same_as_back_pressed"))
                onBackPressed();
        }
        else{
            Intent mainActivityIntent = new Intent(FeedPreferenceColorActivity.this, MainActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivityIntent.putExtra("intent_key_upload_user_selected_feed_prefs", true);
            startActivity(mainActivityIntent);
        }
    }
}
