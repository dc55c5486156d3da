/*
 * Shows attendee rows on top of PaginatedAdapter, which provides itemList, itemClickListener and
 * the load-more machinery. Every row uses one layout, and its resource id doubles as the view
 * type, so onCreateViewHolderChild inflates by viewType directly. Each holder shows name, profile
 * image and about text, hides the connect button on the signed-in user's own row, and passes taps
 * to Callback when the listener implements it.
 */
package com.priralia.tech.acetech;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.ConnectUser;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class AcetechConnectAdapter extends PaginatedAdapter<ConnectUser> {

    public AcetechConnectAdapter(RecyclerView _recyclerView, List<ConnectUser> _list,
                                 LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewTypeChild, so it can be inflated as is.
        final View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ConnectViewHolder(row);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this class are bound here.
        if (holder instanceof ConnectViewHolder)
            ((ConnectViewHolder) holder).bind(itemList.get(position));
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        return R.layout.acetech_connect_users_row;
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }

    public class ConnectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vUserImage)
        ImageView vUserImage;
        @BindView(R.id.vUserName)
        TextView vUserName;
        @BindView(R.id.vUserAbout)
        TextView vUserAbout;
        @BindView(R.id.vUserConnect)
        ImageView vUserConnect;
        Callback callback = null;

        public ConnectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The callback is read once, when the holder is created. A listener set after holders
            // exist would not reach them, which is why the activity sets it before calling
            // setAdapter.
            if (itemClickListener != null &&
                    itemClickListener instanceof Callback) {
                callback = ((Callback) itemClickListener);
            }
        }

        public void bind(final ConnectUser connectUser) {
            ImgUtil.loadProfileImg(vUserImage, connectUser.userImg());
            vUserName.setText(connectUser.name());
            Util.setText(vUserAbout, UtilMethods.capwords(connectUser.about()));

            // Compares this row's user id with the cached id of the signed-in user.
            boolean isSameUser = connectUser.getBasicInfo().getUserId()
                    .equals(Config.getInst().getCachedUserId());
            Util.visible(!isSameUser, vUserConnect);
            // Holders are recycled, so both click listeners are replaced on every bind in order to
            // refer to the attendee now shown.
            vUserConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is logged even when no callback is set.
                    IdecAnalytics.log("FE_TAP_MSG_VIA_ACETECH_CONNECT");
                    if (callback != null) {
                        callback.connect(connectUser);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemClick(connectUser);
                    }
                }
            });
        }
    }

    /**
     * Adds a connect action to the item click listener; the holders check for this type to reach
     * it.
     */
    public interface Callback extends PaginatedAdapter.ItemClickListener<ConnectUser> {
        void connect(ConnectUser connectUser);
    }
}
