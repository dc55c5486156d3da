/*
 * Shows photo hits inside the shared search paging: the constructor hands everything to
 * SearchedResultsAdapter, and this class supplies the cell layout and holder. On bind a holder
 * clears and reloads the photo, loads the expert's profile image, sets the expert name and a save
 * count label. A tap on the photo is passed on only when the listener is a SearchIdeaCallback.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.IdeaSearchResponse;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Paged photo hits of a search, two to a row; the search advert spans the full width. A tap on
 * a photo goes to SearchIdeaCallback.onClick.
 */
public class SearchedIdeaAdapter extends SearchedResultsAdapter<IdeaSearchResponse> {

    /**
     * Extends the base item listener so it can be stored in itemClickListener and recognised by
     * the tap handler.
     */
    public interface SearchIdeaCallback extends PaginatedAdapter.ItemClickListener<IdeaSearchResponse> {
        void onClick(IdeaSearchResponse photo);
    }

    public SearchedIdeaAdapter(RecyclerView _recyclerView, List<IdeaSearchResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener, isAd);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.layout_searched_idea_row;
    }

    @Override
    protected RowHolder<IdeaSearchResponse> onCreateRowHolder(View row) {
        return new SearchedIdeaViewHolder(row);
    }

    public class SearchedIdeaViewHolder extends RowHolder<IdeaSearchResponse> {
        @BindView(R.id.idea_image)
        RoundedImageView idea_image;
        @BindView(R.id.expert_image)
        ImageView expert_image;
        @BindView(R.id.expert_name)
        TextView expert_name;
        @BindView(R.id.tv_saves)
        TextView tv_saves;

        public SearchedIdeaViewHolder(View row) {
            super(row);
            // Fills the view fields before bind can run.
            ButterKnife.bind(this, row);
        }

        @Override
        public void bind(final IdeaSearchResponse idea) {
            // Clears the recycled cell's old photo so it is not shown while the new one loads.
            idea_image.setImageDrawable(null);
            // Falls back to getUrl when the hit has no image URL.
            UtilMethods.fillMediumPhoto(idea_image, idea.getImageUrl() != null ? idea.getImageUrl() : idea.getUrl());
            ImgUtil.loadProfileImg(expert_image, idea.getExpertProfileImage());
            expert_name.setText(idea.getExpertName() != null ? UtilMethods.capwords(idea.getExpertName()) : "");

            // The count arrives as text; "0" or nothing hides the label.
            String saves = idea.getSaveCount();
            if (saves != null && !saves.isEmpty() && !saves.equals("0")) {
                tv_saves.setVisibility(View.VISIBLE);
                // "1" gives "1 Save", "12" gives "12 Saves"; the text is used as given, not
                // parsed.
                tv_saves.setText(saves.equals("1") ? "1 Save" : saves + " Saves");
            } else
                tv_saves.setVisibility(View.GONE);

            // Only the photo takes taps, not the whole cell; the listener is replaced each bind so
            // it reports the current hit.
            idea_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener instanceof SearchIdeaCallback)
                        ((SearchIdeaCallback) itemClickListener).onClick(idea);
                }
            });
        }
    }
}
