/*
 * Shows projects as rows of a paged RecyclerView on top of PaginatedAdapter. Every real position
 * uses the projects_list_row layout, whose id also serves as the view type, so
 * onCreateViewHolderChild inflates whichever layout id it receives. Each ProjectViewHolder binds
 * its views through ButterKnife. Its bind method then fills the image, budget, city, name and type
 * from a Project and passes clicks to the adapter's itemClickListener.
 */
package com.priralia.tech.adapters;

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
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class ProjectListAdapter extends PaginatedAdapter<Project> {

    public ProjectListAdapter(RecyclerView _recyclerView, List<Project> _list, LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is a layout id here, and every non-loader row reports projects_list_row, so
        // that is what gets inflated.
        return new ProjectListAdapter.ProjectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false));

    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        // The base class also passes the loader holder here; the type check skips it and so never
        // reads itemList at the loader position, which is one past the end.
        if (holder instanceof ProjectListAdapter.ProjectViewHolder) {
            ((ProjectListAdapter.ProjectViewHolder) holder).bind(itemList.get(position));
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return R.layout.projects_list_row;
    }

    @Override
    protected int getItemCountChild() {
        // Real items only; PaginatedAdapter adds the loader slot to this count.
        return itemList.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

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

        public ProjectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Project p) {
            // Loads the thumbnail at MEDIUM size, center-cropped, and shows colorSecondaryLight if
            // the load fails.
            Glide.with(projectImage.getContext()).load(ImgUtil.sizify(p.getThumbnail(), ImgUtil.MEDIUM)).centerCrop()
                    .error(R.color.colorSecondaryLight).listener(ImgUtil.requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(projectImage);

            // Projects whose price is on request show fixed text in place of a formatted budget.
            if (p.isProjectPriceOnRequest()) {
                projectBudget.setText("On Request");
            } else {
                projectBudget.setText(BudgetUtil.readableForm(p.getProjectBudget()));
            }
            projectLocation.setText(p.getProjectCity());
            projectName.setText(p.getProjectName());
            projectType.setText(UtilMethods.capwords(p.getProjectType()));

            UtilMethods.adjustLeftDrawable(projectBudget, R.drawable.id_proejct_budget);
            UtilMethods.adjustLeftDrawable(projectLocation, R.drawable.id_project_city);
            UtilMethods.adjustLeftDrawable(projectType, R.drawable.id_project_type);
            // A new listener replaces the old one on each bind, so a recycled row reports its
            // current project. itemClickListener is read at click time, so a listener set after
            // binding still receives the click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(p);
                    }
                }
            });
        }

    }
}
