package com.priralia.tech.conversation.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.conversation.domain.models.ChatAdapterViewModel;
import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.utils.Config;

import java.util.List;

/**
 * Chat thread list. The view type of a row is its layout id (chat_time, chat_bubble_left or
 * chat_bubble_right), given by ChatViewTypeFactoryImpl; the holder comes from
 * ChatViewHolderFactoryImpl. The list is shared with ChatFragment, which notifies its changes.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolderParent> {

    private Context mContext;
    private List<ChatAdapterViewModel> mItems;
    private View.OnLongClickListener mLongClickListener;
    private ChatAdapterFactory.ViewType mViewTypeFactory;

    public ChatAdapter(Context context, List<ChatAdapterViewModel> items, View.OnLongClickListener longClickListener) {
        mContext = context;
        mItems = items;
        mLongClickListener = longClickListener;
        // Own messages go right, all others left.
        mViewTypeFactory = new ChatViewTypeFactoryImpl(Config.getInst().getCachedUserId());
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type(mViewTypeFactory);
    }

    @Override
    public ViewHolderParent onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new ChatViewHolderFactoryImpl(viewType, mLongClickListener).VH(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderParent holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public abstract static class ViewHolderParent extends RecyclerView.ViewHolder {

        public ViewHolderParent(View itemView) {
            super(itemView);
        }

        abstract void bind(ChatAdapterViewModel item);
    }

    /**
     * Date separator row. ChatTime carries no data, so nothing is bound.
     */
    public static class ChatBubbleTime extends ViewHolderParent {
        TextView vChatTime;

        public ChatBubbleTime(View itemView) {
            super(itemView);
            vChatTime = (TextView) itemView.findViewById(R.id.vChatTime);
        }

        @Override
        void bind(ChatAdapterViewModel item) {
        }
    }

    /**
     * A message bubble (left or right layout). The row's tag is its ChatItem, which the long-click
     * listener reads.
     */
    public static class ChatBubble extends ViewHolderParent {
        TextView vChatMessage;
        TextView vChatTime;

        public ChatBubble(View itemView, View.OnLongClickListener longClickListener) {
            super(itemView);
            vChatMessage = (TextView) itemView.findViewById(R.id.vChatMessage);
            vChatTime = (TextView) itemView.findViewById(R.id.vChatTime);
            // ChatItem has no time, so the time line is not shown.
            vChatTime.setVisibility(View.GONE);
            itemView.setOnLongClickListener(longClickListener);
        }

        @Override
        void bind(ChatAdapterViewModel item) {
            ChatItem chatItem = (ChatItem) item;
            vChatMessage.setText(chatItem.getMessage());
            itemView.setTag(chatItem);
        }
    }
}
