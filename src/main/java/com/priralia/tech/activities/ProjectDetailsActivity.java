/*
 * Shows one project's photos in a two-column grid under a header row, loading further pages from
 * the server as the user scrolls, and lets the project's owner add photos, edit the project or
 * delete it. New photos pass from the gallery picker to a preview screen and then to
 * ImageUploadService, which reports each result through a local broadcast that onNotice turns into
 * progress text, grid insertions and a retry button. photosTobeUploaded and failedPhotos are
 * shared by the upload start, that receiver and the retry button. The result intent set here tells
 * the calling screen whether the project was changed or deleted.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.priralia.tech.R;
import com.priralia.tech.adapters.ProjectDetailAdapter;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ProjectDetailsActivity extends BaseActionActivity {

    @BindView(R.id.recycler_view_project_detail)
    RecyclerView project_detail_recycler;

    @BindView(R.id.ll_upload_prog_layout)
    LinearLayout ll_upload_prog_layout;

    @BindView(R.id.tv_complete_rate)
    TextView tv_complete_rate;

    @BindView(R.id.uploading_progress)
    ProgressBar uploading_progress;

    @BindView(R.id.b_retry)
    TextView b_retry;

    ProjectDetailAdapter adapter;
    Project project;
    ArrayList<Photo> photos = new ArrayList<>();

    private AppProgressDialog mProgressDialog;
    private static final int IMAGE_UPLOAD_REQUEST_CODE = 100;
    private static final int PROJECT_EDIT_REQUEST_CODE = 200;
    private static final int IMAGE_RETRIEVE_REQUEST_CODE = 300;
    private static final int IMAGE_EDIT_REQUEST_CODE = 101;
    /**
     * Current upload batch; its size is the denominator for both the progress text and the
     * percentage, so it must stay fixed while the service is still reporting on that batch.
     */
    ArrayList<ImageUploadService.UploadableImage> photosTobeUploaded = new ArrayList<>();
    /**
     * Collects photos whose upload came back without an id; when a batch ends with failures they
     * become the next batch, so retry resends only those.
     */
    ArrayList<ImageUploadService.UploadableImage> failedPhotos = new ArrayList<>();
    /**
     * Photos added while a batch is still being uploaded; they are queued once that batch ends.
     */
    private ArrayList<ImageUploadService.UploadableImage> pendingPhotos = new ArrayList<>();
    private boolean uploadInProgress = false;

    private GridLayoutManager glm;
    private Page page = new Page();
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private int pageNo = Constants.QUERY_INITIAL_PAGE_VAL;
    private int totalitemCount = 0;
    /**
     * Receives upload reports for this project only, since the filter built in onCreate ends with
     * the project id; it is registered only for the owner between onCreate and onDestroy, so
     * reports that come while the photo picker is open still end the batch.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("OnReceive Called");


            // State 1 marks the start of a batch; any other value, including the missing-extra
            // default of -1, is treated as a per-photo report.
            int state = intent.getIntExtra(ImageUploadService.UPLOAD_STATE, -1);

            switch (state) {
                case ImageUploadService.UPLOAD_STATE_INIT:
                    resetUploadIndicator();
                    break;
                default:
                    // Any other state reports the result of a single photo upload
                    ll_upload_prog_layout.setVisibility(View.VISIBLE);
                    Photo photo = (Photo) intent.getSerializableExtra("upload_data");

                    int s_count = intent.getIntExtra("upload_success_count", -1);
                    int f_count = intent.getIntExtra("upload_failed_count", -1);

                    // A photo with no id is taken to have failed; one with an id is counted, can
                    // become the project thumbnail when none is set, and is shown first in the
                    // grid.
                    if (photo.getPhotoId() == null) {
                        failedPhotos.add(photo);
                    } else {
                        IdecAnalytics.log("FE_PHOTO_UPLOAD");
                        project.setPhotoCount(project.getPhotoCount() + 1);
                        if (TextUtils.isEmpty(project.getThumbnail())) {
                            project.setThumbnail(photo.getPhotoUrl());
                        }
                        photos.add(0, photo);
                        // Adapter position 1 because position 0 is the project header, so list
                        // index 0 maps to adapter position 1; the header is redrawn for the count.
                        adapter.notifyItemInserted(1);
                        adapter.notifyItemChanged(0);
                    }

                    String text;
                    // With 3 of 5 done and no failures the text is "(3/5)"; with one failure it
                    // becomes "Uploaded: (3/5) Failed: 1".
                    if (f_count == 0) {
                        text = String.format("(%d/%d)", s_count, photosTobeUploaded.size());
                    } else {
                        text = String.format("Uploaded: (%d/%d) Failed: %d", s_count, photosTobeUploaded.size(), f_count);
                    }
                    tv_complete_rate.setText(text);
                    // Multiplying before dividing keeps integer precision: 3 successes out of 5
                    // give 300 / 5 = 60 percent.
                    if (!photosTobeUploaded.isEmpty()) {
                        uploading_progress.setProgress((s_count * 100) / photosTobeUploaded.size());
                    }

                    // Every photo in the batch has now reported, so the caller's result is
                    // refreshed with the new photo count and thumbnail.
                    if ((s_count + f_count) == photosTobeUploaded.size()) {
                        uploadInProgress = false;
                        ProjectDetailsActivity.this.setResult(RESULT_OK, ProjectsListActivity.
                                updatedProjectResultIntent(ProjectsListActivity.CHANGED, project));
                        if (f_count == 0) {
                            // Nothing failed, so the panel is hidden and the queue emptied.
                            ll_upload_prog_layout.setVisibility(View.GONE);
                            photosTobeUploaded.clear();
                        } else {
                            b_retry.setVisibility(View.VISIBLE);
                            photosTobeUploaded.clear();
                            // The failed photos replace the batch so the retry button uploads only
                            // them, and failedPhotos is emptied for the next round.
                            photosTobeUploaded.addAll(failedPhotos);
                            failedPhotos.clear();
                        }
                        if (!pendingPhotos.isEmpty()) {
                            photosTobeUploaded.addAll(pendingPhotos);
                            pendingPhotos.clear();
                            startuploading();
                        }
                    }

                    break;
            }

        }
    };

    public static Intent getStartIntent(Context context, Project project) {
        return new Intent(context, ProjectDetailsActivity.class).putExtra("intent_key_project", project);
    }

    /**
     * Shows the upload panel at 0 percent with "(0/n)" for the current batch size and hides retry;
     * runs when a batch starts and when the service broadcasts state 1.
     */
    private void resetUploadIndicator() {
        ll_upload_prog_layout.setVisibility(View.VISIBLE);
        uploading_progress.setProgress(0);
        tv_complete_rate.setText(String.format("(%d/%d)", 0, photosTobeUploaded.size()));
        b_retry.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);

        ButterKnife.bind(this);

        setupToolbar(R.string.project_detail_title);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            project = (Project) bundle.getSerializable("intent_key_project");
        }

        // Without a project nothing on this screen can work, so the activity closes right after a
        // short error message.
        if (project == null) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("Project Is null");
            finish();
        } else {
            adapter = new ProjectDetailAdapter(this, project, photos);

            glm = new GridLayoutManager(this, 2);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header at position 0 and any row after the last photo (the loading row)
                    // span both columns; photos take one each. With 3 photos, positions 1 to 3 are
                    // single cells and position 4 is full width.
                    return (position == 0 || position >= photos.size() + 1) ? 2 : 1;
                }
            });

            project_detail_recycler.setLayoutManager(glm);
            project_detail_recycler.setAdapter(adapter);

            endlessRecyclerViewScrollListener =
                    new EndlessRecyclerViewScrollListener(glm) {
                        @Override
                        public void onLoadMore(int pageNum, int totalItemsCount) {
                            // isLoading keeps scroll events from starting a second request while
                            // one is in flight.
                            if (!isLoading)
                                fetchPhotos();
                        }
                    };
            project_detail_recycler.addOnScrollListener(endlessRecyclerViewScrollListener);

            // Registration uses the same owner check as onDestroy, so the register and unregister
            // calls always come in pairs.
            if (project.getUser().getUserId().equals(Config.getInst().getCachedUserId())) {
                IntentFilter iff = new IntentFilter("image_upload_action" + project.getProjectId());
                LocalBroadcastManager.getInstance(this).registerReceiver((onNotice), iff);
                Timber.d("Registered a receiver with iff : image_upload_action" + project.getProjectId());
            }
        }
    }

    /**
     * Ends paging: the scroll listener is removed so no more requests fire, the loading row after
     * the last photo is taken away, and the span lookup is reset so only the header spans two
     * columns.
     */
    private void removeLoading() {
        project_detail_recycler.removeOnScrollListener(endlessRecyclerViewScrollListener);
        adapter.setMoreData(false);
        adapter.notifyItemRemoved(photos.size() + 1);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });

    }

    private boolean isLoading = false;

    /**
     * Requests the page held in page; a non-empty result is appended (replacing the list on the
     * first page) and only then is the page counter advanced, so a failed request leaves it
     * unchanged. An empty result or an error ends paging through removeLoading.
     */
    private void fetchPhotos() {
        isLoading = true;
        RestClient.getInst().fetchProjectPhotos(project.getProjectId(), page.get())
                .enqueue(new HttpCallback<List<Photo>>() {
                    @Override
                    public void onSuccess(Call<List<Photo>> call, Response<List<Photo>> response) {
                        if (UtilMethods.isBlank(response.body())) {
                            removeLoading();
                        } else {
                            if (ProjectDetailsActivity.this.page.isFirst()) photos.clear();
                            photos.addAll(response.body());

                            if (adapter != null)
                                adapter.notifyDataSetChanged();

                            // Once the first page shows at least one photo, the adapter is told to
                            // hide its upload button.
                            if (ProjectDetailsActivity.this.page.isFirst() && !photos.isEmpty()) {
                                adapter.setShowUploadButton(false);
                            }
                            ProjectDetailsActivity.this.page.incr();
                        }
                    }

                    @Override
                    public void onError(Call<List<Photo>> call, Throwable t) {
                        if (!isNetworkAvailable())
                            showNoInternetToast();
                        else
                            toast("An error has occurred");

                        removeLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared in onFinish so a later scroll can request the next page.
                        isLoading = false;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the project's owner gets the add, edit and delete menu.
        if (project.getUser().getUserId().equals(Config.getInst().getCachedUserId())) {
            getMenuInflater().inflate(R.menu.menu_project_detail, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_photos:
                fetchImagesFromGallery();
                break;
            case R.id.action_edit_project:
                Intent intent = NewProjectActivity.getStartIntent(this, project);
                startActivityForResult(intent, PROJECT_EDIT_REQUEST_CODE);
                break;

            case R.id.action_delete_project:
                makeAlertDialogBox(this).show();
                break;
        }
        return (super.onOptionsItemSelected(item));
    }

    /**
     * The picker is limited to MAX_ALLOWED_PHOTOS (10) images; its result arrives in
     * onActivityResult under IMAGE_RETRIEVE_REQUEST_CODE.
     */
    public void fetchImagesFromGallery() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", Constants.MAX_ALLOWED_PHOTOS);
        startActivityForResult(intent, IMAGE_RETRIEVE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Last step of the add-photos flow: photos confirmed on the preview screen join the
            // upload queue and the upload starts at once.
            case IMAGE_UPLOAD_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList<Photo> latest_photos = (ArrayList<Photo>) data.getSerializableExtra("intent_key_photos_list");
                    if (uploadInProgress) {
                        pendingPhotos.addAll(latest_photos);
                        break;
                    }
                    photosTobeUploaded.addAll(latest_photos);
                    ll_upload_prog_layout.setVisibility(View.VISIBLE);
                    adapter.setShowUploadButton(false);
                    startuploading();
                }
                break;

            case PROJECT_EDIT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The edited project is merged into the existing object so the adapter, which
                    // holds that same object, shows the change after its header row is refreshed.
                    Project editedProject = (Project) data.getSerializableExtra("project");
                    project.update(editedProject);
                    adapter.notifyItemChanged(0);
                    setResult(RESULT_OK, ProjectsListActivity.
                            updatedProjectResultIntent(ProjectsListActivity.CHANGED, project));
                }
                break;

            case IMAGE_RETRIEVE_REQUEST_CODE:
                // First step after picking: each chosen image path becomes a Photo and the list
                // goes to PhotosViewActivity, whose result comes back as
                // IMAGE_UPLOAD_REQUEST_CODE.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    Timber.d("No of images from gallery : " + images.size());
                    ArrayList<Photo> selected_photos = new ArrayList<>();
                    for (Image image : images) {
                        selected_photos.add(new Photo(image.path));
                    }
                    Intent intent = PhotosViewActivity.getStartIntent(this, Constants.INTENT_VAL_PROJECT_NEW_MODE, selected_photos);
                    startActivityForResult(intent, IMAGE_UPLOAD_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * The delete only runs when the user confirms in the alert box.
     */
    private Dialog makeAlertDialogBox(Context context) {
        return new AppAlertBox(context, getString(R.string.delete_project_message),
                new AppAlertBox.ActionListener() {

                    @Override
                    public void pos() {
                        deleteProject();
                    }
                }
        );
    }

    private void deleteProject() {
        Call<List<String>> call = RestClient.getInst().deleteProject(project.getProjectId());
        call.enqueue(new RestCallback<List<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is created only when the request starts; onSuccess and
                // onError use this same instance.
                mProgressDialog = new AppProgressDialog(ProjectDetailsActivity.this, "Deleting");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(List<String> strings) {
                mProgressDialog.setCompletedText("Deleted");
                // Code 10 is passed here, while the update paths pass 11, so the list screen can
                // tell deletion from a change.
                setResult(RESULT_OK, ProjectsListActivity.
                        updatedProjectResultIntent(ProjectsListActivity.DELETED, project));
                Handler h = new Handler();
                // Waits 1000 ms so the "Deleted" text stays visible before the dialog closes and
                // the screen finishes.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError() {
                super.onError();
                mProgressDialog.setError("An error has occurred");
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }


    /**
     * Bound to the retry button and also called directly when new photos are queued; it hands the
     * whole current queue to ImageUploadService and resets the progress panel.
     */
    @OnClick(R.id.b_retry)
    public void startuploading() {

        if (!isNetworkAvailable())
            UtilMethods.showNoInternetToast(this);
        else {
            Intent intent = ImageUploadService.getStartIntent(ProjectDetailsActivity.this, project, photosTobeUploaded);
            startService(intent);
            uploadInProgress = true;
            resetUploadIndicator();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("Destroyed");
        if (project != null && project.getUser().getUserId().equals(Config.getInst().getCachedUserId())) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver((onNotice));
            Timber.d("Unregistered receiver for: image_upload_action" + project.getProjectId());
        }
    }
}
