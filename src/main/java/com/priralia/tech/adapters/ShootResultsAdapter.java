/*
 * Lists shoot-and-search results in PaginatedAdapter's paged list with no extra rows, so a row's
 * position equals its index in itemList. Each Photo becomes a cell whose image and title depend on
 * whether its type is "listings". A tap on the image reaches the item click listener only when
 * that listener implements ShootResultsCallback.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.Photo;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Paged grid of shoot-and-search results, photos ("views") or products ("listings"). A tap goes
 * to ShootResultsCallback.onClick.
 */
public class ShootResultsAdapter extends PaginatedAdapter<Photo> {

    /**
     * Extends the base click listener so that the holder can pick it out with instanceof and pass
     * it the tapped Photo.
     */
    public interface ShootResultsCallback extends PaginatedAdapter.ItemClickListener<Photo> {
        void onClick(Photo photo);
    }

    public ShootResultsAdapter(RecyclerView _recyclerView, List<Photo> _list, LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is always the shoot result layout, so every holder built here is a
        // ShootResultViewHolder.
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ShootResultViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShootResultViewHolder) {
            ((ShootResultViewHolder) holder).bind(itemList.get(position));
        }
    }

    @Override
    protected int getItemCountChild() {
        // Unlike SearchedResultsAdapter, there is no advert row to add.
        return itemList.size();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return R.layout.layout_shoot_result_row;
    }

    public class ShootResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.result_image)
        RoundedImageView result_image;
        @BindView(R.id.result_title)
        TextView result_title;

        public ShootResultViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        public void bind(final Photo photo) {
            // Any type other than "listings", including null, is handled as a photo.
            boolean isListing = "listings".equals(photo.getType());
            // Listings show their featured image, photos their own URL; each falls back to the
            // other.
            String url = isListing ? photo.getFeaturedImage() : photo.getPhotoUrl();
            // For a listing with no featured image, the photo URL is used instead. If both are
            // null, null is passed to fillMediumPhoto.
            if (url == null)
                url = isListing ? photo.getPhotoUrl() : photo.getFeaturedImage();
            result_image.setImageDrawable(null);
            UtilMethods.fillMediumPhoto(result_image, url);

            // A listing shows its name and a photo its room type; a null or empty title hides the
            // label.
            String title = isListing ? photo.getName() : photo.getPhotoRoomType();
            if (title != null && !title.isEmpty()) {
                result_title.setVisibility(View.VISIBLE);
                result_title.setText(UtilMethods.capwords(title));
            } else
                result_title.setVisibility(View.GONE);

            result_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener is read when the tap happens, so a listener set after
                    // binding still gets the tap. Listeners of any other type receive nothing.
                    if (itemClickListener instanceof ShootResultsCallback)
                        ((ShootResultsCallback) itemClickListener).onClick(photo);
                }
            });
        }
    }
}
