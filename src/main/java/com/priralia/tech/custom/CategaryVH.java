/*
 * A row holder that shows product collections in a horizontal list. ButterKnife binds categoryList
 * before the constructor gives it a layout manager and a CategoryAdapter built over the list
 * passed in.
 */
package com.priralia.tech.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.CategoryAdapter;
import com.priralia.tech.models.ProductCollection;

import java.util.ArrayList;

public class CategaryVH extends RecyclerView.ViewHolder {

    public CategoryAdapter adapter;
    @BindView(R.id.category_list)
    public RecyclerView categoryList;
    ArrayList<ProductCollection> mCollections;

    public CategaryVH(View feedView, Context mContext, ArrayList<ProductCollection> cat_list) {
        super(feedView);
        ButterKnife.bind(this, itemView);
        this.mCollections = cat_list;
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(manager);
        adapter = new CategoryAdapter(mContext, mCollections);
        categoryList.setAdapter(adapter);
    }

    /**
     * Rebinds every item through notifyDataSetChanged, with no per-item change animation.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
