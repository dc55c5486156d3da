/*
 * Shows a location permission prompt with enable and never buttons; each reports to an optional
 * Callback and then dismisses. getInstance keeps one static dialog and returns it for the same
 * context whether or not it is still showing.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.priralia.tech.R;

public class LocationPermissionDialog extends Dialog implements View.OnClickListener {
    static LocationPermissionDialog _instance;
    Callback mCallback;
    private Context mContext;

    /**
     * One instance is kept per context; a new context replaces it, while later callbacks for the same context are ignored.
     */
    public static LocationPermissionDialog getInstance(Context context, Callback mCallback) {
        if (_instance == null || _instance.mContext != context) {
            _instance = new LocationPermissionDialog(context, mCallback);
        }
        return _instance;
    }

    public LocationPermissionDialog(Context context, Callback mCallback) {
        super(context, R.style.AppThemeDialog);
        this.mContext = context;

        this.mCallback = mCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_check_permission);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.enable).setOnClickListener(this);
        findViewById(R.id.never).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.never:
                if (mCallback != null) {
                    // Each button calls its own callback method: never passes false and enable
                    // passes true.
                    mCallback.onNeverAskMe(false);
                }
                dismiss();
                break;
            case R.id.enable:
                if (mCallback != null) {
                    mCallback.onEnableGps(true);
                }
                dismiss();
                break;
        }
    }

    public interface Callback {
        public void onNeverAskMe(boolean yes);

        public void onEnableGps(boolean yes);
    }
}
