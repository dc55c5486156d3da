/*
 * Signs a user in or up with Facebook or Google, showing a sign-in or sign-up fragment chosen by
 * the mode extra. Each social path builds a User, may prompt for a missing email or a seller's
 * brand name, and then posts it to the third-party auth endpoint. On success the token and user
 * are cached. A Firebase Remote Config fetch and an app config fetch then run side by side, and
 * both finish through dismissDialogDelayed, which returns early until both are ready. The response
 * code then picks the sign-up route (feed preferences or OTP verification) or the login route
 * (contact entry or main screen). One shared progress dialog reports progress and errors across
 * these callbacks.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priralia.tech.R;
import com.priralia.tech.conversation.MessageRepo;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.custom.OTPDialog;
import com.priralia.tech.fragments.SignInFragment;
import com.priralia.tech.fragments.SignUpFragment;
import com.priralia.tech.models.AuthTokenResponse;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.User;
import com.priralia.tech.models.facebook.UserFB;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public class FirstTimeLoginActivity extends BaseActionActivity implements
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Mode values carried in the INTENT_KEY_SIGN_IN_OR_SIGN_UP extra; any other value, including
     * the -1 default read in onCreate, adds no fragment.
     */
    public static final int SIGN_IN = 0;
    public static final int SIGN_UP = 1;
    private static final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Action for using CustomTabsService
     */
    private static final String CUSTOM_TABS_SERVICE_ACTION =
            "android.support.customtabs.action.CustomTabsService";
    private static final String INTENT_KEY_SIGN_IN_OR_SIGN_UP = "intent_key_sign_in_or_sign_up";
    private static final String TAG = "SignInActivity";
    /**
     * Shown when the auth call fails with HTTP 422 and no role was passed in, meaning an existing
     * account was expected but none was found.
     */
    public static final String SIGN_UP_ERROR_NO_ACC = "Account does not exist. Please Sign up. In order " +
            "to curate the best experience for you we need to know your role (General User/Expert/Seller).";
    /**
     * Request code for the Google sign-in activity; onActivityResult matches it to tell Google
     * results from Facebook ones.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Permission name looked up in the token's declined permissions; if present, the user is asked
     * to type an email by hand.
     */
    static final String FB_PERMISSIONS_EMAIL = "email";
    /**
     * Graph API fields requested by the "me" request; the JSON reply is parsed into UserFB.
     */
    static final String FB_PERMISSIONS_LIST = "id,first_name,last_name,email,link,picture.type(large),cover";
    @BindView(R.id.google_signin_bt)
    FrameLayout googlebtn;
    @BindView(R.id.google_signin_bt_text)
    TextView google_signin_bt_text;

    //Login facebook
    private CallbackManager callbackManager;
    /**
     * OTP dialog shown after a non-ROLE_USER sign-up; onVerifyClick and the dialog callbacks
     * update or dismiss it.
     */
    private OTPDialog mDialog;
    /**
     * Holds "userid" and "phone" once an OTP is sent; onVerifyClick adds "otp" to this same map,
     * so a phone must have been submitted before verifying.
     */
    private Map map;

    //GoogleApiClient
    private GoogleApiClient mGoogleApiClient;

    //ProgressDialog
    private AppProgressDialog mAccountCreationDialog;
    /**
     * Set when the remote config fetch completes, whether it succeeded or failed;
     * dismissDialogDelayed and takeAhead both wait for it.
     */
    private boolean remoteConfigFetched = false;

    LoginButton fbloginbutton;

    private int mode;

    /**
     * Role passed by the caller, compared against "ROLE_SELLER" and "ROLE_USER"; the 422 error
     * branch treats null as "no role chosen".
     */
    private String userRole;


    /**
     * Builds the launch intent with the chosen role and a mode that should be SIGN_IN or SIGN_UP.
     */
    public static Intent getStartIntent(Context context, String userRole, int mode) {
        return new Intent(context, FirstTimeLoginActivity.class)
                .putExtra("intent_key_user_chosen_role", userRole)
                .putExtra(INTENT_KEY_SIGN_IN_OR_SIGN_UP, mode);
    }

    public static String handleAccountExistsIssue(User accountExistsException) {
        String errorMsg = "An account with this email already exists.";
        if (accountExistsException != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(String.format("Your account with %s already exists. ",
                    accountExistsException.getUserEmaiId()));

            switch (accountExistsException.getLoginFrom()) {
                case "email":
                    stringBuilder.append("Please login with Email & Password");
                    break;

                case "facebook":
                    stringBuilder.append("You signed up with Facebook");
                    break;

                case "gmail":
                    stringBuilder.append("You signed up with Google");
                    break;
            }
            errorMsg = stringBuilder.toString();
        }
        return errorMsg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK and callback manager are set up before setContentView inflates the layout that
        // holds the Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.activity_first_time_login);
        ButterKnife.bind(this);
        FragmentTransaction mFragmentTransaction;
        Fragment popularFragment;

        userRole = getIntent().getStringExtra("intent_key_user_chosen_role");
        mode = getIntent().getIntExtra(INTENT_KEY_SIGN_IN_OR_SIGN_UP, -1);

        // Puts the fragment matching the mode into vContentFrame, replacing whatever is there.
        if (mode == SIGN_UP) {
            popularFragment = SignUpFragment.newInstance(userRole);
            mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.vContentFrame, popularFragment);
            mFragmentTransaction.commit();
        } else if (mode == SIGN_IN) {
            popularFragment = SignInFragment.newInstance();
            mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.vContentFrame, popularFragment);
            mFragmentTransaction.commit();
        }


        //FacebookLogin
        fbloginbutton = (LoginButton) findViewById(R.id.btn_facebook);
        fbloginbutton.setAllCaps(true);
        fbloginbutton.setReadPermissions(Arrays.asList("public_profile,email"));
        // Facebook login results reach facebookCallback only because onActivityResult forwards
        // each result to callbackManager.
        fbloginbutton.registerCallback(callbackManager, facebookCallback);
        fbloginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdecAnalytics.log("FE_TAP_FACEBOOK_LOGIN_BUTTON");
            }
        });

//Google login
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googlebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdecAnalytics.log("FE_TAP_GOOGLE_LOGIN_BUTTON");
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // The chosen account comes back in onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });


        // Clears any earlier Google and Facebook sessions so each attempt starts signed out;
        // googleSignout does nothing while the client is not yet connected.
        googleSignout();
        LoginManager.getInstance().logOut();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Scales the Facebook icon by 1.45, so a 40 px intrinsic width becomes 58 px bounds.
        // setCompoundDrawables uses the bounds as set, so setBounds must come first.
        float fbIconScale = 1.45F;
        Drawable drawable = this.getResources().getDrawable(R.drawable.com_facebook_button_icon);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*fbIconScale),
                (int)(drawable.getIntrinsicHeight()*fbIconScale));
        fbloginbutton.setCompoundDrawables(drawable, null, null, null);
        fbloginbutton.setPadding(
                getResources().getDimensionPixelSize(R.dimen.fb_margin_override_lr),
                getResources().getDimensionPixelSize(R.dimen.fb_margin_override_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.fb_margin_override_bottom));
    }

    /**
     * Seller sign-ups first need a brand name; every other case goes straight to the auth call.
     */
    private void signupViaThridParty(User user) {
        if (mode == SIGN_UP && userRole.equals("ROLE_SELLER")) {
            askForBrandName(user);
        } else {
            finalSignupSocial(user);
        }
    }

    /**
     * Reuses the brand-confirmation layout as an email prompt. On OK the typed email is stored and
     * signupViaThridParty runs again, so a seller sign-up still reaches the brand-name prompt
     * afterwards.
     */
    private void askForEmail(User user) {
        Dialog d = new Dialog(this);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setContentView(R.layout.sign_up_seller_brand_confirmation);
        TextView vMessage = (TextView) d.findViewById(R.id.vMessage);

        if (mode == SIGN_UP) {
            vMessage.setText(R.string.fb_email_permission_declined_msg);
        } else if (mode == SIGN_IN) {
            vMessage.setText("Your Login Email");
        }
        final FloatingHintEditTextHelper email = new FloatingHintEditTextHelper(d, R.id.vEditBox, "Email");
        email.setSingleLine();
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.addEmailVerification();
        email.setCompulsory();

        d.findViewById(R.id.vOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and keeps the dialog open; the dialog closes only
                // after a value is accepted.
                if (!email.isEmpty()) {
                    user.setUserEmaiId(email.getText());
                    signupViaThridParty(user);
                    d.dismiss();
                } else {
                    Toast.makeText(FirstTimeLoginActivity.this, "Field can not be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        d.show();
    }

    /**
     * The brand name becomes the user's first name and the last name is cleared; for example,
     * "Acme" gives first name "Acme" and no last name. The user is then sent to the auth call.
     */
    private void askForBrandName(User user) {
        Dialog d = new Dialog(this);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setContentView(R.layout.sign_up_seller_brand_confirmation);
        final FloatingHintEditTextHelper brandName = new FloatingHintEditTextHelper(d, R.id.vEditBox, "Brand Name ");
        brandName.setSingleLine();
        brandName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        brandName.setCompulsory();

        d.findViewById(R.id.vOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!brandName.isEmpty()) {
                    user.setUserFirstName(brandName.getText());
                    user.setUserLastName(null);
                    finalSignupSocial(user);
                    d.dismiss();
                } else {
                    Toast.makeText(FirstTimeLoginActivity.this, "Field can not be empty", Toast.LENGTH_SHORT).show();
                }

            }
        });

        d.show();
    }

    /**
     * Stamps the chosen role on the user, shows the shared progress dialog and posts the user to
     * the third-party auth endpoint.
     */
    private void finalSignupSocial(User user) {
        user.setUserRole(userRole);
        showProgressDialog();
        Call<AuthTokenResponse> responseCall;
        responseCall = RestClient.getInst().thirdPartyAuth(user);
        responseCall.enqueue(new HttpCallback<AuthTokenResponse>() {
            @Override
            public void onSuccess(Call<AuthTokenResponse> call, Response<AuthTokenResponse> response) {
                // The token and user are cached before anything else, because later steps read
                // them back: getCachedUserId for OTP and getCachedUser in dismissDialogDelayed.
                Config.getInst().setCacheToken(response.headers().get("X-AUTH-TOKEN"));
                Config.getInst().saveUserCredentials(response.body().getUser());
                Config.getInst().setFirstTime(false);

                // The unread-thread count is stored only for a 200 reply; dismissDialogDelayed
                // treats 201 as a new registration.
                if (response.code() == 200) {
                    MessageRepo.getInstance().setUnseenThreadCount(response.body().getUnreadThreadsCount());
                }
                UtilMethods.registerForFCM();
                // Passes the status code and the server's loginFrom so dismissDialogDelayed can
                // tell registration (201) from login and tag analytics by provider.
                fetchConfigData(response.code(), response.body().getUser().getLoginFrom());
            }

            @Override
            public void onError(Call<AuthTokenResponse> call, Throwable t) {
                // Maps failures to dialog errors. A 409 shows the parsed account-exists message,
                // and a 422 with no role shows the sign-up-needed text. Other HTTP codes show a
                // generic message, and non-HTTP failures add a no-internet toast when offline. The
                // dialog was already created by showProgressDialog.
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    if (httpException.code() == 409) {
                        User accountExistsException = UtilMethods.parseError(httpException.response());
                        mAccountCreationDialog.setError(handleAccountExistsIssue(accountExistsException));
                    } else if (httpException.code() == 422 && userRole == null) {
                        mAccountCreationDialog.setError(SIGN_UP_ERROR_NO_ACC);
                    } else {
                        mAccountCreationDialog.setError("An error has occurred");
                    }
                } else {
                    mAccountCreationDialog.setError("An error has occurred");
                    if (!isNetworkAvailable()) {
                        showNoInternetToast();
                    }
                }
            }
        });
    }

    public void fetchConfigData(final int code, final String loginType) {
        // The argument to fetch is a cache expiration in seconds, so values fetched in the last 12
        // minutes are reused. On success activateFetched applies them.
        FirebaseRemoteConfig.getInstance().fetch(720).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig.getInstance().activateFetched();
                } else {
                    Timber.e(task.getException(), "FirebaseRemoteConfig Failure");
                    Crashlytics.logException(task.getException());
                }

                // Set on failure too, so a remote config error never blocks navigation; only the
                // app config must actually be present.
                remoteConfigFetched = true;
                dismissDialogDelayed(code, loginType);

            }
        });

        // When config is already stored the dialog completes at once. dismissDialogDelayed still
        // returns early unless the remote fetch has already finished; otherwise the listener above
        // calls it again later.
        if (Config.getInst().isConfigDataPresent()) {
            mAccountCreationDialog.setText("Signed in");
            mAccountCreationDialog.showCompletedIcon();
            mAccountCreationDialog.dismiss();
            dismissDialogDelayed(code, loginType);
            Timber.d("Config data is already present");
        } else {
            // Otherwise config is fetched and saved first. If this fails, isConfigDataPresent
            // stays false, so dismissDialogDelayed never navigates and the user sees the error.
            Call<ConfigData> call = RestClient.getInst().getConfig();
            call.enqueue(new RestCallback<ConfigData>() {
                @Override
                public void onSuccess(ConfigData response) {
                    Config.getInst().saveConfigData(response);
                    mAccountCreationDialog.setText("Signed in");
                    mAccountCreationDialog.showCompletedIcon();
                    mAccountCreationDialog.dismiss();
                    dismissDialogDelayed(code, loginType);
                    Timber.d("Config data successfully fetched");
                }

                @Override
                public void onError() {
                    mAccountCreationDialog.setError("An error has occurred");
                    if (!isNetworkAvailable()) {
                        showNoInternetToast();
                    }

                }
            });
        }
    }

    /**
     * A ROLE_USER sign-up goes to feed preferences in a cleared task. Any other role gets the OTP
     * dialog, whose callbacks either verify a phone or skip via takeAhead.
     */
    private void startFeedPrefActivity() {
        if (userRole.equals("ROLE_USER")) {
            Intent intent = new Intent(this, FeedPreferenceRoomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("intent_key_hide_back_button", true);
            startActivity(intent);
            finish();
        } else {
            mDialog = OTPDialog.getDialog(this, 1);
            mDialog.show();
            mDialog.callBack(new OTPDialog.onVerify() {
                @Override
                public void onClickVerify(String otp) {
                    onVerifyClick(otp);
                }

                @Override
                public void onLaterVerifyClick() {
                    mDialog.dismiss();
                    takeAhead();
                }

                @Override
                public void sendContactToVeryfy(String contact) {
                    // A fresh map is made for each send request, so resending replaces the earlier
                    // phone; onVerifyClick later adds the OTP to it.
                    map = new HashMap();
                    map.put("userid", Config.getInst().getCachedUserId());
                    map.put("phone", contact);
                    UtilMethods.sendOTP(map);

                }
            });
        }
    }

    /**
     * Sends the stored userid and phone together with the entered OTP. On success the dialog
     * closes after a delay and takeAhead runs. On failure "Invalid OTP" is shown and the dialog
     * stays open for another try.
     */
    public void onVerifyClick(String otp) {

        map.put("otp", otp);
        mDialog.init("");
        Call<String> call = RestClient.getInst().verifyOTP(map);
        call.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                mDialog.setCompletedText("Verifying");
                mDialog.dismissDelayed();
                takeAhead();
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
                mDialog.setError("Invalid OTP");
            }
        });

    }

    /**
     * Acts only when remote config has completed, config data is stored and the role is not
     * ROLE_USER. It then opens feed preferences in a cleared task after 3000 ms.
     */
    public void takeAhead() {
        if (remoteConfigFetched && Config.getInst().isConfigDataPresent()) {
            if (!userRole.equals("ROLE_USER")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FirstTimeLoginActivity.this, FeedPreferenceRoomActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("intent_key_hide_back_button", true);
                        startActivity(intent);

                    }
                }, 3000);
            }
        }
    }

    //Login facebook
    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        // After Facebook login, profile fields are requested with the new token and the User is
        // built in the Graph callback.
        @Override
        public void onSuccess(final LoginResult loginResult) {
            Timber.d("Facebook Login Successful");
            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject jsonObject, GraphResponse response) {

                            Timber.d("Reponse : %s", response.toString());
                            Timber.d("JsonObject : %s", jsonObject);
                            Crashlytics.log(response.getRawResponse());
                            // A User is built only when both the token and the JSON are present;
                            // logout follows either way, since the profile is already captured.
                            if (AccessToken.getCurrentAccessToken() != null && jsonObject != null) {
                                User user = new User();

                                UserFB userFB = GsonUtil.getUserFB(jsonObject.toString());
                                user.setUserFirstName(userFB.getFirst_name());
                                user.setUserLastName(userFB.getLast_name());
                                user.setSocialmedia_id(userFB.getId());
                                // A silhouette picture is the default placeholder, so no profile
                                // image URL is set for it.
                                if (!userFB.getPicture().is_silhouette()) {
                                    user.setUserProfileImageUrl(userFB.getPicture().getUrl());
                                }
                                if (userFB.getCover() != null) {
                                    user.setUserCoverImageUrl(userFB.getCover().getSource());
                                }
                                user.setLoginFrom("facebook");

                                Set<String> declinedPermissions = AccessToken.getCurrentAccessToken().getDeclinedPermissions();
                                Timber.d("Declined Permissions" + declinedPermissions);
                                // A declined email means the Graph reply lacks one, so the user
                                // types it instead; otherwise the Facebook email is used.
                                if (declinedPermissions.contains(FB_PERMISSIONS_EMAIL)) {
                                    askForEmail(user);
                                } else {
                                    user.setUserEmaiId(userFB.getEmail());
                                    signupViaThridParty(user);
                                }
                            }
                            LoginManager.getInstance().logOut();
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", FB_PERMISSIONS_LIST);
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            // A cancelled login shows a toast and logs out so the next tap starts fresh.
            showToastLoginCancelled();
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException exception) {
            Crashlytics.logException(exception);
            Timber.d(exception, "Facebook login failed");
            LoginManager.getInstance().logOut();
        }
    };

    private void showToastLoginCancelled(){
        Toast.makeText(this, "Login Cancelled", Toast.LENGTH_SHORT).show();
    }

    @NonNull
    private AlertDialog.Builder alertFBDeclinedPermissions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fb_email_permission_declined_msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showToastLoginCancelled();
                LoginManager.getInstance().logOut();
            }
        });
        return builder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first; RC_SIGN_IN results are also
        // parsed as Google sign-in. The Google session is signed out after each result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                Crashlytics.log(result.toString());
                handleSignInResult(result);
            } else {
                Toast.makeText(this, "No accounts found", Toast.LENGTH_SHORT).show();
            }
        }
        googleSignout();
    }

    /**
     * Acts only for a successful result with an account and a display name. The name is split at
     * the first space, so "Ada Lovelace King" gives first name "Ada" and last name "Lovelace
     * King". A single word gives no last name.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                User user = new User();
                String fullName;
                if (acct.getDisplayName() != null) {
                    fullName = acct.getDisplayName();
                    String[] allName = fullName.split(" ", 2);
                    user.setUserFirstName(allName[0]);
                    if (allName.length > 1) {
                        user.setUserLastName(allName[1]);
                    }
                    user.setSocialmedia_id(acct.getId());
                    user.setUserProfileImageUrl(String.valueOf(acct.getPhotoUrl()));
                    user.setUserEmaiId(acct.getEmail());
                    user.setLoginFrom("gmail");
                    signupViaThridParty(user);
                }
            }
        }
    }


    /**
     * Created on first use and reused for later attempts; the error callbacks write into this same
     * instance.
     */
    public void showProgressDialog() {
        if (mAccountCreationDialog == null) {
            mAccountCreationDialog = new AppProgressDialog(this, "Signing you in");
        }
        mAccountCreationDialog.show();
    }

    void hideProgressDialog() {
        if (mAccountCreationDialog != null && mAccountCreationDialog.isShowing()) {
            mAccountCreationDialog.dismiss();
        }
    }

    /**
     * Called from both the remote config listener and the config callbacks, and returns until both
     * are ready, so the call that finishes second does the work. A 201 reply logs sign-up events,
     * including an AppsFlyer event with the login mode, and opens feed preferences. Any other code
     * logs sign-in and routes a user with no contact who is not isHO to contact entry, otherwise
     * to the main screen.
     */
    void dismissDialogDelayed(int code, String loginType) {
        if (!remoteConfigFetched || !Config.getInst().isConfigDataPresent()) {
            return;
        }

        hideProgressDialog();

        if (code == 201) { //Register
            if (loginType != null) {
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("mode", loginType);
                AppsFlyerLib.getInstance().trackEvent(this, "FE_SIGN_UP_COMPLETE", eventValues);

                switch (loginType) {
                    case "facebook":
                        IdecAnalytics.log("FE_SIGN_UP_COMPLETE_FB");
                        break;

                    case "gmail":
                        IdecAnalytics.log("FE_SIGN_UP_COMPLETE_GOOGLE");
                        break;
                }
            }
            startFeedPrefActivity();
        } else { //Login
            IdecAnalytics.log("FE_SIGN_IN");

            User user = Config.getInst().getCachedUser();
            if (user.getContact() == null && !user.isHO()) {
                startEnterContactActivity();
            } else {
                startMainActivity();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs; a failed Google connection shows nothing to the user.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Revokes Google access only when the client is connected, and just logs the outcome.
     */
    private void revokeAccess() {
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            Log.e("SignInActivity", "Revoked Access");
                        }
                    }
            );
        }
    }

    private void googleSignout() {
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            Timber.d("Google Signin out");
                        }
                    }
            );
        }
    }

    /**
     * Clearing the task means Back from the main screen does not return to this login screen.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Starts contact entry in a fresh task, used after login when the cached user has no contact
     * and is not isHO.
     */
    public void startEnterContactActivity() {
        Intent intent = new Intent(this, EnterContactActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
