/*
 * Declares the two callbacks ChatAdapter relies on: building a view holder from a view, and
 * mapping chat items and time rows to integer view types.
 */
package com.priralia.tech.conversation.ui;

import android.view.View;

import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.conversation.domain.models.ChatTime;

/**
 * Factory interfaces for {@link ChatAdapter}: view holder creation and view type resolution.
 */
public interface ChatAdapterFactory {

    interface ViewHolder {
        ChatAdapter.ViewHolderParent VH(View view);
    }

    interface ViewType {
        int type(ChatItem chatItem);

        int type(ChatTime chatTime);
    }
}
