/*
 * Shows the results for one search term across five tabs (products, ideas, experts, projects,
 * magazine) in a ViewPager, with a header naming the term and the current tab. The tab bar and the
 * pager are wired in both directions. A separate page listener keeps the header text in step while
 * the user swipes. The activity also requests an ad campaign and copies its ad URL and property
 * into default SharedPreferences under fixed keys. Clicks on an ad are routed through onAdClick.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.adapters.SearchedTabPagerAdapter;
import com.priralia.tech.interfaces.AdClickListner;
import com.priralia.tech.models.AdCampaign;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Response;

public class SearchedDataActivity extends BaseActionActivity implements AdClickListner{

    private TextView header;
    private int position;
    /**
     * This is static, so it holds the most recent search term for every instance and for any code
     * that reads SearchedDataActivity.title. The header uses this instance's own copy in searchTerm.
     */
    public static String title;
    private String searchTerm;

    private AdsModel model;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searched_data);
        // The search term and the starting tab index both come from the launching intent.
        title = getIntent().getStringExtra("searched");
        searchTerm = title;
        // When no "position" extra is given, the index defaults to 0, the products tab.
        this.position = getIntent().getIntExtra("position",0);
        setUpViews();
        // Ads are requested through UtilMethods with the same campaign id that fetchAds below
        // uses.
        UtilMethods.fetchAds(this,"iD502");
    }

    private void setUpViews() {
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("PRODUCTS"));
        tabLayout.addTab(tabLayout.newTab().setText("IDEAS"));
        tabLayout.addTab(tabLayout.newTab().setText("EXPERTS"));
        tabLayout.addTab(tabLayout.newTab().setText("PROJECTS"));
        tabLayout.addTab(tabLayout.newTab().setText("MAGAZINE"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // This second call overrides the first, so the tab bar ends up scrollable.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        header = (TextView) findViewById(R.id.header_text);
        setHeaderText(position);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives the tab count, which is 5 here, so pager pages and tabs share the
        // same indices.
        final SearchedTabPagerAdapter adapter = new SearchedTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A start index of 5 or above leaves the pager on its first page. The header, however, was
        // set from the same index above, and setHeaderText leaves it unchanged for such values.
        if (position < 5) {
            viewPager.setCurrentItem(position);
        }
        // Swiping the pager moves the tab indicator, and the tab listener below moves the pager
        // when a tab is tapped. Together they keep both in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // ViewPager keeps this single listener apart from the ones added with
        // addOnPageChangeListener, so the tab-sync listener above stays active too.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the index of the leftmost visible page. When dragging
                // from page 1 towards page 2, the header keeps saying Ideas until page 2 has fully
                // arrived. When dragging back from 2 to 1, it switches to Ideas at once.
                setHeaderText(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Renders the search term followed by a red " in <Tab>" suffix through Html.fromHtml. Any
     * index outside 0 to 4 leaves the header as it was.
     */
    public void setHeaderText(int position) {
        String title = searchTerm;
        if (position == 0) {
            header.setText(Html.fromHtml(title + "  <font color='#EE0000'> in Products</font>"));
        } else if (position == 1) {
            header.setText(Html.fromHtml(title + "  <font color='#EE0000'> in Ideas</font>"));
        } else if (position == 2) {
            header.setText(Html.fromHtml(title + "  <font color='#EE0000'> in Experts</font>"));
        } else if (position == 3) {
            header.setText(Html.fromHtml(title + "  <font color='#EE0000'> in Projects</font>"));
        } else if (position == 4) {
            header.setText(Html.fromHtml(title + "  <font color='#EE0000'> in Magazine</font>"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * On success, the response body becomes model before setAdDataInPreference(true) runs, because
     * that method reads model. The campaign's user is stored in FeedManager.userMap under the key
     * "search". On failure, the stored ad entries are cleared instead.
     */
    public void fetchAds(){
        Call<AdsModel> call = RestClient.getInst().getAds("iD502");
        call.enqueue(new HttpCallback<AdsModel>() {
            @Override
            public void onSuccess(Call<AdsModel> call, Response<AdsModel> response) {
                model = response.body();
                setAdDataInPreference(true);
                FeedManager.userMap.put("search", response.body().getCampaign().getUser());
            }

            @Override
            public void onError(Call<AdsModel> call, Throwable t) {
                setAdDataInPreference(false);
            }
        });
    }

    /**
     * When show is true, model must already be set, since its ad URL and property are copied.
     * Putting null through SharedPreferences.Editor removes the key. apply writes the change
     * asynchronously.
     */
    public void setAdDataInPreference(boolean show){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        if (show) {
            editor.putString("search_ad", model.getAdUrl());
            editor.putString("propertyAd", model.getProperty());
        }else {
            editor.putString("search_ad", null);
            editor.putString("propertyAd", null);
        }
        editor.apply();
    }

    @Override
    public void onAdClick(AdCampaign campaign) {
        // The match is a case-sensitive substring check on the campaign name. Only such campaigns
        // open the booking history screen.
        if (campaign.getCampaignName().contains("Acetech")) {
            startActivity(AcetechBookingHistoryActivity.getStartIntent(this));
        } else if(campaign.getUser() != null){
        }
    }
}
