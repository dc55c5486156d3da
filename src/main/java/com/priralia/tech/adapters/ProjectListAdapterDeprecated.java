/*
 * Shows projects in a RecyclerView with its own loading row instead of using PaginatedAdapter.
 * While moredata is true, getItemCount adds one slot after the projects, and getItemViewType maps
 * any position at or after projects.size() to VIEW_TYPE_LOADING. All other positions become
 * project rows, filled in onBindViewHolder. Clicks go to the Callbacks object set through
 * setCallbacks. The adapter never asks for more data itself; the caller switches the loader on and
 * off with setMoredata.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.custom.LoadingViewHolder;
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

import timber.log.Timber;

@Deprecated
public class ProjectListAdapterDeprecated extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view types getItemViewType returns; onCreateViewHolder matches on both.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ACTIVITY = 1;

    private boolean moredata = true;
    private Context context;
    private List<Project> projects;
    /**
     * Overwritten on each bind and read only during that bind.
     */
    private Project project;

    private Callbacks mCallbacks;

    public ProjectListAdapterDeprecated(Context context, List<Project> objects) {
        this.context = context;
        this.projects = objects;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public boolean isMoredata() {
        return moredata;
    }

    public void setMoredata(boolean moredata) {
        this.moredata = moredata;

        // The loader always sits at index projects.size(). Example: with 8 projects, passing true
        // inserts it at position 8 and passing false removes it from position 8.
        if (this.moredata)
            notifyItemInserted(projects.size());
        else
            notifyItemRemoved(projects.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_ACTIVITY:
                View feedView = LayoutInflater.from(context).inflate(R.layout.projects_list_row, parent, false);
                holder = new ProjectItemViewHolder(feedView);
                break;
            case VIEW_TYPE_LOADING:
                View loadView = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
                holder = new LoadingViewHolder(loadView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loader holders need no data, so they are left unbound.
        if (holder instanceof ProjectItemViewHolder) {
            final ProjectItemViewHolder viewHolder = (ProjectItemViewHolder) holder;

            // Indexing is safe here, since only positions below projects.size() get a project
            // holder.
            project = projects.get(position);
            Glide.with(context).load(ImgUtil.sizify(project.getThumbnail(),ImgUtil.MEDIUM)).centerCrop()
                    .error(R.color.colorSecondaryLight).listener(ImgUtil.requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.projectImage);

            if(project.isProjectPriceOnRequest()){
                viewHolder.projectBudget.setText("On Request");
            }else{
                viewHolder.projectBudget.setText(BudgetUtil.readableForm(project.getProjectBudget()));
            }
            viewHolder.projectLocation.setText(project.getProjectCity());
            viewHolder.projectName.setText(project.getProjectName());
            viewHolder.projectType.setText(UtilMethods.capwords(project.getProjectType()));

            UtilMethods.adjustLeftDrawable(viewHolder.projectBudget, R.drawable.id_proejct_budget);
            UtilMethods.adjustLeftDrawable(viewHolder.projectLocation, R.drawable.id_project_city);
            UtilMethods.adjustLeftDrawable(viewHolder.projectType, R.drawable.id_project_type);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mCallbacks!=null){
                        // Looks the project up again at click time, using the position captured
                        // when the row was bound.
                        mCallbacks.onProjectClicked(projects.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 8 projects and moredata true, position 8 is the loader; with moredata
        // false, every position is a project row.
        return moredata && position >= projects.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_ACTIVITY;
    }

    @Override
    public long getItemId(int position) {
        // Project rows use their position as id; the loader gets -1, the value RecyclerView treats
        // as no id.
        return getItemViewType(position) == VIEW_TYPE_ACTIVITY ? position : -1L;
    }

    @Override
    public int getItemCount() {
        int count;
        if (moredata) {
            // Logs the count on every call, which RecyclerView makes often.
            Timber.d("more data Total Count " + (projects.size() + 1));
            count = projects.size() + 1;
        } else {
            Timber.d("Total Count " + projects.size());
            count = projects.size();
        }
        return count;
    }

    public interface Callbacks {
        void onProjectClicked(Project project);
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor.
     */
    public class ProjectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.projectImage)
        public ImageView projectImage;

        @BindView(R.id.projectName)
        public TextView projectName;

        @BindView(R.id.projectBudget)
        public TextView projectBudget;

        @BindView(R.id.projectLocation)
        public TextView projectLocation;

        @BindView(R.id.projectType)
        public TextView projectType;

        public ProjectItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
