package com.priralia.tech.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row that a paged list shows at its end while the next page loads.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
