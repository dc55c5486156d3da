/*
 * Shows an event's schedule as one swipeable page per day, with a tab for each day. onCreate reads
 * the event from the intent, builds a pager adapter backed by mSessionsList and starts the
 * presenter. The presenter fetches the sessions and later calls updateSessions with the day labels
 * and per-day session lists. Only then are the tabs and pager wired together. Tapping a session
 * opens its detail screen.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

public class AcetechScheduleActivity extends BaseActionActivity implements AcetechScheduleContract.View, Callback<Session> {

    private static final String INTENT_KEY_EVENT = "intent_key_event";
    @BindView(R.id.vDateTabs)
    TabLayout vDateTabs;
    @BindView(R.id.vDatePager)
    ViewPager vDatePager;

    List<String> mTabs = new ArrayList<>();
    /**
     * Index i holds the sessions of the day labelled mTabs.get(i). The adapter reads this list
     * directly, so its page count stays zero until updateSessions fills it.
     */
    List<ArrayList<Session>> mSessionsList = new ArrayList<>();
    FragmentPagerAdapter mDatePagerAdapter;
    private AcetechScheduleContract.Presenter mPresenter;
    private AcetechEventResp mEvent;
    AppProgressDialog mProgressDialog;

    public static Intent getStartIntent(Context context, AcetechEventResp event) {
        return new Intent(context, AcetechScheduleActivity.class).putExtra(INTENT_KEY_EVENT, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_schedule_activity);
        setupToolbar(R.string.acetech_schedule);
        ButterKnife.bind(this);
        mEvent = getIntent().getParcelableExtra(INTENT_KEY_EVENT);
        // Without an event there is nothing to fetch, so the screen closes before any presenter is
        // created.
        if (mEvent == null) {
            Toast.makeText(this, "Unable to load at this time", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mPresenter = new AcetechSchedulePresenter(RestClient.getInst().getRetrofit(), this, mEvent);

            mDatePagerAdapter =
                    new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return AcetechScheduleFragment.newInstance(mSessionsList.get(position));
                        }

                        @Override
                        public int getCount() {
                            return mSessionsList.size();
                        }
                    };
            mPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroy();
    }

    private void setupTabsWithPager() {
        for (int i = 0; i < mTabs.size(); i++) {
            vDateTabs.addTab(vDateTabs.newTab());
        }
        vDatePager.setAdapter(mDatePagerAdapter);
        // setupWithViewPager clears the tabs and recreates one per adapter page. The custom views
        // must therefore be applied afterwards, in the loop below, or they would be lost.
        vDateTabs.setupWithViewPager(vDatePager);
        vDatePager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(vDateTabs));

        for (int i = 0; i < mTabs.size(); i++) {
            TabLayout.Tab tab = vDateTabs.getTabAt(i);
            if(tab != null) {
                tab.setCustomView(getTabView(mTabs.get(i)));
            }
        }
    }

    /**
     * Inflates the custom tab layout with the day label and hides its bolt view while keeping its
     * space.
     */
    private View getTabView(String title) {
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.textView);
        tv.setText(title);
        ((TextView)v.findViewById(R.id.bolt)).setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * Left empty because onCreate creates and holds the presenter itself.
     */
    @Override
    public void setPresenter(AcetechScheduleContract.Presenter presenter) {
    }

    @Override
    public void updateSessions(List<String> tabs, List<ArrayList<Session>> sessions) {
        // Appends rather than replaces, so tab i keeps lining up with the session list at index i.
        mTabs.addAll(tabs);
        mSessionsList.addAll(sessions);
        setupTabsWithPager();
    }

    @Override
    public void showNtwrkLoader(boolean show) {
        // The dialog is created lazily on the first call and reused after that.
        if(mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(this, "Getting the Schedule");
        }
        if(show) {
            mProgressDialog.show();
        } else if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showNtwrkError() {
        // Relies on showNtwrkLoader(true) having run first, which the presenter's subscriber does
        // in onStart, so mProgressDialog is set by then.
        mProgressDialog.setError("An error has occurred");
    }

    @Override
    public void onClick(Session session) {
        startActivity(AcetechSessionDetailActivity.getStartIntent(this, session));
    }
}
