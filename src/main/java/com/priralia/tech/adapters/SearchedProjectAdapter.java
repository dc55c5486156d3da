/*
 * Shows the project hits of a search in the paged list of SearchedResultsAdapter. Each row is
 * filled from a SearchProjectResponse with a photo, a type-and-location line, the expert's photo
 * and capitalised name, and the save count. The photo is the first project image, or the hit's url
 * when there are no images. Taps make no network call: toProject and toExpert build a Project and
 * a User from the hit's own fields, and these are handed to ProjectDetailsActivity and
 * ProfileActivity.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.activities.ProjectDetailsActivity;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.SearchProjectResponse;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Paged project hits of a search. The photo opens the project, the expert line opens the
 * expert's profile.
 */
public class SearchedProjectAdapter extends SearchedResultsAdapter<SearchProjectResponse> {

    /**
     * With isAd true, the base puts the advert in row 0 and binds hit i at row i + 1.
     */
    public SearchedProjectAdapter(RecyclerView _recyclerView, List<SearchProjectResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener, isAd);
    }

    @Override
    protected int getRowLayout() {
        // Also serves as the view type of hit rows in the base adapter.
        return R.layout.layout_searched_project_row;
    }

    @Override
    protected RowHolder<SearchProjectResponse> onCreateRowHolder(View row) {
        return new SearchedProjectViewHolder(row);
    }

    /**
     * The expert as far as the hit describes them: id, name, photo and the expert role.
     */
    private static User toExpert(SearchProjectResponse response) {
        // Only id, role, first name and profile image are set; every other User field is left as
        // new User() makes it.
        User user = new User();
        user.setUserId(response.getExpertId());
        user.setUserRole(User.ROLE_EXPERT);
        user.setUserFirstName(response.getExpertName());
        user.setUserProfileImageUrl(response.getExpertProfileImage());
        return user;
    }

    /**
     * A null or empty image list falls back to the hit's url, which may itself be null. The row
     * photo and the project thumbnail both get whatever this returns.
     */
    private static String getImageUrl(SearchProjectResponse response) {
        if (response.getProjectImages() != null && !response.getProjectImages().isEmpty())
            return response.getProjectImages().get(0);
        return response.getUrl();
    }

    /**
     * ProjectDetailsActivity is started with a Project, built here from the hit's fields.
     */
    private static Project toProject(SearchProjectResponse response) {
        Project project = new Project();
        // The hit's location field becomes the project's city.
        project.setProjectId(response.getId());
        project.setProjectName(response.getProjectTitle());
        project.setProjectType(response.getProjectType());
        project.setProjectCity(response.getProjectLocation());
        project.setThumbnail(getImageUrl(response));
        // The expert is attached as the project's user, rebuilt from the same hit, so the details
        // screen gets the same id, name and photo as the expert line.
        project.setUser(toExpert(response));
        return project;
    }

    public class SearchedProjectViewHolder extends RowHolder<SearchProjectResponse> {
        @BindView(R.id.project_image)
        RoundedImageView project_image;
        @BindView(R.id.project_title)
        TextView project_title;
        @BindView(R.id.project_details)
        TextView project_details;
        @BindView(R.id.ll_expert)
        LinearLayout ll_expert;
        @BindView(R.id.expert_image)
        ImageView expert_image;
        @BindView(R.id.expert_name)
        TextView expert_name;
        @BindView(R.id.tv_saves)
        TextView tv_saves;

        public SearchedProjectViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        @Override
        public void bind(final SearchProjectResponse project) {
            // Clearing the image first keeps a recycled row from showing the previous hit's photo
            // while the new one loads.
            project_image.setImageDrawable(null);
            UtilMethods.fillLargePhoto(project_image, getImageUrl(project));
            project_title.setText(project.getProjectTitle());

            // For example "Residential · Mumbai"; missing parts are left out.
            StringBuilder details = new StringBuilder();
            // Type "Residential" with no location gives "Residential". A location alone gives just
            // the location with no leading separator. Neither gives an empty line.
            if (project.getProjectType() != null)
                details.append(project.getProjectType());
            if (project.getProjectLocation() != null) {
                if (details.length() > 0)
                    details.append(" \u00b7 ");
                details.append(project.getProjectLocation());
            }
            project_details.setText(details.toString());

            ImgUtil.loadProfileImg(expert_image, project.getExpertProfileImage());
            // capwords is called only for a non-null name; a missing name empties the text.
            expert_name.setText(project.getExpertName() != null ? UtilMethods.capwords(project.getExpertName()) : "");

            String saves = project.getSaves();
            // Compared as text: "1" reads "1 Save", "7" reads "7 Saves", and null, empty or "0"
            // hide the label.
            if (saves != null && !saves.isEmpty() && !saves.equals("0")) {
                tv_saves.setVisibility(View.VISIBLE);
                tv_saves.setText(saves.equals("1") ? "1 Save" : saves + " Saves");
            } else
                tv_saves.setVisibility(View.GONE);

            // Both listeners are set again on each bind so that a recycled row acts on the hit it
            // now shows.
            project_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(ProjectDetailsActivity.getStartIntent(context, toProject(project)));
                }
            });
            ll_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an expert id there is no profile to open, so the tap does nothing.
                    if (project.getExpertId() == null)
                        return;
                    Context context = v.getContext();
                    context.startActivity(ProfileActivity.getStartIntent(context, toExpert(project)));
                }
            });
        }
    }
}
