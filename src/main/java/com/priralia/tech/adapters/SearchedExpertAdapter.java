/*
 * Shows expert hits inside the shared search paging: the constructor passes list, RecyclerView,
 * load-more listener and advert flag to SearchedResultsAdapter, and this class supplies the row
 * layout and the row holder. Each holder gets its views through ButterKnife and fills name, city
 * and service on bind, hiding city or service when empty. A tap reaches the listener only when it
 * is a SearchExpertCallback and the hit's id parses as an integer.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.SearchResponse;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

/**
 * Paged expert hits of a search. A tap on a hit reports the expert's numeric id through
 * SearchExpertCallback.onClick.
 */
public class SearchedExpertAdapter extends SearchedResultsAdapter<SearchResponse> {

    /**
     * Extends the base item listener so an instance can sit in itemClickListener; the row's click
     * handler casts to this type.
     */
    public interface SearchExpertCallback extends PaginatedAdapter.ItemClickListener<SearchResponse> {
        void onClick(int id);
    }

    public SearchedExpertAdapter(RecyclerView _recyclerView, List<SearchResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener, isAd);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.layout_searched_expert_row;
    }

    @Override
    protected RowHolder<SearchResponse> onCreateRowHolder(View row) {
        return new SearchedExpertViewHolder(row);
    }

    public class SearchedExpertViewHolder extends RowHolder<SearchResponse> {
        @BindView(R.id.ll_searched_expert)
        LinearLayout ll_searched_expert;
        @BindView(R.id.expert_name)
        TextView expert_name;
        @BindView(R.id.expert_city)
        TextView expert_city;
        @BindView(R.id.expert_service)
        TextView expert_service;

        public SearchedExpertViewHolder(View row) {
            super(row);
            // Binding after super fills the view fields before any bind call uses them.
            ButterKnife.bind(this, row);
        }

        @Override
        public void bind(final SearchResponse response) {
            // A null name still sets empty text, so a recycled row never keeps the previous
            // expert's name.
            expert_name.setText(response.getName() != null ? UtilMethods.capwords(response.getName()) : "");
            setOrHide(expert_city, response.getCity());
            setOrHide(expert_service, response.getService());
            ll_searched_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any other listener type, or none, makes the tap a no-op.
                    if (!(itemClickListener instanceof SearchExpertCallback))
                        return;
                    // The id arrives as text: "42" reports 42, while null, empty or "12a" throw
                    // NumberFormatException.
                    try {
                        ((SearchExpertCallback) itemClickListener).onClick(Integer.parseInt(response.getId()));
                    } catch (NumberFormatException e) {
                        // A hit without a numeric id cannot open a profile.
                    }
                }
            });
        }
    }

    /**
     * Sets VISIBLE explicitly because a recycled row may have been hidden for an earlier hit.
     */
    private static void setOrHide(TextView tv, String text) {
        if (text != null && !text.isEmpty()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else
            tv.setVisibility(View.GONE);
    }
}
