/*
 * Shows a paged list of design boards on top of PaginatedAdapter, which provides itemList,
 * itemClickListener and the load-more hook. The base class calls the *Child hooks. They inflate
 * one card layout per item and hand each item to DesignBoardViewHolder.bind(). bind() fills the
 * views and installs click listeners that look up the callback only when a tap happens. Follow
 * taps change the shared User model before the callback is told, so the model and the button text
 * stay in step.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.DesignBoardLists;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Paged list of discovered design boards: owner with a follow button, up to three card photos,
 * title, counts and a share button. Taps go to the DesignBoardCallback set as item listener.
 */
public class DesignBoardListAdapter extends PaginatedAdapter<DesignBoardLists> {

    /**
     * Reached only when the listener set on the adapter implements this interface. getCallback()
     * returns null for a plain ItemClickListener.
     */
    public interface DesignBoardCallback extends PaginatedAdapter.ItemClickListener<DesignBoardLists> {
        void onShareClick(String handle);

        void onFollowClick(boolean isFollow, User user);

        void onDesignBoardClick(DesignBoard board);

        void onUserClick(User user);
    }

    public DesignBoardListAdapter(RecyclerView _recyclerView, List<DesignBoardLists> _list, LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // The view type is the layout resource id from getItemViewTypeChild(), so it is inflated
        // directly. attachToRoot is false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new DesignBoardViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched.
        if (holder instanceof DesignBoardViewHolder) {
            ((DesignBoardViewHolder) holder).bind(itemList.get(position));
        }
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        // Every position uses the same card, and its layout id doubles as the view type that
        // onCreateViewHolderChild() inflates.
        return R.layout.layout_design_board_card;
    }

    private DesignBoardCallback getCallback() {
        // Returns null when no listener is set or when it does not implement DesignBoardCallback.
        // Every click handler checks for null, so a tap then does nothing.
        return itemClickListener instanceof DesignBoardCallback ? (DesignBoardCallback) itemClickListener : null;
    }

    public class DesignBoardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_user)
        LinearLayout ll_user;
        @BindView(R.id.userImage)
        RoundedImageView userImage;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.tv_follow)
        TextView tv_follow;
        @BindView(R.id.ll_db_photos)
        LinearLayout ll_db_photos;
        @BindView(R.id.db_image1)
        RoundedImageView db_image1;
        @BindView(R.id.db_image2)
        RoundedImageView db_image2;
        @BindView(R.id.db_image3)
        RoundedImageView db_image3;
        @BindView(R.id.db_title)
        TextView db_title;
        @BindView(R.id.db_counts)
        TextView db_counts;
        @BindView(R.id.tv_share)
        TextView tv_share;

        public DesignBoardViewHolder(View row) {
            super(row);
            // Fills the @BindView fields through the binding class. bind(item) depends on this
            // having run.
            ButterKnife.bind(this, row);
        }

        public void bind(final DesignBoardLists item) {
            final DesignBoard board = item.getDesignboard();
            // A recycled holder may still show an earlier board. Without a board, texts and images
            // are blanked and all four click listeners are removed, so no stale tap fires.
            if (board == null) {
                userImage.setImageDrawable(null);
                user_name.setText("");
                tv_follow.setVisibility(View.GONE);
                db_image1.setImageDrawable(null);
                db_image2.setImageDrawable(null);
                db_image3.setImageDrawable(null);
                db_title.setText("");
                db_counts.setText("");
                ll_user.setOnClickListener(null);
                tv_follow.setOnClickListener(null);
                ll_db_photos.setOnClickListener(null);
                tv_share.setOnClickListener(null);
                return;
            }
            final User user = board.getUser();

            if (user != null) {
                UtilMethods.fillPhoto(userImage, user.getUserProfileImageUrl());
                user_name.setText(UtilMethods.getUserName(user));
                // No follow button on the viewer's own boards.
                boolean own = user.getUserId() != null && user.getUserId().equals(Config.getInst().getCachedUserId());
                // A user whose id is null counts as someone else, so the follow button shows.
                tv_follow.setVisibility(own ? View.GONE : View.VISIBLE);
                // Reads the flag that the follow tap below writes, so a rebound row shows the
                // flipped state.
                setFollowText(user.isFollowing());
            } else {
                // No owner: the avatar and name are blanked and the follow button is hidden.
                userImage.setImageDrawable(null);
                user_name.setText("");
                tv_follow.setVisibility(View.GONE);
            }

            // Card photos fill the three slots in order; the board thumbnail stands in for the
            // first one when there are none.
            List<String> photos = item.getCardphotos();
            RoundedImageView[] slots = {db_image1, db_image2, db_image3};
            for (int i = 0; i < slots.length; i++) {
                // Example: photos ["a","b"] gives slot 1 "a", slot 2 "b" and slot 3 null. With
                // photos null or empty, slot 1 falls back to the board thumbnail and slots 2 and 3
                // get null.
                String url = photos != null && i < photos.size() ? photos.get(i) : null;
                if (i == 0 && url == null)
                    url = board.getDbThumbnail();
                // The slot is emptied first, before the url for this item is loaded into it.
                slots[i].setImageDrawable(null);
                UtilMethods.fillMediumPhoto(slots[i], url);
            }

            db_title.setText(board.getDbTitle());
            // Photo count comes from the board and follower count from the list item. Both are
            // strings; see getCounts().
            db_counts.setText(getCounts(board, item.getFollowers()));
            UtilMethods.adjustLeftDrawable(tv_share, R.drawable.share_black, R.color.black, 1.2f);

            // Each listener captures this bind's user, board and item. Rebinding replaces the
            // listeners, so a recycled row always reports the item it currently shows.
            ll_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignBoardCallback callback = getCallback();
                    if (callback != null && user != null)
                        callback.onUserClick(user);
                }
            });
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user == null)
                        return;
                    // The button flips at once; the callback sends the follow or unfollow.
                    boolean follow = !user.isFollowing();
                    // The model flips before the callback runs. Example: isFollowing true gives
                    // follow false, the text becomes "Follow", and onFollowClick(false, user) gets
                    // a user whose flag is already false.
                    user.setFollowing(follow);
                    setFollowText(follow);
                    DesignBoardCallback callback = getCallback();
                    if (callback != null)
                        callback.onFollowClick(follow, user);
                }
            });
            ll_db_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignBoardCallback callback = getCallback();
                    if (callback != null) {
                        // The generic item click is reported first, then the board-specific one.
                        callback.onItemClick(item);
                        callback.onDesignBoardClick(board);
                    }
                }
            });
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignBoardCallback callback = getCallback();
                    if (callback != null)
                        callback.onShareClick(board.getDbHandle());
                }
            });
        }

        private void setFollowText(boolean following) {
            // Changes the label only; visibility is set in bind().
            tv_follow.setText(following ? "Following" : "Follow");
        }

        /**
         * For example "12 photos · 3 followers"; zero counts are left out.
         */
        private String getCounts(DesignBoard board, String followers) {
            // The counts are strings and are compared as text. Null or "0" is left out, and "1"
            // takes the singular. Example: photoCount "1" with followers "0" gives "1 photo". Null
            // photos with followers "3" gives "3 followers" and no separator.
            StringBuilder sb = new StringBuilder();
            String photoCount = board.getPhotoCount();
            if (photoCount != null && !photoCount.equals("0"))
                sb.append(photoCount).append(photoCount.equals("1") ? " photo" : " photos");
            if (followers != null && !followers.equals("0")) {
                // The dot separator is written only when the photo part came first.
                if (sb.length() > 0)
                    sb.append(" \u00b7 ");
                sb.append(followers).append(followers.equals("1") ? " follower" : " followers");
            }
            return sb.toString();
        }
    }
}
