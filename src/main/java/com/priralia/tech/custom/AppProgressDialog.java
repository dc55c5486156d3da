/*
 * A full-width, untitled progress dialog with a spinning bar, a status text and a check icon. Its
 * methods switch it between loading, done and error states. Outside taps are blocked by the
 * constructor and init, and allowed again by setError and setCompletedText.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priralia.tech.R;

public class AppProgressDialog extends Dialog {

    public TextView text;
    public ProgressBar progressBar;
    public ImageView checkedIcon;

    public AppProgressDialog(Context context, String initialText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog_box);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        text = (TextView) findViewById(R.id.progress_text);
        text.setText(initialText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        // SRC_ATOP keeps the drawable's shape and paints it black.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
        checkedIcon = (ImageView) findViewById(R.id.progress_check);
    }

    public void setText(String s) {
        text.setText(s);
    }

    public void showCompletedIcon() {
        progressBar.setVisibility(View.GONE);
        checkedIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called on a thread that
     * has one, normally the main thread; dismiss runs 1000 ms later.
     */
    public void dismissDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    /**
     * Only the bar is hidden; the check icon keeps whatever visibility it had.
     */
    public void setError(String s) {
        setCanceledOnTouchOutside(true);
        text.setText(s);
        progressBar.setVisibility(View.GONE);
    }

    public void setCompletedText(String updated) {
        setCanceledOnTouchOutside(true);
        text.setText(updated);
        showCompletedIcon();
    }

    /**
     * The outside-touch setting is left as it is; the dialog closes itself one second later.
     */
    public void setCompletedTextAndDismiss(String updated) {
        text.setText(updated);
        showCompletedIcon();
        dismissDelayed();
    }

    /**
     * Returns this so that a call such as init(text).show() can be chained.
     */
    public Dialog init(String s) {
        setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        text.setText(s);
        return this;
    }

    public void hideCompletedIcon() {
        progressBar.setVisibility(View.GONE);
        checkedIcon.setVisibility(View.GONE);
    }
}
