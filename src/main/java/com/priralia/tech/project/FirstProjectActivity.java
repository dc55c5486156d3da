/*
 * Runs a five-page wizard that collects the fields of a new project and hands each answer to a
 * FirstProjectPresenter, which later posts the project. The pager adapter builds the pages and
 * gives them this activity as their callback, so pages drive navigation (next, create), the field
 * setters and getLocation. The activity keeps its own page index and keeps the ViewPager and
 * progress bar in step with it. A location question opens the Places autocomplete overlay, and the
 * chosen place name is written back through the Location handle saved in getLocation. onResume
 * also shows an optional ad image from the default shared preferences and routes taps on it by
 * campaign text.
 */
package com.priralia.tech.project;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.activities.ProjectsListActivity;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import timber.log.Timber;

public class FirstProjectActivity extends BaseActionActivity implements FirstProjectContract
        .View, FirstProjectPagerAdapter.Callback, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Page layouts in display order. The length of this array sets the page count, the pager's
     * offscreen limit and the progress bar's maximum, here 5. The adapter's ViewHolderFactory
     * picks a holder by matching these ids, so any id added here needs a matching case there.
     */
    private static final int[] sSubViewsLayoutIds = {R.layout.first_project_sub_view_name,
            R.layout.first_project_sub_view_type, R.layout.first_project_sub_view_duration,
            R.layout.first_project_sub_view_location, R.layout.first_project_sub_view_budget};
    /**
     * onActivityResult matches this code to recognise the autocomplete result.
     */
    private static int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    PagerAdapter mPagerQuestionsAdapter;
    FirstProjectContract.Presenter mPresenter;
    /**
     * Index of the page on screen, kept by next and onBackPressed rather than read from the pager.
     * Progress is always this index plus one, so the first page shows 1 of 5.
     */
    int mPagerCurrentPos = 0;
    /**
     * One dialog serves the whole create request: showWait opens it, projectCreated puts the
     * success text on it and setErrorMessage puts the error on it.
     */
    AppProgressDialog mProjectCreateDialog;
    @BindView(R.id.vProgQuestions)
    ProgressBar vProgQuestions;
    @BindView(R.id.vPagerQuestions)
    ViewPager vPagerQuestions;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    private GoogleApiClient mGoogleApiClient;
    /**
     * The location page's handle, held from getLocation until the autocomplete result arrives.
     */
    private ProjectLocationVH.Location mLocation;
    /**
     * Kept in a field because the ad click listener reads it after onResume has returned.
     */
    private SharedPreferences preferences;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FirstProjectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_project);
        ButterKnife.bind(this);
        setupToolbar(R.string.new_project_activity_title);

        // The presenter gets the cached user id and the shared Retrofit instance, and it reads the
        // auth token from Config itself.
        mPresenter = new FirstProjectPresenter(Config.getInst().getCachedUserId(),
                RestClient.getInst().getRetrofit(), this);

        // The activity is passed as both context and callback, so the page views call the methods
        // below.
        mPagerQuestionsAdapter = new FirstProjectPagerAdapter(this, sSubViewsLayoutIds, this);
        vPagerQuestions.setAdapter(mPagerQuestionsAdapter);
        // With the offscreen limit equal to the page count, the pager keeps every page, so moving
        // back and forward does not destroy a page and recreate it blank.
        vPagerQuestions.setOffscreenPageLimit(sSubViewsLayoutIds.length);

        vProgQuestions.setMax(sSubViewsLayoutIds.length);
        // Starts at 1 because the first page is already showing.
        vProgQuestions.setProgress(1);

        mProjectCreateDialog = new AppProgressDialog(this, "Creating");

        // enableAutoManage ties the client to this activity and sends connection failures to
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
    }

    @Override
    public void setPresenter(FirstProjectContract.Presenter presenter) {

    }

    /**
     * Moves forward one page with animation. For example, from index 0 the index becomes 1, the
     * pager scrolls to the type page and progress shows 2 of 5.
     */
    @Override
    public void next() {
        mPagerCurrentPos++;
        vPagerQuestions.setCurrentItem(mPagerCurrentPos, true);
        vProgQuestions.setProgress(mPagerCurrentPos + 1);
    }

    @Override
    public void create() {
        mPresenter.createProject();
    }

    /**
     * Each setter below passes one page's answer to the presenter, which converts it where needed
     * and stores it on the pending project.
     */
    @Override
    public void setProjectName(String name) {
        mPresenter.setProjectName(name);
    }

    @Override
    public void setProjectBudget(double val, String unit) {
        Timber.d(val + " " + unit);
        mPresenter.setProjectBudget(val, unit);
    }

    @Override
    public void setProjectLocation(String location) {
        mPresenter.setProjectLocation(location);
    }

    @Override
    public void setProjectType(String type) {
        mPresenter.setProjectType(type);
    }

    @Override
    public void setProjectDuration(double val, String unit) {
        mPresenter.setProjectDuration(val, unit);
    }

    @Override
    public void setProjectDate(int month, int year) {
        mPresenter.setProjectDate(month, year);
    }

    @Override
    public void setProjectPriceOnRequest(boolean mPriceOnReq) {
        mPresenter.setProjectPriceOnRequest(mPriceOnReq);
    }

    /**
     * Saves the handle before launching, so that onActivityResult can write the chosen place into
     * it. If the client is not connected, only a toast is shown and no picker opens.
     */
    @Override
    public void getLocation(ProjectLocationVH.Location location) {
        mLocation = location;

        if (mGoogleApiClient.isConnected()) {
            askGooglePlacesAPI();
        } else {
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds the overlay autocomplete intent with a type filter and starts it for a result. Both
     * Play services exceptions end the same way, with a log line and a toast, and no result ever
     * arrives.
     */
    private void askGooglePlacesAPI() {
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(5)
                .build();
        try {
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(typeFilter)
                            .build(this);

            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            Timber.d(e.toString());
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT)
                    .show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Timber.d(e.toString());
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * On any page after the first, Back steps one page back instead of leaving; for example, from
     * index 2 it goes to index 1 and progress shows 2. On the first page it leaves at once if the
     * project is empty, and otherwise asks for confirmation to discard it.
     */
    @Override
    public void onBackPressed() {

        if (mPagerCurrentPos == 0) {
            if (!mPresenter.isProjectEmpty()) {
                AppAlertBox alert = new AppAlertBox(this, getString(R.string.discard_changes), new
                        AppAlertBox.ActionListener() {
                            @Override
                            public void pos() {
                                // Calls the superclass method directly, because calling this
                                // class's onBackPressed would only show the dialog again.
                                FirstProjectActivity.super.onBackPressed();
                            }
                        });
                alert.show();
            } else {
                super.onBackPressed();
            }
        } else {
            mPagerCurrentPos--;
            vPagerQuestions.setCurrentItem(mPagerCurrentPos, true);
            vProgQuestions.setProgress(mPagerCurrentPos + 1);
        }
    }

    @Override
    public void showWait() {
        mProjectCreateDialog.show();
    }

    @Override
    public void projectCreated(Project project) {
        // Returns the created project to the caller as the activity result, using the intent that
        // ProjectsListActivity builds.
        setResult(RESULT_OK, ProjectsListActivity.newProjectResultIntent(project));
        mProjectCreateDialog.setCompletedText("Created");
        Handler handler = new Handler();
        // Waits 700 ms so the "Created" text stays visible before the dialog closes and the
        // activity finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProjectCreateDialog.dismiss();
                FirstProjectActivity.this.finish();
            }
        }, 700);
    }

    @Override
    public void setErrorMessage(String message) {
        // The error text goes into the same progress dialog. A no-internet toast is added only
        // when isNetworkAvailable reports no connection.
        mProjectCreateDialog.setError(message);

        if (!isNetworkAvailable()) {
            UtilMethods.showNoInternetToast(this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop ties the client to the time the activity is
        // visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are read again on every resume, so a changed ad URL shows up on return. A
        // missing URL hides the image.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String url = preferences.getString("ad_on_listings_upload", null);
        if (url != null) {
            iv_ad.setVisibility(View.VISIBLE);
            Glide.with(iv_ad.getContext()).load(url).listener(ImgUtil.requestListener)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_ad);
        } else {
            iv_ad.setVisibility(View.GONE);
        }

        // A tap passes the stored ad id to UtilMethods.onAdClick, using 0 if none is stored. It
        // then picks a target by substring of the campaign text, checked in order, so text
        // containing both "Acetech" and "2017" opens the Acetech screen. A missing campaign reads
        // as empty, matches nothing and opens no screen.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilMethods.onAdClick(preferences.getInt("project_upload_ad_id", 0));

                if (preferences.getString("projectcampaign", "").contains("Acetech")) {
                    iv_ad.getContext().startActivity(AcetechBookingHistoryActivity
                            .getStartIntent(iv_ad.getContext()));
                } else if (preferences.getString("projectcampaign", "").contains("2017")) {
                    // The cover image URL and the basic info both come from the "project" entry of
                    // FeedManager.userMap.
                    Intent intent = AFQFromAdsActivity.getIntent(iv_ad.getContext())
                            .putExtra("adURL", FeedManager.userMap.get("project").getUserCoverImageUrl())
                            .putExtra("handle", "")
                            .putExtra("source", "app-project-upload")
                            .putExtra("INTENT_KEY_BASIC_INFO", FeedManager.userMap.get("project"));

                    iv_ad.getContext().startActivity(intent);
                } else if (preferences.getString("projectcampaign", "").contains("advertise-with-us")) {
                    Intent intent = new Intent(iv_ad.getContext(), AdWithUsActivity.class);
                    intent.putExtra("INTENT_KEY_BASIC_INFO", FeedManager.userMap.get("project"));
                    iv_ad.getContext().startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * Only the autocomplete request is handled. A cancelled picker returns neither RESULT_OK nor
     * RESULT_ERROR, so it changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // mLocation was set in getLocation, which is what launched this request; it is
                // null when the activity was recreated in between.
                if (mLocation != null) {
                    mLocation.set(place.getName().toString());
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // On error the status message goes only to the log, and the user sees a generic
                // toast.
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());
            }
        }
    }
}
