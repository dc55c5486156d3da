/*
 * Lists design boards in a paginated RecyclerView, each row showing a thumbnail, title and save
 * count. PaginatedAdapter provides itemList and itemClickListener and calls the Child hooks; the
 * view type is the row's layout resource id. Each bind loads the thumbnail with Glide and formats
 * the save count. Tapping a row passes its DesignBoard to itemClickListener when one is set.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.Util;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class DesignListingAdapter extends PaginatedAdapter<DesignBoard> {
    public DesignListingAdapter(RecyclerView _recyclerView,
                                List<DesignBoard> _list,
                                LoadMoreListener _loadMoreListener)
    {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType)
    {
        // viewType is the layout id returned by getItemViewTypeChild.
        return new DesigBoardItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof  DesigBoardItemViewHolder)
        {
            DesigBoardItemViewHolder viewHolder = (DesigBoardItemViewHolder) holder;
            viewHolder.bind(itemList.get(position));
        }
    }

    @Override
    protected int getItemViewTypeChild(int position)
    {
        return R.layout.designboard_list_row;
    }

    @Override
    protected int getItemCountChild()
    {
        return itemList.size();
    }

    public class DesigBoardItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.design_listing_image)      ImageView thumb;
        @BindView(R.id.design_listing_name)       TextView  name;
        @BindView(R.id.design_listing_numsaves)   TextView  numofsaves;

        public DesigBoardItemViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this,v);
        }

        public void bind(final DesignBoard db)
        {
            // Loads the MEDIUM-sized URL from ImgUtil.sizify, cropped to fill, with a color shown
            // on error. DiskCacheStrategy.ALL keeps both the source and transformed images on
            // disk.
            Glide.with(thumb.getContext()).load(ImgUtil.sizify(db.getDbThumbnail(), ImgUtil.MEDIUM))
                                          .listener(ImgUtil.requestListener)
                                          .centerCrop()
                                          .error(R.color.colorSecondaryLight)
                                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                                          .into(thumb);

            Util.setText(name,db.getDbTitle());
            numofsaves.setText(setNumSaves(db.getDbNumSaves()));
            // Sets the save icon as the left drawable of the count text, through
            // UtilMethods.adjustLeftDrawable.
            UtilMethods.adjustLeftDrawable(numofsaves,R.drawable.icon_save_black);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (DesignListingAdapter.this.itemClickListener!=null){
                        itemClickListener.onItemClick(db);
                    }
                }
            });
        }

        /**
         * Gives 0 as "No saves", 1 as "1 save" and 7 as "7 saves". Any other value, negatives
         * included, uses the plural form, with digits formatted in the default locale.
         */
        private String setNumSaves(int num)
        {
            String val;
            if (num==0)
                val = "No saves";
            else if (num==1)
                val="1 save";
            else
                val = String.format("%d saves",num);

            return val;
        }
    }
}
