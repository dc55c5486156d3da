package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Paged photo hits of a search, two to a row. With isAd, row 0 is the full-width search advert
 * and hit i sits at row i + 1. A tap on a photo goes to SearchIdeaCallback.onClick.
 */
public class SearchedIdeaAdapter extends PaginatedAdapter<IdeaSearchResponse> {

    public interface SearchIdeaCallback extends PaginatedAdapter.ItemClickListener<IdeaSearchResponse> {
        void onClick(IdeaSearchResponse photo);
    }

    private boolean isAd;

    public SearchedIdeaAdapter(RecyclerView _recyclerView, List<IdeaSearchResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener);
        this.isAd = isAd;
    }

    private int adOffset() {
        return isAd ? 1 : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.layout_ad_with_full_width)
            return new SearchedExpertAdapter.AdViewHolder(row);
        return new SearchedIdeaViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchedIdeaViewHolder) {
            ((SearchedIdeaViewHolder) holder).bind(itemList.get(position - adOffset()));
        }
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size() + adOffset();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return isAd && position == 0 ? R.layout.layout_ad_with_full_width : R.layout.layout_searched_idea_row;
    }

    @Override
    public void appendWith(List<IdeaSearchResponse> _list) {
        itemList.addAll(_list);
        notifyItemRangeInserted(getItemCountChild() - _list.size(), _list.size());
    }

    public class SearchedIdeaViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this, row);
        }

        public void bind(final IdeaSearchResponse idea) {
            idea_image.setImageDrawable(null);
            UtilMethods.fillMediumPhoto(idea_image, idea.getImageUrl() != null ? idea.getImageUrl() : idea.getUrl());
            ImgUtil.loadProfileImg(expert_image, idea.getExpertProfileImage());
            expert_name.setText(idea.getExpertName() != null ? UtilMethods.capwords(idea.getExpertName()) : "");

            // The count arrives as text; "0" or nothing hides the label.
            String saves = idea.getSaveCount();
            if (saves != null && !saves.isEmpty() && !saves.equals("0")) {
                tv_saves.setVisibility(View.VISIBLE);
                tv_saves.setText(saves.equals("1") ? "1 Save" : saves + " Saves");
            } else
                tv_saves.setVisibility(View.GONE);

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
