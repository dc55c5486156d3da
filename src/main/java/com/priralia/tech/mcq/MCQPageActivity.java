/*
 * Hosts the five-step questionnaire in a ViewPager with a progress bar, builds the presenter and
 * hands it to the pager adapter, and acts as the view side of the contract. Page changes arrive
 * through setPage. The location page goes through getLocation, which opens the Places city
 * autocomplete, and onActivityResult passes the chosen name back to the stored callback. MCQCreate
 * turns the answers into a quote request, shows a progress dialog and closes the screen shortly
 * after a successful reply. The Google API client connects in onStart and disconnects in onStop.
 */
package com.priralia.tech.mcq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.AskForQuoteModel;
import com.priralia.tech.models.AskForQuoteResponseModel;
import com.priralia.tech.models.MCQ;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MCQPageActivity extends BaseActionActivity implements MCQConnector.View, GoogleApiClient.OnConnectionFailedListener {

    /**
     * One layout per page, in page order; the array length also sets the pager's offscreen limit
     * and the progress bar maximum, so a page added here grows both.
     */
    private static final int[] sSubViewsLayoutIds = new int[]{
            R.layout.layout_set1,
            R.layout.layout_set2,
            R.layout.layout_set3,
            R.layout.layout_set4,
            R.layout.layout_set5
    };
    /**
     * Matches the autocomplete result in onActivityResult to the launch in askGooglePlacesAPI.
     */
    private static int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    @BindView(R.id.vProgQuestions)
    ProgressBar vProgQuestions;
    @BindView(R.id.vPagerQuestions)
    ViewPager vPagerQuestions;
    private PagerAdapter mPagerQuestionsAdapter;
    private MCQConnector.Presenter mPresenter;
    private AppProgressDialog mProjectCreateDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Callback from the location page, stored by getLocation before the picker opens and filled in
     * onActivityResult when it returns.
     */
    private MCQPageFive.Location mLocation;
    private final Handler mFinishHandler = new Handler();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MCQPageActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);

        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        setupToolbar(R.string.mcq_page_title);

        mPresenter = new MCQPresenter(Config.getInst().getCachedUserId(), RestClient.getInst().getRetrofit(), this);

        mPagerQuestionsAdapter = new MCQPagerAdapter(this, sSubViewsLayoutIds, mPresenter);

        vPagerQuestions.setAdapter(mPagerQuestionsAdapter);
        // With the limit equal to the page count, the pager keeps every page attached instead of
        // destroying distant ones.
        vPagerQuestions.setOffscreenPageLimit(sSubViewsLayoutIds.length);
        vProgQuestions.setMax(sSubViewsLayoutIds.length);
        // Progress counts pages from one, so the first page (index 0) shows 1 of 5.
        vProgQuestions.setProgress(1);

        mProjectCreateDialog = new AppProgressDialog(this, "Creating");
        // enableAutoManage ties the client to this activity's lifecycle and routes connection
        // errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        mFinishHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setPage(int pos) {
        vPagerQuestions.setCurrentItem(pos);
        // Index to progress is off by one; for example, pos 2 shows progress 3 of 5.
        vProgQuestions.setProgress(pos + 1);
        mPagerQuestionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void MCQCreate(MCQ mcq) {
        doCallRequest(mcq);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void end() {
    }

    @Override
    public void alertQuit() {

    }

    @Override
    public void getLocation(MCQPageFive.Location location) {
        mLocation = location;
        // When the client is not connected, the callback is still stored but the picker never
        // opens, so it is never filled.
        if (mGoogleApiClient.isConnected()) {
            askGooglePlacesAPI();
        } else {
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
        }

    }

    private void askGooglePlacesAPI(){
        // Suggestions are limited to cities, and overlay mode shows them on top of this screen.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                .build();
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(typeFilter)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            Timber.d(e.toString());
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Timber.d(e.toString());
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWait() {

    }

    @Override
    public void setErrorMessage(String errMsg) {
        Toast.makeText(this, "Please select anyone", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(MCQConnector.Presenter presenter) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to super. A cancelled pick is neither
        // RESULT_OK nor RESULT_ERROR, so it changes nothing.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // Needs mLocation to have been set by getLocation before the picker was launched.
                if (mLocation != null) {
                    mLocation.set(place.getName().toString());
                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());
            }
        }
    }

    /**
     * Shows its own "Requesting..." dialog, builds the quote model from the MCQ and sends it
     * asynchronously. The fourth argument packs the answers into one text, for example
     * "propertyType= Residential,area=1000 to 2000 sq ft,service=...,Budget =...".
     */
    private void doCallRequest(MCQ mcq) {
        final AppProgressDialog dialog = new AppProgressDialog(this, "Requesting...");
        dialog.show();
        AskForQuoteModel model = new AskForQuoteModel(
                mcq.getContactNo()
                , mcq.getLocation()
                , mcq.getBudget()
                , "propertyType= "+mcq.getPropertyType()+",area="+mcq.getArea()+",service="+mcq.getService()+",Budget ="+mcq.getBudget()
                , Config.getInst().getCachedUserId()
                , ""
                , "app-mcq-page");

        Call<AskForQuoteResponseModel> call = RestClient.getInst().askForQuote(model);
        // Retrofit on Android delivers these callbacks on the main thread, so the dialog can be
        // updated directly.
        call.enqueue(new retrofit2.Callback<AskForQuoteResponseModel>() {
            @Override
            public void onResponse(Call<AskForQuoteResponseModel> call, Response<AskForQuoteResponseModel> response) {
                if (response.isSuccessful()) {
                    dialog.setCompletedText("Your request has been submitted.\nYou will receive a call to confirm your request");
                    // Uses the activity's handler, cleared in onDestroy. After 2500 ms it dismisses
                    // the dialog and finishes the activity, giving time to read the confirmation.
                    final Handler h = mFinishHandler;
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    },2500);
                } else if (response.raw().code() == 422) {
                    dialog.setError("something went wrong");
                } else {
                    dialog.setError("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<AskForQuoteResponseModel> call, Throwable t) {
                // On a network failure the dialog is dismissed right after the error is set, so
                // the error is also shown as a toast.
                dialog.setError("Something went wrong");
                dialog.dismiss();
                Toast.makeText(MCQPageActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
