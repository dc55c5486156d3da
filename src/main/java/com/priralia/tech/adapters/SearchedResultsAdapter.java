package com.priralia.tech.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.interfaces.AdClickListner;
import com.priralia.tech.models.AdCampaign;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

/**
 * Base of the paged search-hit adapters. With isAd, row 0 is the search advert and hit i sits at
 * row i + 1; children supply the hit row's layout and holder.
 */
public abstract class SearchedResultsAdapter<T> extends PaginatedAdapter<T> {

    private boolean isAd;

    public SearchedResultsAdapter(RecyclerView _recyclerView, List<T> _list, LoadMoreListener _loadMoreListener, boolean isAd) {
        super(_recyclerView, _list, _loadMoreListener);
        this.isAd = isAd;
    }

    /** The layout of a hit row; it doubles as its view type. */
    protected abstract int getRowLayout();

    protected abstract RowHolder<T> onCreateRowHolder(View row);

    private int adOffset() {
        return isAd ? 1 : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.layout_ad_with_full_width)
            return new AdViewHolder(row);
        return onCreateRowHolder(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RowHolder) {
            ((RowHolder<T>) holder).bind(itemList.get(position - adOffset()));
        }
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size() + adOffset();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return isAd && position == 0 ? R.layout.layout_ad_with_full_width : getRowLayout();
    }

    /**
     * The new rows come after the advert row, so the inserted range is shifted by it.
     */
    @Override
    public void appendWith(List<T> _list) {
        itemList.addAll(_list);
        notifyItemRangeInserted(getItemCountChild() - _list.size(), _list.size());
    }

    /** A hit row, filled from one hit. */
    public abstract static class RowHolder<T> extends RecyclerView.ViewHolder {
        public RowHolder(View row) {
            super(row);
        }

        public abstract void bind(T item);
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
