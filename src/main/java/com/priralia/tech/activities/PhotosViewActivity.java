/*
 * Lets the user tag a list of photos one at a time. The list arrives as a serializable extra in
 * the start intent, and a cover-flow ViewPager shows the photos. Four option switchers and a
 * description field edit whichever Photo is on screen, held in the photo field. A page change
 * first saves the typed description into the outgoing photo, then repaints the controls for the
 * new one. On the last page the Next action becomes submit. It checks every photo for a missing
 * room, color, size or style, then either edits the shown photo on the server or returns the whole
 * list as the result.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.ImagesSliderAdapter;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;

import retrofit2.Call;

import timber.log.Timber;

public class PhotosViewActivity extends BaseActionActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.imagePager)
    ViewPager imagePager;
    /**
     * Image URLs taken from mPhotos in the same order, so index i in the pager always refers to
     * mPhotos.get(i).
     */
    ArrayList<String> filePaths;
    ImagesSliderAdapter adapter;
    Context context;
    CustomViewSwitcher room, color, style, size;
    FloatingHintEditTextHelper description;
    TextView vNextButton;
    @BindView(R.id.activity_photos_view)
    ScrollView scrollview;
    /**
     * Read from the "position" extra with -1 as the default when that extra is absent.
     */
    private int position;
    private ArrayList<Photo> mPhotos = new ArrayList<>();
    // Keys
    private static final int KEY_ROOMS = 0;
    private static final int KEY_COLOR = 1;
    private static final int KEY_STYLE = 2;
    private static final int KEY_SIZE = 3;
    private static final int KEY_DESC = 4;
    /**
     * Index of the last page, for example 2 for three photos. Reaching it turns Next into submit.
     */
    private int photoLastPos;
    private int currentPosition = 0;
    /**
     * The photo the switchers and description currently write to. It is replaced on each page
     * change, so option listeners always affect the photo on screen.
     */
    private Photo photo;
    private AppProgressDialog mProgressDialog;
    /**
     * Becomes true on the first submit attempt and stays true. From then on, refreshes go through
     * updateViewafterSubmit and the flag is passed to setUnselected.
     */
    private boolean isSubmitClicked = false;

    /**
     * The list travels as a Serializable extra, so Photo objects must be serializable for the
     * extra to be stored and read back in onCreate.
     */
    public static Intent getStartIntent(Context context, int mode, ArrayList<Photo> list) {
        return new Intent(context, PhotosViewActivity.class)
                .putExtra(Constants.INTENT_KEY_PROJECT_OPEN_MODE, mode)
                .putExtra("intent_key_photos_list", list);
    }

    /**
     * Copies the varargs into an ArrayList so the call can reuse the list overload and its
     * Serializable extra.
     */
    public static Intent getStartIntent(Context context, int mode, Photo... photos) {
        ArrayList<Photo> list = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            list.add(photos[i]);
        }
        return getStartIntent(context, mode, list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_view);
        ButterKnife.bind(this);
        setupToolbar(R.string.project_photos_view_title);
        // When the extra is absent, the activity shows an error toast and finishes, returning
        // before any view setup runs.
        mPhotos = (ArrayList<Photo>) getIntent().getSerializableExtra("intent_key_photos_list");
        if (mPhotos == null) {
            Timber.e("No Photo objects received");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        context = this;
        filePaths = new ArrayList<>();
        for (Photo p : mPhotos)
            filePaths.add(p.getPhotoUrl());
        position = getIntent().getIntExtra("position", -1);
        photoLastPos = filePaths.size() - 1;
        // The first photo matches the pager's initial item 0 set in initialiseVariables.
        photo = mPhotos.get(0);
        initialiseVariables();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_view, menu);
        final MenuItem item = menu.findItem(R.id.action_next);

        // With a custom action view the menu item no longer gets default clicks, so the button
        // inside needs its own listener.
        item.setActionView(R.layout.menu_photo_view);
        vNextButton = ButterKnife.findById(item.getActionView(), R.id.vNextButton);
        // With a single photo the first page is also the last, so the label reads submit from the
        // start.
        if (filePaths.size() == 1)
            if (vNextButton != null)
                vNextButton.setText("SUBMIT");
        vNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // featureId 0 is the options panel, so Activity.onMenuItemSelected passes this on
                // to onOptionsItemSelected and the button behaves like the menu item.
                onMenuItemSelected(0, item);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_next) {
            if (currentPosition == photoLastPos) {
                isSubmitClicked = true;
                // Saves the description typed for the current photo before validation. Only page
                // changes store it otherwise.
                photo.setPhotoDescription(UtilMethods.checkNull(description.getText()));
                boolean isCompleted = false;
                // Stops at the first incomplete photo and takes the user there. For example, on
                // page 2 of three, if photo 1 has no color, isAnyDataEmpty returns KEY_COLOR and
                // the pager scrolls to 1.
                for (int i = 0; i < mPhotos.size(); i++) {
                    if (isAnyDataEmpty(mPhotos.get(i)) != -1) {
                        // Setting the pager to the page already shown does not fire
                        // onPageSelected, so the controls are refreshed directly to show the
                        // missing fields.
                        if (i == imagePager.getCurrentItem())
                            updateUIOnNextClick(i);
                        else imagePager.setCurrentItem(i, true);
                        // Despite its name, true here means an incomplete photo was found, which
                        // stops the submit.
                        isCompleted = true;
                        break;
                    }
                }
                if (!isCompleted) {
                    int mode = getIntent().getIntExtra(Constants.INTENT_KEY_PROJECT_OPEN_MODE,
                            Constants.INTENT_VAL_PROJECT_NEW_MODE);
                    // Edit mode edits only the photo on screen through the server; any other mode
                    // returns the whole list to the caller.
                    if (mode == Constants.INTENT_VAL_PROJECT_EDIT_MODE) {
                        //do the edit thing
                        editPhoto();
                    } else {
                        //setResult and finish
                        setResult(RESULT_OK, new Intent().putExtra("intent_key_photos_list", mPhotos));
                        Toast.makeText(this, "Upload shall start in background", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else imagePager.setCurrentItem(currentPosition + 1, true);
            result = true;
        } else result = super.onOptionsItemSelected(item);
        return result;
    }

    private void initialiseVariables() {
        // Each switcher is built from a config list and, on selection, writes its text into the
        // current photo's matching field.
        room = new CustomViewSwitcher(this.getWindow().getDecorView().getRootView(), R.id.vsroom, this, "Room",
                Config.getInst().getConfigList("rooms"));
        room.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String overlayText) {
                photo.setPhotoRoomType(overlayText);
            }
        });
        color = new CustomViewSwitcher(this.getWindow().getDecorView().getRootView(), R.id.vscolor, this, "Color",
                Config.getInst().getConfigList("colors"));
        color.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String overlayText) {
                photo.setPhotoColorType(overlayText);
            }
        });
        size = new CustomViewSwitcher(this.getWindow().getDecorView().getRootView(), R.id.vssize, this, "Size",
                Config.getInst().getConfigList("sizes"));
        size.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String overlayText) {
                photo.setPhotoSizeType(overlayText);
            }
        });
        style = new CustomViewSwitcher(this.getWindow().getDecorView().getRootView(), R.id.vsstyle, this, "Style",
                Config.getInst().getConfigList("styles"));
        style.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String overlayText) {
                photo.setPhotoStyleType(overlayText);
            }
        });
        description = new FloatingHintEditTextHelper(this.getWindow().getDecorView().getRootView(), R.id.etdesc, "Description");

        adapter = new ImagesSliderAdapter(this, filePaths);
        imagePager.setAdapter(adapter);
        imagePager.setClipChildren(false);
        // Keeping every page alive, together with unclipped children, lets neighbouring pages stay
        // drawn beside the current one for the cover-flow look.
        imagePager.setOffscreenPageLimit(adapter.getCount());
        imagePager.setCurrentItem(0);
        imagePager.addOnPageChangeListener(this);
        new CoverFlow.Builder()
                .with(imagePager)
                .scale(0.3f)
                .pagerMargin(0f)
                .spaceSize(-50f)
                .rotationY(25f)
                .build();
        // Paints the controls for the first photo. isSubmitClicked is still false, so no errors
        // are flagged yet.
        updateView();
    }

    private void editPhoto() {
        Call<Photo> call = RestClient.getInst().editPhotoDetails(photo);
        call.enqueue(new RestCallback<Photo>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            // The dialog is dismissed on success and again in onFinish for any other outcome.
            @Override
            public void onSuccess(Photo photo) {
                // The edited Photo from the server, not the local one, is returned under
                // "photo_edited_result". This parameter shadows the photo field.
                setResult(RESULT_OK,
                        new Intent().putExtra("photo_edited_result", photo));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void showProgressDialog() {
        // The dialog is created once and reused on later edits.
        if (mProgressDialog == null)
            mProgressDialog = new AppProgressDialog(this, "Updating ... ");
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The guard makes a second dismissal, such as onFinish after onSuccess, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    private void updateView() {
        // true in this list means the field is empty. Filled fields show their value as selected,
        // and empty ones are marked unselected.
        ArrayList<Boolean> booleans = returnEmptyPositions(photo);
        for (int i = 0; i < booleans.size(); i++) {
            Timber.d("Value of i >>" + i);
            switch (i) {
                case KEY_ROOMS:
                    if (!booleans.get(i))
                        room.setSelected(photo.getPhotoRoomType());
                    else
                        room.setUnselected(isSubmitClicked, photo.getPhotoRoomType());
                    break;
                case KEY_COLOR:
                    if (!booleans.get(i))
                        color.setSelected(photo.getPhotoColorType());
                    else
                        color.setUnselected(isSubmitClicked, photo.getPhotoColorType());
                    break;
                case KEY_STYLE:
                    if (!booleans.get(i))
                        style.setSelected(photo.getPhotoStyleType());
                    else
                        style.setUnselected(isSubmitClicked, photo.getPhotoStyleType());
                    break;
                case KEY_SIZE:
                    if (!booleans.get(i))
                        size.setSelected(photo.getPhotoSizeType());
                    else
                        size.setUnselected(isSubmitClicked, photo.getPhotoSizeType());
                    break;
                case KEY_DESC:
                    if (!booleans.get(i)) {
                        // A filled description also clears any earlier error on the field.
                        description.setText(photo.getPhotoDescription());
                        description.setNoError();
                    } else
                        description.setUnselected();
                    break;
            }
        }
    }

    /**
     * Used after a submit attempt; unlike updateView it only empties the field for an empty
     * description and does not clear its error.
     */
    private void updateViewafterSubmit() {

        ArrayList<Boolean> booleans = returnEmptyPositions(photo);
        for (int i = 0; i < booleans.size(); i++) {
            if (!booleans.get(i)) {
                switch (i) {
                    case KEY_ROOMS:
                        room.setSelected(photo.getPhotoRoomType());
                        break;
                    case KEY_COLOR:
                        color.setSelected(photo.getPhotoColorType());
                        break;
                    case KEY_STYLE:
                        style.setSelected(photo.getPhotoStyleType());
                        break;
                    case KEY_SIZE:
                        size.setSelected(photo.getPhotoSizeType());
                        break;
                    case KEY_DESC:
                        description.setText(photo.getPhotoDescription());
                        break;
                }
            } else {
                switch (i) {
                    case KEY_ROOMS:
                        room.setUnselected(isSubmitClicked, photo.getPhotoRoomType());
                        break;
                    case KEY_COLOR:
                        color.setUnselected(isSubmitClicked, photo.getPhotoColorType());
                        break;
                    case KEY_STYLE:
                        style.setUnselected(isSubmitClicked, photo.getPhotoStyleType());
                        break;
                    case KEY_SIZE:
                        size.setUnselected(isSubmitClicked, photo.getPhotoSizeType());
                        break;
                    case KEY_DESC:
                        description.setUnselected();
                        break;
                }

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Timber.d("Current Position " + position);
        // Fires for both swipes and setCurrentItem calls, so every way of changing page refreshes
        // the controls.
        updateUIOnNextClick(position);

    }

    private void updateUIOnNextClick(int position) {
        // Order matters here. The description is written into the outgoing photo before photo is
        // reassigned, otherwise the text would be lost or land on the wrong photo.
        currentPosition = position;
        photo.setPhotoDescription(UtilMethods.checkNull(description.getText()));
        photo = mPhotos.get(position);
        if (vNextButton != null)
            vNextButton.setText(position == photoLastPos ? "Submit" : "Next");
        if(isSubmitClicked)
           updateViewafterSubmit();
        else
           updateView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //Return -1,if all details of the photo are valid
    //Else return a index to identify which position has the issue
    public int isAnyDataEmpty(Photo mPhoto) {

        if (TextUtils.isEmpty(mPhoto.getPhotoRoomType())) {
            return KEY_ROOMS;
        } else if (TextUtils.isEmpty(mPhoto.getPhotoColorType())) {
            return KEY_COLOR;
        } else if (TextUtils.isEmpty(mPhoto.getPhotoSizeType())) {
            return KEY_SIZE;
        } else if (TextUtils.isEmpty(mPhoto.getPhotoStyleType())) {
            return KEY_STYLE;

        } else
            return -1;
    }

    /**
     * Returns five flags in KEY_ order: room, color, style, size, description.
     */
    public ArrayList<Boolean> returnEmptyPositions(Photo photo) {
        ArrayList<Boolean> booleans = new ArrayList<>();
        booleans.add(TextUtils.isEmpty(photo.getPhotoRoomType()));
        booleans.add(TextUtils.isEmpty(photo.getPhotoColorType()));
        booleans.add(TextUtils.isEmpty(photo.getPhotoStyleType()));
        booleans.add(TextUtils.isEmpty(photo.getPhotoSizeType()));
        booleans.add(TextUtils.isEmpty(photo.getPhotoDescription()));
        return booleans;
    }
    //Handle back pressed!
    @Override
    public void onBackPressed(){
        // Back only leaves after the user confirms. The qualified super call is needed because
        // plain super inside the listener would refer to the listener's own superclass.
        new AppAlertBox(this,"Do you want to discard your progress?", new AppAlertBox.ActionListener() {
            @Override
            public void pos() {
                PhotosViewActivity.super.onBackPressed();
            }
        }).show();

    }
}
