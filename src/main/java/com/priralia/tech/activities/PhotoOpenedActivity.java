/*
 * Full-screen photo viewer. The photos are paged with ImagePagerAdapter (one PhotoOpenedFragment
 * each); a tap on a photo hides or shows the toolbar and the bottom panel. The toolbar shows the
 * expert of the current photo, the panel its saves, the users who saved it, and the share, save,
 * recommend and details actions. When the photos came from a paged request (apiEndpoint with a
 * page parameter), the next page is fetched as the last photos are reached.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.priralia.tech.R;
import com.priralia.tech.adapters.ImagePagerAdapter;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.fragments.PhotoOpenedFragment;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PhotoOpenedActivity extends BaseActivity implements PhotoOpenedFragment.ImageClickListener {

    private static final String INTENT_KEY_API_ENDPOINT = "intent_key_api_endpoint";

    /**
     * The page query parameter of the request the photos came from, e.g. "&page=3".
     */
    private static final Pattern PAGE_PARAM = Pattern.compile("([?&]page=)(\\d+)");

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vBackArrow)
    ImageView vBackArrow;
    @BindView(R.id.vUserImage)
    ImageView vUserImage;
    @BindView(R.id.vUserName)
    TextView vUserName;
    @BindView(R.id.photoPager)
    ViewPager mViewPager;
    @BindView(R.id.vNumSaves)
    TextView vNumSaves;
    @BindView(R.id.b_share)
    TextView b_share;
    @BindView(R.id.b_save)
    TextView b_save;
    @BindView(R.id.photo_detail_gradient_layout)
    RelativeLayout photo_detail_gradient_layout;
    @BindView(R.id.b_recommended)
    TextView b_recommended;
    @BindView(R.id.btn_details)
    Button btn_details;
    @BindView(R.id.ll_saved_by)
    LinearLayout ll_saved_by;
    @BindView(R.id.saved_user1)
    RoundedImageView saved_user1;
    @BindView(R.id.saved_user2)
    RoundedImageView saved_user2;
    @BindView(R.id.more_saves)
    Button more_saves;

    private List<Photo> mPhotos;
    private ImagePagerAdapter mPagerAdapter;
    private Photo mCurrentPhoto;
    private String mApiEndpoint;
    private int mEntryContext;
    private boolean mLoadingMore;
    private boolean mNoMorePhotos;

    /**
     * Opens the photos the caller put in FeedManager, at the given index of its own list.
     */
    public static Intent getStartIntent(Context context, int position, String apiEndpoint) {
        return new Intent(context, PhotoOpenedActivity.class)
                .putExtra(Constants.INTENT_KEY_POSITION, position)
                .putExtra(INTENT_KEY_API_ENDPOINT, apiEndpoint);
    }

    public static Intent getStartIntent(Context context, List<Photo> photos, int position, String apiEndpoint) {
        return getStartIntent(context, position, apiEndpoint)
                .putExtra(Constants.INTENT_KEY_PHOTOS_LIST, new ArrayList<>(photos));
    }

    /**
     * entryContext names the screen that opened the viewer (Constants.FROM_PROJECTS or
     * FROM_DESIGNBOARD, 0 for none).
     */
    public static Intent getStartIntent(Context context, List<Photo> photos, int position, String apiEndpoint, int entryContext) {
        return getStartIntent(context, photos, position, apiEndpoint)
                .putExtra(Constants.INTENT_KEY_PHOTO_SLIDESHOW_ENTRY_CONTEXT, entryContext);
    }

    public static Intent getStartIntent(Context context, Photo photo) {
        return new Intent(context, PhotoOpenedActivity.class)
                .putExtra(Constants.INTENT_KEY_PHOTO_OBJECT, photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_opened);
        ButterKnife.bind(this);
        vBackArrow.setImageDrawable(UtilMethods.getBackArrow(this));

        mApiEndpoint = getIntent().getStringExtra(INTENT_KEY_API_ENDPOINT);
        mEntryContext = getIntent().getIntExtra(Constants.INTENT_KEY_PHOTO_SLIDESHOW_ENTRY_CONTEXT, 0);
        int position = readPhotos(getIntent());

        if (mPhotos.isEmpty()) {
            Timber.e("No photos received");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        position = Math.max(0, Math.min(position, mPhotos.size() - 1));

        mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPhotos, this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(position, false);
        showPhoto(position);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showPhoto(pos);
            }
        });
    }

    /**
     * Fills mPhotos from the intent (a single photo or a list) or else from FeedManager, and
     * returns the index to open at.
     */
    @SuppressWarnings("unchecked")
    private int readPhotos(Intent intent) {
        mPhotos = new ArrayList<>();
        int position = intent.getIntExtra(Constants.INTENT_KEY_POSITION, 0);

        Photo single = (Photo) intent.getSerializableExtra(Constants.INTENT_KEY_PHOTO_OBJECT);
        List<Photo> list = (List<Photo>) intent.getSerializableExtra(Constants.INTENT_KEY_PHOTOS_LIST);

        if (single != null) {
            mPhotos.add(single);
            return 0;
        }
        if (list != null) {
            mPhotos.addAll(list);
            return position;
        }

        // A copy is paged so a later FeedManager.setPhotos elsewhere does not change this pager's
        // list.
        mPhotos.addAll(FeedManager.getPhotos());
        return position;
    }

    private void showPhoto(int pos) {
        mCurrentPhoto = mPhotos.get(pos);

        User expert = getExpert(mCurrentPhoto);
        vUserName.setText(UtilMethods.getUserName(expert));
        if (expert != null) {
            ImgUtil.loadProfileImg(vUserImage, expert.getUserProfileImageUrl());
        } else {
            vUserImage.setImageDrawable(null);
        }

        showNumSaves();
        showRecommended();
        fetchSavedByUsers(mCurrentPhoto);

        // Fetch the next page while the last two photos are shown.
        if (pos >= mPhotos.size() - 2) {
            loadMorePhotos();
        }
    }

    private User getExpert(Photo photo) {
        return photo.getPhotoProject() != null ? photo.getPhotoExpert() : null;
    }

    private void showNumSaves() {
        long saves = mCurrentPhoto.getPhotoNumSaves();
        if (saves > 0) {
            vNumSaves.setVisibility(View.VISIBLE);
            vNumSaves.setText(saves == 1 ? "1 Save" : saves + " Saves");
        } else {
            vNumSaves.setVisibility(View.GONE);
        }
    }

    private void showRecommended() {
        b_recommended.setSelected(mCurrentPhoto.isRecommended());
        b_recommended.setText(mCurrentPhoto.isRecommended() ? "Recommended" : "Recommend");
    }

    /**
     * Shows up to two of the users who saved the photo; the reply is dropped when another photo
     * is shown by then.
     */
    private void fetchSavedByUsers(final Photo photo) {
        ll_saved_by.setVisibility(View.GONE);
        if (photo.getLinkId() == null) return;

        RestClient.getInst().getSavedByUsers(photo.getLinkId(), Config.getInst().getCachedUserId(), 1)
                .enqueue(new HttpCallback<List<User>>() {
                    @Override
                    public void onSuccess(Call<List<User>> call, Response<List<User>> response) {
                        if (photo != mCurrentPhoto || isFinishing()) return;
                        showSavedByUsers(response.body());
                    }

                    @Override
                    public void onError(Call<List<User>> call, Throwable t) {
                        Timber.d("Error in fetching saved by data");
                    }
                });
    }

    private void showSavedByUsers(List<User> users) {
        if (UtilMethods.isBlank(users)) {
            ll_saved_by.setVisibility(View.GONE);
            return;
        }
        ll_saved_by.setVisibility(View.VISIBLE);
        ImgUtil.loadRecipientAvatar(saved_user1, users.get(0));
        if (users.size() > 1) {
            saved_user2.setVisibility(View.VISIBLE);
            ImgUtil.loadRecipientAvatar(saved_user2, users.get(1));
        } else {
            saved_user2.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the request the photos came from for its next page and appends the "views" in it.
     * Requests without a page parameter (a single photo, similar photos) are not paged.
     */
    private void loadMorePhotos() {
        if (mApiEndpoint == null || mLoadingMore || mNoMorePhotos) return;

        Matcher matcher = PAGE_PARAM.matcher(mApiEndpoint);
        if (!matcher.find()) {
            mNoMorePhotos = true;
            return;
        }
        final String nextUrl = matcher.replaceFirst("$1" + (Integer.parseInt(matcher.group(2)) + 1));

        mLoadingMore = true;
        RestClient.getInst().getPhotosFromUrl(nextUrl).enqueue(new HttpCallback<List<Photo>>() {
            @Override
            public void onSuccess(Call<List<Photo>> call, Response<List<Photo>> response) {
                mLoadingMore = false;
                List<Photo> photos = response.body();
                if (UtilMethods.isBlank(photos)) {
                    mNoMorePhotos = true;
                    return;
                }
                mApiEndpoint = nextUrl;
                for (Photo photo : photos) {
                    if (Constants.TYPE_VIEW.equals(photo.getType())) {
                        mPhotos.add(photo);
                    }
                }
                mPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<List<Photo>> call, Throwable t) {
                mLoadingMore = false;
                Timber.d("Error in fetching more photos");
            }
        });
    }

    @Override
    public void OnImageClick() {
        // A tap on the photo hides or shows the toolbar and the bottom panel together.
        int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        photo_detail_gradient_layout.setVisibility(visibility);
    }

    @OnClick(R.id.vBackArrow)
    void goBack() {
        onBackPressed();
    }

    @OnClick({R.id.vUserImage, R.id.vUserName})
    void openUserProfile() {
        User expert = getExpert(mCurrentPhoto);
        if (expert != null) {
            startActivity(ProfileActivity.getStartIntent(this, expert));
        }
    }

    @OnClick(R.id.b_share)
    void shareImage() {
        IdecAnalytics.log(IdecAnalytics.Event.PHOTO_SHARE);
        UtilMethods.shareViews(this, Constants.SHARE_VIEW_URL + mCurrentPhoto.getHandle(),
                mPagerAdapter.getCurrShareImage(mViewPager.getCurrentItem()));
    }

    @OnClick(R.id.b_save)
    void saveImage() {
        final Photo photo = mCurrentPhoto;
        if (photo.getLinkId() == null) {
            new SaveToDbDialog(this);
            return;
        }
        SaveToDbDialog saveToDbDialog = new SaveToDbDialog(this, photo.getLinkId(), getDesignBoardRepo());
        saveToDbDialog.setOnSaveListener(new SaveToDbDialog.OnSaveListener() {
            @Override
            public void onSave() {
                photo.incrNumSaves(1);
                if (photo == mCurrentPhoto) {
                    showNumSaves();
                    fetchSavedByUsers(photo);
                }
            }
        });
        saveToDbDialog.show();
    }

    /**
     * Toggles the signed-in user's recommendation of the current photo, on screen at once and on
     * the server through UtilMethods.
     */
    @OnClick(R.id.b_recommended)
    void recommendUnReccmmend() {
        Photo photo = mCurrentPhoto;
        if (photo.getLinkId() == null) return;

        if (photo.isRecommended()) {
            UtilMethods.unRecommendProduct(photo.getLinkId());
            photo.setRecommended(false);
            photo.setRecommendationCount(Math.max(0, photo.getRecommendationCount() - 1));
        } else {
            UtilMethods.recommendProduct(photo.getLinkId());
            photo.setRecommended(true);
            photo.setRecommendationCount(photo.getRecommendationCount() + 1);
        }
        showRecommended();
    }

    @OnClick({R.id.btn_details, R.id.photoDetails})
    void openDetails() {
        startActivity(PhotoDetailActivity.getStartIntent(this, mCurrentPhoto, mCurrentPhoto.getLinkId(),
                mEntryContext == Constants.FROM_PROJECTS));
    }

    @OnClick(R.id.more_saves)
    void openSavedUsers() {
        Intent intent = new Intent(this, UserListActivity.class);
        intent.putExtra("linkid", mCurrentPhoto.getLinkId());
        startActivity(intent);
    }
}
