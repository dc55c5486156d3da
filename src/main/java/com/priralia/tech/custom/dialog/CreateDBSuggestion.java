/*
 * Shows the layout_create_db_suggestion layout in the app's dialog theme over a transparent window
 * background, set up in init right after construction.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.priralia.tech.R;

public class CreateDBSuggestion extends Dialog {
    public CreateDBSuggestion(Context context) {
        super(context, R.style.AppThemeDialog);
        init();
    }
    public void init(){
        setContentView(R.layout.layout_create_db_suggestion);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
