/*
 * Shows one user's profile and lets the viewer act on it: follow, appreciate, chat, call, ask for
 * a quote, or, on their own profile, edit details and replace the profile or cover photo. onCreate
 * reads a User from the launching intent and, by role, starts one zipped Rx request for the
 * profile plus its design boards, and projects or listings for experts and sellers. The result
 * goes into shared fields (basicInfo, expertObj or sellerObj, designBoards, projects, listings),
 * then setupLayout redraws everything. Photo changes pass through selectImage, an optional
 * permission prompt, the camera or an album picker, UCrop, and an upload, with the `profile` flag
 * carried across those steps. Follow and appreciate taps update the counters on screen first and
 * then send the request.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.Gson;
import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.SquareImageView;
import com.priralia.tech.mcq.MCQPageActivity;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.ApprModel;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.ProductCollection;
import com.priralia.tech.models.ProfileExpert;
import com.priralia.tech.models.ProfileHO;
import com.priralia.tech.models.ProfileSeller;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.like.LikeButton;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Views are bound by ButterKnife in onCreate. Most are filled by setupLayout once the
 * role-specific request returns, and setupLayout runs again after an edit-profile result.
 */
public class ProfileActivity extends BaseActionActivity {


    /**
     * Top-level switcher. onCreate moves it off child 0 and setupLayout moves it back to child 0,
     * so the profile content shows only after data arrives.
     */
    @BindView(R.id.switcher)
    ViewSwitcher switcher;

    @BindView(R.id.main_relativelayout_title)
    LinearLayout main_relativelayout_title;

    @BindView(R.id.hl_collection)
    HorizontalScrollView hl_collection;

    @BindView(R.id.userImage)
    ImageView profilePhoto;

    @BindView(R.id.main_content)
    CoordinatorLayout mainLayout;


    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these and by UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_SEND_CHAT_MSG = 103;

    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * Backdrop behind the collapsing toolbar. Its alpha is driven by the app bar offset listener
     * registered in onCreate.
     */
    @BindView(R.id.info_backdrop)
    ViewGroup info_backdrop;

    AppBarLayout mAppBarLayout;


    /**
     * Display name of the viewed user, set in each onNext. It is still empty when setupToolbar
     * runs in onCreate.
     */
    String user_name = "";

    @BindView(R.id.txt_budget_yearEstb)
    TextView txt_budget_yearEstb;

    @BindView(R.id.img_budget_yearEstb)
    ImageView img_budget_yearEstb;

    @BindView(R.id.img_appreciation_icon)
    LikeButton img_appreciation_icon;

    @BindView(R.id.img_Call)
    ImageView img_Call;

    @BindView(R.id.img_contact)
    ImageView img_contact;

    @BindView(R.id.img_edit)
    ImageView img_edit;

    @BindView(R.id.b_ask_for_quote)
    LinearLayout b_ask_for_quote;

    @BindView(R.id.see_project_listing_layout)
    LinearLayout see_project_layout;

    @BindView(R.id.work_switcher)
    ViewSwitcher work_switcher;

    @BindView(R.id.db_switcher)
    ViewSwitcher db_switcher;

    @BindView(R.id.see_db_layout)
    LinearLayout see_listing_layout;

    @BindView(R.id.txt_no_db_found)
    TextView txt_no_db_found;

    @BindView(R.id.txt_no_work_found)
    TextView txt_no_work_found;

    @BindView(R.id.coverImage)
    ImageView coverImage;

    @BindView(R.id.img_edit_profile_photo)
    ImageView img_edit_profile_photo;

    @BindView(R.id.img_edit_cover_photo)
    ImageView img_edit_cover_photo;

    @BindView(R.id.img_profession)
    ImageView img_profession;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.awards_ll)
    LinearLayout awards_ll;

    @BindView(R.id.awards_txt)
    TextView awards_txt;

    @BindView(R.id.individual_firm_txt)
    TextView individual_firm_txt;

    @BindView(R.id.individual_firm_layout)
    LinearLayout individual_firm_layout;

    @BindView(R.id.txt_user_profession)
    TextView userProfession;

    @BindView(R.id.user_tag)
    TextView user_tag;

    @BindView(R.id.txt_user_appreciations)
    TextView appreciations;

    @BindView(R.id.ll_user_profession)
    LinearLayout ll_user_profession;

    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;

    @BindView(R.id.number_followers)
    TextView followers;

    @BindView(R.id.number_following)
    TextView following;

    @BindView(R.id.user_description)
    TextView users_about_me;

    @BindView(R.id.user_follow_cb)
    TextView b_follow;

    @BindView(R.id.tv_consultation)
    TextView freeConsultation;

    @BindView(R.id.location)
    TextView location;

    @BindView(R.id.ll_quote)
    LinearLayout ll_quote;

    @BindView(R.id.ll_appreciations)
    LinearLayout ll_appreciations;

    @BindView(R.id.ll_button_follow)
    LinearLayout ll_button_follow;

    @BindView(R.id.location_ho_txt)
    TextView location_ho_txt;

    @BindView(R.id.web_add_ll)
    LinearLayout web_add_ll;

    @BindView(R.id.web_add_txt)
    TextView web_add_txt;


    @BindView(R.id.ll_location_ho)
    LinearLayout ll_location_ho;

    @BindView(R.id.ad_on_profile)
    Button adBtn;

    @BindView(R.id.ll_budget_yearEstb)
    LinearLayout ll_budget_yearEstb;

    @BindView(R.id.location_buget_layout)
    LinearLayout location_buget_layout;

    @BindView(R.id.ll_location)
    LinearLayout ll_location;

    /**
     * Toolbar field. setupToolbar works on a local Toolbar of its own instead.
     */
    Toolbar toolbar;

    private RequestManager mGlideRequestManager;

    /**
     * Id of the viewed user. It is compared with the cached signed-in user id throughout to decide
     * whether this is the viewer's own profile.
     */
    private String userId;

    /**
     * Role string of the viewed user, for example "ROLE_EXPERT", "ROLE_SELLER" or "ROLE_USER". It
     * selects which request onCreate starts and which layout setupLayout builds.
     */
    private String mRole;

    /**
     * Role-specific profile objects. Only the one matching mRole is set, either by the zipped
     * request or by the edit-profile result.
     */
    Expert expertObj;

    Seller sellerObj;

    /**
     * Basic user data shown by the common layout. It starts as the intent's User, is replaced by
     * the fetched one, and is edited in place by follow and appreciate taps.
     */
    private User basicInfo;

    /**
     * Lists filled from the zipped requests. Thumbnails are read from designBoards and listings.
     * The expert layout takes its project thumbnails from expertObj instead of projects.
     */
    List<DesignBoard> designBoards;

    List<Project> projects;

    List<Listing> listings;

    /**
     * True when the current photo change is for the profile photo, false for the cover.
     * changeImage sets it, and it then decides the crop aspect and the upload target when the crop
     * returns.
     */
    private boolean profile = true;

    private static final int REQUEST_CODE_OPEN_CAMERA = 100;

    private static final int REQUEST_CODE_SELECT_FILE = 101;

    private static final int REQUEST_CODE_EDIT_PROFILE = 102;

    /**
     * Choice made in selectImage ("Take Photo" or "Choose from Library"). It is kept so
     * onRequestPermissionsResult can carry on with the same action once permission is granted.
     */
    private String userChoosenTask = "";

    /**
     * Collection title to handle map, rebuilt on each successful fetchCollection.
     */
    private HashMap<String, String> map = new HashMap<>();

    AppProgressDialog progressDialog;

    /**
     * Parallel lists filled by fetchCollection. Index i in collectionName is the title of
     * mCollectionList element i, and addTags relies on that when a tag is clicked.
     */
    private ArrayList<ProductCollection> mCollectionList = new ArrayList<>();

    private ArrayList<String> collectionName = new ArrayList<>();

    private LinearLayout featureLayout;

    /**
     * Side, in pixels, of the white square that small cropped profile photos are centred on before
     * upload.
     */
    public static final int MIN_IMAGE_SIZE = 300;

    boolean userInfoFetched, userDbfetched, userWorkFetched;
    int apiResponseCount = 0;

    /**
     * Current appreciate and follow state of the viewer toward this user. They are loaded from
     * basicInfo in setupCommonLayout and flipped on each tap.
     */
    private boolean appreciateStatus, followStatus;

    /**
     * Builds the intent onCreate expects: the User goes under "INTENT_KEY_BASIC_INFO" and must be
     * Serializable for getSerializableExtra to read it back.
     */
    public static Intent getStartIntent(Context context, User user) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("INTENT_KEY_BASIC_INFO", user);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.profile_activity);

        ButterKnife.bind(this);

        // Leaves child 0 (the profile content) until a role request succeeds and setupLayout shows
        // it again.
        switcher.showNext();
        mGlideRequestManager = Glide.with(this);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.MyAppbar);

        // Fades the backdrop as the app bar collapses. alpha is the scrolled distance over the
        // total scroll range, clamped to 0..1, and the backdrop gets 1 - alpha. For example, a
        // range of 400 with an offset of -100 gives alpha 0.25 and a backdrop alpha of 0.75.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollDistance = Math.abs(verticalOffset);
                verticalOffset = (int) (appBarLayout.getTotalScrollRange() * 1.0F);
                float alpha = (scrollDistance / (float) (verticalOffset));
                alpha = Math.max(0F, Math.min(1F, alpha));
                ViewCompat.setAlpha(info_backdrop, 1 - alpha);
            }
        });

        UtilMethods.setupLoadingProgressbar(progress_bar);

        // Runs before any data arrives, so the toolbar title is the still-empty user_name. The
        // visible name comes later from collapsingToolbar.setTitle in the role layouts.
        setupToolbar();

        // A notification tap delivers the user as a JSON string under "notificationPayload". Any
        // other launch is expected to carry a serialized User from getStartIntent.
        if (getIntent().hasExtra("notificationPayload")) {
            Timber.d("From Notification Tap");
            basicInfo = GsonUtil.getUser(getIntent().getStringExtra("notificationPayload"));
        } else
            basicInfo = (User) getIntent().getSerializableExtra("INTENT_KEY_BASIC_INFO");


        if (basicInfo == null) {
            //No data has been passed via Intent
            Timber.e("No data has been passed via Intent");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Only the id and role are used from the passed User. The rest of basicInfo is
            // replaced by the fetched profile in onNext.
            userId = basicInfo.getUserId();
            mRole = basicInfo.getUserRole();

            // Roles other than these three start no request, so the switcher stays off the content
            // child.
            switch (mRole) {
                case "ROLE_EXPERT":
                    getExpertByViewAs();
                    break;

                case "ROLE_SELLER":
                    getSellerByViewAs();
                    break;

                case "ROLE_USER":
                    getHOByViewAs();
                    break;
            }
        }
    }

    @OnClick(R.id.img_Call)
    public void call() {
        UtilMethods.makeCall(this);
    }
    /**
     * Offers camera or album. The choice is recorded before the permission check, so a
     * denied-then-granted permission can resume it in onRequestPermissionsResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // When permission is not yet held, nothing launches here, and the action runs
                // later from onRequestPermissionsResult if the user grants it.
                boolean result = UtilMethods.checkPermission(ProfileActivity.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
    }

    private void galleryIntent() {
        // The album picker is limited to one image. onSelectFromGalleryResult reads only the first
        // entry of its "images" result.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Opens the quote request screen for this user, passing the cover image URL as "adURL" and the
     * share handle of the first listing, or an empty handle when there are none.
     */
    @OnClick(R.id.b_ask_for_quote)
    public void requestForQuote() {


        String handle = "";
        if (listings != null && listings.size() > 0) {
            listings.get(0).getFeaturedImage();

            handle = listings.get(0).getHandleforShare();
        }


        Intent i = AFQFromAdsActivity.getIntent(this)
                .putExtra("adURL", basicInfo.getUserCoverImageUrl())
                .putExtra("handle", handle)
                .putExtra("source", "app-profile")
                .putExtra("INTENT_KEY_BASIC_INFO", basicInfo);

        startActivity(i);
    }


    /**
     * Handles only the storage permission request. It re-runs whichever of camera or gallery
     * selectImage recorded, and a denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case UtilMethods.REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPEN_CAMERA:
                    // The camera returns a bitmap under the "data" extra. It is written to a PNG
                    // file first, because UCrop needs a source URI.
                    Uri capturedUri = onCaptureImageResult((Bitmap) data.getExtras().get("data"));
                    if (capturedUri != null)
                        startCropActivity(this, capturedUri);
                    else
                        Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
                    break;
                case REQUEST_CODE_SELECT_FILE:

                    onSelectFromGalleryResult(data);

                    break;

                // Cropped image returned by UCrop. The progress dialog is created here and is
                // shared by the upload callbacks, which update and dismiss it.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    Uri uploadableUri = resultUri;
                    progressDialog = new AppProgressDialog(this, "Updating");
                    progressDialog.show();

                    if (profile) {
                        try {
                            Bitmap defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            Timber.d("Width : %d, Height: %d", defaultBitmap.getWidth(), defaultBitmap.getHeight());
                            // Small profile photos are centred on a white square of the minimum size
                            if (defaultBitmap.getHeight() < MIN_IMAGE_SIZE && defaultBitmap.getWidth() < MIN_IMAGE_SIZE) {

                                Bitmap bmpWBorder = Bitmap.createBitmap(MIN_IMAGE_SIZE, MIN_IMAGE_SIZE, defaultBitmap.getConfig());
                                Canvas c = new Canvas(bmpWBorder);
                                c.drawColor(Color.WHITE);
                                float left = (MIN_IMAGE_SIZE - defaultBitmap.getWidth()) / 2;
                                float top = (MIN_IMAGE_SIZE - defaultBitmap.getHeight()) / 2;
                                c.drawBitmap(defaultBitmap, left, top, null);

                                profilePhoto.setImageBitmap(bmpWBorder);
                                // The padded bitmap is written to a new file and uploaded in place
                                // of the crop. If that write fails, the unpadded crop is uploaded.
                                Uri paddedUri = onCaptureImageResult(bmpWBorder);
                                if (paddedUri != null)
                                    uploadableUri = paddedUri;
                                // Only the source bitmap is recycled. The padded one stays set on
                                // the ImageView, so it is left for the view to keep drawing.
                                defaultBitmap.recycle();
                            }

                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                        uploadProfilePhoto(uploadableUri);

                    } else {
                        // Cover photos skip the padding and upload straight from the crop output.
                        uploadCoverPhoto(resultUri);
                    }

                    break;

                case REQUEST_CODE_EDIT_PROFILE:
                    // EditProfileActivity returns an Expert, a Seller or a User under this key,
                    // depending on the role, so the cast follows mRole.
                    Serializable serializableResult = data.getSerializableExtra("INTENT_SET_RESULT_EDITED_PROFILE");

                    User basicInfoTempResult = null;
                    switch (mRole) {
                        case "ROLE_EXPERT":
                            expertObj = (Expert) serializableResult;
                            basicInfoTempResult = expertObj.getBasicInfo();

                            break;
                        case "ROLE_USER":
                            basicInfoTempResult = (User) serializableResult;
                            break;
                        case "ROLE_SELLER":
                            sellerObj = (Seller) serializableResult;
                            basicInfoTempResult = sellerObj.getBasicInfo();

                            break;
                    }

                    // Counters and chat state are copied from the current basicInfo onto the
                    // edited user before it replaces basicInfo, so the edit result does not
                    // overwrite them.
                    if (basicInfoTempResult != null) {
                        basicInfoTempResult.setUserFollowers(basicInfo.getUserFollowers());
                        basicInfoTempResult.setUserFollowing(basicInfo.getUserFollowing());
                        basicInfoTempResult.setUserAppreciations(basicInfo.getUserAppreciations());
                        basicInfoTempResult.setIsChatting(basicInfo.getIsChatting());
                        basicInfo = basicInfoTempResult;
                    }


                    // Redraws the whole profile from the updated objects, using the same path as
                    // the first load.
                    setupLayout();
                    break;
                case REQUEST_CODE_SEND_CHAT_MSG:
                    // Keeps the thread id the chat screen returns, so the next contact() call
                    // opens that same thread.
                    String threadId = data.getStringExtra("intent_key_thread_id");
                    basicInfo.setThreadId(threadId);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Timber.e(UCrop.getError(data), "Failed to load image");
            Crashlytics.logException(UCrop.getError(data));
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            Timber.d("No of images from gallery : " + images.size());
            Uri uri = Uri.parse("file://" + images.get(0).path);
            Timber.e("Uri gallery = " + uri);
            startCropActivity(this, uri);
        }
    }


    /**
     * Starts UCrop writing to a new timestamped .jpg in external storage. Profile crops keep the
     * source aspect ratio and cover crops are fixed at 4:3. The result arrives in onActivityResult
     * under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Activity context, Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();

        // Optional - sets the destination image file format and quality
        String uriFlat = sourceUri.toString();
        // The compression format switches to PNG only when the source URI ends in ".png".
        // Otherwise UCrop's default format applies.
        if (
                uriFlat
                        .substring(uriFlat.lastIndexOf("."))
                        .equals(".png")
                ) {
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            Timber.d("setting compression to png");
        }


        // All gestures allowed on every tab
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);

        // The file name uses the current time in milliseconds, so repeated crops do not overwrite
        // each other's output.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        if (profile) {
            UCrop.of(sourceUri, Uri.fromFile(destination))
                    .useSourceImageAspectRatio()
                    .withOptions(options)
                    .start(context);
        } else {
            UCrop.of(sourceUri, Uri.fromFile(destination))
                    .withAspectRatio(4, 3)
                    .withOptions(options)
                    .start(context);
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG to a timestamped file and returns its file URI. A
     * null bitmap leaves the file empty. Write errors are printed, and null is returned.
     */
    private Uri onCaptureImageResult(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (bitmap != null)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        FileOutputStream fo = null;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Uri uri = Uri.fromFile(destination);
        Timber.e("Uri = " + uri);
        return uri;
    }

    /**
     * Shows the content child, applies the parts shared by all roles, then the role layout. Any
     * role other than expert or seller, including "ROLE_USER", gets the home owner layout.
     */
    private void setupLayout() {

            switcher.setDisplayedChild(0);
            setupCommonLayout();

            int role = -1;

            switch (mRole) {
                case "ROLE_EXPERT":
                    role = 0;
                    break;
                case "ROLE_SELLER":
                    role = 1;
                    break;


            }
            switch (role) {

                case 0:
                    setUpExpertLayout();
                    break;
                case 1:
                    setUpSellerLayout();
                    break;
                default:
                    setUpHomeOwnerLayout();
                    break;

            }

    }

    /**
     * Fills the parts every role shares: counters, bio, the follow/edit button, photos, appreciate
     * state and the design board thumbnails. Own-profile checks compare userId with the cached
     * signed-in id.
     */
    private void setupCommonLayout() {
        // On their own profile the viewer cannot call, chat with or appreciate themselves, and
        // gets the photo edit buttons instead.
        if (userId
                .equals(Config.getInst().getCachedUserId())) {
            img_contact.setVisibility(View.INVISIBLE);
            img_Call.setVisibility(View.INVISIBLE);
            img_edit_cover_photo.setVisibility(View.VISIBLE);
            img_edit_profile_photo.setVisibility(View.VISIBLE);
            img_appreciation_icon.setEnabled(false);
            ll_appreciations.setVisibility(View.INVISIBLE);
        }

        setTextFollowers(basicInfo.getUserFollowers());
        following.setText(basicInfo
                .getUserFollowing() + "");

        appreciations.setText(String.valueOf(basicInfo.getUserAppreciations()));


        if (!TextUtils.isEmpty(basicInfo.getUserAbout())) {
            users_about_me.setVisibility(View.VISIBLE);
            users_about_me.setText(basicInfo.getUserAbout());
        } else {
            users_about_me.setVisibility(View.GONE);
        }

        // The same button acts as "EDIT PROFILE" for the owner and as a follow toggle for everyone
        // else. followStatus set here is what followOrEditOnClick flips.
        if (userId
                .equals(Config.getInst().getCachedUserId())) {
            img_edit.setVisibility(View.VISIBLE);
            b_follow.setText("EDIT PROFILE");
            b_follow.setTextColor(Color.BLACK);
            ll_button_follow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_rectangle_gray_border));
        } else {
            followStatus = basicInfo.isFollowing();
            if (followStatus) {
                b_follow.setText("FOLLOWING");
                b_follow.setTextColor(Color.WHITE);
                ll_button_follow.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_primary));
            } else {
                b_follow.setText("FOLLOW");
                b_follow.setTextColor(Color.BLACK);
                ll_button_follow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_rectangle_gray_border));
            }
        }

        ImgUtil.loadProfileImg(profilePhoto, basicInfo.getUserProfileImageUrl(), ImgUtil.MEDIUM);

        // For another user whose cover URL contains "cover", the cover area shows an ad fetched by
        // fetchAds, and the user's cover is not filled. Otherwise the user's own cover is filled.
        if (!userId
                .equals(Config.getInst().getCachedUserId())
                && basicInfo.getUserCoverImageUrl().contains("cover")) {
            fetchAds("iD523");
        } else {
            UtilMethods.fillCoverImage(this, coverImage, basicInfo);
        }

        // Stores the appreciate state and sets the like button to match, in one step.
        img_appreciation_icon.setLiked(appreciateStatus = basicInfo.isAppreciating());

        //Design boards
        ((TextView) findViewById(R.id.see_db).findViewById(R.id.thumbnails_heading)).setText("SEE DESIGN BOARDS");
        // The three thumbnail slots inside the design board block. Their count is what getDBUrls
        // receives as reqSize.
        SquareImageView[] images = {
                (SquareImageView) findViewById(R.id.see_db_layout).findViewById(R.id.image1),
                (SquareImageView) findViewById(R.id.see_db_layout).findViewById(R.id.image2),
                (SquareImageView) findViewById(R.id.see_db_layout).findViewById(R.id.image3),
        };

        List<String> urls = getDBUrls(designBoards, images.length);

        // Experts with no boards lose the whole section. Other roles show db_switcher's "no
        // boards" view instead, also when setupLayout runs again after an edit.
        if (urls.size() == 0 ) {
            if(mRole.equals("ROLE_EXPERT")){
                findViewById(R.id.see_db_layout).setVisibility(View.GONE);
            }else
                db_switcher.setDisplayedChild(1);
        } else {
            fillSquareImages(images, urls);
        }
    }

    /**
     * Loads urls[i] into images[i] at medium size, showing a colour on error. Slots beyond the URL
     * count are made invisible, and URLs beyond the slot count are ignored. With two URLs and
     * three slots, the third slot is hidden.
     */
    private void fillSquareImages(ImageView[] images, List<String> urls) {
        for (int i = 0; i < images.length; i++) {
            if (i < urls.size()) {
                mGlideRequestManager
                        .load(ImgUtil.sizify(urls.get(i), ImgUtil.MEDIUM))
                        .error(R.color.colorSecondaryLight)
                        .listener(ImgUtil.requestListener)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(images[i]);

            } else {
                images[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Collects the thumbnail URL of each non-null board that has one, in list order. An empty or
     * blank list gives an empty result, which setupCommonLayout treats as "no boards".
     */
    private List<String> getDBUrls(List<DesignBoard> designBoards, int reqSize) {
        ArrayList<String> urls = new ArrayList<>();
        int count = 0;
        if (!UtilMethods.isBlank(designBoards)) {
            for (int i = 0; i < designBoards.size(); i++) {
                if (designBoards.get(i) != null && designBoards.get(i).getDbThumbnail() != null) {
                    urls.add(designBoards.get(i).getDbThumbnail());
                    if (count == reqSize) {
                        return urls;
                    }
                }


            }
        }
        return urls;
    }

    /**
     * Writes the follower count as plain digits, and is used both on layout and after a follow
     * tap.
     */
    private void setTextFollowers(int userFollowers) {
        if (userFollowers == 1) {
            followers.setText("1");
        } else {
            followers.setText(userFollowers + "");
        }

    }


    /**
     * Seller details. The star label depends on verification status 2. Everything after the title
     * and tag needs sellerObj, and the extra-details block is only re-evaluated when the seller
     * has a product type.
     */
    private void setUpSellerLayout() {

        collapsingToolbar.setTitle(UtilMethods.getUserName(basicInfo));
        if(basicInfo.getVerificationStatus() == 2) {
            user_tag.setText(" STAR SELLER");
        }else
            user_tag.setText("SELLER");

        boolean nocity = false, noyear = false, noweblink = false;
        if (sellerObj != null ) {

            // Asynchronous. The collection tags and the profession text are filled later, when the
            // response arrives.
            fetchCollection();

            if (!TextUtils.isEmpty(sellerObj.getProductType())) {

                ll_user_profession.setVisibility(View.VISIBLE);
                img_profession.setImageDrawable(getResources().getDrawable(R.drawable.id_seller_type));
                if (!TextUtils.isEmpty((sellerObj.getYearOfEstb()))) {
                    location_buget_layout.setVisibility(View.VISIBLE);
                    ll_budget_yearEstb.setVisibility(View.VISIBLE);
                    img_budget_yearEstb.setImageResource(R.drawable.ic_seller_year_estb);
                    txt_budget_yearEstb.setText(sellerObj.getYearOfEstb());
                } else {
                    noyear = true;
                    ll_budget_yearEstb.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty((sellerObj.getBasicInfo().getWebLink()))) {
                    web_add_ll.setVisibility(View.VISIBLE);
                    web_add_txt.setText(sellerObj.getBasicInfo().getWebLink());
                } else {
                    noweblink = true;
                    web_add_ll.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(basicInfo.getCity())) {
                    location_buget_layout.setVisibility(View.VISIBLE);
                    ll_location.setVisibility(View.VISIBLE);
                    location.setText(basicInfo.getCity());
                } else {
                    ll_location.setVisibility(View.GONE);
                    nocity = true;
                }

                Timber.d(String.format("City : %b, year : %b, web : %b, bio : %s", nocity, noyear, noweblink, basicInfo.getUserAbout()));

                // The extra-details block and its divider are hidden only when city, year, web
                // link and bio are all empty.
                if (nocity && noyear && noweblink && TextUtils.isEmpty(basicInfo.getUserAbout())) {
                    findViewById(R.id.profile_extra_details).setVisibility(View.GONE);
                    findViewById(R.id.view_divider).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.profile_extra_details).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                }
            }

            ((TextView) findViewById(R.id.see_project_listing).findViewById(R.id.thumbnails_heading)).setText("SEE LISTINGS");
            SquareImageView[] images = {
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image1),
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image2),
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image3),
            };

            // First image URL of each listing. The block's heading reads "SEE LISTINGS", and with
            // no URLs the switcher shows the "no listings" text instead.
            List<String> urls = getListingUrls(listings, images.length);
            // The "no listings" child, also when setupLayout runs again after an edit.
            if (urls.size() == 0) {
                work_switcher.setDisplayedChild(1);
                txt_no_work_found.setText("There are no Listings Found");
            } else {
                fillSquareImages(images, urls);
            }
        }
    }




    /**
     * Rebuilds the horizontal row of collection tags from collectionName. Old views are removed
     * first, so repeated fetches do not pile up. Each tag stores its index, and a click uses that
     * index to look up the collection in mCollectionList.
     */
    public void addTags() {
        int length = collectionName.size();
        if (length == 0) {
            ll_tag.setVisibility(View.GONE);
            hl_collection.setVisibility(View.GONE);
        } else {
            hl_collection.setVisibility(View.VISIBLE);
            ll_tag.removeAllViews();

            for (int i = 0; i < length; i++) {
                ll_tag.setVisibility(View.VISIBLE);
                featureLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_collection_tag, null, false);
                TextView tvTag = (TextView) featureLayout.findViewById(R.id.tag);

                featureLayout.setTag(i);
                tvTag.setText(collectionName.get(i).toString());
                ll_tag.addView(featureLayout);
                featureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof Integer) {
                            int pos = (int) v.getTag();
                            // Opens the category listing for the clicked collection, passing its
                            // title, its id and the seller's handle.
                            Intent intent = new Intent(ProfileActivity.this, CategoryListingActivity.class);
                            intent.putExtra("category", mCollectionList.get(pos).getCollectionTitle());
                            intent.putExtra("collectionId", mCollectionList.get(pos).getCollectionId());
                            intent.putExtra("sellers", sellerObj.getBasicInfo().getHandle());
                            startActivity(intent);
                        }
                    }
                });
            }
        }


    }


    /**
     * Fetches the seller's primary product collections. On success it replaces mCollectionList,
     * collectionName and map, then redraws the tags and the profession title. Errors are ignored,
     * which leaves the previous tags in place.
     */
    public void fetchCollection() {
        Call<List<ProductCollection>> call = RestClient.getInst().getProductCategories(buildQuery());
        call.enqueue(new HttpCallback<List<ProductCollection>>() {
            @Override
            public void onSuccess(Call<List<ProductCollection>> call, Response<List<ProductCollection>> response) {

                map = new HashMap<>();
                mCollectionList.clear();
                collectionName.clear();
                mCollectionList.addAll(response.body());
                for (int i = 0; i < mCollectionList.size(); i++) {
                    collectionName.add(mCollectionList.get(i).getCollectionTitle());
                    map.put(mCollectionList.get(i).getCollectionTitle(), mCollectionList.get(i).getCollectionHandle());

                }

                addTags();
                setSellerTitle();
            }

            @Override
            public void onError(Call<List<ProductCollection>> call, Throwable t) {

            }
        });

    }

    /**
     * Uses the first collection title, capitalised, as the seller's profession text. Nothing
     * changes when there are no collections.
     */
    public void setSellerTitle() {
        if (collectionName.size() > 0) {
            userProfession.setText(UtilMethods.capwords(UtilMethods.checkNull(collectionName.get(0).toString())));
        }
    }


    /**
     * Query for fetchCollection: the seller's user id, plus "primaryonly" set to "true". It needs
     * sellerObj to be set.
     */
    public HashMap buildQuery() {
        HashMap<String, String> map = new HashMap<>();
        map.put("seller", sellerObj.getBasicInfo().getUserId());
        map.put("primaryonly", "true");
        return map;
    }


    /**
     * Takes the first image URL of each non-null listing that has at least one image whose first
     * URL is non-null, in list order.
     */
    private List<String> getListingUrls(List<Listing> listings, int reqSize) {
        ArrayList<String> urls = new ArrayList<>();
        int count = 0;
        if (!UtilMethods.isBlank(listings)) {
            for (int i = 0; i < listings.size(); i++) {
                if (listings.get(i) != null && listings.get(i).getImages().size() != 0 && listings.get(i).getImages().get(0).getUrl() != null) {
                    urls.add(listings.get(i).getImages().get(0).getUrl());
                    if (count == reqSize) {
                        return urls;
                    }
                }


            }
        }
        return urls;
    }

    /**
     * Expert details. The quote button shows only to other users, and the star label depends on
     * verification status 2. Each detail row is shown or hidden by whether its value is present,
     * and a flag records each missing one for the extra-details check.
     */
    private void setUpExpertLayout() {
        if (!userId.equals(Config.getInst().getCachedUserId()))
            ll_quote.setVisibility(View.VISIBLE);

        collapsingToolbar.setTitle(UtilMethods.getUserName(basicInfo));

        if(basicInfo.getVerificationStatus() == 2) {
            user_tag.setText(" STAR EXPERT");
        }else
            user_tag.setText("EXPERT");

        boolean nobudget = false, nocity = false, noawards = false, nofirmInd = false, noconsultation = false;

        if (expertObj != null ) {
            if (!TextUtils.isEmpty((expertObj.getBussiness()))) {
                ll_user_profession.setVisibility(View.VISIBLE);
                img_profession.setImageDrawable(getResources().getDrawable(R.drawable.id_expert_expertise));
                userProfession.setText(UtilMethods.capwords(UtilMethods.checkNull(expertObj.getBussiness())));
            }
            // A budget of 0 counts as no budget and hides the row. Any other value is shown in
            // BudgetUtil's readable form.
            if (expertObj.getBudget() != 0) {
                location_buget_layout.setVisibility(View.VISIBLE);
                ll_budget_yearEstb.setVisibility(View.VISIBLE);
                txt_budget_yearEstb.setText(BudgetUtil.readableForm(expertObj.getBudget()));
            } else {
                nobudget = true;
                ll_budget_yearEstb.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty((expertObj.getExpertsWorkType()))) {
                individual_firm_layout.setVisibility(View.VISIBLE);
                individual_firm_txt.setText(expertObj.getExpertsWorkType());
            } else {
                nofirmInd = true;
                individual_firm_layout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty((expertObj.getAwards()))) {
                awards_ll.setVisibility(View.VISIBLE);
                awards_txt.setText(expertObj.getAwards());
            } else {
                noawards = true;
                awards_ll.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(basicInfo.getCity())) {
                location_buget_layout.setVisibility(View.VISIBLE);
                ll_location.setVisibility(View.VISIBLE);
                location.setText(basicInfo.getCity());
            } else {
                nocity = true;
                ll_location.setVisibility(View.GONE);
            }
            // The free-consultation badge shows only when the status is 1 and the viewer is not
            // the expert.
            if (expertObj.getFreeConsultationStatus() == 1 && !userId.equals(Config.getInst().getCachedUserId())) {
                UtilMethods.adjustLeftDrawable(freeConsultation, R.drawable.free_consultation_red, R.color.black, 1.0);
                freeConsultation.setVisibility(View.VISIBLE);
            } else {
                noconsultation = true;
                freeConsultation.setVisibility(View.GONE);
            }
            Timber.d(String.format("City : %b, award : %b, firm/ind : %b, budget : %b, bio : %s", nocity, noawards, nofirmInd, nobudget, noconsultation, basicInfo.getUserAbout()));

            // The extra-details block and its divider hide only when budget, city, awards, work
            // type, consultation badge and bio are all absent.
            if (nobudget && nocity && noawards && nofirmInd && noconsultation && TextUtils.isEmpty(basicInfo.getUserAbout())) {
                findViewById(R.id.profile_extra_details).setVisibility(View.GONE);
                findViewById(R.id.view_divider).setVisibility(View.GONE);
            } else {
                findViewById(R.id.profile_extra_details).setVisibility(View.VISIBLE);
                findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            }
            if (!noconsultation && findViewById(R.id.profile_extra_details).getVisibility() == View.GONE)
                findViewById(R.id.view_divider).setVisibility(View.GONE);


            ((TextView) findViewById(R.id.see_project_listing).findViewById(R.id.thumbnails_heading)).setText("SEE PROJECTS");
            SquareImageView[] images = {
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image1),
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image2),
                    (SquareImageView) findViewById(R.id.see_project_listing).findViewById(R.id.image3),
            };

            // Project thumbnails come from the expert's view URLs and not from the fetched project
            // list. The heading is "SEE PROJECTS", and with no URLs the "no projects" text is
            // shown instead.
            List<String> urls = getProjectUrls(expertObj.getViewUrl(), 3);
            if (urls.size() == 0) {
                work_switcher.setDisplayedChild(1);
                txt_no_work_found.setText("There are no Projects Found");
            } else {
                fillSquareImages(images, urls);
            }
        }


    }


    /**
     * Returns the non-null entries of the array as strings, in order. A null array gives an empty
     * list.
     */
    private List<String> getProjectUrls(String[] projects, int reqSize) {
        ArrayList<String> urls = new ArrayList<>();
        int count = 0;

        if (projects != null) {
            for (int i = 0; i < projects.length; i++) {
                if (projects[i] != null && projects[i].toString() != null) {
                    urls.add(projects[i].toString());
                    if (count == reqSize) {
                        return urls;
                    }
                }


            }
        }
        return urls;
    }

    /**
     * Home owner view: there is no role tag, appreciation, contact or call, and no budget/location
     * row or work section. City and web link use the home-owner-specific rows instead.
     */
    private void setUpHomeOwnerLayout() {
        collapsingToolbar.setTitle(UtilMethods.getUserName(basicInfo));
        user_tag.setVisibility(View.INVISIBLE);

        ll_appreciations.setVisibility(View.INVISIBLE);

        img_contact.setVisibility(View.INVISIBLE);
        img_Call.setVisibility(View.INVISIBLE);

        location_buget_layout.setVisibility(View.GONE);
        boolean noweblink = false, nolocation = false;
        if (!TextUtils.isEmpty((basicInfo.getWebLink()))) {
            web_add_ll.setVisibility(View.VISIBLE);
            web_add_txt.setText(basicInfo.getWebLink());
        } else {
            noweblink = true;
            web_add_ll.setVisibility(View.GONE);
        }

        work_switcher.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(basicInfo.getCity())) {
            ll_location_ho.setVisibility(View.VISIBLE);
            location_ho_txt.setText(basicInfo.getCity());
        } else {
            nolocation = true;
            ll_location_ho.setVisibility(View.GONE);
        }

        Timber.d(String.format("City : %b, web : %b, bio : %s", nolocation, noweblink, basicInfo.getUserAbout()));

        // The extra-details block hides only when the web link, city and bio are all empty.
        if (noweblink && nolocation && TextUtils.isEmpty(basicInfo.getUserAbout())) {
            findViewById(R.id.profile_extra_details).setVisibility(View.GONE);
            findViewById(R.id.db_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.profile_extra_details).setVisibility(View.VISIBLE);
            findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.db_divider).setVisibility(View.GONE);
        }


    }

    /**
     * Sends follow or unfollow from the signed-in user to the viewed user. The screen has already
     * been updated by followOrEditOnClick. On failure it only shows the no-internet toast when
     * offline.
     */
    private void follow(boolean follow) {
        FFmodel ffModel = new FFmodel(Config.getInst().getCachedUserId(), basicInfo.getUserId());

        RestCallback<String> callback = new RestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                IdecAnalytics.log("FE_FOLLOW_CLICK");
            }

            @Override
            public void onError() {
                super.onError();
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(ProfileActivity.this);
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

    /**
     * Sends appreciate or unappreciate from the signed-in user to the viewed user, and logs
     * analytics on success. The counter on screen was already changed by appreciateAction.
     */
    private void appreciate(boolean appreciate) {
        ApprModel apprModel = new ApprModel(Config.getInst().getCachedUserId(), basicInfo.getUserId());

        RestCallback<String> callback = new RestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                IdecAnalytics.log("FE_APPRECIATE_CLICK");
            }

            @Override
            public void onError() {
                super.onError();
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(ProfileActivity.this);
                }
            }
        };

        Call<String> call;

        if (appreciate) {
            call = RestClient.getInst().appreciate(apprModel);
        } else {
            call = RestClient.getInst().unappreciate(apprModel);
        }

        call.enqueue(callback);
    }

    /**
     * Zips three requests: the expert as seen by the signed-in user, project page 1, and design
     * board page 1. zip emits once all three have produced a value. take(3) limits how many lists
     * each source may emit, not the size of a list. Work runs on a new thread and results come
     * back on the main thread, so onNext can touch views.
     */
    private void getExpertByViewAs() {
        Observable<Expert> obs1 = RestClient.getInst()
                .getExpertByViewAs(userId, Config.getInst().getCachedUserId());
        Observable<List<Project>> obs2 = RestClient.getInst()
                .getExpertProjectsRx(userId, 1)
                .take(3);
        Observable<List<DesignBoard>> obs3 = RestClient.getInst()
                .fetchDesignBoardsRx(userId, 1)
                .take(3);

        Observable.zip(obs1, obs2, obs3, new Func3<Expert, List<Project>, List<DesignBoard>, ProfileExpert>() {
                    @Override
                    public ProfileExpert call(Expert expert, List<Project> projects, List<DesignBoard> designBoards) {
                        return new ProfileExpert(designBoards, expert, projects);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ProfileExpert>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in any of the three requests ends up here and closes the
                        // screen.
                        handleNetworkError(e);
                    }

                    @Override
                    public void onNext(ProfileExpert profileExpert) {
                        Timber.d(new Gson().toJson(profileExpert));
                        expertObj = profileExpert.getExpert();
                        basicInfo = profileExpert.getExpert().getBasicInfo();
                        user_name = UtilMethods.getUserName(expertObj.getBasicInfo());
                        designBoards = profileExpert.getDb();
                        projects = profileExpert.getProject();
                        setupLayout();
                    }
                });
    }

    /**
     * Logs the error, shows "Unable to Load" when online or the no-internet toast when offline,
     * then finishes the activity.
     */
    private void handleNetworkError(Throwable e) {
        Timber.d(e.getMessage());
        if (isNetworkAvailable())
            Toast.makeText(this, "Unable to Load", Toast.LENGTH_SHORT).show();
        else
            UtilMethods.showNoInternetToast(this);

        finish();
    }

    /**
     * Same zip pattern as the expert path, with the seller and their listing page 1 in place of
     * the expert and projects. onNext fills sellerObj and listings, then redraws.
     */
    private void getSellerByViewAs() {
        Observable<Seller> obs1 = RestClient.getInst().getSellerByViewAs(userId, Config.getInst().getCachedUserId());
        Observable<List<Listing>> obs2 = RestClient.getInst().getSellerListingsRx(userId, 1)
                .take(3);
        Observable<List<DesignBoard>> obs3 = RestClient.getInst()
                .fetchDesignBoardsRx(userId, 1)
                .take(3);

        Observable.zip(obs1, obs2, obs3, new Func3<Seller, List<Listing>, List<DesignBoard>, ProfileSeller>() {
                    @Override
                    public ProfileSeller call(Seller seller, List<Listing> listings, List<DesignBoard> designBoards) {
                        return new ProfileSeller(designBoards, listings, seller);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ProfileSeller>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void onNext(ProfileSeller profileSeller) {
                        sellerObj = profileSeller.getSeller();
                        basicInfo = profileSeller.getSeller().getBasicInfo();
                        user_name = UtilMethods.getUserName(sellerObj.getBasicInfo());
                        designBoards = profileSeller.getDesignBoards();
                        listings = profileSeller.getListings();
                        setupLayout();
                    }
                });
    }

    /**
     * Home owner path: it zips only the user and their design boards, so projects and listings
     * stay unset.
     */
    private void getHOByViewAs() {
        Observable<User> obs1 = RestClient.getInst().getHOByViewAs(userId, Config.getInst().getCachedUserId());
        Observable<List<DesignBoard>> obs2 = RestClient.getInst()
                .fetchDesignBoardsRx(userId, 1)
                .take(3);

        Observable.zip(obs1, obs2, new Func2<User, List<DesignBoard>, ProfileHO>() {
                    @Override
                    public ProfileHO call(User user, List<DesignBoard> designBoardList) {
                        return new ProfileHO(designBoardList, user);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ProfileHO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void onNext(ProfileHO profileHO) {
                        basicInfo = profileHO.getUser();
                        user_name = UtilMethods.getUserName(basicInfo);
                        designBoards = profileHO.getDesignBoardList();
                        setupLayout();
                    }
                });
    }


    /**
     * Uploads the cropped cover for the signed-in user. The cover view is updated from the
     * returned user only while the activity is still attached. It relies on progressDialog having
     * been created in onActivityResult.
     */
    private void uploadCoverPhoto(Uri croppedPhotoUri) {
        Call<User> call = RestClient.getInst().uploadCoverPhoto(Config.getInst().getCachedUserId(), croppedPhotoUri);
        call.enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                progressDialog.setCompletedText("Updated");
                progressDialog.dismissDelayed();
                if (isAttached())
                    UtilMethods.fillCoverImage(ProfileActivity.this, coverImage, user);
            }

            @Override
            public void onError() {
                super.onError();
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(ProfileActivity.this);
                progressDialog.setError("An error has occurred");
            }
        });
    }

    /**
     * Uploads the cropped profile photo, refreshes the avatar while attached, and saves the
     * returned user as the cached credentials so the new photo is kept there.
     */
    private void uploadProfilePhoto(Uri croppedPhotoUri) {
        Call<User> call = RestClient.getInst().uploadProfilePhoto(Config.getInst().getCachedUserId(), croppedPhotoUri);
        call.enqueue(new RestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                progressDialog.setCompletedText("Updated");
                progressDialog.dismissDelayed();
                if (isAttached())
                    ImgUtil.loadProfileImg(profilePhoto, user.getUserProfileImageUrl(), ImgUtil.MEDIUM);

                Config.getInst().saveUserCredentials(user);
            }

            @Override
            public void onError() {
                super.onError();
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(ProfileActivity.this);
                progressDialog.setError("An error has occurred");
            }
        });
    }


    /**
     * Builds a one-entry query map with the given id under "userid".
     */
    private Map<String, String> buildQueryParams(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        return map;

    }

    /**
     * With zero followers the tap does nothing. Otherwise it opens the followers list for the
     * viewed user.
     */
    @OnClick(R.id.number_followers)
    public void startFollowersActivity() {
        if (basicInfo.getUserFollowers() == 0) {
            return;
        }
        Intent intent = FollowersListActivity.getStartIntent(this, userId, FollowersListActivity.SHOW_FOLLOWERS);
        startActivity(intent);
    }

    @OnClick(R.id.number_following)
    public void startFollowingActivity() {
        if (basicInfo.getUserFollowing() == 0) {
            return;
        }
        Intent intent = FollowersListActivity.getStartIntent(this, userId, FollowersListActivity.SHOW_FOLLOWING);
        startActivity(intent);
    }

    /**
     * Tapping the "not found" text or the thumbnails block opens the full project or listing list
     * for the viewed user, depending on the role. A home owner's tap does nothing.
     */
    @OnClick({R.id.txt_no_work_found, R.id.see_project_listing_layout})
    public void showWork() {
        switch (mRole) {
            case "ROLE_EXPERT":
                Intent intent = ProjectsListActivity.getStartIntent(this, userId, false);
                startActivity(intent);
                break;
            case "ROLE_SELLER":
                Intent listingsIntent = new Intent(this, ListingActivity.class);
                listingsIntent.putExtra(Constants.INTENT_KEY_ABSTRACT_USER, userId);
                startActivity(listingsIntent);
                break;
        }
    }

    /**
     * Opens the full design board list of the viewed user, from either the thumbnails block or the
     * "none found" text.
     */
    @OnClick({R.id.txt_no_db_found, R.id.see_db_layout})
    public void showDB() {
        Intent intent = DesignBoardListActivity.getStartIntent(this, userId);
        startActivity(intent);
    }

    /**
     * Sets the profile/cover flag from the tapped view before anything else, so the crop and
     * upload steps later use it. Only the owner of the profile gets the picker.
     */
    @OnClick({R.id.img_edit_profile_photo, R.id.img_edit_cover_photo})
    public void changeImage(View view) {

        profile = view.getId() == R.id.img_edit_profile_photo;
        if (userId
                .equals(Config.getInst().getCachedUserId()))
            selectImage();
    }

    /**
     * The owner opens EditProfileActivity for a result. Anyone else toggles follow: the counter,
     * text and background change at once, then the request is sent with the new state. For
     * example, not following with 10 followers shows 11 and "FOLLOWING" and sends follow(true).
     */
    @OnClick(R.id.user_follow_cb)
    public void followOrEditOnClick() {

        if (userId
                .equals(Config.getInst().getCachedUserId())) {
            Intent i = new Intent(this, EditProfileActivity.class);
            startActivityForResult(i, REQUEST_CODE_EDIT_PROFILE);
        } else {

            if (!followStatus) {
                basicInfo.setUserFollowers(basicInfo.getUserFollowers() + 1);
                setTextFollowers(basicInfo.getUserFollowers());
                b_follow.setText("FOLLOWING");
                b_follow.setTextColor(Color.WHITE);
                ll_button_follow.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_primary));
            } else {
                basicInfo.setUserFollowers(basicInfo.getUserFollowers() - 1);
                setTextFollowers(basicInfo.getUserFollowers());
                b_follow.setText("FOLLOW");
                b_follow.setTextColor(Color.BLACK);
                ll_button_follow.setBackground(getResources().getDrawable(R.drawable.bg_rounded_rectangle_gray_border));
            }
            followStatus = !followStatus;

            follow(followStatus);
        }
    }

    /**
     * On their own profile with a non-zero count, the viewer sees the list of appreciators.
     * Otherwise the tap toggles appreciation.
     */
    @OnClick({R.id.img_appreciation_icon, R.id.txt_user_appreciations})
    public void appreciateAction() {
        if (userId
                .equals(Config.getInst().getCachedUserId())
                && basicInfo.getUserAppreciations() != 0) {
            Intent intent = FollowersListActivity.getStartIntent(this, userId, FollowersListActivity.SHOW_APPRECIATORS);
            startActivity(intent);
        } else {
            // The new state is taken from the flipped flag. The count is parsed from the text on
            // screen, so "7" becomes 8 when now appreciating or 6 when not, and is stored back in
            // basicInfo before the request.
            appreciateStatus = !appreciateStatus;
            img_appreciation_icon.onClick(null);

            long num = Long.parseLong(appreciations.getText().toString());
            num = appreciateStatus ? (num + 1) : (num - 1);
            basicInfo.setUserAppreciations(num);

            appreciations.setText(String.valueOf(num));

            appreciate(appreciateStatus);
        }


    }

    /**
     * Opens the chat with the stored thread id. The result returns the thread id, which
     * onActivityResult saves for later chats.
     */
    @OnClick({R.id.img_contact, R.id.b_contact_fab})
    public void contact() {
        Intent intent = ChatActivity.getStartIntent(this, basicInfo.getThreadId(), basicInfo);
        startActivityForResult(intent, REQUEST_CODE_SEND_CHAT_MSG);

    }


    /**
     * Sets the toolbar as the action bar with a back arrow that acts like the system back button.
     * The title is user_name, which is still empty when onCreate calls this.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(user_name);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(user_name);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests the ad with the given id and shows it as the cover on success. Errors are ignored.
     */
    public void fetchAds(String id) {
        Call<AdsModel> call = RestClient.getInst().getAds(id);
        call.enqueue(new HttpCallback<AdsModel>() {
            @Override
            public void onSuccess(Call<AdsModel> call, Response<AdsModel> response) {
                setAdCoverPhoto(response.body());
            }

            @Override
            public void onError(Call<AdsModel> call, Throwable t) {

            }
        });
    }


    /**
     * Shows the ad image in the cover area and reveals the ad button, which is bound to this ad's
     * model.
     */
    public void setAdCoverPhoto(final AdsModel response) {
        UtilMethods.fillCoverImage(this, coverImage, response.getAdUrl());
        adBtn.setVisibility(View.VISIBLE);
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdsClick(response);
            }
        });
    }

    /**
     * Checks in order, and only the first match runs. An external link opens in a web view. The
     * exact action "ask-for-quote" starts the question flow for the campaign's user. Actions
     * containing "acetech", "send-enquiry" or "advertise-with-us" open their matching screens. For
     * example, "acetech-booking" opens the booking history. Any other action does nothing.
     */
    public void onAdsClick(final AdsModel model) {

        if (model.getExternalLink() != null) {
            startActivity(WebViewDisplayActivity.getStartIntent(this, model.getExternalLink(), model.getCampaign().getUser().getUserFirstName()));
        } else if (model.getAction().equals("ask-for-quote")) {
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                    .putCustomAttribute("Get_free_quote", "Click from feed"));
            Intent intent = MCQPageActivity.getStartIntent(this);
            intent.putExtra("source", "app-expert_page");
            intent.putExtra("INTENT_KEY_BASIC_INFO", model.getCampaign().getUser());
            intent.putExtra("adURL", model.getAdUrl());
            startActivity(intent);
        } else if (model.getAction().contains("acetech")) {
            startActivity(AcetechBookingHistoryActivity.getStartIntent(this));
        } else if (model.getAction().contains("send-enquiry")) {
            Intent intent = AFQFromAdsActivity.getIntent(this);
            intent.putExtra("INTENT_KEY_BASIC_INFO", model.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
            intent.putExtra("adURL", model.getCampaign().getUser().getUserCoverImageUrl());
            startActivity(intent);
        } else if (model.getAction().contains("advertise-with-us")) {
            Intent intent = new Intent(ProfileActivity.this, AdWithUsActivity.class);
            intent.putExtra("INTENT_KEY_BASIC_INFO", model.getCampaign().getUser());
            intent.putExtra("source", "app-expert_page");
            startActivity(intent);
        }
    }


}
