/*
 * Collects a quote request from someone viewing an ad. onCreate reads the profiled User, the ad
 * image URL, the source and the handle from the launching Intent, fills a header with profile
 * details and loads card images over REST. The contact number, budget and location are entered on
 * the pages of a ViewFlipper, and the next button drives flipView through them. doCallRequest
 * posts an AskForQuoteModel built from those inputs plus two user ids, shows progress in a dialog
 * and closes the screen after success. The location comes from a Places autocomplete overlay whose
 * result returns through onActivityResult, and the overlay opens only while the GoogleApiClient
 * built in onCreate is connected.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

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
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.AskForQuoteModel;
import com.priralia.tech.models.AskForQuoteResponseModel;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AFQFromAdsActivity extends BaseActionActivity implements GoogleApiClient.OnConnectionFailedListener, AdapterView.OnItemSelectedListener {
    /**
     * Request code that onActivityResult compares against to recognise the autocomplete result;
     * its value is 100.
     */
    private static int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * These fields are filled by AFQFromAdsActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, which writes them directly, so they cannot be private.
     */
    @BindView(R.id.tv_discription) TextView tv_discription;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.tv_loc) TextView tv_loc;
    @BindView(R.id.line2) View line2;
    @BindView(R.id.line) View line;
    @BindView(R.id.awards) TextView awards;
    @BindView(R.id.iv_1) ImageView iv_1;
    @BindView(R.id.iv_2) ImageView iv_2;
    @BindView(R.id.iv_3) ImageView iv_3;
    @BindView(R.id.tv_more_photos) TextView tv_more_photos;
    @BindView(R.id.iv_ad_bg) ImageView iv_ad_bg;
    @BindView(R.id.user_Image) RoundedImageView user_image;

    /**
     * The remaining views are looked up with findViewById in onCreate, so they are null until that
     * runs.
     */
    private TextView tv_index, title;
    private LinearLayout ll_contact;
    private ViewFlipper vlipper;
    private ImageView next;
    private SharedPreferences preferences;
    private AppProgressDialog progressDialog;
    /**
     * Profile the quote is requested from; isSeller and isExpert on it choose the whole flow, and
     * most methods dereference it, so it must be set before they run.
     */
    private User user;
    private String handle;
    private String source;
    private String url;
    private View footerLayout;
    EditText et_contactNo;
    Spinner et_budget;
    TextView location;
    private GoogleApiClient mGoogleApiClient;

    public static Intent getIntent(Context context) {
        return new Intent(context, AFQFromAdsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lead_collection);
        ButterKnife.bind(this);
        setupToolbar("Submit Quote");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The user must be read before loadExpertSeller and fillPhoto, which both dereference it.
        user = (User) getIntent().getSerializableExtra("INTENT_KEY_BASIC_INFO");
        loadExpertSeller();
        Intent intent = getIntent();
        // url must be read here because setupToolbarCustom, called further down, loads it into the
        // header image.
        url = intent.getStringExtra("adURL");
        source =  intent.getStringExtra("source");
        handle = intent.getStringExtra("handle");
        UtilMethods.fillPhoto(user_image, user.getUserProfileImageUrl());
        findViewById(R.id.imageView10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // enableAutoManage(this, this) ties connecting and disconnecting to this activity's
        // lifecycle and routes connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
        // The first entry is a prompt, not a budget: flipView compares the selected text against
        // this exact string to decide whether a budget was chosen, and doCallRequest sends the
        // selected text as it stands, so renaming it means changing both places.
        String[] categories = {"Enter your budget" , "Below " + "\u20B9" + " 1,00,000"
                , "\u20B9" + " 1,00,000 to " +"\u20B9" + " 2,00,000"
                , "\u20B9" + " 2,00,000 to " +"\u20B9" + " 5,00,000"
                , "\u20B9" + " 5,00,000 to " +"\u20B9" + " 8,00,000"
                , "\u20B9" + " 8,00,000 to " +"\u20B9" + " 15,00,000"
                , "Above " + "\u20B9" + " 15,00,000"};
        Spinner spin = (Spinner) findViewById(R.id.et_budget);
        spin.setOnItemSelectedListener(this);
        //Creating the ArrayAdapter instance having the budget list
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,categories);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(aa);
        vlipper = (ViewFlipper) findViewById(R.id.vlipper);
        ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
        et_contactNo = (EditText)findViewById(R.id.et_contactNo);
        // The same spinner configured above is looked up again into the field that flipView and
        // doCallRequest read.
        et_budget = (Spinner)findViewById(R.id.et_budget);
        location = (TextView)findViewById(R.id.location);
        next = (ImageView) findViewById(R.id.next);
        footerLayout = findViewById(R.id.footer);
        tv_index = (TextView) findViewById(R.id.progress);
        title = (TextView) findViewById(R.id.title);
        // The single next button both advances pages and submits; which of the two happens is
        // decided in flipView.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipView();
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation();
            }
        });
        // This must come after the findViewById lookups above, because it writes to next, title,
        // tv_index and et_contactNo.
        setupToolbarCustom(user);
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
        vlipper.setInAnimation(in);
        vlipper.setOutAnimation(out);

    }

    /**
     * Chooses the endpoint by role. Experts are fetched with getExpertByView, which is also given
     * the cached viewer id. Sellers are fetched as a list from getSellerByView, and only its first
     * element is used. A user who is neither gets no request, so the card images stay empty.
     */
    public void loadExpertSeller(){
        if (user.isExpert()) {
            Call<Expert> call = RestClient.getInst().getExpertByView(user.getUserId(), Config.getInst().getCachedUserId());
            call.enqueue(new Callback<Expert>() {
                @Override
                public void onResponse(Call<Expert> call, Response<Expert> response) {
                    if (response.isSuccessful()) {
                        setUpExpertLayout(response.body());
                    } else if (response.raw().code() == 422) {

                    }
                }

                @Override
                public void onFailure(Call<Expert> call, Throwable t) {

                }
            });
        }
        else if(user.isSeller()){
            Call<List<FeedSellerRestModel>> call = RestClient.getInst().getSellerByView(user.getUserId());
            call.enqueue(new Callback<List<FeedSellerRestModel>>() {
                @Override
                public void onResponse(Call<List<FeedSellerRestModel>> call, Response<List<FeedSellerRestModel>> response) {
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()){
                        setUpSellerLayout(response.body().get(0));
                    }
                    else if (response.raw().code() == 422){

                    }
                }

                @Override
                public void onFailure(Call<List<FeedSellerRestModel>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Card images load only when there is at least one card view. The type label falls back to
     * "Expert" when the business is null and otherwise shows the business in capitalised words.
     */
    public void setUpExpertLayout(Expert expert){
        if (expert.getCardViews().length > 0){
            setImage(expert.getCardViews());
        }
        if (expert.getBussiness() == null)
            tv_type.setText("Expert");
        else
            tv_type.setText(UtilMethods.capwords(UtilMethods.checkNull(expert.getBussiness())));

    }

    /**
     * For the type label, commas in the speciality become separators before capitalising; for
     * example, a speciality of "Sofas,Beds" is displayed as "Sofas | Beds".
     */
    public void setUpSellerLayout(FeedSellerRestModel feedSeller){

        if (feedSeller.getCardphotos() != null){
            setImage(feedSeller.getCardphotos());
        }
        if (feedSeller.getSeller().getSpeciality() == null)
        tv_type.setText("Seller");
        else
            tv_type.setText(UtilMethods.capwords(UtilMethods.checkNull(feedSeller.getSeller().getSpeciality().replace(","," | "))));
    }

    /**
     * Fills at most three image views in order: an array of five fills iv_1 to iv_3 and ignores
     * the rest, while an array of two leaves iv_3 untouched.
     */
    public void setImage(String[] array){
        ImageView[] imgArray = {iv_1, iv_2, iv_3};
        for (int i = 0; i < array.length && i < imgArray.length; i++) {
            UtilMethods.fillLargeNoCompress(imgArray[i], array[i]);
        }
    }

    /**
     * Sellers have a single step: a valid contact on page 0 submits at once. Experts move through
     * three pages. Page 0 needs a valid contact, page 1 needs a budget other than the prompt, and
     * page 2 needs a non-empty location, which submits. Any failed check in the expert flow shows
     * the fill-details toast.
     */
    public void flipView(){
        if (user.isSeller()){
            if(vlipper.getDisplayedChild() == 0 && isValid(et_contactNo.getText().toString()))
            {
                doCallRequest(et_contactNo.getText().toString());
            }
        }
        else {
            if(vlipper.getDisplayedChild() == 0 && isValid(et_contactNo.getText().toString())){
                vlipper.showNext();
                tv_index.setText("2/3");
            }
            else if(vlipper.getDisplayedChild() == 1 && !et_budget.getSelectedItem().toString().equals("Enter your budget")){
                vlipper.showNext();
                tv_index.setText("3/3");
                // The tick icon marks that the next tap will submit; for sellers it is already set
                // in setupToolbarCustom.
                next.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            }
            else if(vlipper.getDisplayedChild() == 2 && !location.getText().toString().isEmpty())
            {
                // The contact is passed again here, and doCallRequest re-checks it before sending.
                doCallRequest(et_contactNo.getText().toString());
            }
            else {
                showToast();
            }
        }
    }

    public void showToast(){
        Toast.makeText(this, "Please fill details", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the header from the user and the ad url. The location icon appears only when a city is
     * set. The description and its divider are hidden when there is no about text. Seller and
     * expert layouts get different labels, and only experts get the "1/3" progress text. A contact
     * stored earlier under "user_contact" is prefilled.
     */
    private void setupToolbarCustom(User user) {

        UtilMethods.fillLargeNoCompress(iv_ad_bg, url);

        if (user.getCity() != null){
            UtilMethods.adjustLeftDrawable(tv_loc, R.drawable.ic_location_small_black);
        }
        tv_loc.setText(UtilMethods.capwords(UtilMethods.checkNull(user.getCity())));

        if (user.getUserAbout() != null)
            tv_discription.setText(user.getUserAbout());
        else {
            line.setVisibility(View.GONE);
            tv_discription.setVisibility(View.GONE);
        }
        if (user.isSeller()){
            next.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
            awards.setVisibility(View.GONE);
            tv_name.setText(UtilMethods.capwords(UtilMethods.checkNull(user.getUserFirstName())));
        }
        else {
            tv_more_photos.setText("More From this Expert: ");
            tv_name.setText(UtilMethods.capwords(UtilMethods.checkNull(user.getUserFirstName()) + " " + UtilMethods.checkNull(user.getUserLastName())));
            title.setText("Please fill up the below details:");
            tv_index.setText("1/3");
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String contact = preferences.getString("user_contact", "");
        if (!contact.isEmpty()){
            et_contactNo.setText(contact);
        }
    }

    /**
     * Validates the number again, stores it for the next visit and sends the request. Location and
     * budget are read from their views at submit time; sellers skip those pages, so the request
     * carries whatever the views hold, such as the budget prompt when nothing was picked. The
     * dialog is local so the callbacks below can update and close it.
     */
    private void doCallRequest(String contactNo) {
        if (isValid(contactNo)) {
            UtilMethods.saveUserContact(this, contactNo);
            AppProgressDialog dialog = new AppProgressDialog(this, "Requesting...");
            dialog.show();
            AskForQuoteModel model = new AskForQuoteModel(contactNo, location.getText().toString(),
                    et_budget.getSelectedItem().toString(), "Enquiry",
                    Config.getInst().getCachedUserId(),
                    user.getUserId(),
                    source);
            Call<AskForQuoteResponseModel> call = RestClient.getInst().askForQuote(model);
            call.enqueue(new Callback<AskForQuoteResponseModel>() {
                @Override
                public void onResponse(Call<AskForQuoteResponseModel> call, Response<AskForQuoteResponseModel> response) {
                    if (response.isSuccessful()) {
                        dialog.setCompletedText("You will receive a call to \nconfirm your request");
                        // The 2500 ms delay leaves the completion text on screen long enough to
                        // read before the dialog closes and the activity finishes.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                finish();
                            }
                        }, 2500);
                    } else if (response.raw().code() == 422) {
                        dialog.setError("something went wrong");
                    } else {
                        dialog.setError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<AskForQuoteResponseModel> call, Throwable t) {
                    dialog.setError("Something went wrong");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 2500);
                }
            });
        } else {
            Toast.makeText(this, "Please enter valid contact number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the length is checked: any 10-character string passes, while 9 or 11 characters fail.
     */
    private boolean isValid(String s) {
        return s.length() == 10;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The autocomplete overlay opens only while the Places client is connected; otherwise a toast
     * explains the failure.
     */
    public void getLocation(){
        if (mGoogleApiClient.isConnected()){
            askGooglePlacesAPI();
        } else {
            Toast.makeText(this, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The overlay is limited to cities. If Play services are missing or need repair, the exception
     * is only logged, so the tap shows nothing.
     */
    private void askGooglePlacesAPI() {
        AutocompleteFilter filter = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                .build();
        Intent intent = null;
        try {
            intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(filter)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            Timber.d(e.toString());
        } catch (GooglePlayServicesNotAvailableException e) {
            Timber.d(e.toString());
        }
    }

    /**
     * On success the chosen place name goes into the location field, which satisfies the page-2
     * check in flipView. On error a toast is shown and the status message logged. A cancelled pick
     * leaves the previous text in place.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                location.setText(place.getName().toString());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Toast.makeText(this,"An error has occurred",Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, including after the autocomplete overlay
        // closes, so the footer slide-in replays each time.
        showLayout();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String[] themes = {"Below " + "\u20B9" + " 1,00,000"
                , "\u20B9" + " 1,00,000 to " +"\u20B9" + " 2,00,000"
                , "\u20B9" + " 2,00,000 to " +"\u20B9" + " 5,00,000"
                , "\u20B9" + " 5,00,000 to " +"\u20B9" + " 8,00,000"
                , "\u20B9" + " 8,00,000 to " +"\u20B9" + " 15,00,000"};
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * post defers the work until after layout so getHeight returns the measured height. The footer
     * starts shifted down by its own height and slides to zero over 1000 ms; a 120 px footer, for
     * example, starts 120 px below its place.
     */
    public void showLayout(){
        footerLayout.post(new Runnable() {
            @Override
            public void run() {
                footerLayout.setTranslationY(footerLayout.getHeight());
                footerLayout.animate().
                        translationY(0F).
                        setInterpolator(new FastOutSlowInInterpolator()).
                        setDuration(1000).
                        start();
            }
        });
    }
}
