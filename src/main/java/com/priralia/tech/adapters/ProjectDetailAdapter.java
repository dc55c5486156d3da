/*
 * Feeds a RecyclerView a project header, the project's photos and, while more may come, a trailing
 * loading row. getItemCount and getItemViewType both derive from photos.size() and moreData, so
 * they agree on where the loading row sits. The header holder reads the shared Project and the
 * showUploadButton flag each time it binds. It shows the upload button only when the project's
 * user id equals the cached user id from Config, and sends the tap to ProjectDetailsActivity. Each
 * photo holder loads a medium-size image through Glide and opens PhotoDetailActivity for its photo
 * on tap.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.Util;
import com.priralia.tech.activities.PhotoDetailActivity;
import com.priralia.tech.activities.ProjectDetailsActivity;
import com.priralia.tech.custom.LoadingViewHolder;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Rows of the project details grid: position 0 is the project header, positions 1 to n are the
 * photos, and position n + 1 is the loading row while more photos may come. The header and the
 * photo list are the activity's own objects, so its in-place changes show after a notify call.
 */
public class ProjectDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; onCreateViewHolder treats any code other than header or photo as the
     * loading row.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_PHOTO = 1;
    private static final int VIEW_LOADING = 2;

    /**
     * Used both to inflate rows and to start activities, and cast to ProjectDetailsActivity for
     * uploads when it is one.
     */
    private Context context;
    private Project project;
    /**
     * Read on every count and bind rather than copied, so the activity's additions show after its
     * own notify call.
     */
    private ArrayList<Photo> photos;
    private LayoutInflater inflater;
    /**
     * True until the activity finds the last page; the loading row then disappears.
     */
    private boolean moreData = true;
    /**
     * The header offers the owner an upload button until the activity reports photos.
     */
    private boolean showUploadButton = true;

    /**
     * The inflater is built once here and reused by onCreateViewHolder.
     */
    public ProjectDetailAdapter(Context context, Project project, ArrayList<Photo> photos) {
        this.context = context;
        this.project = project;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * No notify call is made; getItemCount changes by one as soon as this is set, so the row only
     * appears or goes with the activity's next notify call.
     */
    public void setMoreData(boolean moreData) {
        this.moreData = moreData;
    }

    public void setShowUploadButton(boolean showUploadButton) {
        this.showUploadButton = showUploadButton;
        // Rebinding the header at position 0 is what applies the new button visibility, since bind
        // reads the flag.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_HEADER;
        }
        // With 3 photos, positions 1 to 3 are photos and position 4 is the loading row, which
        // exists only while moreData is true.
        return position <= photos.size() ? VIEW_PHOTO : VIEW_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.project_detail_header, parent, false));
            case VIEW_PHOTO:
                return new PhotoViewHolder(inflater.inflate(R.layout.project_detail_photo_row, parent, false));
            default:
                // Carries no data, so onBindViewHolder leaves it alone.
                return new LoadingViewHolder(inflater.inflate(R.layout.layout_loading_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than view type; the loading holder matches
        // neither branch.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder instanceof PhotoViewHolder) {
            // Adapter position 1 is list index 0, because the header comes first.
            ((PhotoViewHolder) holder).bind(photos.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Header plus photos plus optional loading row: 3 photos with moreData gives 5 rows,
        // without it 4.
        return 1 + photos.size() + (moreData ? 1 : 0);
    }

    private boolean isOwner() {
        // False when the project has no user or no user id; equals also gives false when no id is
        // cached.
        return project.getUser() != null && project.getUser().getUserId() != null
                && project.getUser().getUserId().equals(Config.getInst().getCachedUserId());
    }

    /**
     * Not static, so it reads the adapter's current project and showUploadButton at bind time.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView projectName;
        TextView projectOwner;
        TextView projectType;
        TextView projectBudget;
        TextView projectLocation;
        TextView projectDuration;
        TextView projectDate;
        TextView projectPhotoCount;
        Button vUploadPhotos;

        HeaderViewHolder(View view) {
            super(view);
            projectName = (TextView) view.findViewById(R.id.projectName);
            projectOwner = (TextView) view.findViewById(R.id.projectOwner);
            projectType = (TextView) view.findViewById(R.id.projectType);
            projectBudget = (TextView) view.findViewById(R.id.projectBudget);
            projectLocation = (TextView) view.findViewById(R.id.projectLocation);
            projectDuration = (TextView) view.findViewById(R.id.projectDuration);
            projectDate = (TextView) view.findViewById(R.id.projectDate);
            projectPhotoCount = (TextView) view.findViewById(R.id.projectPhotoCount);
            vUploadPhotos = (Button) view.findViewById(R.id.vUploadPhotos);
        }

        /**
         * Every field is set on each bind, so a rebind after setShowUploadButton or a project
         * change shows current values.
         */
        void bind() {
            Util.setText(projectName, project.getProjectName());
            // A project without a user passes null instead of a name.
            Util.setText(projectOwner, project.getUser() != null
                    ? UtilMethods.getUserName(project.getUser()).trim() : null);
            Util.setText(projectType, UtilMethods.capwords(project.getProjectType()));
            // Price on request wins over any stored budget.
            if (project.isProjectPriceOnRequest()) {
                projectBudget.setText("On Request");
            } else {
                projectBudget.setText(BudgetUtil.readableForm(project.getProjectBudget()));
            }
            Util.setText(projectLocation, project.getProjectCity());
            Util.setText(projectDuration, TextUtils.isEmpty(project.getProjectDuration())
                    ? null : "Duration: " + project.getProjectDuration());
            // Month and year are set together; a project without a year shows no date.
            Util.setText(projectDate, project.getProjectStartYear() == 0 ? null
                    : "Completed: " + UtilMethods.MonthIntToString(project.getProjectStartMonthCorrected())
                    + "/" + project.getProjectStartYear());
            // Singular only for exactly one: 1 gives "1 photo", 0 gives "0 photos", 5 gives "5
            // photos".
            projectPhotoCount.setText(project.getPhotoCount() == 1 ? "1 photo"
                    : String.format("%d photos", project.getPhotoCount()));

            UtilMethods.adjustLeftDrawable(projectBudget, R.drawable.id_proejct_budget);
            UtilMethods.adjustLeftDrawable(projectLocation, R.drawable.id_project_city);
            UtilMethods.adjustLeftDrawable(projectType, R.drawable.id_project_type);

            // Only the owner can add photos; the gallery picker belongs to the details screen.
            Util.visible(showUploadButton && isOwner(), vUploadPhotos);
            // A new listener replaces the old one on each bind; when the context is not
            // ProjectDetailsActivity the tap does nothing.
            vUploadPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof ProjectDetailsActivity) {
                        ((ProjectDetailsActivity) context).fetchImagesFromGallery();
                    }
                }
            });
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView vProjectPhoto;

        PhotoViewHolder(View view) {
            super(view);
            vProjectPhoto = (ImageView) view.findViewById(R.id.vProjectPhoto);
        }

        void bind(final Photo photo) {
            // Uses the view's own context for Glide; a failed load shows a flat colour, and the
            // disk cache keeps the transformed result.
            Glide.with(vProjectPhoto.getContext()).load(ImgUtil.sizify(photo.getPhotoUrl(), ImgUtil.MEDIUM))
                    .listener(ImgUtil.requestListener)
                    .centerCrop()
                    .error(R.color.colorSecondaryLight)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(vProjectPhoto);
            // Set on each bind so the captured photo is the one this row now shows, not the one it
            // showed before recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every photo here is from the same project, so the detail screen hides its
                    // more-photos strip.
                    context.startActivity(PhotoDetailActivity.getStartIntent(context, photo, photo.getLinkId(), true));
                }
            });
        }
    }
}
