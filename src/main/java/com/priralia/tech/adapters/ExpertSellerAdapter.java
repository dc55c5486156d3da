/*
 * The list of experts is shared with its owner and read at every bind, count and type query.
 * getItemCount() adds the loader row while moreData is true. getItemViewType() picks card or
 * loader by comparing the position with the list size. The type is a layout id that
 * onCreateViewHolder() inflates directly. Each card's tap opens ProfileActivity for the expert's
 * user, using the adapter's Context.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.custom.LoadingViewHolder;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.FeedExpertRestModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Expert cards of the discover-experts tab. While more pages may come, one loading row follows
 * the last card, at position mExperts.size(); setMoredata(false) drops it.
 */
public class ExpertSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout ids double as view types, so onCreateViewHolder() can inflate the type it is given.
     */
    private static final int VIEW_EXPERT = R.layout.layout_expert_card;
    private static final int VIEW_LOADER = R.layout.layout_loading_item;

    private Context mContext;
    private ArrayList<FeedExpertRestModel> mExperts;
    /**
     * Starts true, so the loader row is counted until setMoredata(false) is called.
     */
    private boolean moreData = true;

    /**
     * The list is kept by reference; the fragment changes it and then notifies this adapter.
     */
    public ExpertSellerAdapter(Context context, ArrayList<FeedExpertRestModel> experts) {
        mContext = context;
        mExperts = experts;
    }

    /**
     * Only stores the flag. The row count changes on screen only after the caller notifies the
     * adapter.
     */
    public void setMoredata(boolean moreData) {
        this.moreData = moreData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        // The loader type gets a LoadingViewHolder; every other type gets an expert card.
        if (viewType == VIEW_LOADER)
            return new LoadingViewHolder(row);
        return new ExpertViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (holder instanceof ExpertViewHolder) {
            ((ExpertViewHolder) holder).bind(mExperts.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 experts and moreData true, getItemCount() is 6 and position 5 is the
        // loader.
        return position < mExperts.size() ? VIEW_EXPERT : VIEW_LOADER;
    }

    @Override
    public int getItemCount() {
        return mExperts.size() + (moreData ? 1 : 0);
    }

    public class ExpertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_expert_card)
        LinearLayout ll_expert_card;
        @BindView(R.id.expert_cover)
        RoundedImageView expert_cover;
        @BindView(R.id.userImage)
        RoundedImageView userImage;
        @BindView(R.id.expert_name)
        TextView expert_name;
        @BindView(R.id.tv_verified)
        TextView tv_verified;
        @BindView(R.id.expert_city)
        TextView expert_city;
        @BindView(R.id.total_projects)
        TextView total_projects;
        @BindView(R.id.tv_appreciate)
        TextView tv_appreciate;
        @BindView(R.id.tv_consultation)
        TextView tv_consultation;

        public ExpertViewHolder(View row) {
            super(row);
            ButterKnife.bind(this, row);
        }

        public void bind(FeedExpertRestModel model) {
            Expert expert = model.getExpert();
            final User user = expert != null ? expert.getBasicInfo() : null;
            // A missing expert or missing basic info both give a null user here.
            if (user == null) {
                // Nothing to show without the expert's user record.
                ll_expert_card.setOnClickListener(null);
                return;
            }

            // The first card photo is the cover; without one the user's cover image is used.
            String[] cards = model.getCardphotos();
            // Example: cards ["x"] uses "x". A null array, an empty array or a null first entry
            // falls back to the user's cover image.
            String cover = cards != null && cards.length > 0 && cards[0] != null ? cards[0] : user.getUserCoverImageUrl();
            expert_cover.setImageDrawable(null);
            UtilMethods.fillMediumPhoto(expert_cover, cover);
            userImage.setImageDrawable(null);
            UtilMethods.fillPhoto(userImage, user.getUserProfileImageUrl());

            expert_name.setText(UtilMethods.getUserName(user));
            // Only verification status 2 shows the badge; any other value hides it.
            tv_verified.setVisibility(user.getVerificationStatus() == 2 ? View.VISIBLE : View.GONE);

            // The current city wins over the city. When both are null, the line is hidden.
            String city = expert.getCurrentCity() != null ? expert.getCurrentCity() : expert.getCity();
            if (city != null) {
                expert_city.setVisibility(View.VISIBLE);
                expert_city.setText(city);
            } else
                expert_city.setVisibility(View.GONE);

            if (model.getTotalprojects() > 0) {
                total_projects.setVisibility(View.VISIBLE);
                // Example: 1 gives "1 project" and 4 gives "4 projects". A count of 0 or less
                // hides the line.
                total_projects.setText(model.getTotalprojects() == 1 ? "1 project" : model.getTotalprojects() + " projects");
            } else
                total_projects.setVisibility(View.GONE);

            if (model.getAppreciators() > 0) {
                tv_appreciate.setVisibility(View.VISIBLE);
                tv_appreciate.setText(String.valueOf(model.getAppreciators()));
                UtilMethods.adjustRightDrawable(tv_appreciate, R.drawable.heart_on, 1);
            } else
                tv_appreciate.setVisibility(View.GONE);

            // Only free consultation status 1 shows the consultation label.
            tv_consultation.setVisibility(expert.getFreeConsultationStatus() == 1 ? View.VISIBLE : View.GONE);

            ll_expert_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user captured in this bind is the one whose profile opens, so a recycled
                    // card opens its current expert.
                    Intent intent = ProfileActivity.getStartIntent(mContext, user);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
