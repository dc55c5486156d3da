/*
 * Shows users in a paginated followers or following list built on PaginatedAdapter, using itemList
 * and itemClickListener from that base. Each row's holder binds the user at its adapter position.
 * It sets the name, image and role label, and shows a follow checkbox except for the signed-in
 * user and the appreciators mode. Checkbox taps update the user model and report to a
 * FollowersCallback. Row taps notify itemClickListener and then open ProfileActivity for that
 * user.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.FollowersListActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

/**
 * Adapter's Object for followers/following list
 */
public class FollowersAdapter extends PaginatedAdapter<User> {

    /**
     * Compared with FollowersListActivity.SHOW_APPRECIATORS to decide whether follow toggles may
     * be shown at all.
     */
    private final int showMode;

    public FollowersAdapter(RecyclerView _recyclerView,
                           List<User> _list,
                           LoadMoreListener _loadMoreListener, int showMode) {
        super(_recyclerView, _list, _loadMoreListener);


        this.showMode = showMode;

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // The view type is a layout resource id, so it is inflated directly. Every row uses
        // follow_single.
        View iview = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new MyViewHolder(iview);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.bind();
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return R.layout.follow_single;
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.follow_single_image)
        ImageView user_image;

        @BindView(R.id.follow_single_name)
        TextView name;

        @BindView(R.id.follow_single_following)
        CheckBox cb_following;

        @BindView(R.id.follow_single_category)
        TextView category;

        private FollowersCallback callback = null;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // The callback is set only if the listener present at construction implements
            // FollowersCallback. Otherwise it stays null.
            if (itemClickListener != null && itemClickListener instanceof FollowersCallback) {
                callback = (FollowersCallback) itemClickListener;
            }

        }

        public void bind() {
            // The position is read once per bind and captured by both click listeners below.
            final int position = getAdapterPosition();
            final User user = itemList.get(position);

            /**************************
             Tag check boxes with our model
             **************************/
            cb_following.setTag(user);

            name.setText(UtilMethods.getUserName(user));

            ImgUtil.loadProfileImg(user_image, user.getUserProfileImageUrl());

            // follow toggle is hidden for the current user and in mode 102
            if (!user.getUserId().equals(Config.getInst().getCachedUserId()) && showMode != FollowersListActivity.SHOW_APPRECIATORS) {
                cb_following.setVisibility(View.VISIBLE);

                if(user.isFollowing()) {
                    setFollowingStatus(true);
                }else
                {
                    setFollowingStatus(false);
                }
            } else {
                cb_following.setVisibility(View.GONE);

            }

            String catgTxt = "";
            final Context context = user_image.getContext();
            // Only ROLE_SELLER and ROLE_EXPERT get a label. Any other role leaves the category
            // text empty, which also clears a label left on a recycled row.
            switch (user.getUserRole()) {
                case "ROLE_SELLER":
                    catgTxt = context.getString(R.string.user_seller);
                    break;

                case "ROLE_EXPERT":
                    catgTxt = context.getString(R.string.user_expert);
                    break;
            }

            category.setText(catgTxt);

            cb_following.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**************************
                     For the click on checkboxes
                     **************************/
                    CheckBox cb = (CheckBox) v;
                    User localUser = (User) cb.getTag();

                    localUser.setFollowing(cb.isChecked());

                    setFollowingStatus(cb.isChecked());

                    // Both the tagged user and the list entry at the captured position are
                    // updated, and then the callback is told the new state.
                    itemList.get(position).setFollowing(cb.isChecked());

                    callback.onFollowStatusClick(cb.isChecked(), localUser);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is notified before the profile screen is started for the same
                    // list entry.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemList.get(position));
                    }

                    Intent intent = ProfileActivity.getStartIntent(context, itemList.get(position));
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Updates the follow checkbox's checked state, text and colour
         */
        public void setFollowingStatus(boolean status) {
            // The checked state, label and colour are always set together, so a row shows
            // "FOLLOWING" in white or "FOLLOW" in black.
            if (status) {
                cb_following.setChecked(true);
                cb_following.setText("FOLLOWING");
                cb_following.setTextColor(Color.WHITE);
            } else {
                cb_following.setChecked(false);
                cb_following.setText("FOLLOW");
                cb_following.setTextColor(Color.BLACK);
            }
        }
    }



    /**
     * A listener passed to the adapter must implement this interface to receive follow toggles as
     * well as item clicks.
     */
    public interface FollowersCallback extends ItemClickListener<User> {
        void onFollowStatusClick(boolean status, User userModel);
    }
}
