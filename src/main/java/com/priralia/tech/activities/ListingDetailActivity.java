/*
 * Shows one product listing: an image pager, prices, description, a seller card with a follow
 * button, and the users who saved it. For the listing's owner it also lets images be added, edited
 * and uploaded, and lets the listing be edited or deleted. onCreate reads the listing from the
 * start intent and then fetches the seller asynchronously; only when the seller arrives does
 * setValues fill the seller and price views and request the saved-by users. Owner actions chain
 * through onActivityResult: gallery pick, image review, then an ImageUploadService run whose
 * per-image progress returns as local broadcasts to onNotice. Edits, uploads and deletion report
 * the updated listing back to the caller through setResult.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.priralia.tech.R;
import com.priralia.tech.acetech.Util;
import com.priralia.tech.adapters.SellerListingDetailAdapter;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.CustomTabActivityHelper;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.User;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ListingDetailActivity extends BaseActionActivity {

    /**
     * These request codes route onActivityResult: 300 is the gallery picker, 100 the review screen
     * for freshly picked images, 101 the edit-photos screen and 200 the product edit screen.
     */
    private static final int IMAGE_EDIT_REQUEST_CODE = 101;
    private static final int IMAGE_RETRIEVE_REQUEST_CODE = 300;
    private static final int IMAGE_UPLOAD_REQUEST_CODE = 100;
    private static final int PRODUCT_EDIT_REQUEST_CODE = 200;

    /**
     * Set by getStartIntent and shared by every instance. It only decides whether setValues fetches
     * the saved-by users, so opening this screen by any other route leaves it null or pointing at
     * an earlier listing.
     */
    private static Listing initialListing;
    @BindView(R.id.b_retry)
    TextView bRetry;
    @BindView(R.id.more_saves)
    Button more_saves;
    @BindView(R.id.uploading_progress)
    ProgressBar uploading_progress;
    @BindView(R.id.b_product_buy)
    TextView buttonBuy;
    @BindView(R.id.b_product_price)
    TextView b_product_price;
    @BindView(R.id.b_share)
    TextView b_share;
    @BindView(R.id.b_save)
    TextView b_save;
    @BindView(R.id.b_upload_photos)
    TextView b_upload_photos;
    @BindView(R.id.ll_verified_seller)
    LinearLayout ll_verified_seller;
    @BindView(R.id.ll_saved_by)
    LinearLayout ll_saved_by;
    @BindView(R.id.listing_price)
    TextView listing_price;
    @BindView(R.id.listing_on_sell_price)
    TextView listing_on_sell_price;
    @BindView(R.id.user_follow_cb)
    TextView user_follow_cb;
    @BindView(R.id.tv_complete_rate)
    TextView tv_complete_rate;
    @BindView(R.id.ll_upload_prog_layout)
    LinearLayout ll_upload_prog_layout;
    @BindView(R.id.star_profile)
    ImageView star_profile;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.seller_listing_name)
    TextView seller_listing_name;
    @BindView(R.id.saved_user1)
    RoundedImageView saved_user1;
    @BindView(R.id.seller_photo)
    RoundedImageView seller_photo;
    @BindView(R.id.saved_user2)
    RoundedImageView saved_user2;
    @BindView(R.id.seller_name)
    TextView seller_name;
    @BindView(R.id.switcher)
    ViewSwitcher switcher;
    @BindView(R.id.seller)
    LinearLayout seller;
    @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.product_detail)
    TextView product_detail;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.seller_product_detail_pager)
    ViewPager mViewPager;
    /**
     * Holds the current upload batch. Its size is the denominator of the progress text and bar,
     * and after a batch with failures it is refilled with only the failed images for the retry
     * button.
     */
    ArrayList<ImageUploadService.UploadableImage> imagesTobeUploaded = new ArrayList<>();
    /**
     * Collects images reported without a listing id while a batch runs; it is emptied into
     * imagesTobeUploaded once the batch finishes.
     */
    ArrayList<ImageUploadService.UploadableImage> failedUploads = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Listing listing;
    private SellerListingDetailAdapter mCustomPagerAdapter;
    private CustomTabActivityHelper mCustomTabActivityHelper;
    private User user;
    /**
     * Copied from user.isFollowing() once the seller loads, then flipped on each tap of the follow
     * button.
     */
    private boolean followStatus;
    private AppProgressDialog mProgressDialog;
    private boolean registeredForUploading = false;
    /**
     * Receives upload progress for this listing only, and is registered in onStart for the owner
     * alone. State 1 resets the indicator; any other state carries one finished image plus running
     * success and failure counts.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("OnReceive Called");
            int state = intent.getIntExtra(ImageUploadService.UPLOAD_STATE, -1);
            switch (state) {
                case ImageUploadService.UPLOAD_STATE_INIT:
                    resetUploadIndicator();
                    break;

                default:
                    ll_upload_prog_layout.setVisibility(View.VISIBLE);
                    ListingImage image = (ListingImage) intent.getSerializableExtra("upload_data");
                    int scount = intent.getIntExtra("upload_success_count", -1);
                    int fcount = intent.getIntExtra("upload_failed_count", -1);
                    // An image with no listing id counts as failed. A successful one goes to the
                    // front of the pager, and the indicator is rebound so its dot count matches.
                    if (image.getListingId() == null) {
                        failedUploads.add(image);
                    } else {
                        listing.getImages().add(0, (image));
                        mCustomPagerAdapter.notifyDataSetChanged();
                        indicator.setViewPager(mViewPager);
                    }
                    String textForCompleteRatio;
                    // Example: a batch of 3 with scount 2 and fcount 1 shows "Uploaded: (2/3)
                    // Failed: 1" and sets the progress bar to 66.
                    if (fcount == 0)
                        textForCompleteRatio = String.format("(%d/%d)", scount, imagesTobeUploaded.size());
                    else
                        textForCompleteRatio = String.format("Uploaded: (%d/%d) Failed: %d", scount, imagesTobeUploaded.size(), fcount);
                    tv_complete_rate.setText(textForCompleteRatio);
                    // Integer division by the batch size. With an empty batch this throws
                    // ArithmeticException, which is swallowed, so the bar keeps its previous
                    // value.
                    try {
                        uploading_progress.setProgress(scount * 100 / imagesTobeUploaded.size());
                    } catch (ArithmeticException ignored) {

                    }
                    // The batch is complete once every image has reported success or failure; only
                    // then is the updated listing handed back as the result.
                    if (scount + fcount == imagesTobeUploaded.size()) {
                        ListingDetailActivity.this.setResult(AppCompatActivity.RESULT_OK, ListingActivity.updatedListingResultIntent(ListingActivity.CHANGED, listing));
                        // With no failures the panel is hidden. Otherwise retry appears and the
                        // queue becomes exactly the failed images, so startuploading resends only
                        // those.
                        if (fcount == 0) {
                            ll_upload_prog_layout.setVisibility(View.GONE);
                            imagesTobeUploaded.clear();
                        } else {
                            bRetry.setVisibility(View.VISIBLE);
                            imagesTobeUploaded.clear();
                            imagesTobeUploaded.addAll(failedUploads);
                            failedUploads.clear();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only logs connection changes; launching a tab does not depend on these callbacks.
     */
    private CustomTabActivityHelper.ConnectionCallback mConnectionCallback
            = new CustomTabActivityHelper.ConnectionCallback() {
        @Override
        public void onCustomTabsConnected() {
            Timber.d("Custom Tabs Connected");
        }

        @Override
        public void onCustomTabsDisconnected() {
            Timber.d("Custom Tabs Disconnected");
        }
    };

    /**
     * Opens the users who saved the listing, keyed by the link id of the listing read from the
     * intent.
     */
    @OnClick(R.id.saved_by)
    public void openSavedUsers() {
        Intent intent = new Intent(this, UserListActivity.class);
        intent.putExtra("linkid", listing.getLinkId());
        startActivity(intent);
    }

    @OnClick(R.id.sel_name_layout)
    public void openSellerProfile() {
        if (user == null) return;
        startActivity(ProfileActivity.getStartIntent(this, user));
    }

    public void fetchSavedByUsers() {
        // Requests page 1 of the saved-by users as the cached current user. A failure is only
        // logged, so the saved-by row keeps its layout state.
        RestClient.getInst().getSavedByUsers(listing.getLinkId(), Config.getInst().getCachedUserId(),1).enqueue(new HttpCallback<List<User>>() {
            @Override
            public void onSuccess(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {
                handleSavedByUser(response.body());
            }

            @Override
            public void onError(@NonNull Call<List<User>> call, @NonNull Throwable t) {
                Timber.d("Error in fetching saved by data");
            }
        });
    }

    /**
     * Shows up to two avatars and a more button. Zero users hide the row, one shows the first
     * avatar, two show both avatars, and three or more show both avatars plus more_saves.
     */
    public void handleSavedByUser(List<User> users) {
        int size = users.size();
        if (size > 0) {
            ll_saved_by.setVisibility(View.VISIBLE);
        } else {
            ll_saved_by.setVisibility(View.GONE);
        }
        if (size == 1) {
            saved_user1.setVisibility(View.VISIBLE);
            saved_user2.setVisibility(View.GONE);
            more_saves.setVisibility(View.GONE);
            UtilMethods.fillPhoto(saved_user1, users.get(0).getUserProfileImageUrl());
        } else if (size == 2) {
            saved_user1.setVisibility(View.VISIBLE);
            saved_user2.setVisibility(View.VISIBLE);
            more_saves.setVisibility(View.GONE);
            UtilMethods.fillPhoto(saved_user1, users.get(0).getUserProfileImageUrl());
            UtilMethods.fillPhoto(saved_user2, users.get(1).getUserProfileImageUrl());
        } else if (size > 2) {
            saved_user1.setVisibility(View.VISIBLE);
            saved_user2.setVisibility(View.VISIBLE);
            more_saves.setVisibility(View.VISIBLE);
            UtilMethods.fillPhoto(saved_user1, users.get(0).getUserProfileImageUrl());
            UtilMethods.fillPhoto(saved_user2, users.get(1).getUserProfileImageUrl());
        }

    }

    /**
     * Use this to open the screen: besides packing the listing into the intent, it stores the
     * listing in the static initialListing.
     */
    public static Intent getStartIntent(Context context, Listing listing) {
        initialListing = listing;
        return new Intent(context, ListingDetailActivity.class).putExtra("intent_key_product", listing);
    }

    /**
     * Shows the panel at 0 of the current batch size, for example (0/4), and hides retry until the
     * batch finishes.
     */
    private void resetUploadIndicator() {
        ll_upload_prog_layout.setVisibility(View.VISIBLE);
        uploading_progress.setProgress(0);
        tv_complete_rate.setText(String.format("(%d/%d)", 0, imagesTobeUploaded.size()));
        bRetry.setVisibility(View.GONE); //Should not try to retry while uploading is in progress
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_listing_detail);
        // Views must be bound before processDataPostIntent, which writes to them.
        ButterKnife.bind(this);
        setupToolbar(R.string.product_detail_title);
        processDataPostIntent();
    }

    /**
     * Reads the listing, starts the seller fetch and sets up the pager. The switcher shows child 1
     * when images exist; otherwise an empty list is installed, so the adapter and later add(0,
     * ...) calls share a real list.
     */
    private void processDataPostIntent() {
        listing = (Listing) getIntent().getSerializableExtra("intent_key_product");
        fetchUserFromSeller(listing.getUser().getUserId());
        if (listing != null) {
            if (!UtilMethods.isBlank(listing.getImages())) {
                switcher.setDisplayedChild(1);
            } else {
                listing.setImages(new ArrayList<ListingImage>());
            }
            // The adapter holds the same list object as the listing, so in-place changes made
            // elsewhere only need notifyDataSetChanged.
            mCustomPagerAdapter = new SellerListingDetailAdapter(this, listing.getImages());
            mViewPager.setAdapter(mCustomPagerAdapter);
            indicator.setViewPager(mViewPager);
            UtilMethods.adjustLeftDrawable(b_share, R.drawable.icon_share_black, R.color.colorPrimary, 0.7142857142857143);
            UtilMethods.adjustLeftDrawable(b_save, R.drawable.icon_save_black, R.color.colorPrimary, 0.7142857142857143);
            // Must run here, because onStart binds the custom tabs service through this helper.
            setupCustomTabHelper();

        } else {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("Listing is Empty");
            finish();
        }
        // The upload button is shown only to the listing's owner.
        Util.visible(isSelf(), b_upload_photos);
    }

    private void fetchUserFromSeller(String userId) {
        Observable<Seller> obs1 = RestClient.getInst().getSellerByViewAs(userId, Config.getInst().getCachedUserId());
        // The request runs on a new thread and its result is delivered on the main thread, so
        // onNext may touch views. If the call errors, user stays null and setValues never runs.
        obs1.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Seller>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Seller seller) {
                user = seller.basicInfo();
                setValues();
            }
        });

    }

    @OnClick(R.id.send_msg)
    public void SendEnquiry() {
        // Relies on user from the seller fetch. It passes the seller's cover image, the listing's
        // share handle, a fixed source and the seller to the enquiry screen.
        if (user == null) return;
        Intent intent = AFQFromAdsActivity.getIntent(this).putExtra("adURL", user.getUserCoverImageUrl()).putExtra("handle", listing.getHandleforShare())
                .putExtra("source", "app-feed").putExtra("INTENT_KEY_BASIC_INFO", user);
        startActivity(intent);
        IdecAnalytics.log("send enquiry for product" + listing.getName().toString());
        Answers.getInstance().logSearch(new SearchEvent()
                .putCustomAttribute("price request", listing.getName().toString()));
    }

    @OnClick(R.id.b_share)
    public void shareListing() {
        IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
        // Shares a listing web address built from getHandleforShare.
        UtilMethods.shareViews(this, "https://shop.example/listings/" + listing.getHandleforShare(), null);
    }

    @OnClick(R.id.b_save)
    public void saveImage() {
        // The dialog saves the listing's link id to a design board; its save listener does
        // nothing afterwards.
        SaveToDbDialog saveToDbDialog = new SaveToDbDialog(this, listing.getLinkId(), getDesignBoardRepo());
        saveToDbDialog.setOnSaveListener(new SaveToDbDialog.OnSaveListener() {
            @Override
            public void onSave() {
            }
        });
        saveToDbDialog.show();
    }


    /**
     * Fills every view that needs both the listing and the loaded seller, and runs again after a
     * product edit. It ends by fetching the saved-by users when initialListing is set.
     */
    private void setValues() {
        product_name.setText("Product Details");
        product_detail.setText(listing.getDesc());
        float price = 0, discountedPrice = 0;
        // A missing price counts as 0. The discounted price also counts as 0 when it is the
        // literal text "null".
        if (listing.getPrice() != null)
            price = Float.parseFloat(listing.getPrice());
        if (listing.getListingDiscountedPrice() != null && !listing.getListingDiscountedPrice().equals("null"))
            discountedPrice = Float.parseFloat(listing.getListingDiscountedPrice());
        // qdiscountedPrice is the larger value and is shown struck through; qprice is the price
        // shown. For example, 1000 and 800 show 800 with 1000 struck; 1000 and 0 show 1000 with no
        // strike; 500 and 700 show 700 with no strike, because both values equal 700.
        float qdiscountedPrice = (price > discountedPrice) ? price : discountedPrice;
        float qprice = (price > discountedPrice) && discountedPrice == 0 ? price : discountedPrice;

        // For price-on-request listings the price text keeps its layout value.
        if (!listing.isPriceOnRequest()) {
            // The cast to int drops any fraction before currency formatting, so 999.5 shows as
            // 999.
            listing_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) qprice)));
            UtilMethods.adjustLeftDrawable(listing_price, R.drawable.rupee_icon_grey, 0.6);
        }
        if (discountedPrice > 0 && qdiscountedPrice > qprice) {
            listing_on_sell_price.setVisibility(View.VISIBLE);
            listing_on_sell_price.setText(UtilMethods.getIndianCurrencyFormat(String.valueOf((int) qdiscountedPrice)));
            // Adds the strike-through flag to the existing paint flags rather than replacing them.
            listing_on_sell_price.setPaintFlags(listing_on_sell_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            listing_on_sell_price.setVisibility(View.GONE);
        }
        // The star badge follows the fetched seller's status, while the verified row below reads
        // the user embedded in the listing.
        if (user.getVerificationStatus() == 2) {
            star_profile.setVisibility(View.VISIBLE);
        } else {
            star_profile.setVisibility(View.GONE);
        }
        followStatus = user.isFollowing();
        seller_listing_name.setText(listing.getName());
        if (listing.getUser().getVerificationStatus() == 1) {
            ll_verified_seller.setVisibility(View.VISIBLE);
        } else {
            ll_verified_seller.setVisibility(View.GONE);
        }
        ImgUtil.loadProfileImg(seller_photo, user.getUserProfileImageUrl(), ImgUtil.MEDIUM);
        seller_name.setText(user.getUserFirstName());
        // Viewers never see a follow button on their own listing; otherwise the button's look
        // reflects followStatus.
        if (user.getUserId().equals(Config.getInst().getCachedUserId())) {
            user_follow_cb.setVisibility(View.GONE);
        } else if (followStatus) {
            user_follow_cb.setText("Following");
            user_follow_cb.setTextColor(Color.WHITE);
            user_follow_cb.setBackground(getResources().getDrawable(R.drawable.bg_primary_semicircle));
        } else {
            user_follow_cb.setText("Follow");
            user_follow_cb.setTextColor(Color.BLACK);
            user_follow_cb.setBackground(getResources().getDrawable(R.drawable.bg_transparent_semi_circle_light_grey_stroke));
        }
        if (initialListing != null) {
            fetchSavedByUsers();
        }
    }

    @OnClick(R.id.b_product_buy)
    public void redirectLink() {
        // Buying does nothing when the listing has no URL.
        if (!TextUtils.isEmpty(listing.getUrl())) {
            openCustomTab();
            IdecAnalytics.log("product  buy event for " + listing.getUrl());
            Answers.getInstance().logSearch(new SearchEvent()
                    .putCustomAttribute("Buy Product", listing.getUrl()));
        }
    }

    @OnClick(R.id.b_upload_photos)
    public void fetchImagesFromGallery() {
        // Ignored for non-owners. The picker limit is whatever remains under the image cap, and a
        // full listing gets a toast instead.
        if (isSelf()) {
            Intent intent = new Intent(this, AlbumSelectActivity.class);
            int limit = calculateLimit();
            if (limit > 0) {
                intent.putExtra("limit", limit);
                startActivityForResult(intent, IMAGE_RETRIEVE_REQUEST_CODE);
            } else {
                Toast.makeText(this, getString(R.string.product_image_limit_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares the listing's user id with the cached logged-in id. The result gates the menu, the
     * upload button, photo picking and receiver registration.
     */
    private boolean isSelf() {
        return listing.getUser().getUserId().equals(Config.getInst().getCachedUserId());
    }

    /*Start of method of custom follow button*/
    @OnClick(R.id.user_follow_cb)
    public void followOrEditOnClick() {
        // Updates the model and the button at once, then flips followStatus and sends the matching
        // follow or unfollow request. A failed request leaves the button as toggled.
        if (user == null) return;
        if (!followStatus) {
            user.setUserFollowers(user.getUserFollowers() + 1);
            user.setFollowing(true);
            user_follow_cb.setText("Following");
            user_follow_cb.setTextColor(Color.WHITE);
            user_follow_cb.setBackground(getResources().getDrawable(R.drawable.bg_primary_semicircle));
        } else {
            user.setUserFollowers(user.getUserFollowers() - 1);
            user.setFollowing(false);
            user_follow_cb.setText("Follow");
            user_follow_cb.setTextColor(Color.BLACK);
            user_follow_cb.setBackground(getResources().getDrawable(R.drawable.bg_transparent_semi_circle_light_grey_stroke));
        }
        followStatus = !followStatus;
        follow(followStatus);
    }

    private void follow(boolean follow) {
        // Pairs the current user as follower with the seller as followee; both endpoints take this
        // pair.
        FFmodel ffModel = new FFmodel(Config.getInst().getCachedUserId(), user.getUserId());
        RestCallback<String> callback = new RestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                IdecAnalytics.log("FE_FOLLOW_CLICK");
            }

            @Override
            public void onError() {
                super.onError();
                // A no-internet toast appears only when the failure happens while the network is
                // unavailable.
                if (!ListingDetailActivity.this.isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(ListingDetailActivity.this);
                }
            }
        };
        Call<String> call;
        if (follow) {
            call = RestClient.getInst().follow(ffModel);
        } else {
            call = RestClient.getInst().unFollow(ffModel);
        }
        call.enqueue(callback);
    }

    private int calculateLimit() {
        int validCount = 0;
        if (listing.getImages() != null) {
            validCount = listing.getImages().size();
        }
        Timber.d("Image count is" + validCount);
        // Caps a listing at six images: with 4 already present the picker may return 2, and with 6
        // or more the limit is 0.
        int limit = Math.max(Constants.PRODUCT_IMAGES_LIMIT - validCount, 0);
        Timber.d("limit is " + limit);
        return limit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Images returned by the review screen join whatever is still queued before the
            // service starts.
            case IMAGE_UPLOAD_REQUEST_CODE: //Add Photos List
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    ArrayList<ListingImage> images = (ArrayList<ListingImage>) data.getSerializableExtra("data");
                    if (images.size() > 0) {
                        imagesTobeUploaded.addAll(images);
                        ll_upload_prog_layout.setVisibility(View.VISIBLE);
                        startuploading();
                    }
                }
                break;
            case IMAGE_EDIT_REQUEST_CODE: //Edit Photos List
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    ArrayList<ListingImage> images = (ArrayList<ListingImage>) data.getSerializableExtra("data");
                    // Replaces the shared image list in place so the adapter sees the edit; an
                    // empty result switches the view back to child 0.
                    listing.getImages().clear();
                    if (images.size() == 0) {
                        switcher.setDisplayedChild(0);
                    } else {
                        listing.getImages().addAll(images);
                    }
                    mCustomPagerAdapter.notifyDataSetChanged();
                    setResult(AppCompatActivity.RESULT_OK, ListingActivity.updatedListingResultIntent(ListingActivity.CHANGED, listing));
                }
                break;
            case PRODUCT_EDIT_REQUEST_CODE:
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    // Merges the edited product into the current listing and redraws; setValues
                    // then fetches the saved-by users again.
                    Listing product = (Listing) data.getSerializableExtra("listing");
                    listing.update(product);
                    setValues();
                    setResult(AppCompatActivity.RESULT_OK, ListingActivity.updatedListingResultIntent(ListingActivity.CHANGED, listing));
                }
                break;
            case IMAGE_RETRIEVE_REQUEST_CODE:
                // Gallery picks become ListingImage objects by file path and go to the review
                // screen with 0; its result comes back as IMAGE_UPLOAD_REQUEST_CODE.
                if (resultCode == AppCompatActivity.RESULT_OK && data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    Timber.d("No of images from gallery : " + images.size());
                    ArrayList<ListingImage> listingImages = new ArrayList<>();
                    for (Image i : images) {
                        listingImages.add(new ListingImage(i.path));
                    }
                    Intent intent = ListingImagesActivity.getStartIntent(this, ListingImagesActivity.NEW_MODE, listingImages);
                    startActivityForResult(intent, IMAGE_UPLOAD_REQUEST_CODE);
                } else {
                    Timber.e("Data received is null");
                }
                break;
        }
    }

    @OnClick(R.id.b_retry)
    public void startuploading() {
        // Handles both the first upload and retry. When offline it only shows a toast and keeps
        // the queue for a later attempt; otherwise it sends the whole queue to ImageUploadService
        // and shows the pager.
        if (!isNetworkAvailable()) {
            UtilMethods.showNoInternetToast(ListingDetailActivity.this);
        } else {
            Intent intent = ImageUploadService.getStartIntent(this, listing, imagesTobeUploaded);
            startService(intent);
            switcher.setDisplayedChild(1);
            resetUploadIndicator();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets the menu; returning false leaves it empty for everyone else.
        if (isSelf()) {
            getMenuInflater().inflate(R.menu.menu_listing_detail, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (listing.getImages() != null) {
            // Add and edit photos are visible only when the image list is not blank. For
            // non-owners the menu is not inflated, so findItem returns null and the resulting
            // exception is swallowed.
            try {
                menu.findItem(R.id.action_add_photos).setVisible(!UtilMethods.isBlank(listing.getImages()));
                menu.findItem(R.id.action_edit_photos).setVisible(!UtilMethods.isBlank(listing.getImages()));
            } catch (Exception ignored) {

            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each owner action opens a screen whose result is handled in onActivityResult; delete
            // asks for confirmation first.
            case R.id.action_edit_product_details: {
                Intent editProductIntent = buildEditProductIntent();
                startActivityForResult(editProductIntent, PRODUCT_EDIT_REQUEST_CODE);
            }
            break;
            case R.id.action_edit_photos:
                Intent editPhotosIntent = buildEditPhotoIntent();
                startActivityForResult(editPhotosIntent, IMAGE_EDIT_REQUEST_CODE);
                break;
            case R.id.action_add_photos:
                fetchImagesFromGallery();
                break;
            case R.id.action_delete_product:
                makeAlertDialogBox(this).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    private Intent buildEditPhotoIntent() {
        // Opens the image screen with 1 and the current images, where freshly picked images use 0.
        return ListingImagesActivity.getStartIntent(this, ListingImagesActivity.EDIT_MODE, listing.getImages());
    }

    @NonNull
    private Intent buildEditProductIntent() {
        return NewListingActivity.getStartIntent(this, listing);
    }

    private Dialog makeAlertDialogBox(Context context) {
        // Confirming the dialog runs deleteListing.
        return new AppAlertBox(context, getString(R.string.delete_product_message), new AppAlertBox.ActionListener() {
            @Override
            public void pos() {
                deleteListing();
            }
        });
    }

    private void deleteListing() {
        showProgressDialog();
        // Deletes by the listing's server id. On success the dialog shows Deleted, the caller gets
        // the result with 10, and the screen closes one second later so the message stays visible.
        // On failure the dialog shows an error and stays open.
        Call<List<String>> call = RestClient.getInst().deleteListing(listing.get_id());
        call.enqueue(new RestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                mProgressDialog.setCompletedText("Deleted");
                setResult(AppCompatActivity.RESULT_OK, ListingActivity.updatedListingResultIntent(ListingActivity.DELETED, listing));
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
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(ListingDetailActivity.this);
                }
            }
        });

    }

    private void showProgressDialog() {
        // Created once and reused, so repeated delete attempts share one dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressDialog(this, "Deleting your Product");
        }
        mProgressDialog.show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isSelf()) {
            // The action name carries the listing id, so only uploads for this listing reach
            // onNotice. Registration lasts from onStart to onStop, so progress sent while the
            // screen is stopped is not delivered.
            IntentFilter iff = new IntentFilter("image_upload_action" + listing.get_id());
            LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, iff);
            Timber.d("Registered a receiver with iff : image_upload_action" + listing.get_id());
        }
        // Binding here and unbinding in onStop ties the custom tabs connection to the screen being
        // visible.
        mCustomTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("Stopped");
        if (isSelf()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
            Timber.d("Unregistered receiver for: image_upload_action" + listing.get_id());
        }
        mCustomTabActivityHelper.unbindCustomTabsService(this);
    }

    private void setupCustomTabHelper() {
        mCustomTabActivityHelper = new CustomTabActivityHelper();
        mCustomTabActivityHelper.setConnectionCallback(mConnectionCallback);
        // Hints the listing URL to the helper for preloading before the buy button is tapped.
        if (!TextUtils.isEmpty(listing.getUrl())) {
            mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(listing.getUrl()), null, null);
        }
    }

    /**
     * Opens the listing URL in a white custom tab with slide animations. When no custom tab can be
     * used, the fallback asks before opening the URL with ACTION_VIEW.
     */
    private void openCustomTab() {
        final CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(Color.WHITE);
        intentBuilder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabActivityHelper.openCustomTab(this, intentBuilder.build(), Uri.parse(listing.getUrl()),
                new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        new AlertDialog.Builder(ListingDetailActivity.this)
                                .setMessage("Do you want to be redirected ")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listing.getUrl()));
                                        startActivity(browserIntent);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining closes the prompt without opening anything.
                                        dialog.cancel();
                                    }
                                })

                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }
                });

    }


}
