package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;
import com.priralia.tech.custom.CategaryVH;
import com.priralia.tech.custom.FeaturedProductVH;
import com.priralia.tech.custom.SellerVH;
import com.priralia.tech.models.CollectionListing;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.ProductCollection;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the shop home: the category tiles (when there are collections), one product section per
 * loaded collection listing, and the seller carousel (when there are sellers). All three lists
 * are the fragment's own and are read at bind time.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_CATEGORIES = R.layout.layout_product_categories;
    private static final int VIEW_SELLERS = R.layout.layout_product_sellers;

    private Context mContext;
    private ArrayList<CollectionListing> mListings;
    private ArrayList<ProductCollection> mCollections;
    private List<FeedSellerRestModel> mSellers;

    /**
     * A FeaturedProductVH takes its products and heading once, when built, so each listing object
     * gets a view type of its own (1, 2, ...) and a holder is never reused for another listing.
     */
    private final Map<CollectionListing, Integer> featuredTypes = new IdentityHashMap<>();
    private int nextFeaturedType = 1;

    public ProductListAdapter(Context context, ArrayList<CollectionListing> listings,
                              ArrayList<ProductCollection> collections, List<FeedSellerRestModel> sellers) {
        mContext = context;
        mListings = listings;
        mCollections = collections;
        mSellers = sellers;
    }

    /**
     * Called after the fragment has emptied its lists, before loading them again.
     */
    public void updateOnRefresh() {
        featuredTypes.clear();
        notifyDataSetChanged();
    }

    private boolean hasCategories() {
        return !mCollections.isEmpty();
    }

    private boolean hasSellers() {
        return !mSellers.isEmpty();
    }

    /**
     * Index into mListings for a row position, or -1 for the category and seller rows.
     */
    private int listingIndex(int position) {
        int index = position - (hasCategories() ? 1 : 0);
        return index >= 0 && index < mListings.size() ? index : -1;
    }

    private int featuredType(CollectionListing listing) {
        Integer type = featuredTypes.get(listing);
        if (type == null) {
            type = nextFeaturedType++;
            featuredTypes.put(listing, type);
        }
        return type;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasCategories() && position == 0)
            return VIEW_CATEGORIES;
        int index = listingIndex(position);
        return index >= 0 ? featuredType(mListings.get(index)) : VIEW_SELLERS;
    }

    @Override
    public int getItemCount() {
        return (hasCategories() ? 1 : 0) + mListings.size() + (hasSellers() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_CATEGORIES) {
            View row = inflater.inflate(R.layout.layout_product_categories, parent, false);
            return new CategaryVH(row, mContext, mCollections);
        } else if (viewType == VIEW_SELLERS) {
            View row = inflater.inflate(R.layout.layout_product_sellers, parent, false);
            return new SellerVH(row, mContext, mSellers);
        }
        CollectionListing listing = null;
        for (Map.Entry<CollectionListing, Integer> entry : featuredTypes.entrySet()) {
            if (entry.getValue() == viewType) {
                listing = entry.getKey();
                break;
            }
        }
        View row = inflater.inflate(R.layout.layout_product_featured, parent, false);
        return new FeaturedProductVH(row, mContext, listing.getResults(), getHeading(listing));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The nested lists are the same objects the holders were built with; they only need a
        // refresh.
        if (holder instanceof CategaryVH) {
            ((CategaryVH) holder).notifyAdapter();
        } else if (holder instanceof SellerVH) {
            ((SellerVH) holder).notifyAdapter();
        } else if (holder instanceof FeaturedProductVH) {
            ((FeaturedProductVH) holder).adapter.notifyDataSetChanged();
        }
    }

    /**
     * The collection's title, or "Featured" when the response names none.
     */
    private String getHeading(CollectionListing listing) {
        if (listing.getCollection() != null && listing.getCollection().getCollectionTitle() != null)
            return listing.getCollection().getCollectionTitle();
        return "Featured";
    }
}
