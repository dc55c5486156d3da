/*
 * Shows venue information on two swipeable tabs, a venue image page and a floorplan page, once the
 * venue details have been fetched from /acetechfloorplan. onCreate builds the pager adapter and
 * starts the request. Each response is mapped into a VenueDetails and stored in mVenueDetails, and
 * only then are the tabs and pager wired up. The adapter reads mVenueDetails when it creates
 * pages, so it must not be attached before onNext has stored it. onDestroy cancels the request and
 * dismisses the progress dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechVenueDetailsResp;
import com.priralia.tech.acetech.viewmodels.VenueDetails;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AcetechVenueFloorplanActivity extends BaseActionActivity {

    /**
     * Sets the page count at two and supplies the tab titles; index 0 is the venue page and 1 the
     * floorplan page, matching the cases in getItem.
     */
    static final String[] sTabsNames = {"Venue", "Floorplan"};
    FragmentPagerAdapter mPagerAdapter;
    private AppProgressDialog mProgressDialog;

    @BindView(R.id.vTabs)
    TabLayout vTabs;

    @BindView(R.id.vPager)
    ViewPager vPager;

    /**
     * Null until onNext stores the response; getItem dereferences it.
     */
    VenueDetails mVenueDetails;

    private Subscription mSubscription;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechVenueFloorplanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_venue_floorplan_activity);

        setupToolbar(R.string.acetech_floorplan);
        ButterKnife.bind(this);

        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Only indexes 0 and 1 arrive because getCount returns the number of tab names;
                // any other index would yield null.
                Fragment fragment = null;
                switch (i) {
                    case 0: {
                        fragment = AcetechVenueFragment.newInstance(mVenueDetails.getVenueImgUrl()
                        );
                        break;
                    }

                    case 1: {
                        fragment = AcetechFloorplanFragment.newInstance((ArrayList<String>)
                                mVenueDetails.getHallsImgUrl());
                        break;
                    }

                }

                return fragment;
            }

            @Override
            public int getCount() {
                return sTabsNames.length;
            }
        };

        //get venue details over the network
        final AcetechVenueFloorplanRestService retrofit = RestClient.getInst().getRetrofit()
                .create(AcetechVenueFloorplanRestService.class);

        mSubscription = retrofit.floorplan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<AcetechVenueDetailsResp, VenueDetails>() {
                    @Override
                    public VenueDetails call(AcetechVenueDetailsResp acetechVenueDetailsResp) {
                        return new VenueDetails(acetechVenueDetailsResp.getVenue(),
                                acetechVenueDetailsResp.getHalls());
                    }
                })
                .subscribe(new Subscriber<VenueDetails>() {
                    @Override
                    public void onStart() {
                        showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        showNtwrkLoader(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error message. The dialog exists because onStart ran first, and
                        // the toast is added only when the device is offline.
                        Timber.e(e.getMessage());
                        if (!isNetworkAvailable()) {
                            showNoInternetToast();
                        }
                        mProgressDialog.setError("An error has occurred");

                    }

                    @Override
                    public void onNext(VenueDetails venueDetails) {
                        mVenueDetails = venueDetails;
                        // The pager is attached only here, so getItem never runs before
                        // mVenueDetails is set.
                        setupTabsWithPager();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showNtwrkLoader(boolean show) {
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(this, "Loading");
        }
        if (show) {
            mProgressDialog.show();
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private void setupTabsWithPager() {

        // Add tabs
        for (int i = 0; i < sTabsNames.length; i++) {
            vTabs.addTab(vTabs.newTab());
        }

        // Set up View Pager
        vPager.setAdapter(mPagerAdapter);
        vTabs.setupWithViewPager(vPager);
        vPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(vTabs));

        // Custom views are set after setupWithViewPager, which fills the tab layout from the
        // adapter, so they land on the tabs it created; getTabAt returns null for an index with no
        // tab.
        for (int i = 0; i < sTabsNames.length; i++) {
            final TabLayout.Tab tabAt = vTabs.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(sTabsNames[i]));
            }
        }
    }

    private View getTabView(String tabName) {

        // Inflated without a parent because setCustomView attaches the view to the tab.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(tabName);
        return view;
    }



    public interface AcetechVenueFloorplanRestService {

        /**
         * Returns one details object for the whole venue.
         */
        @GET("/acetechfloorplan")
        public Observable<AcetechVenueDetailsResp> floorplan();
    }
}
