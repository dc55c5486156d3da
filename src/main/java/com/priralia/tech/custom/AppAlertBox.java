/*
 * A two-button alert that shows a message and reports the tapped button to an optional
 * ActionListener before closing. The constructor runs setView before init because init writes to
 * the views that setView looks up.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.priralia.tech.R;

public class AppAlertBox extends Dialog {


    private TextView vDialogMessage;
    private TextView vDialogButtonPos;
    private TextView vDialogButtonNeg;

    private String mMessage;
    private ActionListener mListener;

    public AppAlertBox(Context context, String message,
                       ActionListener listener) {
        super(context);
        this.mMessage = message;
        this.mListener = listener;

        setView();
        init();
    }

    private void setView() {
        // Untitled dialog with a transparent window background
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);

        // Outside taps cannot close it, so the buttons or the back key end it.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        vDialogMessage = (TextView) findViewById(R.id.dialog_message);

        vDialogButtonPos = (TextView) findViewById(R.id.dialog_button_pos);
        vDialogButtonNeg = (TextView) findViewById(R.id.dialog_button_neg);
    }

    private void init() {
        vDialogMessage.setText(mMessage);
        vDialogButtonNeg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mListener != null) {
                    mListener.neg();
                }
                // cancel rather than dismiss, so an OnCancelListener set on this dialog also fires
                // for the negative button.
                cancel();
            }
        });

        vDialogButtonPos.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mListener != null) {
                    mListener.pos();
                }
                dismiss();
            }
        });
    }


    /**
     * Callers must implement pos; neg does nothing unless overridden.
     */
    public static abstract class ActionListener {
        public void neg() {}
        public abstract void pos();
    }
}
