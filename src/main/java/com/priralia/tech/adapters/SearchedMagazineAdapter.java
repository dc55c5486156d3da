package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.SearchMagazineResponse;

import java.util.List;

/**
 * Paged magazine hits of a search: title and the start of the article body. With isAd, row 0 is
 * the search advert and hit i sits at row i + 1.
 */
public class SearchedMagazineAdapter extends PaginatedAdapter<SearchMagazineResponse> {

    private boolean isAd;

    public SearchedMagazineAdapter(RecyclerView _recyclerView, List<SearchMagazineResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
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
        return new SearchedMagazineViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchedMagazineViewHolder) {
            ((SearchedMagazineViewHolder) holder).bind(itemList.get(position - adOffset()));
        }
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size() + adOffset();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return isAd && position == 0 ? R.layout.layout_ad_with_full_width : R.layout.layout_searched_magazine_row;
    }

    @Override
    public void appendWith(List<SearchMagazineResponse> _list) {
        itemList.addAll(_list);
        notifyItemRangeInserted(getItemCountChild() - _list.size(), _list.size());
    }

    public class SearchedMagazineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.magazine_title)
        TextView magazine_title;
        @BindView(R.id.magazine_body)
        TextView magazine_body;

        public SearchedMagazineViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        public void bind(SearchMagazineResponse article) {
            magazine_title.setText(article.getTitle());
            // The body may carry markup; only its text is shown, cut to a few lines by the layout.
            magazine_body.setText(article.getBody() != null ? Html.fromHtml(article.getBody()).toString().trim() : "");
        }
    }
}
