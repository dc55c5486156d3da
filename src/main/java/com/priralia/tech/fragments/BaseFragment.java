/*
 * Its network check, two toast forms and repo lookup all go through mContext, so calling any of
 * them before onAttach throws a NullPointerException.
 */
package com.priralia.tech.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.priralia.tech.MyApplication;
import com.priralia.tech.R;
import com.priralia.tech.data.DesignBoardRepo;

/**
 * Shared helpers of the app's fragments, as BaseActivity has them for activities. mContext is set
 * from onAttach on.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public boolean isNetworkAvailable() {
        // Returns false both when no network is active and when one exists but is not yet
        // connected.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNoInternetToast() {
        Toast toast = new Toast(mContext);
        // Inflates the custom toast layout with no parent, so its root layout params are not
        // applied; the toast shows it centered for the short duration.
        View view = LayoutInflater.from(mContext).inflate(R.layout.customtoast, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void toast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    public DesignBoardRepo getDesignBoardRepo() {
        // The cast requires the application to be a MyApplication.
        return ((MyApplication) mContext.getApplicationContext()).getDesignBoardRepo();
    }
}
