/*
 * Shows product collections as tappable category tiles. Each row gets the collection's title and
 * an icon chosen from its handle. A tap opens CategoryListingActivity with the title under
 * "category" and the id under "collectionId". The constructor stores the caller's list itself, so
 * binds and clicks read whatever that list holds at the time.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.CategoryListingActivity;
import com.priralia.tech.models.ProductCollection;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; getItemCount and every bind index into it, so it must not be null.
     */
    ArrayList<ProductCollection> mCollections;

    private Context mContext;

    /**
     * The context is kept for inflating rows, loading drawables and starting the listing activity.
     */
    public CategoryAdapter(Context context, ArrayList<ProductCollection> mCollections) {
        this.mCollections = mCollections;
        mContext = context;
    }


    @Override
    public CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; there is only one row
        // layout, so viewType is ignored.
        View feedView = LayoutInflater.from(mContext).inflate(R.layout.list_item_product_collection, parent, false);
        return new CategoryVH(feedView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryVH) {

            CategoryVH categoryVH = (CategoryVH) holder;

            ProductCollection collection = mCollections.get(position);

            String handle = collection.getCollectionHandle();

            // With no handle or an unmapped handle, the tile is left without an icon.
            categoryVH.ic_category.setImageDrawable(null);
            // A switch on a null String throws a NullPointerException, so a missing handle skips
            // setDrawable.
            if (handle != null)
                setDrawable(handle, categoryVH.ic_category);

            categoryVH.category_type.setText(collection.getCollectionTitle());
            categoryVH.ll_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are read from the list when the tile is tapped, using the index
                    // captured when the row was bound.
                    Intent intent = new Intent(mContext, CategoryListingActivity.class);
                    intent.putExtra("category", mCollections.get(position).getCollectionTitle());
                    intent.putExtra("collectionId", mCollections.get(position).getCollectionId());
                    mContext.startActivity(intent);

                }
            });


        }

    }

    /**
     * Maps a collection handle to its icon. Matching is exact and case-sensitive, and a handle
     * with no matching case sets nothing, leaving the image that onBindViewHolder cleared.
     * "lighting" and "hardware-electricals" show the same drawable.
     */
    public void setDrawable(String handle, ImageView view) {
        switch (handle) {
            case "decor":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.decor));
                break;
            case "kitchen-dining":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kitchen_dining));
                break;
            case "bedroom":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bedroom));
                break;
            case "storage-organization":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.storage_organization));
                break;
            case "outdoor-gardening":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.outdoor_gardening));
                break;
            case "lighting":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_electricals));
                break;
            case "office":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.office));
                break;
            case "furniture":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.furniture));
                break;
            case "bathroom":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bathroom));
                break;
            case "kids":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kids));
                break;
            case "living-room":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.living_room));
                break;
            case "wall-decor":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wall_decor));
                break;
            case "hardware-electricals":
                view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hardware_electricals));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCollections.size();
    }

    /**
     * Holder for one category tile; ButterKnife.bind fills the three annotated fields through
     * CategoryAdapter$CategoryVH_ViewBinding.
     */
    public class CategoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.category_type)
        TextView category_type;
        @BindView(R.id.ll_category)
        LinearLayout ll_category;
        @BindView(R.id.ic_category)
        ImageView ic_category;

        public CategoryVH(View feedView) {
            super(feedView);
            // itemView is the feedView passed to super, so the lookups search that row.
            ButterKnife.bind(this, itemView);
        }
    }

}
