/*
 * Asks the user to turn on GPS with a single button. Pressing it calls onGpsEnable on the supplied
 * listener, held in the field named Callback, and then closes the dialog. The constructor stores
 * that listener before init wires the button.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.priralia.tech.R;

public class EnableGPSDialog extends Dialog {
    Context mContext;
    Callback Callback;

    public EnableGPSDialog(Context context, Callback mCallback) {
        super(context, R.style.AppThemeDialog);
        mContext = context;
        Callback = mCallback;
        init();
    }

    public void init() {
        setContentView(R.layout.layout_enable_gps);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.enable_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onGpsEnable();
                dismiss();
            }
        });
    }

    public interface Callback {
        public void onGpsEnable();
    }
}
