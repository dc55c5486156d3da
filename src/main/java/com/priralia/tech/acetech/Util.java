/*
 * Small view helpers that show a view only when it has something to display and report whether it
 * ended up visible.
 */
package com.priralia.tech.acetech;

import android.view.View;
import android.widget.TextView;

public class Util {

    /**
     * Sets the text, then shows the view for non-empty text and hides it for null or empty text; a
     * null view returns false.
     */
    public static boolean setText(TextView tv, String text){
        if(tv!= null){
            tv.setText(text);
            return visible(((text != null && text.length()!=0)), tv);
        }
        return false;
    }

    /**
     * GONE, not INVISIBLE, so a hidden view takes no space in the layout.
     */
    public static boolean visible(boolean condition, View view) {
        if (view != null) {
            if (condition) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            return view.getVisibility() == View.VISIBLE;
        }
        return false;
    }
}
