/*
 * Base for the app's activities. Every lifecycle callback leaves a Crashlytics breadcrumb,
 * onCreate also starts AppsFlyer tracking, and attachBaseContext wraps the context for Calligraphy
 * fonts. It also offers helpers for window attachment state, connectivity checks, toasts, network
 * failure logging and access to the application-wide DesignBoardRepo.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.priralia.tech.MyApplication;
import com.priralia.tech.R;
import com.priralia.tech.data.DesignBoardRepo;
import com.priralia.tech.utils.UtilMethods;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Breadcrumbs are built as this prefix plus the simple class name plus the callback, e.g.
     * "lifecycle_alert/AdWithUsActivity/onCreate".
     */
    private static final String LIFECYLE_ALERT = "lifecycle_alert/";
    /**
     * Page size available to subclasses.
     */
    protected static final int PAGE_LIMIT = 30;
    private boolean isAttached;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every activity creation, with the dev key read from string resources.
        AppsFlyerLib.getInstance().startTracking(this.getApplication(), getString(R.string.appsflyer_dev_key));
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Crashlytics.log(LIFECYLE_ALERT + this.getClass().getSimpleName() + "/onRestart");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before any view is inflated, lets Calligraphy apply its fonts
        // to every view of the activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAttached follows window attach and detach events, so subclasses can check whether the
        // window is still present.
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    protected boolean isAttached() {
        return isAttached;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is why null is
        // checked before isConnected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Returns true when internet is available
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNoInternetToast() {
        // Uses the customtoast layout as the whole toast view, shown briefly at the centre of the
        // screen.
        Toast toast = new Toast(BaseActivity.this);
        View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.customtoast, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void toast(String s) {
        Toast.makeText(BaseActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    protected void logNetworkFailure(Response response) {
        // Wraps a failed Retrofit response in HttpException, so both overloads hand
        // UtilMethods.logNetworkFailure a Throwable.
        UtilMethods.logNetworkFailure(new HttpException(response));
    }

    protected void logNetworkFailure(Throwable throwable) {
        UtilMethods.logNetworkFailure(throwable);
    }

    public DesignBoardRepo getDesignBoardRepo() {
        // Casts the application context, so the app's Application class must be MyApplication or
        // this throws ClassCastException.
        return ((MyApplication)getApplicationContext()).getDesignBoardRepo();
    }
}
