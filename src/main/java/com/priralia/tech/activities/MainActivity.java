package com.priralia.tech.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.priralia.tech.R;
import com.priralia.tech.adapters.HomeScreenAdapter;
import com.priralia.tech.custom.dialog.BeTheWebDialog;
import com.priralia.tech.fragments.ExpertSellerFragment;
import com.priralia.tech.fragments.FeedFragment;
import com.priralia.tech.fragments.MagazineFragment;
import com.priralia.tech.magazine.MagazineInfoActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserSettings;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * The home screen that every route ends on: the tabs of Constants.HOME_TABS_LIST_TEXT over
 * HomeScreenAdapter. getNewIntent opens it on the tab with that index. Coming from the sign-up
 * preference screens, it uploads the rooms, styles and colours chosen there.
 */
public class MainActivity extends BaseActionActivity {

    private static final String INTENT_KEY_TAB = "intent_key_tab";
    private static final String INTENT_KEY_UPLOAD_FEED_PREFS = "intent_key_upload_user_selected_feed_prefs";

    private ViewPager mViewPager;

    public static Intent getNewIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_KEY_TAB, tab);
        return intent;
    }

    /**
     * The caller has told the user how to make a design board, by saving a photo from the feed,
     * so the home screen opens as getNewIntent does.
     */
    public static Intent getNewIntentForCreateDB(Context context, int tab) {
        return getNewIntent(context, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Config.getInst().appIsOpened();
        UtilMethods.fetchAds(this, Constants.FEATURE_ON_IDEA);

        mViewPager = (ViewPager) findViewById(R.id.home_pager);
        mViewPager.setAdapter(new HomeScreenAdapter(getSupportFragmentManager(), Arrays.asList(Constants.HOME_TABS_LIST_TEXT)));
        ((TabLayout) findViewById(R.id.home_tabs)).setupWithViewPager(mViewPager);
        findViewById(R.id.b_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.dim_background).setVisibility(View.VISIBLE);
            }
        });
        // A tap closes the overlay on every tab; a FeedFragment, once made, sets the same listener.
        findViewById(R.id.dim_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });
        showTab(getIntent());

        if (getIntent().getBooleanExtra(INTENT_KEY_UPLOAD_FEED_PREFS, false)) {
            uploadFeedPrefs();
        }
        // The campaign's dialog, once, while remote config promotes it.
        if (FirebaseRemoteConfig.getInstance().getBoolean(Constants.FRC_BETHEWEB_CAMPAIGN_PROMOTION)
                && !Config.getInst().isBeTheWebCampaignDialogShown()) {
            new BeTheWebDialog(this).show();
            Config.getInst().setBeTheWebCampaignDialogShown(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        mViewPager.setCurrentItem(intent.getIntExtra(INTENT_KEY_TAB, 0));
    }

    /**
     * The shown tab takes Back first: from filters back to its results, or back in the magazine's
     * web history.
     */
    @Override
    public void onBackPressed() {
        for (Fragment tab : getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && (tab instanceof FeedFragment && ((FeedFragment) tab).onBackPressed()
                    || tab instanceof ExpertSellerFragment && ((ExpertSellerFragment) tab).onBackPressed()
                    || tab instanceof MagazineFragment && ((MagazineFragment) tab).onBackPressed())) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                askForSearch();
                return true;
            case R.id.action_profile:
                startActivity(ProfileActivity.getStartIntent(this, Config.getInst().getCachedUser()));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_tips:
                startActivity(new Intent(this, TipsActivity.class));
                return true;
            case R.id.action_magazine:
                startActivity(new Intent(this, MagazineInfoActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void askForSearch() {
        final EditText query = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.search_title)
                .setView(query)
                .setPositiveButton(R.string.search_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, SearchedDataActivity.class)
                                .putExtra("searched", query.getText().toString())
                                .putExtra("position", 0));
                    }
                })
                .show();
    }

    /**
     * Sends the rooms, styles and colours saved by the preference screens, as
     * SettingsActivity.uploadPrefs does.
     */
    private void uploadFeedPrefs() {
        User user = Config.getInst().getCachedUser();
        UserSettings userSettings = user.getUserSettings() != null
                ? GsonUtil.getUserSettings(user.getUserSettings()) : new UserSettings();
        Set<String> rooms = Config.getInst().getCachedFeedPrefs("rooms");
        Set<String> styles = Config.getInst().getCachedFeedPrefs("styles");
        Set<String> colors = Config.getInst().getCachedFeedPrefs("colors");
        if (rooms != null) userSettings.setRooms(new ArrayList<>(rooms));
        if (styles != null) userSettings.setStyles(new ArrayList<>(styles));
        if (colors != null) userSettings.setColors(new ArrayList<>(colors));
        user.setUserSettings(new Gson().toJson(userSettings));
        RestClient.getInst().updateUserProfile(Config.getInst().getCachedUserId(), user).enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User response) {
                Config.getInst().saveUserCredentials(response);
            }
        });
    }
}
