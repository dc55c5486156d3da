/*
 * Loads the signed-in account's profile for the cached role, shows it in a role-specific form, and
 * sends the edited values back to the server. onCreate reads the cached role and id, picks the
 * expert, seller or home-owner layout, and starts an asynchronous fetch. It then creates the view
 * helpers that the fetch callback fills once the response arrives. The fetched expertObj,
 * sellerObj and user are shared state. Selection listeners and the prepare methods write into
 * them, and the save call sends them. On a successful save the activity returns the updated object
 * as its result and refreshes the cached credentials.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.custom.LocationDialog;
import com.priralia.tech.custom.dialog.ConsultationInfoDialog;
import com.priralia.tech.custom.dialog.DateSelectionDialog;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserMetaData;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.GsonUtil;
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
 * Implements the connection-failure listener so that enableAutoManage in onCreate can report
 * Places client failures back to this activity.
 */
public class EditProfileActivity extends BaseActionActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set on the reused progress dialog after a successful save, just before it is dismissed.
     */
    public static final String PROFILE_UPDATING_MSG = "Profile Updated Successfully";


    /**
     * Only the object for the current role is ever assigned. The other stays null for the
     * activity's lifetime.
     */
    private Seller sellerObj;
    private Expert expertObj;
    /**
     * Basic account info. For experts and sellers it comes from the fetched object's getBasicInfo
     * and is attached back to that object before saving.
     */
    private User user;
    /**
     * Both come from the Config cache. mRole is one of ROLE_EXPERT, ROLE_SELLER or ROLE_USER and
     * selects the layout, views, validation and save path in every switch below.
     */
    private String mRole, mId;

    //Spinners
    Spinner budgetUnit;

    //UI controllers
    private FloatingHintEditTextHelper
            //Basic Details Tab
            firstName,lastName, landlineNumber, phoneNumber,
    //About Me tab
            aboutMe, webURL, instagram, twitter, facebook;


    //Expert Tab
    private CustomViewSwitcher expertService, consultation;
    /**
     * Checking either button writes worksAs into expertObj immediately, through the listeners set
     * in initExpertViews.
     */
    private RadioButton firm, indv;
    private FloatingHintEditTextHelper budget, awards, projectPerYear;


    //Seller Tab
    private FloatingHintEditTextHelper
            //Business Details
            usercity, yearofestablish;
    private CustomViewSwitcher sellersProduct;

    //Common
    EditText etCity;
    ImageView img_gps;

    /**
     * userDetailsProgress serves both the initial load and, after init with new text, the save
     * request.
     */
    private AppProgressDialog userDetailsProgress, progressLocation;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop. The city field's click
     * handler checks isConnected before opening the place picker.
     */
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    /**
     * Display labels for the three selectors. The service and product labels are capitalized here
     * and lowercased again when stored.
     */
    private ArrayList<String> expertServiceList, sellerProductList, consulationTimingList;
    /**
     * consultationTimeMap turns a shown label into the server code. consultationMap turns a server
     * code back into the label.
     */
    private HashMap<String, String> consultationMap,consultationTimeMap;

    /**
     * Layout must be set before any helper looks up views by id, so setContentView comes first in
     * the role switch. The data fetch is enqueued there too, and its callback arrives after
     * onCreate returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRole = Config.getInst().getCachedUserRole();
        mId = Config.getInst().getCachedUserId();

        //generating user details from server:
        userDetailsProgress = new AppProgressDialog(this,"Collecting Your Info");
        // Shown before the request starts. It is dismissed only by a successful fetch. On failure
        // or an empty answer it switches to error text and stays up until touched outside.
        userDetailsProgress.show();
        userDetailsProgress.setCanceledOnTouchOutside(false);

        // for loading the role's layout
        int i;
        // Maps the role string to an index for the layout switch. An unknown role gives -1, and no
        // layout is loaded.
        switch (mRole){
            case "ROLE_EXPERT":
                i=0;
                break;
            case "ROLE_SELLER":
                i=1;
                break;
            case "ROLE_USER":
                i=2;
                break;
            default:
                i=-1;
        }
        // Each case loads its layout and then enqueues that role's fetch. The fill methods the
        // callback calls rely on helpers created by initCommonViews and initRoleBasedView further
        // down in this method.
        switch (i){
            case 0:
                setContentView(R.layout.activity_expert_edit_profile);
                getExpert();
                break;
            case 1:
                setContentView(R.layout.activity_seller_edit_profile);
                getSeller();
                break;
            case 2:
                setContentView(R.layout.activity_home_owner_edit_profile);
                getHO();
                break;
            default:
        }

        getWindow().getDecorView().getRootView();

        //all the consulation timing info is divided into 3 parts:
        //1) Decides what will be displayed on the spinner
        consulationTimingList = new ArrayList<>();
        // List order is the order the consultation selector shows its options.
        consulationTimingList.add("0-30 mins");
        consulationTimingList.add("30-60 mins");
        consulationTimingList.add("1-2 hours");
        consulationTimingList.add("2 hrs and above");
        consulationTimingList.add("Not Available");
        //2) Sends the duration in this format to the server
        consultationTimeMap = new HashMap<>();
        //3)take the duration from the server and assign it to the spinner
        consultationMap = new HashMap<>();
        // Label to server code, used when the user picks a duration. For example, "1-2 hours" is
        // sent as "60-120".
        consultationTimeMap.put("0-30 mins", "0-30");
        consultationTimeMap.put("30-60 mins", "30-60");
        consultationTimeMap.put("1-2 hours", "60-120");
        consultationTimeMap.put("2 hrs and above", "120-");
        consultationTimeMap.put("Not Available", "0");//0 isnt a range like the others.

        // Server code to label, used when filling the form. For example, a stored "60-120" selects
        // "1-2 hours". A code missing from the map gives null, which fillExpertDetails passes
        // through checkNull.
        consultationMap.put("0-30", "0-30 mins");
        consultationMap.put("30-60", "30-60 mins");
        consultationMap.put("60-120", "1-2 hours");
        consultationMap.put("120-", "2 hrs and above");
        consultationMap.put("0", "Not Available");


        setupToolbar(R.string.edit_profile_title);


        // Common fields first, then role fields. Both only bind helpers to views that already
        // exist in the layout set above.
        initCommonViews();
        initRoleBasedView();

        // enableAutoManage ties the client to this activity and routes connection failures to
        // onConnectionFailed. The Geo Data and Place Detection APIs back the city autocomplete.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();

    }

    /**
     * Queries experts filtered by the cached user id and treats the first element of the response
     * as this account's profile.
     */
    private void getExpert() {
        Call<List<Expert>> call = RestClient.getInst().getExpert(filtermap(mId));

        call.enqueue(new RestCallback<List<Expert>>() {
            @Override
            public void onSuccess(List<Expert> experts) {
                // The list is read at index 0 without a size check. The callback then fills expert
                // fields before common ones, and both need the helpers from onCreate.
                expertObj = experts.get(0);
                user = expertObj.getBasicInfo();
                fillExpertDetails();
                fillCommonDetails();
                userDetailsProgress.dismiss();

            }

            // An empty answer has no profile to show, so it ends as a failure does.
            @Override
            public void onDataNotFound() {
                onError();
            }

            @Override
            public void onError() {
                super.onError();
                // On failure the form stays unfilled and the dialog shows the error. A separate
                // toast appears only when there is no network.
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }

    /**
     * Seller counterpart of getExpert. It takes the first seller returned for the user id, fills
     * seller-specific fields, then common ones.
     */
    private void getSeller() {
        Call<List<Seller>> call = RestClient.getInst().getSeller(filtermap(mId));

        call.enqueue(new RestCallback<List<Seller>>() {
            @Override
            public void onSuccess(List<Seller> sellers) {
                sellerObj = sellers.get(0);
                user = sellerObj.getBasicInfo();
                Timber.i("Response: " + sellers.get(0));
                Timber.i("user " + user);
                fillSellerDetails();
                fillCommonDetails();
                userDetailsProgress.dismiss();

            }

            @Override
            public void onDataNotFound() {
                onError();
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
     * Home-owner fetch. The User itself is the whole profile, so no role object is kept and only
     * common details are filled.
     */
    private void getHO() {
        Call<List<User>> call = RestClient.getInst().getBasicProfile(filtermap(mId));
        call.enqueue(new RestCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                user = users.get(0);
                Timber.i("Response: " + users.get(0));
                Timber.i("user " + user);
                fillHODetails();
                fillCommonDetails();
                userDetailsProgress.dismiss();
            }

            @Override
            public void onDataNotFound() {
                onError();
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
     * Builds the single-entry query map, key "userid", that all three fetch calls use to select
     * one account.
     */
    private Map<String, String> filtermap(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", s);
        return map;
    }

    /**
     * Sellers get a "Description" hint for the about field, everyone else "About Me". The field
     * allows at least three lines, multi-line input and sentence capitalization.
     */
    private void initCommonViews() {
        if(mRole.equals("ROLE_SELLER")) {
            aboutMe = new FloatingHintEditTextHelper(this, R.id.etAboutMe, "Description(optional)");
        }else {
            aboutMe = new FloatingHintEditTextHelper(this, R.id.etAboutMe, "About Me(optional)");

        }
        aboutMe.setMinLines(3);
        aboutMe.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);


        landlineNumber = new FloatingHintEditTextHelper(this, R.id.etLandlineNumber, "Landline Number");
        phoneNumber = new FloatingHintEditTextHelper(this, R.id.etPhoneNumber, "Phone Number");
        webURL = new FloatingHintEditTextHelper(this, R.id.etWebURL, "Website URL(optional)");
        facebook = new FloatingHintEditTextHelper(this, R.id.etFacebook, "Facebook(optional)");
        twitter = new FloatingHintEditTextHelper(this, R.id.etTwitter, "Twitter(optional)");
        instagram = new FloatingHintEditTextHelper(this, R.id.etInstagram,  "Instagram(optional)");
        // The city helper is bound here for every role, but its inner EditText is made
        // non-focusable. A tap then reaches the click listener instead of opening the keyboard, so
        // the city can only be set through the place picker.
        usercity= new FloatingHintEditTextHelper(this,R.id.et_city,"City");
        findViewById(R.id.et_city).findViewById(R.id.editText).setFocusable(false);

        findViewById(R.id.et_city).findViewById(R.id.editText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened only while the Places client is connected. Otherwise a
                // toast explains the failure and the field is left unchanged.
                if (mGoogleApiClient.isConnected()) {
                    askGoolePlacesAPI();
                } else {
                    Toast.makeText(EditProfileActivity.this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Only the three known roles get extra views. Any other role gets common views only.
     */
    private void initRoleBasedView() {
        switch (mRole) {
            case "ROLE_EXPERT":
                initExpertViews();
                break;

            case "ROLE_SELLER":
                initSellerViews();
                break;

            case "ROLE_USER":
                intiHOVIew();
                break;
        }
    }

    /**
     * Home owners only add first and last name fields. Everything else they edit comes from
     * initCommonViews.
     */
    private void intiHOVIew() {
        firstName = new FloatingHintEditTextHelper(this, R.id.etFirstName,"First Name");
        lastName = new FloatingHintEditTextHelper(this, R.id.etLastName, "Last Name(optional)");
    }

    private void initExpertViews() {
        firstName = new FloatingHintEditTextHelper(this, R.id.etFirstName,"First Name");
        lastName = new FloatingHintEditTextHelper(this, R.id.etLastName, "Last Name(optional)");
        expertServiceList = new ArrayList<>();
        // The expertise options come from the "expertServices" config list, with each entry passed
        // through capwords for display.
        ArrayList<String> list = Config.getInst().getConfigList("expertServices");
        for ( String i:list)
            expertServiceList.add(UtilMethods.capwords(i));


        expertService = new CustomViewSwitcher(getWindow().getDecorView().getRootView(), R.id.vsexpertise, this,
                "Expertise", expertServiceList);
        expertService.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final String item) {
                // The lowercased selection is written straight into expertObj. prepareExpertData
                // writes the same value again at save time.
                if (expertObj != null)
                    expertObj.setBussiness(expertService.getSelected().toLowerCase());
            }
        });

        consultation = new CustomViewSwitcher(getWindow().getDecorView().getRootView(), R.id.vs_consultation, this,
                "Select Time Duration", consulationTimingList);
        consultation.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final String item) {
                // Stores the server code, not the label. Picking "30-60 mins" sets
                // consultationTime to "30-60".
                if (expertObj != null)
                    expertObj.setConsultationTime(consultationTimeMap.get(item));
            }
        });

        firm = (RadioButton) findViewById(R.id.editprofile_rb_firm);
        firm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button writes a value. Unchecking is ignored, because the
                // other button's check supplies the new value.
                if (b && expertObj != null)
                    expertObj.setWorksAs("firm");
            }
        });
        indv = (RadioButton) findViewById(R.id.editprofile_rb_individual);
        indv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && expertObj != null)
                    expertObj.setWorksAs("individual");
            }
        });

        budget = new FloatingHintEditTextHelper(this, R.id.etBudget, "Typical Project Cost");
        // The budget field accepts signed decimal numbers. prepareExpertData later multiplies the
        // amount by the factor of the unit chosen in budgetUnit.
        budget.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_SIGNED |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The unit spinner lists BudgetUtil.BUDGET_UNITS. fillExpertDetails selects an entry by
        // position, and prepareExpertData reads the selected item's text to get its multiplier.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, BudgetUtil.BUDGET_UNITS);
        //Setting the layout for the dropdown list
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        budgetUnit = (Spinner) findViewById(R.id.budgetUnit);
        // attaching data adapter  to spinner
        budgetUnit.setAdapter(dataAdapter);

        awards = new FloatingHintEditTextHelper(this, R.id.etAwards, "Awards(optional)");

        awards.setMinLines(3);
        awards.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        projectPerYear = new FloatingHintEditTextHelper(this, R.id.etProjectPerYear, "Number of projects per Year");
        projectPerYear.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The info dialog is created at once but shown 100 ms later through a Handler posted to
        // the main thread's looper.
        findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new ConsultationInfoDialog(EditProfileActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                }, 100);

            }
        });
    }

    /**
     * For sellers, the firstName helper is labelled "Brand Name", so the brand is stored in the
     * user's first name. No lastName helper is created for this role.
     */
    private void initSellerViews() {
        firstName = new FloatingHintEditTextHelper(this, R.id.etFirstName,"Brand Name");


        sellerProductList = new ArrayList<>();
        ArrayList<String> list = Config.getInst().getConfigList("seller_products_type");
        for ( String i:list)
            sellerProductList.add(UtilMethods.capwords(i));
        // The product-type options come from the "seller_products_type" config list. A selection
        // is lowercased and written into sellerObj immediately.
        sellersProduct = new CustomViewSwitcher(getWindow().getDecorView().getRootView(), R.id.vstypeofproduct, this,
                "Type Of Products", sellerProductList);
        sellersProduct.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final String item) {
                sellerObj.setProductType(sellersProduct.getSelected().toLowerCase());
            }
        });


        // The year field allows at most four digits and cannot take focus. A tap opens the year
        // picker through setCalenderPopUp instead of the keyboard.
        yearofestablish = new FloatingHintEditTextHelper(this, R.id.et_years_of_estab, "Year of Establishment(optional)");
        yearofestablish.setInputType(InputType.TYPE_CLASS_NUMBER);
        yearofestablish.setMaxLength(4);
        yearofestablish.getEditText().setFocusable(false);

        yearofestablish.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalenderPopUp();
            }
        });

    }

    /**
     * Selects switcher items by capitalizing the stored values. The consultation code is first
     * mapped back to its label, and an unmapped code becomes an empty selection via checkNull.
     */
    private void fillExpertDetails() {
        expertService.setSelected(UtilMethods.capwords(UtilMethods.checkNull(expertObj.getBussiness())));
        consultation.setSelected(UtilMethods.capwords(UtilMethods.checkNull(consultationMap.get(expertObj.getConsultationTime()))));

        // The stored budget is split into a unit position for the spinner and a converted amount
        // for the text field, both through BudgetUtil.
        budgetUnit.setSelection(BudgetUtil.budgetUnitPos(expertObj.getBudget()));
        budget.setText(String.valueOf(BudgetUtil.unitConversion(expertObj.getBudget())));
        // Only "firm" or "individual" changes the radio buttons. A null or other value leaves them
        // as the layout set them.
        if (expertObj.getWorksAs() !=null){
            switch (expertObj.getWorksAs()){
                case "firm":
                    firm.setChecked(true);
                    indv.setChecked(false);
                    break;
                case "individual":
                    firm.setChecked(false);
                    indv.setChecked(true);
                    break;
                default:
            }
        }
        awards.setText(UtilMethods.checkNull(expertObj.getAwards()));
        projectPerYear.setText(UtilMethods.checkNull(String.valueOf(expertObj.getProjectsPerYear())));
    }

    /**
     * Fills fields shared by all roles from user. lastName is skipped for sellers because their
     * view setup never creates that helper.
     */
    private void fillCommonDetails() {
        firstName.setText(UtilMethods.checkNull(user.getUserFirstName()));
        if(!mRole.equals("ROLE_SELLER"))
            lastName.setText(UtilMethods.checkNull(user.getUserLastName()));
        landlineNumber.setText(UtilMethods.checkNull(user.getUserLandLineNum()));
        phoneNumber.setText(UtilMethods.checkNull(user.getUserPhoneNum()));
        usercity.setText(UtilMethods.checkNull(user.getCity()));

        // Social links are kept as a JSON string in userMetadata and parsed by GsonUtil. If
        // parsing yields null, the three social fields are left empty.
        UserMetaData umd = GsonUtil.getUserMetaData(user.getUserMetadata());
        if (umd != null) {
            instagram.setText(UtilMethods.checkNull(umd.getInstagramUrl()));
            facebook.setText(UtilMethods.checkNull(umd.getFacebookUrl()));
            twitter.setText(UtilMethods.checkNull(umd.getTwitterUrl()));
        }
        webURL.setText(UtilMethods.checkNull(user.getWebLink()));
        aboutMe.setText(UtilMethods.checkNull(user.getUserAbout()));
    }

    /**
     * Fills seller-only fields. The product type is capitalized to match the switcher labels built
     * in initSellerViews.
     */
    private void fillSellerDetails(){
        sellersProduct.setSelected(UtilMethods.capwords(UtilMethods.checkNull(sellerObj.getProductType())));

        yearofestablish.setText(UtilMethods.checkNull(sellerObj.getYearOfEstb()));
    }

    /**
     * Preloads the picker with the year stored in sellerObj, not the field's current text. An
     * unparsable or missing year is logged and leaves year at 0.
     */
    private void setCalenderPopUp() {
        int year=0;
        try {
            year= Integer.parseInt(sellerObj.getYearOfEstb());
        }catch (NumberFormatException nfe){
            Crashlytics.logException(nfe);
        }
        // The picker is given day and month as 0 plus the year. Only the year from the listener is
        // written back into the field.
        new DateSelectionDialog(this,R.style.AppThemeDialog)
                .setHeading("Year of Establishment(optional)")
                .hide(true,true,false)
                .setDate(0, 0, year)
                .setDateListener(new DateSelectionDialog.DateListener() {
                    @Override
                    public void date(int day, int month, int year) {
                        yearofestablish.setText(String.valueOf(year));
                    }
                })
                .build().show()
        ;
    }

    /**
     * Home owners have no role-specific fields to fill. fillCommonDetails covers their whole form.
     */
    private void fillHODetails() {

    }

    /**
     * Opens a LocationDialog and writes the chosen item into the given helper's text.
     */
    private void cityDialog(final FloatingHintEditTextHelper city_add) {
        LocationDialog locationDialog = new LocationDialog(this);
        locationDialog.setListener(new LocationDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                city_add.setText(item);
            }
        });
        locationDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editprofile, menu);
        return true;
    }

    /**
     * Only action_save_profile, once the profile has loaded and validation passes, shows the
     * progress dialog and goes on to build and send the data. The super call runs in every case.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save_profile && user != null && validateData(mRole)) {
            userDetailsProgress.init("Updating your Profile").show();

            switch (item.getItemId()) {
                case R.id.action_save_profile: {
                    // Basic info is updated first because each role's prepare method attaches the
                    // updated user to the role object before it is sent.
                    prepareBasicInfo();
                    switch (mRole) {
                        case "ROLE_EXPERT":
                            prepareExpertData();
                            saveExpertProfile();
                            break;

                        case "ROLE_SELLER":
                            prepareSellerData();
                            SaveSellerProfile();
                            break;

                        case "ROLE_USER":
                            prepareHOData();
                            SaveHOProfile();
                            break;
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareHOData() {

    }





    /**
     * Sends the whole user object for the cached id. Success shows the confirmation text and
     * finishes. Failure leaves the activity open with an error in the dialog and a toast.
     */
    private void SaveHOProfile() {
        Call<User> call = RestClient.getInst().updateUserProfile(mId, user);
        call.enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User e) {
                userDetailsProgress.setText(PROFILE_UPDATING_MSG);
                userDetailsProgress.dismiss();
                finishTheActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(EditProfileActivity.this);
                Toast.makeText(EditProfileActivity.this,"An error has occurred",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends sellerObj for the cached id. On success it finishes with the seller as the result. On
     * failure the activity stays open with the error shown.
     */
    private void SaveSellerProfile() {
        Call<Seller> call = RestClient.getInst().updateSellerProfile(mId, sellerObj);
        call.enqueue(new RestCallback<Seller>() {
            @Override
            public void onSuccess(Seller e) {
                userDetailsProgress.setText(PROFILE_UPDATING_MSG);
                userDetailsProgress.dismiss();
                finishTheActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(EditProfileActivity.this);

            }
        });
    }

    /**
     * Copies form values into sellerObj. The website URL is stored both on the seller and, via
     * prepareBasicInfo, on user. The updated user is then attached as its basic info.
     */
    private void prepareSellerData() {
        sellerObj.setProductType(sellersProduct.getSelected().toLowerCase());
        sellerObj.setYearOfEstb(yearofestablish.getText());
        sellerObj.setWeblink(webURL.getText());
        sellerObj.setBasicInfo(user);



    }

    /**
     * Sends expertObj for the cached id. On success it finishes with the expert as the result. On
     * failure the error shows in the reused dialog.
     */
    private void saveExpertProfile() {
        Call<Expert> call = RestClient.getInst().updateExpertProfile(mId, expertObj);
        call.enqueue(new RestCallback<Expert>() {
            @Override
            public void onSuccess(Expert e) {
                userDetailsProgress.setText(PROFILE_UPDATING_MSG);
                userDetailsProgress.dismiss();
                finishTheActivity();
            }

            @Override
            public void onError() {
                super.onError();
                userDetailsProgress.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(EditProfileActivity.this);

            }
        });
    }

    /**
     * Checks only the mandatory fields for the given role and shows one toast when any is missing.
     * An unknown role always fails, without a toast.
     */
    public boolean validateData(String role){
        boolean isValidData = true;

        switch (role) {
            case "ROLE_EXPERT" :{
                // Experts must have a budget, an expertise selection, a project count and a city.
                // Any one empty blocks the save.
                if (budget.getText().isEmpty() || expertService.getSelected().isEmpty() || projectPerYear.getText().isEmpty() || usercity.getText().isEmpty()) {
                    Toast.makeText(this,"Please fill mandatory field",Toast.LENGTH_SHORT).show();
                    isValidData = false;
                }
            } break;
            case "ROLE_SELLER" : {
                if (sellersProduct.getSelected().isEmpty()) {
                    Toast.makeText(this,"Please fill product type", Toast.LENGTH_SHORT).show();
                    isValidData = false;
                }
            } break;
            case "ROLE_USER" : {
                if (usercity.getText().isEmpty()) {
                    Toast.makeText(this,"Please fill city", Toast.LENGTH_SHORT).show();
                    isValidData = false;
                }
            } break;
            default: isValidData = false;
        }
        return isValidData;
    }

    /**
     * Copies expert fields from the form. The phone number is written both as the expert's contact
     * number and, in prepareBasicInfo, as the user's phone.
     */
    private void prepareExpertData() {
        expertObj.setBussiness(expertService.getSelected().toLowerCase());
        expertObj.setContactNum(phoneNumber.getText());

        // The stored budget is the typed amount times the multiplier of the selected unit name.
        // For example, typing 5 with a unit whose multiplier is m sends 5 × m.
        double cost = UtilMethods.getPosDouble(budget.getText());
        expertObj.setBudget(BudgetUtil.multiplier(budgetUnit.getSelectedItem().toString()) * cost );
        expertObj.setAwards(awards.getText());
        // The project count is parsed only when non-empty, so a cleared field keeps the previously
        // loaded value. The field accepts only digits.
        if (!projectPerYear.getText().isEmpty())
            expertObj.setProjectsPerYear(Integer.valueOf(projectPerYear.getText()));
        expertObj.setBasicInfo(user);
    }

    /**
     * Copies shared form fields into user. A new UserMetaData holding only the three social links
     * replaces the stored metadata JSON on every save.
     */
    private void prepareBasicInfo() {
      //businessInfo
        user.setUserFirstName(firstName.getText());
    // Sellers have no lastName helper, so their last name is left as fetched.
    if (!mRole.equals("ROLE_SELLER"))
        user.setUserLastName(lastName.getText());
      user.setUserLandLineNum(landlineNumber.getText());
      user.setUserPhoneNum(phoneNumber.getText());

      UserMetaData umd = new UserMetaData();
      umd.setFacebookUrl(facebook.getText());
      umd.setInstagramUrl(instagram.getText());
      umd.setTwitterUrl(twitter.getText());
      user.setWebLink(webURL.getText());

      user.setUserMetadata(new Gson().toJson(umd));


      user.setUserAbout(aboutMe.getText());
      user.setCity(usercity.getText());

    }


    /**
     * Returns the saved role object, or the user for home owners, under
     * "INTENT_SET_RESULT_EDITED_PROFILE" with RESULT_OK. It also saves that basic info into the
     * Config cache so later screens see the edits.
     */
    private void finishTheActivity() {
        //This method is fired when the activity finishes:
        switch (mRole){
            case "ROLE_EXPERT":
                setResult(RESULT_OK, new Intent().putExtra("INTENT_SET_RESULT_EDITED_PROFILE", expertObj));
                Config.getInst().saveUserCredentials(expertObj.getBasicInfo());
                break;
            case "ROLE_SELLER":
                setResult(RESULT_OK, new Intent().putExtra("INTENT_SET_RESULT_EDITED_PROFILE", sellerObj));
                Config.getInst().saveUserCredentials(sellerObj.getBasicInfo());
                break;
            case "ROLE_USER":
                setResult(RESULT_OK, new Intent().putExtra("INTENT_SET_RESULT_EDITED_PROFILE", user));
                Config.getInst().saveUserCredentials(user);
                break;

        }
        finish();
    }

    /**
     * Request code that onActivityResult matches to recognize the place picker's result.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 123 ;

    /**
     * Opens the Places autocomplete overlay restricted to cities. If Play Services is missing or
     * needs repair, the exception is only logged and nothing opens.
     */
    private void askGoolePlacesAPI(){
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(typeFilter)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            Timber.d(e.toString());
        } catch (GooglePlayServicesNotAvailableException e) {
           Timber.d(e.toString());
        }
    }

    /**
     * A successful pick writes the place name into the city field. A RESULT_ERROR shows a toast
     * and logs the status. A cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                if( usercity != null)
                    usercity.setText( place.getName().toString());
            }
            else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());

            }
        }
    }



    /**
     * Called by the auto-managed client when connecting fails. It logs the result and shows a
     * toast, and the city picker then stays unavailable.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d(connectionResult.toString());
        Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects each time the activity becomes visible, so the city click handler can find the
        // client connected.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects whenever the activity is no longer visible. It reconnects in the next
        // onStart.
        mGoogleApiClient.disconnect();
    }
}
