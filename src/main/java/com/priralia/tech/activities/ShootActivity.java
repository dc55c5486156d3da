/*
 * First step of shoot and search: the user takes a photo with the camera app or picks one from the
 * gallery. The photo is kept in FeedManager for the results screen to show, uploaded through
 * RestClient.uploadPhotoForSearch, and the labels the server answers with are handed to
 * ShootAndSearchActivity in its "tags" extra.
 */
package com.priralia.tech.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.http.RestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import timber.log.Timber;

public class ShootActivity extends BaseActionActivity {

    /**
     * Lets onActivityResult tell a camera result (100) from a gallery pick (101). Any other code
     * leaves the bitmap null and ends in the "Could not read" toast.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int GALLERY_REQUEST_CODE = 101;

    private ImageView vShootPreview;
    /**
     * Created anew for each search and kept in a field so the upload callbacks can dismiss it or
     * set an error on it.
     */
    private AppProgressDialog mProgressDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ShootActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot);
        setupToolbar("Shoot and Search");

        vShootPreview = (ImageView) findViewById(R.id.vShootPreview);

        findViewById(R.id.vTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without EXTRA_OUTPUT the camera app returns a small bitmap in the "data" extra.
                startForPhoto(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
            }
        });

        findViewById(R.id.vPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startForPhoto(intent, GALLERY_REQUEST_CODE);
            }
        });
    }

    /**
     * Both buttons go through here, so a device without a camera or gallery app gets a toast
     * rather than an uncaught ActivityNotFoundException.
     */
    private void startForPhoto(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            toast("No app found to get a photo");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an intent, leaves the screen unchanged with no
        // message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        Bitmap bitmap = null;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // A result without extras, or extras without a "data" bitmap, leaves bitmap null.
                if (data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
                break;
            case GALLERY_REQUEST_CODE:
                bitmap = readBitmap(data.getData());
                break;
        }

        // Both branches can give null: camera extras may lack the bitmap, and the gallery decode
        // returns null on failure.
        if (bitmap == null) {
            toast("Could not read the photo");
            return;
        }
        vShootPreview.setImageBitmap(bitmap);
        // The photo is stored before the upload starts, so the results screen can read it whatever
        // the server answers.
        FeedManager.setSearchPhoto(bitmap);
        search(bitmap);
    }

    private Bitmap readBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // decodeStream gives null for data that is not an image. Any exception, such as an
            // unreadable URI, is logged and also gives null.
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            Timber.e(e, "Unable to read the picked photo");
            return null;
        }
    }

    /**
     * The upload takes a file, so the photo is first written as a JPEG to the cache folder; the
     * same name is reused, so each search overwrites the last one.
     */
    private void search(Bitmap bitmap) {
        File file = new File(getCacheDir(), "shoot_and_search.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 of 100. The stream is flushed and closed before the upload reads
            // the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Timber.e(e, "Unable to save the photo for upload");
            toast("An error has occurred");
            return;
        }

        mProgressDialog = new AppProgressDialog(this, "Searching");
        mProgressDialog.show();
        RestClient.getInst().uploadPhotoForSearch(Uri.fromFile(file)).enqueue(new RestCallback<String>() {
            @Override
            public void onSuccess(String labels) {
                mProgressDialog.dismiss();
                openResults(labels);
            }

            @Override
            public void onDataNotFound() {
                mProgressDialog.dismiss();
                // An empty result still opens the results screen, with an empty tags extra.
                openResults("");
            }

            @Override
            public void onError() {
                // On error the dialog is given the message rather than dismissed, and the user
                // stays here. The no-internet toast is added only when no network is found.
                mProgressDialog.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }

    private void openResults(String labels) {
        Intent intent = new Intent(this, ShootAndSearchActivity.class)
                .putExtra("tags", TextUtils.isEmpty(labels) ? "" : labels);
        startActivity(intent);
        // finish removes this screen, so going back from the results skips it.
        finish();
    }
}
