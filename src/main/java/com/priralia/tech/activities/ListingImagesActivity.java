/*
 * Shows a listing's images in a cover-flow pager and lets the user remove them, returning the
 * remaining list to the caller. Callers build the intent with getStartIntent, passing a mode and
 * the image list; onCreate reads both, builds a URL list and picks add or edit setup. In add mode
 * the action button removes the current image locally, while edit mode asks for confirmation,
 * deletes on the server and removes the image only after success. mListingImages and filePaths are
 * kept index-aligned because removal uses the pager position on both. finishTheActivity returns
 * the remaining list, and back press asks before discarding.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.ImagesSliderAdapter;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;

import retrofit2.Call;

import timber.log.Timber;

public class ListingImagesActivity extends BaseActionActivity {
    /**
     * Values for the OPEN_MODE extra; any other value leaves the action button unconfigured and
     * shows no menu.
     */
    public static final int NEW_MODE = 0;
    public static final int EDIT_MODE = 1;
    public static final String OPEN_MODE = "open_mode";
    /**
     * The same key carries the image list into this activity and the edited list back out in the
     * result.
     */
    public static final String LISTING_IMAGES = "data";

    @BindView(R.id.newproduct_pager)
    ViewPager imagePager;
    @BindView(R.id.photo_action)
    TextView photo_action;
    private ImagesSliderAdapter mImageSliderAdapter;
    private int mOpenMode;
    private ArrayList<String> filePaths;
    ArrayList<ListingImage> mListingImages;

    /**
     * The list travels as a Serializable extra, matching the getSerializableExtra read in
     * onCreate.
     */
    public static Intent getStartIntent(Context context, int mode, ArrayList<ListingImage> listingImages) {
        return new Intent(context, ListingImagesActivity.class)
                .putExtra(OPEN_MODE, mode)
                .putExtra(LISTING_IMAGES, listingImages);
    }

    CoverFlow coverFlow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_images);
        ButterKnife.bind(this);


        // Defaults to -1 when the extra is absent, which matches neither mode in the switch below.
        mOpenMode = getIntent().getIntExtra(OPEN_MODE, -1);

        mListingImages = (ArrayList<ListingImage>) getIntent().getSerializableExtra(LISTING_IMAGES);

        // A missing list ends the screen at once; the return keeps the pager from being set up
        // with nothing to show.
        if (mListingImages == null) {
            Timber.e("No Listing images received");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Parallel to mListingImages, so index i in both lists always refers to the same image.
        filePaths = new ArrayList<>();

        for (ListingImage image : mListingImages) {
            filePaths.add(image.getUrl());
        }

        mImageSliderAdapter = new ImagesSliderAdapter(this, filePaths);

        switch (mOpenMode) {
            case NEW_MODE:
                setupAddMode();
                break;

            case EDIT_MODE:
                setupDelMode();
                break;
        }

        imagePager.setAdapter(mImageSliderAdapter);
        imagePager.setClipChildren(false);
        // Keeps every page alive so neighbouring pages stay drawn beside the current one; an empty
        // list gives 0, which ViewPager raises to its minimum of 1.
        imagePager.setOffscreenPageLimit(mImageSliderAdapter.getCount());
        coverFlow = new CoverFlow.Builder()
                .with(imagePager)
                .scale(0.3f)
                .pagerMargin(0f)
                .spaceSize(-50f)
                .rotationY(25f)
                .build();
    }

    /**
     * Add mode removes images only from the local lists, with no server call.
     */
    private void setupAddMode() {
        setupToolbar(R.string.photos_title_screen);
        photo_action.setText("Remove Photo");
        photo_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Inital Count : " + filePaths.size());

                removeItemFromList();

                // Automatically finish the activity as all phots are removed
                if (mListingImages.size() == 0)
                    finishTheActivity();
            }
        });

    }

    /**
     * Edit mode routes deletion through a confirmation dialog and a server request.
     */
    private void setupDelMode() {
        setupToolbar(R.string.product_photos_edit_title);
        photo_action.setText("Delete Photo");
        photo_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeAlertDialogBox(ListingImagesActivity.this).show();
            }
        });
    }

    private Dialog makeAlertDialogBox(Context context) {
        return new AppAlertBox(context, getString(R.string.delete_product_image_message), new AppAlertBox.ActionListener() {
            @Override
            public void pos() {

                // The current page is read when the user confirms, and that image's listing id is
                // sent with the delete request.
                Call<List<String>> call = RestClient.getInst().deleteListingImage(
                        mListingImages.get(imagePager.getCurrentItem()).getListingId());

                call.enqueue(new RestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        // Local removal happens only after the server reports success, so a failed
                        // request leaves both lists unchanged.
                        removeItemFromList();
                        Toast.makeText(ListingImagesActivity.this, "DELETED", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // Picks the toast based on connectivity: a no-internet message when
                        // offline, otherwise a generic error.
                        if (!isNetworkAvailable())
                            UtilMethods.showNoInternetToast(ListingImagesActivity.this);
                        else
                            Toast.makeText(ListingImagesActivity.this, "An error has occurred", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }


    /**
     * Removes the currently displayed item from the list
     * And updates the viewpager so that user is shown proper active image
     */
    private void removeItemFromList() {
        // For example, with images [A, B, C, D] and page 1 showing, B is removed from both lists
        // and size becomes 3.
        int curPos = imagePager.getCurrentItem();
        mListingImages.remove(curPos);
        filePaths.remove(curPos);

        int size = mListingImages.size();

        mImageSliderAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages from the shortened list and
        // puts it back on page 0.
        imagePager.setAdapter(mImageSliderAdapter);

        // Removing the last image finishes with an empty list as the result.
        if (size == 0)
            finishTheActivity();
        else {
            // Re-select a page after the adapter has been reset
            if (curPos < size)
                imagePager.setCurrentItem(curPos, false);
            else
                imagePager.setCurrentItem(size - 1, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false for an unknown mode shows no options menu.
        boolean handled = true;
        switch (mOpenMode) {
            case NEW_MODE:
                getMenuInflater().inflate(R.menu.menu_listing_images, menu);
                break;

            case EDIT_MODE:
                getMenuInflater().inflate(R.menu.menu_listing_save, menu);
                break;

            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save_or_upload:
                // This only shows a message; the activity returns the list and starts no upload
                // itself.
                Toast.makeText(this, "Upload shall start in background", Toast.LENGTH_SHORT).show();
                finishTheActivity();
                break;

            case R.id.action_save_photos:
                finishTheActivity();
                break;

        }

        // Every item, including the two handled above, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    public void finishTheActivity() {
        // RESULT_OK with the current list tells the caller which images remain after any removals.
        setResult(RESULT_OK, new Intent().putExtra(LISTING_IMAGES, mListingImages));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving takes effect only if the user confirms; the base back action then finishes
        // without a result, so the caller receives the default cancelled result.
        new AppAlertBox(this, "Do you want to discard your progress?", new AppAlertBox.ActionListener() {
            @Override
            public void pos() {
                ListingImagesActivity.super.onBackPressed();
            }
        }).show();
    }
}
