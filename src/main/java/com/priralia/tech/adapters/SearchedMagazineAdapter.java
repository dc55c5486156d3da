package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.SearchMagazineResponse;

import java.util.List;

/**
 * Paged magazine hits of a search: title and the start of the article body.
 */
public class SearchedMagazineAdapter extends SearchedResultsAdapter<SearchMagazineResponse> {

    public SearchedMagazineAdapter(RecyclerView _recyclerView, List<SearchMagazineResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener, isAd);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.layout_searched_magazine_row;
    }

    @Override
    protected RowHolder<SearchMagazineResponse> onCreateRowHolder(View row) {
        return new SearchedMagazineViewHolder(row);
    }

    public class SearchedMagazineViewHolder extends RowHolder<SearchMagazineResponse> {
        @BindView(R.id.magazine_title)
        TextView magazine_title;
        @BindView(R.id.magazine_body)
        TextView magazine_body;

        public SearchedMagazineViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        @Override
        public void bind(SearchMagazineResponse article) {
            magazine_title.setText(article.getTitle());
            // The body may carry markup; only its text is shown, cut to a few lines by the layout.
            magazine_body.setText(article.getBody() != null ? Html.fromHtml(article.getBody()).toString().trim() : "");
        }
    }
}
