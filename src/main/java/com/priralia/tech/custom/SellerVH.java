/*
 * Holds a horizontal row of sellers in a feed list, with a "See More" link. The constructor binds
 * the views, attaches a SellerAdapter built over the caller's list and wires the link to open
 * SellerActivity. The adapter gets the same list reference, so a caller that changes that list
 * calls notifyAdapter to redraw the row.
 */
package com.priralia.tech.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.SellerActivity;
import com.priralia.tech.adapters.SellerAdapter;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class SellerVH extends RecyclerView.ViewHolder {

    @BindView(R.id.seller_list)
    public RecyclerView seller_list;
    @BindView(R.id.tv_see_more)
    public TextView tv_see_more;
    public SellerAdapter adapter;
    private List<FeedSellerRestModel> mSellers;
    private final Context mContext;

    public SellerVH(View itemView, Context context, List<FeedSellerRestModel> sellers) {
        super(itemView);
        // Binding comes first because the lines below use seller_list and tv_see_more.
        ButterKnife.bind(this, itemView);
        this.mSellers = sellers;
        this.mContext = context;
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.seller_list.setLayoutManager(manager);
        this.adapter = new SellerAdapter(context, mSellers);
        this.seller_list.setAdapter(adapter);
        UtilMethods.adjustRightDrawable(tv_see_more, R.drawable.forward_icon, 0.7);
        tv_see_more.setText("See More");

        tv_see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so every row opens the same seller screen.
                Intent intent = new Intent(mContext, SellerActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
