/*
 * Base for RecyclerView adapters that page in more items as the user scrolls and show a loading
 * row after them. Subclasses supply the real rows through the four Child methods. This class adds
 * one extra slot at the end while showEndlessScroll is on, maps that slot to the loader layout and
 * passes every other position to the subclass. When binding reaches the position just before the
 * loader, it calls loadMore and sets isLoading, which blocks further calls until the caller runs
 * setLoading(false). The list helpers change itemList and send the matching change notice.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.R;
import com.priralia.tech.custom.LoadingViewHolder;

import java.util.List;

public abstract class PaginatedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The layout id is also used as the view type, so a subclass view type equal to this id would
     * get a loading holder.
     */
    private final static int VIEW_LOADER = R.layout.layout_loading_item;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public LoadMoreListener loadMoreListener;
    /**
     * Shared with subclasses; every helper below changes this same list object in place.
     */
    public List<T> itemList;
    public ItemClickListener<T> itemClickListener;
    protected boolean showEndlessScroll = true;
    /**
     * Set true by onBindViewHolder when loadMore fires; only setLoading clears it.
     */
    protected boolean isLoading;
    public boolean isGrid;

    public PaginatedAdapter(RecyclerView _recyclerView, List<T> _list, LoadMoreListener _loadMoreListener) {
        this.recyclerView = _recyclerView;
        // Read once at construction, so a layout manager set on the RecyclerView later is not
        // picked up here.
        this.layoutManager = _recyclerView.getLayoutManager();
        this.loadMoreListener = _loadMoreListener;
        this.itemList = _list;
    }

    public PaginatedAdapter(RecyclerView _recyclerView, List<T> _list, LoadMoreListener _loadMoreListener, boolean isGrid) {
        this.recyclerView = _recyclerView;
        this.layoutManager = _recyclerView.getLayoutManager();
        this.loadMoreListener = _loadMoreListener;
        this.itemList = _list;
        this.isGrid = isGrid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_LOADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            vh = new LoadingViewHolder(v);
        } else {
            vh = onCreateViewHolderChild(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // request the next page when the last real item is bound
        if (showEndlessScroll && !isLoading && loadMoreListener != null && itemList.size() != 0) {
            // Example: 10 items with the loader shown gives getItemCount 11, so binding position 9
            // fires the request. With the loader hidden, the same check fires on the
            // second-to-last item.
            if (position == getItemCount() - 2) {
                loadMoreListener.loadMore();
                // Set after the call, so even if loadMore calls setLoading(false) synchronously,
                // the flag ends up true.
                isLoading = true;
            }
        }
        // Runs for the loader position too, so subclasses must check the holder type before
        // binding.
        onBindViewHolderChild(holder, position);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Refills the existing list instead of replacing it, so itemList stays the same object; a null
     * argument just empties it.
     */
    public void clearWith(List<T> _list) {
        itemList.clear();
        if (_list != null) {
            itemList.addAll(_list);
        }
        notifyDataSetChanged();
    }

    public void appendWith(List<T> _list) {
        itemList.addAll(_list);
        // Example: appending 5 to 10 items makes the list 15 long and notifies an insert of 5
        // starting at position 10.
        notifyItemRangeInserted(itemList.size() - _list.size(), _list.size());
    }

    public void add(T item) {
        itemList.add(item);
        notifyItemInserted(itemList.size() - 1);
    }

    public T remove(int pos) {
        T remItem = itemList.remove(pos);
        notifyItemRemoved(pos);
        return remItem;
    }

    public void set(int pos, T item) {
        itemList.set(pos, item);
        notifyItemChanged(pos);
    }

    public void add(int pos, T t) {
        itemList.add(pos, t);
        notifyItemInserted(pos);
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with the loader shown gives 11; with the loader hidden it gives 10.
        return getItemCountChild() + (showEndlessScroll ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return (showEndlessScroll && position == getItemCount() - 1) ?
                R.layout.layout_loading_item :
                getItemViewTypeChild(position);
    }

    public void showEndlessLoader(boolean endlessScroll) {
        // Flag is changed before notifying, so getItemCount() - 1 is the loader's new last slot on
        // insert, and getItemCount() is the slot it vacated on remove.
        if (showEndlessScroll != endlessScroll) {
            showEndlessScroll = endlessScroll;
            if (showEndlessScroll) {
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemRemoved(getItemCount());
            }
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position);

    /**
     * Must count real items only; the loader slot is added on top of this count.
     */
    protected abstract int getItemCountChild();

    /**
     * Called only for positions that are not the loader slot.
     */
    protected abstract int getItemViewTypeChild(int position);

    public interface LoadMoreListener {
        void loadMore();
    }

    public interface ItemClickListener<T> {
        void onItemClick(T t);
    }
}
