/*
 * Drives a form for creating a new listing or editing an existing one, chosen by the open mode
 * passed in the start intent. onCreate wraps the four input fields in FloatingHintEditTextHelper
 * instances and attaches validators. Each validator records its field's validity in
 * validationArray. It then fills the form for the chosen mode. Submitting, through the action
 * button or the edit-mode save menu item, checks every slot of validationArray, copies name,
 * description and link into mListing, and sends it through RestClient as an add or edit call. On
 * success the activity returns the listing as its result and finishes after a one-second delay.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.custom.dialog.PriceFillDialog;
import com.priralia.tech.models.Listing;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;

import timber.log.Timber;

public class NewListingActivity extends BaseActionActivity {

    public static final String SELLER_ID = "seller_id";
    public static final String LISTING = "listing";

    /**
     * Extra holding NEW_MODE or EDIT_MODE; onCreate reads it with -1 as the fallback, which its
     * switch treats like new mode.
     */
    public static final String OPEN_MODE = "open_mode";
    public static final int NEW_MODE = 0;
    public static final int EDIT_MODE = 1;

    private int openMode;
    private String sellerId;

    /**
     * Indexes into validationArray, one per field; setActionOnButton's switch maps each failing
     * index back to its field through these values.
     */
    private static final int P_NAME_POS = 0;
    private static final int P_DESC_POS = 1;
    private static final int P_PRICE_POS = 2;
    private static final int P_LINK_POS = 3;

    private Listing mListing;

    private FloatingHintEditTextHelper productName;
    private FloatingHintEditTextHelper productDesc;
    private FloatingHintEditTextHelper productPrice;
    private FloatingHintEditTextHelper productLink;

    @BindView(R.id.b_action)
    Button buttonAction;

    /**
     * One validity flag per field, indexed by the P_*_POS constants. All start false, so an
     * untouched field fails submission until its validator sets its slot; submission proceeds only
     * when every entry is true.
     */
    private boolean[] validationArray = new boolean[]{
            false,
            false,
            false,
            false
    };

    private AppProgressDialog mProgressDialog;

    /**
     * Start intent for creating a listing under the given seller; the listing extra is null.
     */
    public static Intent getStartIntent(Context context, String sellerId) {
        return buildStartIntent(context, sellerId, null, NEW_MODE);
    }

    /**
     * Start intent for editing; sellerId is null because the edit call addresses the listing by
     * its own _id.
     */
    public static Intent getStartIntent(Context context, Listing listing) {
        return buildStartIntent(context, null, listing, EDIT_MODE);
    }

    /**
     * onCreate reads the listing back with getSerializableExtra and a cast, so the listing travels
     * through the intent as a Serializable.
     */
    public static Intent buildStartIntent(Context context, String sellerId,
                                          Listing listing, int openMode) {
        return new Intent(context, NewListingActivity.class)
                .putExtra(SELLER_ID, sellerId).putExtra(LISTING, listing)
                .putExtra(OPEN_MODE, openMode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_listing);
        ButterKnife.bind(this);

        // The root view is handed to every helper so each can find its own field by id.
        View rootview = getWindow().getDecorView().getRootView();

        // The helpers must exist before addTextChangelistners and the mode setup run, because both
        // dereference them.
        initProductName(rootview);
        initProductDesc(rootview);
        initProductPrice(rootview);
        initProductLink(rootview);
        addTextChangelistners();

        // A missing extra yields -1 here, which falls to the default branch below and sets up new
        // mode.
        openMode = getIntent().getIntExtra(OPEN_MODE, -1);
        sellerId = getIntent().getStringExtra(SELLER_ID);

        Timber.d(String.format("OpenMode : %d, SellerId : %s",
                openMode, sellerId));

        switch (openMode) {
            case NEW_MODE:
                mListing = new Listing();
                setupNewProductMode();
                break;
            case EDIT_MODE:
                // Edit mode works on the listing passed in by the caller; setupEditProductMode
                // prefills the form from it.
                mListing = (Listing) getIntent().getSerializableExtra(LISTING);
                setupEditProductMode();
                break;
            default:
                mListing = new Listing();
                setupNewProductMode();
                break;
        }
    }

    private void initProductLink(View v) {
        productLink = new FloatingHintEditTextHelper(v,
                R.id.addproduct_link, "Redirection Link");
        productLink.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_URI);

        // Validates the link on every keystroke, so the error state updates while the user types;
        // addTextChangelistners repeats the same check when an IME action or Enter is used.
        productLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The whole text must match Patterns.WEB_URL, not just contain a URL, for the slot
                // to become true.
                if (Patterns.WEB_URL.matcher(s.toString()).matches()) {
                    productLink.setNoError();
                    validationArray[P_LINK_POS] = true;
                } else {
                    productLink.setError();
                    validationArray[P_LINK_POS] = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initProductPrice(View v) {
        // Price gets no text watcher here; in new mode setupNewProductMode adds an empty check,
        // in edit mode its slot in validationArray is set only by setListingPriceOnScreen.
        productPrice = new FloatingHintEditTextHelper(v,
                R.id.addproduct_price, "Price");
    }

    private void initProductDesc(View v) {
        productDesc = new FloatingHintEditTextHelper(v,
                R.id.addproduct_description, "Description");
        addTextWatcherIsEmptyCheck(productDesc, P_DESC_POS);

    }

    private void initProductName(View v) {
        productName = new FloatingHintEditTextHelper(v,
                R.id.addproduct_name, "Produce Name");
        // Name is kept to a single line of plain text; the empty-check watcher marks it invalid
        // whenever it is cleared.
        productName.setInputType(InputType.TYPE_CLASS_TEXT);
        productName.getEditText().setSingleLine();
        addTextWatcherIsEmptyCheck(productName, P_NAME_POS);
    }

    private void setupEditProductMode() {

        setupToolbar(R.string.edit_products_title);

        productName.setText(mListing.getName());
        productDesc.setText(mListing.getDesc());
        // Making the price field unfocusable stops the keyboard, so a tap reaches the click
        // listener and opens PriceFillDialog instead.
        productPrice.getEditText().setFocusable(false);
        setListingPriceOnScreen();
        productPrice.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts from the current price, converted by UtilMethods.getPosDouble,
                // and from the on-request flag. Its callback writes both back into mListing, then
                // refreshes the shown text and the price validity slot.
                new PriceFillDialog(NewListingActivity.this,
                        R.style.AppThemeDialog).setCopies(
                        "Price", "Product Price",
                        getString(R.string.first_project_budget_on_req_copy))
                        .setInitPrice(UtilMethods.getPosDouble(mListing.getPrice()),
                                mListing.isPriceOnRequest()).setNoUnits()
                        .setPriceListener(new PriceFillDialog.PriceListener() {
                            @Override
                            public void price(String val, boolean isPriceOnReq) {
                                mListing.setPrice(val);
                                mListing.setPriceOnRequest(isPriceOnReq);
                                setListingPriceOnScreen();
                            }
                        }).build().show();
            }
        });

        productLink.setText(mListing.getUrl());
        // In edit mode the action button is hidden, and saving goes through the menu item added in
        // onCreateOptionsMenu.
        buttonAction.setVisibility(View.GONE);

        productName.getEditText().requestFocus();

    }

    private void setListingPriceOnScreen() {

        // Shows either the stored price or the literal 'On Request', depending on the flag.
        if (!mListing.isPriceOnRequest()) {
            productPrice.setText(mListing.getPrice());
        } else {
            productPrice.setText("On Request");
        }

        // Price counts as valid when it is on request or non-empty: an empty price with the flag
        // false gives false, while the same empty price with the flag true gives true.
        validationArray[P_PRICE_POS] = mListing.isPriceOnRequest() || !mListing.getPrice().isEmpty();
    }

    private void setupNewProductMode() {

        // New mode keeps the action button visible and labels it as the create action.
        setupToolbar(R.string.new_products_title);

        buttonAction.setText(getString(R.string.text_create));
        addTextWatcherIsEmptyCheck(productPrice, P_PRICE_POS);

    }

    /**
     * Shared emptiness validator for name and description. It runs in afterTextChanged so it sees
     * the final text. An empty string sets the error and clears the slot; any other text,
     * whitespace-only included, clears the error and sets the slot.
     */
    private void addTextWatcherIsEmptyCheck(final
                                            FloatingHintEditTextHelper et,
                                            final int validationArrayPos) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.isEmpty()) {
                    et.setError();
                    validationArray[validationArrayPos] = false;
                } else {
                    et.setNoError();
                    validationArray[validationArrayPos] = true;
                }
            }
        });
    }

    /**
     * Repeats the URL check when the link field receives a search, done, go or next action, or an
     * Enter key-down. Returning false leaves the action unconsumed, so the keyboard's default
     * behaviour still runs.
     */
    private void addTextChangelistners() {
        productLink.getEditText().setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v,
                                                  int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_GO ||
                                actionId == EditorInfo.IME_ACTION_NEXT
                                || (event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String string = v.getText().toString();

                            if (!Patterns.WEB_URL.matcher(string).matches()) {
                                productLink.setError();
                                validationArray[P_LINK_POS] = false;
                            } else {
                                productLink.setNoError();
                                validationArray[P_LINK_POS] = true;
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Walks every slot instead of stopping at the first failure, so each invalid field shows its
     * error at once. Submission happens only when flag is still true after the loop.
     */
    @OnClick(R.id.b_action)
    public void setActionOnButton() {

        boolean flag = true;

        for (int i = 0; i < validationArray.length; i++) {
            if (!validationArray[i]) {
                switch (i) {
                    case P_NAME_POS:
                        productName.setError();
                        break;
                    case P_DESC_POS:
                        productDesc.setError();
                        break;
                    case P_PRICE_POS:
                        productPrice.setError();
                        break;
                    case P_LINK_POS:
                        productLink.setError();
                    default:
                        break;
                }
                if (flag) {
                    flag = false;
                }
            }
        }

        // Name, description and link are copied from the fields here, and the price too in new
        // mode; in edit mode the price is already on mListing from the dialog callback.
        if (flag) {

            mListing.setDesc(productDesc.getText());
            mListing.setName(productName.getText());
            mListing.setUrl(productLink.getText());

            switch (openMode) {
                case NEW_MODE:
                    mListing.setPrice(productPrice.getText());
                    createListing();
                    break;

                case EDIT_MODE:
                    editListing();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends the whole listing to the edit call keyed by its _id. The dialog from
     * showProgressDialog shows progress and then success or error.
     */
    private void editListing() {
        showProgressDialog("Updating");
        Call<Listing> call = RestClient.getInst().editListing(
                mListing.get_id(), mListing
        );
        call.enqueue(new RestCallback<Listing>() {
            @Override
            public void onSuccess(Listing listing) {

                // The server's copy replaces the local listing and is also returned to the caller
                // as the LISTING extra.
                mListing = listing;

                mProgressDialog.setCompletedText("Updated");

                setResult(RESULT_OK, new Intent().putExtra(LISTING, listing));

                // Waiting 1000 ms keeps the completed text visible before the dialog closes and
                // the activity finishes.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onError() {
                super.onError();
                mProgressDialog.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(NewListingActivity
                            .this);
            }
        });
    }

    /**
     * Posts the new listing under sellerId. Unlike editing, the result intent comes from
     * ListingActivity.newListingResultIntent and is set only inside the delayed runnable, just
     * before finish.
     */
    private void createListing() {

        showProgressDialog("Creating");

        Call<Listing> call = RestClient.getInst().addListing(
                sellerId, mListing
        );

        call.enqueue(new RestCallback<Listing>() {
            @Override
            public void onSuccess(final Listing listing) {
                mProgressDialog.setCompletedText("Created");

                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        setResult(RESULT_OK, ListingActivity
                                .newListingResultIntent(listing));
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError() {
                super.onError();
                mProgressDialog.setError("An error has occurred");
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(NewListingActivity
                            .this);
            }
        });
    }

    /**
     * Only edit mode gets a menu. The first item's title is recoloured red by a span covering its
     * full length. Returning false in new mode shows no menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        switch (openMode) {
            case EDIT_MODE:
                getMenuInflater().inflate(R.menu.menu_new_listing, menu);

                MenuItem item = menu.getItem(0);
                SpannableString spanString = new SpannableString(item.getTitle()
                        .toString());

                Timber.d(spanString.toString() + " " + spanString.length());

                spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);

                item.setTitle(spanString);

                return true;
            case NEW_MODE:
            default:
                return false;
        }
    }

    /**
     * The save item runs the same validation and submit path as the action button; super is still
     * called for every item, so the base class can also handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                setActionOnButton();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new dialog and replaces mProgressDialog, which the REST callbacks then
     * update and dismiss.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new AppProgressDialog(this, msg);
        mProgressDialog.show();
    }

}
