package com.priralia.tech.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.interfaces.AdClickListner;
import com.priralia.tech.models.AdCampaign;
import com.priralia.tech.models.SearchResponse;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

/**
 * Paged expert hits of a search. With isAd, row 0 is the search advert and hit i sits at row
 * i + 1. A tap on a hit reports the expert's numeric id through SearchExpertCallback.onClick.
 */
public class SearchedExpertAdapter extends PaginatedAdapter<SearchResponse> {

    public interface SearchExpertCallback extends PaginatedAdapter.ItemClickListener<SearchResponse> {
        void onClick(int id);
    }

    private boolean isAd;

    public SearchedExpertAdapter(RecyclerView _recyclerView, List<SearchResponse> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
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
            return new AdViewHolder(row);
        return new SearchedExpertViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchedExpertViewHolder) {
            ((SearchedExpertViewHolder) holder).bind(itemList.get(position - adOffset()));
        }
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size() + adOffset();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return isAd && position == 0 ? R.layout.layout_ad_with_full_width : R.layout.layout_searched_expert_row;
    }

    /**
     * The new rows come after the advert row, so the inserted range is shifted by it.
     */
    @Override
    public void appendWith(List<SearchResponse> _list) {
        itemList.addAll(_list);
        notifyItemRangeInserted(getItemCountChild() - _list.size(), _list.size());
    }

    public class SearchedExpertViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this, row);
        }

        public void bind(final SearchResponse response) {
            expert_name.setText(response.getName() != null ? UtilMethods.capwords(response.getName()) : "");
            setOrHide(expert_city, response.getCity());
            setOrHide(expert_service, response.getService());
            ll_searched_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(itemClickListener instanceof SearchExpertCallback))
                        return;
                    try {
                        ((SearchExpertCallback) itemClickListener).onClick(Integer.parseInt(response.getId()));
                    } catch (NumberFormatException e) {
                        // A hit without a numeric id cannot open a profile.
                    }
                }
            });
        }
    }

    private static void setOrHide(TextView tv, String text) {
        if (text != null && !text.isEmpty()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else
            tv.setVisibility(View.GONE);
    }

    /**
     * The search advert cached by UtilMethods.fetchAds("iD502"); a tap is counted and handed to
     * the hosting activity when it is an AdClickListner.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_ad;

        public AdViewHolder(View view) {
            super(view);
            iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
            final Context context = iv_ad.getContext();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String url = preferences.getString("search_ad", null);
            if (url != null) {
                Glide.with(context).load(url).listener(ImgUtil.requestListener).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_ad);
            }
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilMethods.onAdClick(preferences.getInt("search_ad_id", 0));
                    if (context instanceof AdClickListner) {
                        AdCampaign campaign = new AdCampaign();
                        campaign.setCampaignName(preferences.getString("searchcampaign", ""));
                        campaign.setUser(FeedManager.userMap.get("search"));
                        ((AdClickListner) context).onAdClick(campaign);
                    }
                }
            });
        }
    }
}
