/*
 * Shows the consultation_info_dialog layout in the app's dialog theme over a transparent window
 * background, with no click handling of its own.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.priralia.tech.R;

public class ConsultationInfoDialog extends Dialog {
    public ConsultationInfoDialog(Context context) {
        super(context, R.style.AppThemeDialog);
        init();
    }

    public void init() {
        setContentView(R.layout.consultation_info_dialog);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
