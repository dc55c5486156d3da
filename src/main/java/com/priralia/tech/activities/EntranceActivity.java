/*
 * Decides where the app goes after the splash. First-time users go to the intro after a fixed
 * delay. Returning users have their cached token checked and go to the home, contact-entry or
 * login screen, and a version marked for update shows an update prompt instead. Two async jobs run
 * side by side: the Remote Config fetch zipped with the /config call, and the token check. Both
 * end by calling hideProgressbar, which acts only after the config attempt has terminated and then
 * routes by CURR_STATE, so whichever job finishes last triggers the move.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priralia.tech.R;
import com.priralia.tech.conversation.MessageRepo;
import com.priralia.tech.models.AuthTokenResponse;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/*
    Firstly after splash, we come here.
    New user
            moves to Intro Activity
    Older user
            moves to the home screen.
 */

public class EntranceActivity extends BaseActivity {

    /**
     * Token-check states. CURR_STATE stays STATE_STARTUP until checkTokenValidity reports or
     * onCreate finds no cached token.
     */
    private static final int STATE_STARTUP = 0;
    private static final int STATE_TOKEN_AUTHENTICATED = 1;
    private static final int STATE_TOKEN_NOT_AUTHENTICATED = 2;
    private static final int STATE_NETWORK_ERROR = 3;
    /**
     * Milliseconds a first-time user stays on this screen before IntroActivity opens.
     */
    private static final int FIRST_TIME_SCREEN_TIMEOUT = 3000;
    private int CURR_STATE = STATE_STARTUP;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set once the config zip has terminated, with or without success. Until then hideProgressbar
     * returns without navigating.
     */
    private boolean configDatafetchingTried = false;

    /**
     * True when /config marks the installed versionName for update. It makes hideProgressbar show
     * the update layout instead of leaving.
     */
    private boolean updateNeeded = false;

    private ConfigData.Android mConfigAndroid;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);
        ButterKnife.bind(this);
        
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode off, Remote Config applies its normal fetch throttling. The XML
        // defaults answer every getBoolean, getLong and getString until fetched values are
        // activated.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.firebase_remote_config_defaults);

        // firebase remote config together with the config api
        Observable.zip(fetchRemoteConfig(), getConfig(), new Func2<Task<Void>, ConfigData, Pair<Task<Void>, ConfigData>>() {
            // zip waits for one item from each source and pairs them. The Remote Config source
            // emits its Task even when the fetch failed, so only a /config error ends the zip with
            // onError.
            @Override
            public Pair<Task<Void>, ConfigData> call(Task<Void> voidTask, ConfigData configData) {
                return Pair.create(voidTask, configData);
            }
        }).doAfterTerminate(new Action0() {
            // Runs after either onCompleted or onError, so hideProgressbar is reached even when
            // /config fails. In that case updateNeeded stays false and routing goes by CURR_STATE
            // alone.
            @Override
            public void call() {
                configDatafetchingTried = true;
                hideProgressbar();
            }
        }).subscribe(new Subscriber<Pair<Task<Void>, ConfigData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error only produces a toast when there is no connection. Other failures are
                // silent, and the saved config data is left untouched.
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(EntranceActivity.this);
                }
            }

            @Override
            public void onNext(Pair<Task<Void>, ConfigData> taskConfigDataPair) {
                // After a failed fetch, the previously active values and XML defaults stay in use,
                // and the exception is logged and sent to Crashlytics.
                if (taskConfigDataPair.first.isSuccessful()) {
                    mFirebaseRemoteConfig.activateFetched();
                } else {
                    Timber.e(taskConfigDataPair.first.getException(), "FirebaseRemoteConfig Failure");
                    Crashlytics.logException(taskConfigDataPair.first.getException());
                }

                Config.getInst().saveConfigData(taskConfigDataPair.second);

                // checkUpdateBlock reads mConfigAndroid, so it must be assigned first.
                mConfigAndroid = taskConfigDataPair.second.getUpdates().getAndroid();
                updateNeeded = checkUpdateBlock();

                Timber.d("betheweb_campaign_promotion " + mFirebaseRemoteConfig.getBoolean("betheweb_campaign_promotion"));
                Timber.d("acetech_register_invite_pop_up " + mFirebaseRemoteConfig.getBoolean("acetech_register_invite_pop_up"));
                Timber.d("acetech_feature_in_app " + mFirebaseRemoteConfig.getBoolean("acetech_feature_in_app"));
                Timber.d("app_latest_version " + mFirebaseRemoteConfig.getLong("app_latest_version"));
                Timber.d("in_app_show_version_update_layout " + mFirebaseRemoteConfig.getBoolean("in_app_show_version_update_layout"));
                Timber.d("in_app_feed_image_load_style " + mFirebaseRemoteConfig.getString("in_app_feed_image_load_style"));
            }
        });

        UtilMethods.setupLoadingProgressbar(progressBar, android.R.color.white);

        String accessToken = Config.getInst().getCacheToken();
        boolean firstTimeLogin = Config.getInst().isFirstTime();
        String deviceIdentifier = Config.getInst().getDeviceIdentifier();

        // First-time users leave after FIRST_TIME_SCREEN_TIMEOUT (3000 ms), whatever the config
        // result. CURR_STATE stays STATE_STARTUP, so hideProgressbar starts no other screen for
        // them.
        if (firstTimeLogin) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(IntroActivity.getStartIntent(EntranceActivity.this, false));
                    finish();
                }
            }, FIRST_TIME_SCREEN_TIMEOUT);
        } else {
            progressBar.setVisibility(View.VISIBLE);

            if (accessToken != null ) {
                Timber.d("AccessToken is not null, Going to check the validity of the token");
                checkTokenValidity();
                // FCM registration is requested only when no device identifier is cached yet.
                if (deviceIdentifier == null)
                    UtilMethods.registerForFCM();
            } else {
                // With no cached token, only the state is set here. The move to login happens when
                // the config zip terminates and calls hideProgressbar.
                CURR_STATE = STATE_TOKEN_NOT_AUTHENTICATED;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent() calls see the newest one.
        setIntent(intent);
    }

    /**
     * Looks up the installed versionName in the versions map from /config. With the map {"2.1":
     * true}, installed "2.1" gives true; installed "2.2", a null map or a package-lookup failure
     * gives false.
     */
    private boolean checkUpdateBlock() {
        HashMap<String, Boolean> versionMap = mConfigAndroid.getVersions();
        try {
            if (versionMap != null) {
                String currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                if (currentVersion != null && versionMap.containsKey(currentVersion)) {
                    return versionMap.get(currentVersion);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return false;
    }

    private Intent prepareLoginIntent() {
        return IntroActivity.getStartIntent(EntranceActivity.this, true);
    }

    private Intent prepareHomeScreenIntent() {
        User user = Config.getInst().getCachedUser();
        // Users with no contact number who are not HO go to EnterContactActivity first. Everyone
        // else goes straight to MainActivity.
        return (user.getContact() == null && !user.isHO()) ? new Intent(EntranceActivity.this, EnterContactActivity.class):new Intent(EntranceActivity.this, MainActivity.class);
    }

    private void checkTokenValidity() {
        Call<AuthTokenResponse> call = RestClient.getInst().authToken(Config.getInst().getCacheToken());
        call.enqueue(new HttpCallback<AuthTokenResponse>() {
            @Override
            public void onSuccess(Call<AuthTokenResponse> call, Response<AuthTokenResponse> response) {
                // The returned user and unread thread count are saved before routing, because
                // prepareHomeScreenIntent reads the cached user.
                CURR_STATE = STATE_TOKEN_AUTHENTICATED;
                Timber.d("Token authenticated");
                Config.getInst().saveUserCredentials(response.body().getUser());
                MessageRepo.getInstance().setUnseenThreadCount(response.body().getUnreadThreadsCount());
                hideProgressbar();
            }

            @Override
            public void onError(Call<AuthTokenResponse> call, Throwable t) {
                // An IOException is a transport failure, so the token may still be good and the
                // network-error route is taken. Any other error reaching onError is treated as an
                // invalid token.
                if (t instanceof IOException) {
                    Timber.d("Token NOT authenticated: ");
                    CURR_STATE = STATE_NETWORK_ERROR;
                    if (!isNetworkAvailable()) {
                        UtilMethods.showNoInternetToast(EntranceActivity.this);
                    }
                } else {
                    CURR_STATE = STATE_TOKEN_NOT_AUTHENTICATED;
                    Timber.d("Token invalid");
                }
                hideProgressbar();
            }
        });
    }

    private void hideProgressbar() {
        // Gate for the two async paths: nothing happens until the config attempt has ended. For
        // example, if the token check returns first with STATE_TOKEN_AUTHENTICATED, this returns
        // early and the later doAfterTerminate call performs the move.
        if (!configDatafetchingTried)
            return;
        if (!updateNeeded) {
            switch (CURR_STATE) {
                // The token check is still running, and its callback calls this method again.
                case STATE_STARTUP:
                    break;
                case STATE_TOKEN_AUTHENTICATED:
                    progressBar.setVisibility(View.GONE);
                    Timber.d("Going to move to HomeScreen");
                    Intent intent = prepareHomeScreenIntent();
                    startActivity(intent);
                    finish();
                    break;
                case STATE_TOKEN_NOT_AUTHENTICATED:
                    progressBar.setVisibility(View.GONE);
                    Timber.d("Going to move to Login Screen");
                    Intent loginIntent = prepareLoginIntent();
                    startActivity(loginIntent);
                    finish();
                    break;
                case STATE_NETWORK_ERROR:
                    // On a network error, goes to the home screen if a user was cached earlier,
                    // otherwise to login, and finishes this screen like the other cases.
                    Intent mainIntent;
                    if (!isNetworkAvailable()) {
                        UtilMethods.showNoInternetToast(this);
                    }
                    if (Config.getInst().getCachedUser() != null) {
                        mainIntent = prepareHomeScreenIntent();
                        startActivity(mainIntent);
                    } else {
                        mainIntent = prepareLoginIntent();
                        startActivity(mainIntent);
                    }
                    progressBar.setVisibility(View.GONE);
                    finish();
                    break;
            }
        } else {
            // When an update is required, the update layout replaces any navigation, and its
            // button opens the store through UtilMethods.takeToStore.
            findViewById(R.id.app_update_layout).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            findViewById(R.id.b_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.takeToStore(EntranceActivity.this);
                }
            });
        }
    }

    private Observable<Task<Void>> fetchRemoteConfig() {
        return Observable.create(new Observable.OnSubscribe<Task<Void>>() {
            @Override
            public void call(final Subscriber<? super Task<Void>> subscriber) {
                // 720 is the cache expiration in seconds, so a fetch within 12 minutes of the last
                // successful one is served from cache.
                Task<Void> task = mFirebaseRemoteConfig.fetch(720);
                OnCompleteListener<Void> onCompleteListener = new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Emits the Task whether or not it succeeded and never calls onError, so a
                        // Remote Config failure does not fail the zip. The isUnsubscribed check
                        // avoids emitting to a subscriber that has gone away.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(task);
                            subscriber.onCompleted();
                        }
                    }
                };
                // The listener is not scoped to the activity, so it still runs if the activity
                // stops before the fetch completes.
                task.addOnCompleteListener(onCompleteListener);
            }
        });
    }

    private Observable<ConfigData> getConfig() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the subscriber touches views.
        return RestClient.getInst().getRetrofit().create(API.class).getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    interface API {
        @GET("/config")
        Observable<ConfigData> getConfig();
    }
}
