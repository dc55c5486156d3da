/*
 * Handles the style step of the feed preference flow: Continue saves the current choices, then
 * either behaves like Back when an exit point asks for it or moves on to the color step.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.priralia.tech.R;

public class FeedPreferenceStyleActivity extends FeedPreferenceAbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.string.feed_pref_styles_toolbar_heading,R.string.feed_pref_styles_toolbar_sub);
    }

    @OnClick(R.id.continueOrNext)
    public void continueOrNext() {
        // Saving comes first, so the choices persist whichever branch runs. A non-null exit point
        // other than "same_as_back_pressed" saves and then stays on this screen.
        saveInPrefs();
        if(mExitPoint != null) {
            if(mExitPoint.equals("same_as_back_pressed")) {
                onBackPressed();
            }
        }
        else {
            Intent intent = new Intent(this, FeedPreferenceColorActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected String getCategory() {
        return "styles";

    }


}
