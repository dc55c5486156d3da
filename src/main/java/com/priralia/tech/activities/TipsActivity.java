/*
 * Shows a profile-completion checklist whose content depends on the cached user role. It fetches
 * that role's profile on creation and lets the user edit the city through the Places autocomplete
 * overlay. Experts can also edit awards, projects per year and expertise, and the edited object is
 * then sent back. Fetch callbacks store the profile in user, expertObj or sellerObj, and saveData
 * later changes and sends those same objects, so a save relies on a fetch having succeeded first.
 * Every edit, the place result and each fetch end in updateProgress, which recomputes the bar and
 * checkboxes from the current field contents.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Acts as its own click listener for every button and the city field, and as the
 * connection-failure listener handed to the Google API client.
 */
public class TipsActivity extends BaseActionActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static int prgress;
    private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    private EditText awards, projects;
    private TextView city,userCity;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Tags the autocomplete launch so onActivityResult can recognise its reply; both sides read
     * this same field.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 123;
    private CustomViewSwitcher expertService;
    private ProgressBar progeressBar;
    /**
     * Read once in onCreate, because setViews, updateProgress, the fetch switch and saveData all
     * branch on it.
     */
    private String mRole;
    private Seller sellerObj;
    private Expert expertObj;
    private AppProgressDialog userDetailsProgress;
    /**
     * Basic-info object shared by all roles: set by whichever fetch succeeds and later given the
     * edited city in saveData.
     */
    private User user;
    private ArrayList<String> expertServiceList;
    /**
     * Each expert section adds 25 or 0 here; for other roles only progress2 is used, holding 50 or
     * 100.
     */
    private int progress1, progress2, progress3, progress4;
    private String mId;


    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        // Role and id must be cached before setViews and the fetch, because both read them.
        mRole = Config.getInst().getCachedUserRole();
        mId = Config.getInst().getCachedUserId();
        setViews();
        getDetailsForshowingTips();
        // enableAutoManage ties the client to this activity's lifecycle and routes connection
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        // Runs before the profile fetch returns, so the first value reflects empty fields (a
        // non-expert with no city shows 50); each fetch callback recomputes it.
        updateProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the back button on every resume; it only closes this screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Project entry is offered to experts only.
        if (!"ROLE_EXPERT".equals(mRole)) {
            findViewById(R.id.add_project).setVisibility(View.GONE);
        }
    }

    private void setViews() {
        findViewById(R.id.create_db).setOnClickListener(this);
        findViewById(R.id.add_project).setOnClickListener(this);
        findViewById(R.id.guide).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        cb1 = (CheckBox) findViewById(R.id.vCheckBox1);
        cb2 = (CheckBox) findViewById(R.id.vCheckBox2);
        cb3 = (CheckBox) findViewById(R.id.vCheckBox3);
        cb4 = (CheckBox) findViewById(R.id.vCheckBox4);
        cb5 = (CheckBox) findViewById(R.id.vCheckBox5);
        cb6 = (CheckBox) findViewById(R.id.vCheckBox6);
        cb7 = (CheckBox) findViewById(R.id.vCheckBox7);

        progeressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);

        awards = (EditText) findViewById(R.id.awards);
        projects = (EditText) findViewById(R.id.projects);
        userCity =(TextView) findViewById(R.id.city);


        projects.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateProgress();
            }
        });

        userCity.setOnClickListener(this);
        awards.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                 updateProgress();
            }
        });

        // Non-experts see only the city item; the expert-only rows and dividers are removed with
        // GONE, matching setProgress, which scores city alone for them.
        if(!mRole.equals("ROLE_EXPERT")){
            findViewById(R.id.awards_ll).setVisibility(View.GONE);
            findViewById(R.id.project_ll).setVisibility(View.GONE);
            findViewById(R.id.expertise_ll).setVisibility(View.GONE);
            findViewById(R.id.award_view).setVisibility(View.GONE);
            findViewById(R.id.project_view).setVisibility(View.GONE);
            findViewById(R.id.ll_forexpert).setVisibility(View.GONE);
            findViewById(R.id.expert_divider).setVisibility(View.GONE);
        }else {
            ((TextView)findViewById(R.id.tip4)).setText(getResources().getString(R.string.tips4));
        }

        expertServiceList = new ArrayList<>();
        // Config service names are shown capitalised; saveData lowercases the selection before
        // sending, so the server keeps the lower-case form.
        ArrayList<String> list = Config.getInst().getConfigList("expertServices");
        for(String s:list){
            expertServiceList.add(UtilMethods.capwords(s));
        }
         // The switcher is bound inside the window's root view at R.id.vsexpertise; choosing an
         // item recomputes progress so the expertise quarter counts at once.
         expertService = new CustomViewSwitcher(getWindow().getDecorView().getRootView(),R.id.vsexpertise,this,"Expertise",expertServiceList);
        expertService.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                updateProgress();

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each navigation case starts its target screen and then finishes this one, so going
            // back does not return to the checklist.
            case R.id.create_db:
                UtilMethods.showSaveToDBToast(this);
                startActivity(MainActivity.getNewIntentForCreateDB(TipsActivity.this, 0));
                finish();
                break;
            case R.id.add_project:
                startActivity(ProjectsListActivity.getStartIntent(TipsActivity.this, Config.getInst().getCachedUserId(), false));
                finish();
                break;
            case R.id.guide:
                Intent i = new Intent(TipsActivity.this, GuideActivity.class);
                startActivity(i);
                finish();
                break;
            // Saving changes the fetched profile objects in place and sends them; see saveData.
            case R.id.save:
                checkInfo();
                saveData();
                break;

            case R.id.city:
                askGoolePlacesAPI();
                break;
        }
    }

    private void checkInfo() {
    }

    private void askGoolePlacesAPI(){
        // Restricting results to cities means the returned place name, a city name, is written
        // into the city field.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                .build();

        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(typeFilter)
                    .build(this);

            // Both Play-services exceptions are only logged, so when services are missing or need
            // repair no picker appears and the user sees nothing.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            Timber.d(e.toString());
        } catch (GooglePlayServicesNotAvailableException e) {
            Timber.d(e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies tagged with the autocomplete code are handled; a cancelled picker, neither
        // OK nor RESULT_ERROR, leaves the city unchanged.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                if (userCity != null)
                    userCity.setText(place.getName().toString());
                // For non-experts, a name longer than two characters lifts the bar from 50 to 100.
                updateProgress();

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());
            }
        }
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d(connectionResult.toString());
        Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a progress dialog the user can dismiss by touching outside, then starts the role's
     * fetch. Each fetch dismisses the dialog on success or turns it into an error message on
     * failure. A role matching none of the three cases starts no request and leaves the dialog
     * open.
     */
    public void getDetailsForshowingTips() {
        userDetailsProgress = new AppProgressDialog(this, "Collecting  Info");
        userDetailsProgress.show();
        userDetailsProgress.setCanceledOnTouchOutside(true);
        switch (mRole) {
            case "ROLE_USER":
                getHO();
                break;


            case "ROLE_EXPERT":
                getExpert();
                break;
            case "ROLE_SELLER":
                getSeller();
                break;
        }

    }

    private void getExpert() {
        Call<List<Expert>> call = RestClient.getInst().getExpert(filtermap(mId));
        call.enqueue(new RestCallback<List<Expert>>() {
            @Override
            public void onSuccess(List<Expert> experts) {
                // Only the first expert in the returned list is used; its basic info becomes the
                // shared user object.
                expertObj = experts.get(0);
                user = expertObj.getBasicInfo();
                fillExpertDetails();
                userDetailsProgress.dismiss();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }

    /**
     * Copies fetched expert values into the inputs through checkNull. Setting awards and projects
     * text fires their watchers, and the closing updateProgress covers the city and expertise
     * fields.
     */
    private void fillExpertDetails() {
        expertService.setSelected(UtilMethods.capwords(UtilMethods.checkNull(expertObj.getBussiness())));
        awards.setText(UtilMethods.checkNull(expertObj.getAwards()));
        // The count becomes text through String.valueOf, so a count of 0 shows as "0" and still
        // earns the projects quarter.
        projects.setText(UtilMethods.checkNull(String.valueOf(expertObj.getProjectsPerYear())));
        userCity.setText(UtilMethods.checkNull(user.getCity()));
        updateProgress();
    }

    private void getSeller() {
        Call<List<Seller>> call = RestClient.getInst().getSeller(filtermap(mId));
        call.enqueue(new RestCallback<List<Seller>>() {
            @Override
            public void onSuccess(List<Seller> Sellers) {
                // Only the seller's basic info is used here, because city is the one editable
                // field for sellers.
                sellerObj = Sellers.get(0);
                user = sellerObj.getBasicInfo();
                Timber.i("Response: " + String.valueOf(Sellers.get(0)));
                Timber.i("user " + String.valueOf(user));
                userCity.setText(UtilMethods.checkNull(user.getCity()));
                userDetailsProgress.dismiss();
                updateProgress();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }

    private void getHO() {
        // The ROLE_USER case uses the basic-profile endpoint; only the city is shown and edited.
        Call<List<User>> call = RestClient.getInst().getBasicProfile(filtermap(mId));
        call.enqueue(new RestCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> Users) {
                user = Users.get(0);
                Timber.i("Response: " + String.valueOf(Users.get(0)));
                Timber.i("user " + String.valueOf(user));

                userCity.setText(UtilMethods.checkNull(user.getCity()));
                userDetailsProgress.dismiss();
                updateProgress();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }

    /**
     * Builds a one-entry query map keyed "userid", used by all three fetch calls.
     */
    private Map<String, String> filtermap(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", s);
        return map;
    }

    /**
     * Copies the city into user. For experts it also writes back expertise (lowercased), awards
     * and projects per year parsed as an integer, then sends the role's object. Any role other
     * than expert or seller, ROLE_USER included, goes to the basic-profile update. Requires the
     * matching fetch to have filled user and, per role, expertObj or sellerObj.
     */
    public void saveData() {

        if (user == null) {
            getDetailsForshowingTips();
            return;
        }
        user.setCity(userCity.getText().toString());
        if (mRole.equals("ROLE_EXPERT")) {
            expertObj.setBussiness(expertService.getSelected().toLowerCase());
            expertObj.setAwards(awards.getText().toString());
            // An empty field keeps the loaded count, as the edit-profile form does.
            if (projects.getText().length() > 0)
                expertObj.setProjectsPerYear(Integer.parseInt(projects.getText().toString()));
            expertObj.setBasicInfo(user);
            saveExpertProfile();
        } else if (mRole.equals("ROLE_SELLER")) {

            sellerObj.setBasicInfo(user);
            SaveSellerProfile();
        } else {
            SaveHOProfile();
        }
    }

    private void saveExpertProfile() {
        // Reuses the fetch dialog with new text; on success, finishActivity dismisses it after a
        // delay.
        userDetailsProgress.setText("Updating Profile...");
        userDetailsProgress.show();
        Call<Expert> call = RestClient.getInst().updateExpertProfile(mId, expertObj);
        call.enqueue(new RestCallback<Expert>() {
            @Override
            public void onSuccess(Expert expert) {
                finishActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(TipsActivity.this);
            }
        });
    }

    private void SaveHOProfile() {
        userDetailsProgress.setText("Updating Profile...");
        userDetailsProgress.show();
        Call<User> call = RestClient.getInst().updateUserProfile(mId, user);
        call.enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                finishActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(TipsActivity.this);
                // Besides the dialog error, this path also shows a toast, unlike the expert and
                // seller saves.
                Toast.makeText(TipsActivity.this, "An error has occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SaveSellerProfile() {
        userDetailsProgress.setText("Updating Profile...");
        userDetailsProgress.show();
        Call<Seller> call = RestClient.getInst().updateSellerProfile(mId, sellerObj);
        call.enqueue(new RestCallback<Seller>() {
            @Override
            public void onSuccess(Seller seller) {
                finishActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(TipsActivity.this);
            }
        });
    }

    /**
     * Recomputes the parts, then resets and refills the bar with a maximum of 100. For example, an
     * expert with awards and a city but no projects or expertise gets 25 + 25 + 0 + 0 = 50.
     */
    public void updateProgress() {
        setProgress();
        progeressBar.invalidate();
        progeressBar.setProgress(0);
        progeressBar.setMax(100);
        // Non-experts use only progress2, so their bar is either 50 or 100, never 0.
        if(mRole.equals("ROLE_EXPERT"))
            progeressBar.setProgress(progress1 + progress2 + progress3 + progress4);
        else
            progeressBar.setProgress(progress2);
    }


    /**
     * Scores each section and mirrors it on the checkboxes: cb4 for awards, cb6 for city, cb5 for
     * projects; expertise adds its 25 with no checkbox. Experts earn the city quarter for any
     * non-empty city, while others need more than two characters, so a two-character city gives an
     * expert 25 but leaves others at 50.
     */
    public void setProgress() {

        if (mRole.equals("ROLE_EXPERT")) {
            if (awards.getText().toString().length() > 0) {
                progress1 = 25;
                cb4.setChecked(true);
            } else {
                progress1 = 0;
                cb4.setChecked(false);
            }
            if (userCity.getText().toString().length() !=0) {

                progress2 = 25;
                cb6.setChecked(true);
            } else {
                progress2 = 0;
                cb6.setChecked(false);
            }
            if (projects.getText().toString().length() > 0) {
                progress3 = 25;
                cb5.setChecked(true);

            } else {
                progress3 = 0;
                cb5.setChecked(false);
            }
            if (expertService.getSelected().length() > 0) {

                progress4 = 25;
            } else {
                progress4 = 0;
            }
        } else {
            if (userCity.getText().toString().length() > 2) {
                progress2 = 100;
                cb6.setChecked(true);
            } else {
                progress2 = 50;
                cb6.setChecked(false);
            }
        }

    }



    /**
     * Waits 2000 ms so the "Updating Profile..." dialog stays visible, then dismisses it and
     * closes the screen.
     */
    public void finishActivity(){

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                userDetailsProgress.dismiss();
                finish();
            }
        }, 2000);

    }

}
