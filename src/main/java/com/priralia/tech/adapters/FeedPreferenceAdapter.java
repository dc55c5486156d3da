/*
 * Shows preference cards in a RecyclerView and lets the user toggle each card in or out of a set
 * of selected texts. onBindViewHolder sets each card's tick and dimming from whether the set
 * contains the card's text. A click flips that state on screen and adds or removes the text in the
 * same set. getSelectedItems returns that live set, so callers read the current choices after the
 * user taps. The set passed in is kept as the same object, so the caller's set changes too.
 */
package com.priralia.tech.adapters;

import android.content.Context;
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
import com.priralia.tech.models.FeedPreferenceGetterSetter;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Adapter's Object for Feed Preference Card
 */
public class FeedPreferenceAdapter extends RecyclerView.Adapter<FeedPreferenceAdapter.MyViewHolder> {
    private static final String LOG_TAG = "FeedPreferenceAdapter";
    /**
     * Card order and count come from this list. Each card's text is also its key in selectedItems.
     */
    private List<FeedPreferenceGetterSetter> allTypes;
    private Set<String> selectedItems;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_text)
        TextView card_text;

        @BindView(R.id.card_image)
        ImageView card_image;

        @BindView(R.id.card_tick_image)
        ImageView tick;

        MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


    public FeedPreferenceAdapter(Context _context, List<FeedPreferenceGetterSetter> _allTypes, Set<String> _selectedItems) {
        this.allTypes = _allTypes;
        this.mContext = _context;
        // With no set given, an empty LinkedHashSet is used, so selected texts come back in the
        // order they were added.
        if (_selectedItems != null) {
            selectedItems = _selectedItems;
            Timber.v("Selected Items are : " + selectedItems.toString());
        } else {
            selectedItems = new LinkedHashSet<>();
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.feed_preference_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The raw text is stored in the set, while capwords only changes what is displayed.
        holder.card_text.setText(UtilMethods.capwords(allTypes.get(position).getText()));


        // When the URL is null, any pending load is cleared and the placeholder colour is shown.
        if (allTypes.get(position).getImage() != null) {
            Glide
                    .with(mContext)
                    .load(allTypes.get(position).getImage())
                    .placeholder(R.color.colorSecondaryLight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(ImgUtil.requestListener)
                    .into(holder.card_image);
        } else {
            Glide.clear(holder.card_image);
            holder.card_image.setImageResource(R.color.colorSecondaryLight);
        }


        // Selected cards show the tick and dim the image to 30 percent opacity. Both branches set
        // both properties, so a recycled view never keeps the previous card's state.
        if (selectedItems.contains(allTypes.get(position).getText())){
            holder.tick.setVisibility(View.VISIBLE);
            holder.card_image.setAlpha(.3f);
        }else
        {
            holder.tick.setVisibility(View.INVISIBLE);
            holder.card_image.setAlpha(1f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("Clicked on :" + allTypes.get(position).getText());
                Timber.d("Intial Selected Items:" + selectedItems.toString());
                // The current state is read from the tick's visibility, not from the set. These
                // stay in step because onBindViewHolder and this handler always change both
                // together.
                if (holder.tick.getVisibility() == View.VISIBLE) {
                    //Already visible remove tick and check in selected item and remove
                    holder.tick.setVisibility(View.INVISIBLE);
                    holder.card_image.setAlpha(1f);
                        // Removing a text that is not in the set does nothing, and adding one that
                        // is already there makes no duplicate.
                        selectedItems.remove(allTypes.get(position).getText());
                    Timber.d("Post Remove Selected Items:" + selectedItems.toString());
                } else {
                    //Nothing show the tick and add it in the selected items
                    holder.tick.setVisibility(View.VISIBLE);
                    holder.card_image.setAlpha(.3f);
                        selectedItems.add(allTypes.get(position).getText());
                    Timber.d("Post Add Selected Items:" + selectedItems.toString());
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return allTypes.size();
    }


    /**
     * Returns the adapter's own set, not a copy, so later clicks keep changing what the caller
     * holds.
     */
    public Set<String> getSelectedItems() {
        return selectedItems;
    }

}
