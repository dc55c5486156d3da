package com.priralia.tech.conversation;

/**
 * Holds the count of message threads with unread messages, as the server reports it at sign-in
 * and token check. Opening an unread thread takes one off the count.
 */
public class MessageRepo {

    private static MessageRepo mInstance = new MessageRepo();

    private int mUnseenThreadCount;

    private MessageRepo() {
    }

    public static MessageRepo getInstance() {
        return mInstance;
    }

    public void setUnseenThreadCount(int count) {
        mUnseenThreadCount = count;
    }

    public void markSeen() {
        if (mUnseenThreadCount > 0) {
            mUnseenThreadCount--;
        }
    }
}
