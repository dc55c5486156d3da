/*
 * Declares the two sides of the chat thread screen: the presenter receives user actions such as
 * sending, paging, deleting and refreshing, and answers through the view's callbacks.
 */
package com.priralia.tech.conversation;

import com.priralia.tech.conversation.domain.models.ChatAdapterViewModel;

import java.util.List;

/**
 * MVP contract of the chat thread screen: ChatPresenter implements Presenter, ChatFragment
 * implements View.
 */
public interface ChatContract {

    interface Presenter {
        void start();

        void sendMessage(String text);

        void loadMoreChats();

        /**
         * Takes the row model itself, the same type that chatDeleted hands back to the view.
         */
        void deleteChat(ChatAdapterViewModel chat);

        void refresh();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void showSendProgress(boolean showProgress);

        /**
         * Takes any number of rows, so one call can report several sent items.
         */
        void chatSent(ChatAdapterViewModel... items);

        void noMoreChatsFound();

        void appendWith(List<ChatAdapterViewModel> items);

        void clearWith(List<ChatAdapterViewModel> items);

        void markSeen();

        void threadCreated(String threadId);

        void chatDeleted(ChatAdapterViewModel chat);

        void emptyMessageBox();

        void showEmptyMsgError();

        void showChatLoading(boolean loading);

        void showEmptyScreen();
    }
}
