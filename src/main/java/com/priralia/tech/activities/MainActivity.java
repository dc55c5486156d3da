package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priralia.tech.R;

/**
 * The home screen that every route ends on. getNewIntent asks for one of the home tabs by its index
 * in Constants.HOME_TABS_LIST_TEXT.
 */
public class MainActivity extends BaseActionActivity {

    private static final String INTENT_KEY_TAB = "intent_key_tab";
    private static final String INTENT_KEY_CREATE_DB = "intent_key_create_db";

    public static Intent getNewIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_KEY_TAB, tab);
        return intent;
    }

    /**
     * Like getNewIntent, and marks that the user came to create a design board.
     */
    public static Intent getNewIntentForCreateDB(Context context, int tab) {
        return getNewIntent(context, tab).putExtra(INTENT_KEY_CREATE_DB, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(R.string.app_name);
    }
}
