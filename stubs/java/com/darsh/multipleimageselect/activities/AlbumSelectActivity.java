/*
 * Stand-in for com.darsh.multipleimageselect.activities.AlbumSelectActivity
 * (darsh2/MultipleImageSelect), not the library itself. There is no gallery to pick from here, so
 * the picker closes at once with RESULT_CANCELED and no "images".
 * Manifest: <activity android:name="com.darsh.multipleimageselect.activities.AlbumSelectActivity" />
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.os.Bundle;

public class AlbumSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
