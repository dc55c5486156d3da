/*
 * Dialog for one-time-code verification, built around a ViewSwitcher whose first page is chosen by
 * type. A contact number that passes isContact switches to page 0 and goes to the onVerify
 * listener, as do the verify and verify-later presses, so callBack must be set before any button
 * is pressed. Callers drive the progress state. init shows the spinner and blocks cancelling by an
 * outside touch, and setError and setCompletedText allow it again. setCompletedTextAndDismiss
 * hides the spinner and closes the dialog three seconds later.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;

public class OTPDialog extends Dialog {

    static OTPDialog dialog;
    onVerify listener;
    public TextView text;
    public Button verify;
    private final EditText otp;
    public ProgressBar progressBar;
    ViewSwitcher switcher;
    EditText Contact;
    Button Submit;

    /**
     * Returns the static dialog if one is held; otherwise builds a new one with empty initial
     * text.
     */
    public static OTPDialog getDialog(Context context, int type) {
        if (dialog == null) {
            return new OTPDialog(context, "", type);
        }
        return dialog;
    }

    /**
     * type goes straight to setDisplayedChild, so it must be a valid child index of the vs
     * switcher.
     */
    public OTPDialog(Context context, String initialText, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_otp_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Starts out not cancellable by an outside touch; setError and setCompletedText turn that
        // back on.
        setCanceledOnTouchOutside(false);

        text = (TextView) findViewById(R.id.tv_later);
        verify = (Button) findViewById(R.id.btn_verify);
        otp = (EditText) findViewById(R.id.et_otp);
        switcher = (ViewSwitcher) findViewById(R.id.vs);
        Contact = (EditText) findViewById(R.id.contact);
        Submit = (Button) findViewById(R.id.submit);


        // The HTML string has no tags, so it shows as plain text until setText or init replaces
        // it.
        text.setText(Html.fromHtml("verify later"));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);

        // Tints the indeterminate spinner black; the spinner stays hidden until init shows it.
        progressBar.getIndeterminateDrawable().setColorFilter(
                context.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLaterVerifyClick();
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickVerify(otp.getText().toString());
            }
        });
        switcher.setDisplayedChild(type);


        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = Contact.getText().toString();
                // Only a number that passes isContact moves the switcher to page 0 and reaches the
                // listener; otherwise a toast appears and the page stays.
                if (isContact(contact)) {
                    switcher.setDisplayedChild(0);
                    listener.sendContactToVeryfy(Contact.getText().toString());
                } else {
                    Toast.makeText(context, "Invalid Contact", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public boolean isContact(String no) {
        // Checks only the trimmed length, 10 to 14 characters, with any characters allowed.
        // "1234567890" (10) passes and "12345" (5) fails.
        if (no.trim().length() < 10 || no.trim().length() > 14) {
            return false;
        }
        return true;
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void showCompletedIcon() {
        progressBar.setVisibility(View.GONE);
    }

    public void callBack(onVerify listener) {
        this.listener = listener;
    }

    public void dismissDelayed() {
        // The Handler binds to the calling thread's looper, so this needs a looper thread,
        // normally the UI thread; dismiss runs 3000 ms later with no way to cancel it here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    public void setError(String text) {
        setCanceledOnTouchOutside(true);
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    public void setCompletedText(String completedText) {
        setCanceledOnTouchOutside(true);
        verify.setText(completedText);
    }

    public void setCompletedTextAndDismiss(String completedText) {
        text.setText(completedText);
        showCompletedIcon();
        dismissDelayed();
    }

    /**
     * Returns this dialog so the caller can chain show(); text replaces the verify-later label.
     */
    public Dialog init(String text) {
        setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        this.text.setText(text);
        return OTPDialog.this;
    }

    public void hideCompletedIcon() {
        progressBar.setVisibility(View.GONE);
    }

    public interface onVerify {

        void onClickVerify(String otp);

        void onLaterVerifyClick();

        void sendContactToVeryfy(String contact);

    }
}
