/*
 * Shows one photo passed in the start intent together with data fetched for it. onCreate reads the
 * photo, a link id and a flag from the extras and closes the screen if no photo came. It then
 * starts the photo detail request and fills the description, tags and expert straight from the
 * photo. When the detail arrives, fillAllDetails uses it to fill the project thumbnails, the
 * similar-photos strip and the comment list. Taps lead to the expert profile, the project, the
 * similar-photos viewer and the comment screens, the comment screens being keyed by the link id.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.Comment;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.PhotoDetail;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.TimeUtil;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PhotoDetailActivity extends BaseActionActivity {

    @BindView(R.id.photo_description)
    TextView photo_description;
    @BindView(R.id.tv_photo_detail_time_stamp)
    TextView time_stamp;
    @BindView(R.id.photo_type_room)
    TextView photo_type_room;
    @BindView(R.id.photo_type_size)
    TextView photo_type_size;
    @BindView(R.id.photo_type_style)
    TextView photo_type_style;
    @BindView(R.id.photo_type_color)
    TextView photo_type_color;
    @BindView(R.id.photo_title)
    TextView photo_title;

    @BindView(R.id.aprreciate_count)
    TextView aprreciate_count;
    @BindView(R.id.expertImageLayout)
    CircleImageView expertImageLayout;
    @BindView(R.id.expertName)
    TextView expertName;
    @BindView(R.id.accountHoldersImage)
    CircleImageView accountHoldersImage;
    @BindView(R.id.comment_here)
    TextView comment_here;
    @BindView(R.id.comments_in_photo_detail)
    LinearLayout comments_section;
    /**
     * Created once in onCreate before the detail request starts; both thumbnail loaders use it, so
     * it must be set before any response is handled.
     */
    RequestManager mGlideRequestManager;
    private Photo photo;
    /**
     * Assigned in onCreate after the request is enqueued; the detail callback relies on them being
     * set by the time it runs.
     */
    View more_photos;
    View similar_photos;
    private HorizontalScrollView hv;
    private LinearLayout ll_tag, featureLayout;
    /**
     * Null until the detail request succeeds; showSimilarPhotos checks it before use.
     */
    private PhotoDetail photoDetail;
    private String linkId;
    /**
     * Read from the intent; when true, the project thumbnails are hidden even if the detail lists
     * project photos.
     */
    boolean hideThumbnailsForMorePhotos;

    /**
     * The extra keys written here are the ones onCreate reads back, so both must change together.
     */
    public static Intent getStartIntent(Context context, Photo photo, String feedIdForComment, boolean allPhotosFromSameProjects) {
        return buildIntent(context, photo, feedIdForComment, allPhotosFromSameProjects);
    }

    private static Intent buildIntent(Context context, Photo photo, String feedIdForComment, boolean allPhotosFromSameProjects) {
        return new Intent(context, PhotoDetailActivity.class)
                .putExtra("intent_key_photo_object", photo)
                .putExtra("linkId", feedIdForComment).putExtra("INTENT_KEY_ALL_PHOTOS_ARE_FROM_SAME_PROJECTS", allPhotosFromSameProjects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        setupToolbar(R.string.photo_detail_title);
        // Relies on setupToolbar having installed an action bar; the back arrow replaces the
        // default up icon.
        getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));

        photo = ((Photo) getIntent().getExtras().getSerializable("intent_key_photo_object"));
        linkId = getIntent().getStringExtra("linkId");

        // Defaults to false when the caller did not set the extra, so project thumbnails are
        // shown.
        hideThumbnailsForMorePhotos = getIntent().getBooleanExtra("INTENT_KEY_ALL_PHOTOS_ARE_FROM_SAME_PROJECTS", false);
        Timber.d("Photos from same project: "+ hideThumbnailsForMorePhotos);

        // Without a photo none of the views below can be filled, so a short toast is shown and the
        // activity finishes; the return stops the rest of onCreate.
        if (photo == null) {
            Timber.e("Cannot have empty photo object, Nothing to display");
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mGlideRequestManager = Glide.with(PhotoDetailActivity.this);
        // Only enqueues the request; fillPhotoDesc needs nothing from the response.
        getPhotoDetail();
        fillPhotoDesc();
        more_photos = findViewById(R.id.more_photos);
        TextView tv = (TextView) more_photos.findViewById(R.id.thumbnails_heading);
        tv.setText(getResources().getString(R.string.photo_detail_more_photos_heading));

        similar_photos = findViewById(R.id.similar_photos);
        tv = (TextView) similar_photos.findViewById(R.id.thumbnails_heading);
        tv.setText(getResources().getString(R.string.photo_detail_similar_photos_heading));

        setupCommentHereLayout();
    }

    @OnClick(R.id.layout_project_expert_photo_detail)
    public void showProfile() {
        startActivity(ProfileActivity.getStartIntent(
                PhotoDetailActivity.this, photo.getPhotoExpert()));
    }

    /**
     * Shows a progress dialog while the detail request runs. On success the body is stored, every
     * detail section is filled and the dialog closes. On failure the dialog is dismissed with a
     * no-internet toast when the network is down; otherwise it stays open and receives an error
     * message through setError.
     */
    private void getPhotoDetail() {
        final AppProgressDialog progressDialog = new AppProgressDialog(this, "Fetching...");
        progressDialog.show();
        RestClient.getInst().getPhotoDetail(photo.getPhotoId()).enqueue(new HttpCallback<PhotoDetail>() {
            @Override
            public void onSuccess(Call<PhotoDetail> call, Response<PhotoDetail> response) {
                photoDetail = response.body();
                fillAllDetails();
                progressDialog.dismiss();
            }

            @Override
            public void onError(Call<PhotoDetail> call, Throwable t) {
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                    progressDialog.dismiss();
                } else {
                    progressDialog.setError("An error has occurred");
                }

            }
        });
    }

    /**
     * Requires photoDetail to be set; each of the three sections reads it and then hides or fills
     * its own area.
     */
    private void fillAllDetails() {
        setupThumbnailsForMorePhotos();
        setupThumbnailsForSimilarPhotos();
        setupComments();
    }

    /**
     * Works only from the intent's photo, so text shows before the detail request ends. The
     * photo's project and expert must be present, because their getters are called directly.
     */
    private void fillPhotoDesc() {
        UtilMethods.adjustDrawable(photo_type_room);
        UtilMethods.adjustDrawable(photo_type_style);
        UtilMethods.adjustDrawable(photo_type_color);
        UtilMethods.adjustDrawable(photo_type_size);

        photo_description.setText(photo.getPhotoDescription());
        photo_title.setText(photo.getPhotoProject().getProjectName());
        time_stamp.setText(TimeUtil.getTimeStamp(photo.getPhotoCreatedOn()));

        photo_type_room.setText(UtilMethods.capwords(photo.getPhotoRoomType()));
        photo_type_color.setText(UtilMethods.capwords(photo.getPhotoColorType()));
        photo_type_style.setText(UtilMethods.capwords(photo.getPhotoStyleType()));
        photo_type_size.setText(UtilMethods.capwords(photo.getPhotoSizeType()));

        expertName.setText(UtilMethods.getUserName(photo));

        final String url = photo.getPhotoExpert().getUserProfileImageUrl();
        ImgUtil.loadProfileImg(expertImageLayout, url);

        // A count of zero hides the label instead of showing 0; for example, 12 appreciations
        // shows the text 12.
        if (photo.getPhotoExpert().getUserAppreciations() != 0)
            aprreciate_count.setText(String.valueOf(photo.getPhotoExpert().getUserAppreciations()));
        else aprreciate_count.setVisibility(View.GONE);

    }

    /**
     * Fills up to three fixed slots with medium-size project photo images. With two project
     * photos, limit is 2: slots one and two load images and the third becomes INVISIBLE, which
     * keeps its space in the row, unlike GONE. The whole section is GONE when the flag is set or
     * the list is blank.
     */
    private void setupThumbnailsForMorePhotos() {
        if (hideThumbnailsForMorePhotos || UtilMethods.isBlank(photoDetail.getProjectPhotosList())) {
            more_photos.setVisibility(View.GONE);
        } else {
            ImageView[] thumbnails = new ImageView[]{
                    (ImageView) more_photos.findViewById(R.id.image1),
                    (ImageView) more_photos.findViewById(R.id.image2),
                    (ImageView) more_photos.findViewById(R.id.image3)};
            int limit = Math.min(3, photoDetail.getProjectPhotosList().size()); //Minimum of thumbnail.length
            for (int i = 0; i < thumbnails.length; i++) {
                if (i < limit) {
                    String url = ImgUtil.sizify(photoDetail.getProjectPhotosList().get(i).getPhotoUrl(), ImgUtil.MEDIUM);
                    mGlideRequestManager.load(url)
                            .listener(ImgUtil.requestListener)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(thumbnails[i]);
                } else {
                    thumbnails[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Opens the project detail screen with the photo's project stored as a serializable under
     * intent_key_project.
     */
    @OnClick(R.id.more_photos)
    public void showProject() {
        Intent intent = new Intent(this, ProjectDetailsActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("intent_key_project", photo.getPhotoProject());
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Adds one image per similar photo to the horizontal strip, with no upper limit, and makes a
     * tap on the scroll view open the similar-photos viewer. ll_tag is assigned here, and addView
     * needs it.
     */
    private void setupThumbnailsForSimilarPhotos() {
        if (UtilMethods.isBlank(photoDetail.getSimilarPhotosList())) {
            similar_photos.setVisibility(View.GONE);
        } else {
            hv = (HorizontalScrollView) similar_photos.findViewById(R.id.hl_collection);
            ll_tag = (LinearLayout) hv.findViewById(R.id.ll_tag);
            hv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSimilarPhotos();
                }
            });
            for (int index = 0; index < photoDetail.getSimilarPhotosList().size(); index++) {
                String link = photoDetail.getSimilarPhotosList().get(index).getPhotoUrl();
                addView(link);
            }
        }
    }

    /**
     * Inflates one image layout, loads the medium-size version of imgUrl into it with disk caching
     * and appends it to ll_tag, which setupThumbnailsForSimilarPhotos must already have set.
     * featureLayout is overwritten on each call, so it only holds the last image added.
     */
    public void addView(String imgUrl) {
        ll_tag.setVisibility(View.VISIBLE);
        featureLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_image, null, false);
        ImageView imageView = (ImageView) featureLayout.findViewById(R.id.image1);
        String url = ImgUtil.sizify(imgUrl, ImgUtil.MEDIUM);
        mGlideRequestManager.load(url)
                .listener(ImgUtil.requestListener)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
        ll_tag.addView(featureLayout);
    }

    @OnClick(R.id.similar_photos)
    public void showSimilarPhotos() {
        // A tap before the detail response arrives does nothing.
        if (photoDetail == null) {
            return;
        }
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery("Similar photos clicked")
                .putCustomAttribute("similar", "project similar photos"));
        Intent intent;
        // Navigation happens only when the detail has a similar-photos URL. The shared FeedManager
        // list and current photo are set first, and get(0) requires at least one similar photo.
        if (photoDetail.getUrlSimilarPhotos() != null) {
            FeedManager.setPhotos(photoDetail.getSimilarPhotosList());
            FeedManager.setPhoto(photoDetail.getSimilarPhotosList().get(0));
            Timber.d("URL : " + photoDetail.getUrlSimilarPhotos());
            intent = PhotoOpenedActivity.getStartIntent(
                    this, photoDetail.getSimilarPhotosList(), 0,
                    photoDetail.getUrlSimilarPhotos());
            startActivity(intent);
        }
    }


    private void setupCommentHereLayout() {
        ImgUtil.loadProfileImgSelf(accountHoldersImage);
    }

    /**
     * Opens the comment screen for linkId with true as the third argument, while the view-all link
     * below passes false.
     */
    @OnClick(R.id.comment_here)
    public void showComments() {
        Intent intent = CommentsActivity.getStartIntent(PhotoDetailActivity.this, linkId, true);
        startActivity(intent);
    }

    /**
     * For each non-null comment, adds a row with name, image, text and date, followed by a divider
     * and a 50-pixel spacer. Name and image are filled only when the comment has a user, and the
     * image only while isAttached() returns true. Tapping the name area opens that user's profile.
     * A trailing view-all link is added whenever the list is non-empty, even if every entry was
     * null.
     */
    private void setupComments() {
        final List<Comment> comments = photoDetail.getComments();
        if (comments != null) {
            Timber.d("Size of comments" + comments.size());
            for (int i = 0; i < comments.size(); i++) {
                final Comment comment = comments.get(i);
                if (comment != null) {
                    View child = getLayoutInflater().inflate(
                            R.layout.comment_by_user, comments_section, false);

                    TextView name = (TextView) child.findViewById(R.id.commentersName);
                    TextView desc = (TextView) child.findViewById(R.id.comment);
                    TextView date = (TextView) child.findViewById(R.id.commentDate);

                    CircleImageView userImage = (CircleImageView) child.findViewById(R.id.userImageLayout);
                    View commentersNameLayout = child.findViewById(R.id.commentersNameLayout);

                    if (comment.getUser() != null) {
                        name.setText(UtilMethods.getUserName(comment.getUser()));
                        if (isAttached()) {
                            ImgUtil.loadProfileImg(userImage, comment.getUser().getUserProfileImageUrl());
                        }
                    }
                    desc.setText(comments.get(i).getText());
                    date.setText(UtilMethods.ConvertDate(comment.getTime(), "HH:mm, dd MMM yyyy"));

                    commentersNameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = ProfileActivity.getStartIntent(PhotoDetailActivity.this, comment.getUser());
                            startActivity(intent);
                        }
                    });
                    comments_section.addView(child);

                    View divider = getLayoutInflater().inflate(R.layout.divider, comments_section, false);
                    comments_section.addView(divider);

                    Space s = new Space(getApplicationContext());
                    // setMinimumHeight takes pixels, so the gap's visible size varies with screen
                    // density.
                    s.setMinimumHeight(50);
                    comments_section.addView(s);
                }
            }
            if (comments.size() != 0) {
                View view = getLayoutInflater().inflate(R.layout.view_all_comments_text, comments_section, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = CommentsActivity.getStartIntent(PhotoDetailActivity.this, linkId, false);
                        startActivity(intent);
                    }
                });
                comments_section.addView(view);
            }
        }
    }

    /**
     * Finishes without calling super and replaces the default exit transition with two custom
     * animations; overridePendingTransition has to follow finish to apply.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.backactivity_no_change_less_duration, R.anim.drag_down_photo_detail_activity);
    }
}
