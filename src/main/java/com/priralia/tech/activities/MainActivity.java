/*
 * Home screen of tabbed fragments in a ViewPager, with a menu that leads to search, profile,
 * settings, tips and magazine info. The intent's tab extra picks the page, both in onCreate and
 * again in onNewIntent. A boolean extra makes onCreate push the cached feed preferences to the
 * server. Back is offered first to the visible fragment. The search dialog builds its rows from
 * the typed term and the logged past searches, and search logs each non-blank term before it opens
 * SearchedDataActivity.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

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
import com.priralia.tech.search.LogQuickSearchData.LogQuickSearch;
import com.priralia.tech.search.LogQuickSearchData.LogQuickSearchAdapter;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen that every route ends on: the tabs of Constants.HOME_TABS_LIST_TEXT over
 * HomeScreenAdapter. getNewIntent opens it on the tab with that index. Coming from the sign-up
 * preference screens, it uploads the rooms, styles and colours chosen there.
 */
public class MainActivity extends BaseActionActivity {

    /**
     * Int extra holding the page index; when it is absent, showTab falls back to page 0.
     */
    private static final String INTENT_KEY_TAB = "intent_key_tab";
    /**
     * Read as a boolean that defaults to false, so intents built by getNewIntent never trigger the
     * upload.
     */
    private static final String INTENT_KEY_UPLOAD_FEED_PREFS = "intent_key_upload_user_selected_feed_prefs";
    /** How many past searches the search entry lists. */
    private static final int RECENT_SEARCHES = 10;

    /**
     * Assigned in onCreate before showTab first uses it; onNewIntent relies on it already being
     * set.
     */
    private ViewPager mViewPager;

    /**
     * tab is a ViewPager page index; setCurrentItem clamps an out-of-range value to the first or
     * last page.
     */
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
        // Builds exactly the same intent as getNewIntent.
        return getNewIntent(context, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(R.string.app_name);
        // No Up arrow on this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Config.getInst().appIsOpened();
        UtilMethods.fetchAds(this, Constants.FEATURE_ON_IDEA);

        mViewPager = (ViewPager) findViewById(R.id.home_pager);
        // setupWithViewPager builds the TabLayout's tabs from this adapter and keeps the tabs and
        // pages in step.
        mViewPager.setAdapter(new HomeScreenAdapter(getSupportFragmentManager(), Arrays.asList(Constants.HOME_TABS_LIST_TEXT)));
        ((TabLayout) findViewById(R.id.home_tabs)).setupWithViewPager(mViewPager);
        // The more button only reveals the dim overlay; a tap on the overlay hides it again.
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
        // Runs after the adapter is set, so the page index is applied to a populated pager.
        showTab(getIntent());

        if (getIntent().getBooleanExtra(INTENT_KEY_UPLOAD_FEED_PREFS, false)) {
            uploadFeedPrefs();
        }
        // The campaign's dialog, once, while remote config promotes it.
        if (FirebaseRemoteConfig.getInstance().getBoolean(Constants.FRC_BETHEWEB_CAMPAIGN_PROMOTION)
                && !Config.getInst().isBeTheWebCampaignDialogShown()) {
            // The shown flag is set as soon as the dialog opens, so it is not offered again even
            // if the user dismisses it at once.
            new BeTheWebDialog(this).show();
            Config.getInst().setBeTheWebCampaignDialogShown(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls, including those after the
        // activity is recreated, see the newest tab.
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        // Defaults to page 0 when the extra is missing.
        mViewPager.setCurrentItem(intent.getIntExtra(INTENT_KEY_TAB, 0));
    }

    /**
     * The shown tab takes Back first: from filters back to its results, or back in the magazine's
     * web history.
     */
    @Override
    public void onBackPressed() {
        // Every fragment the manager holds is checked; getUserVisibleHint singles out the page
        // being shown.
        for (Fragment tab : getSupportFragmentManager().getFragments()) {
            // The && operators only call onBackPressed on a fragment of a matching type, and a
            // true result means that tab used Back, so the activity stays.
            if (tab.getUserVisibleHint() && (tab instanceof FeedFragment && ((FeedFragment) tab).onBackPressed()
                    || tab instanceof ExpertSellerFragment && ((ExpertSellerFragment) tab).onBackPressed()
                    || tab instanceof MagazineFragment && ((MagazineFragment) tab).onBackPressed())) {
                return;
            }
        }
        // Reached when no visible tab used Back, so the default handling runs.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.action_search:
                askForSearch();
                return true;
            case R.id.action_profile:
                // The profile opened is that of the cached user.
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

    /**
     * The search entry: the term, then, once one is typed, the term in each of the five search
     * tabs, then the recent searches. Each search is logged as a LogQuickSearch.
     */
    private void askForSearch() {
        // Inflated with no parent, since the dialog supplies the container through setView.
        View entry = getLayoutInflater().inflate(R.layout.dialog_quick_search, null);
        final EditText query = (EditText) entry.findViewById(R.id.quick_search_text);
        // With an empty term, the first rows are only the recent searches.
        final LogQuickSearchAdapter adapter = new LogQuickSearchAdapter(this, R.layout.list_quick_search_row, quickSearches(""));
        ListView list = (ListView) entry.findViewById(R.id.quick_search_list);
        list.setAdapter(adapter);
        // show returns the dialog, which is kept so that a tapped row can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.search_title)
                .setView(entry)
                .setPositiveButton(R.string.search_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button always searches the typed text on tab 0.
                        search(query.getText().toString(), 0);
                    }
                })
                .show();
        // Added after the dialog is shown; every edit rebuilds all rows from scratch.
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.setLogs(quickSearches(s.toString()));
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed before the search starts, so the dialog does not stay behind the new
                // screen.
                dialog.dismiss();
                // The term's rows open the tab of their position; a past search opens on the first
                LogQuickSearch row = adapter.getItem(position);
                // For example, typing "sofa" and tapping the third row gives position 2 and so tab
                // 2; a logged search at position 7 was saved with false and opens tab 0.
                search(row.getName(), row.isSearched() ? position : 0);
            }
        });
    }

    /** The typed term once for each search tab, then the recent searches, newest first, each once. */
    private List<LogQuickSearch> quickSearches(String typed) {
        List<LogQuickSearch> rows = new ArrayList<>();
        // A blank or whitespace-only term adds no tab rows, so only the recent searches remain.
        if (typed.trim().length() > 0) {
            // Five rows at positions 0 to 4, which onItemClick maps directly to tab indexes.
            for (int tab = 0; tab < 5; tab++) {
                rows.add(new LogQuickSearch(typed, true));
            }
        }
        Set<String> names = new HashSet<>();
        // Logs come in descending mId order; names records each name already kept, so a repeated
        // term shows only its latest entry.
        for (LogQuickSearch log : LogQuickSearch.objects(this).orderBy("-mId").toList()) {
            // The size check comes first, so once ten distinct names are kept, every later log is
            // skipped; the list never exceeds fifteen rows.
            if (names.size() < RECENT_SEARCHES && names.add(log.getName())) {
                rows.add(log);
            }
        }
        return rows;
    }

    private void search(String term, int tab) {
        // Blank terms are not logged, but the search screen still opens with them.
        if (term.trim().length() > 0) {
            new LogQuickSearch(term, false).save(this);
        }
        // SearchedDataActivity receives the term under "searched" and the tab index under
        // "position".
        startActivity(new Intent(this, SearchedDataActivity.class)
                .putExtra("searched", term)
                .putExtra("position", tab));
    }

    /**
     * Sends the rooms, styles and colours saved by the preference screens, as
     * SettingsActivity.uploadPrefs does.
     */
    private void uploadFeedPrefs() {
        User user = Config.getInst().getCachedUser();
        // The existing settings JSON is parsed so that fields other than these three are kept; a
        // fresh UserSettings is used when the user has none.
        UserSettings userSettings = user.getUserSettings() != null
                ? GsonUtil.getUserSettings(user.getUserSettings()) : new UserSettings();
        Set<String> rooms = Config.getInst().getCachedFeedPrefs("rooms");
        Set<String> styles = Config.getInst().getCachedFeedPrefs("styles");
        Set<String> colors = Config.getInst().getCachedFeedPrefs("colors");
        // A null cached set leaves that list as it was; a set becomes a list in whatever order the
        // set iterates.
        if (rooms != null) userSettings.setRooms(new ArrayList<>(rooms));
        if (styles != null) userSettings.setStyles(new ArrayList<>(styles));
        if (colors != null) userSettings.setColors(new ArrayList<>(colors));
        // The settings go back onto the user as a JSON string before the user is sent.
        user.setUserSettings(new Gson().toJson(userSettings));
        // Asynchronous; on success the cached credentials are replaced by the user the server
        // returns.
        RestClient.getInst().updateUserProfile(Config.getInst().getCachedUserId(), user).enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User response) {
                Config.getInst().saveUserCredentials(response);
            }
        });
    }
}
