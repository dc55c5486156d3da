package com.priralia.tech.conversation;

import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;

import java.util.List;

/**
 * Helpers for message threads.
 */
public class MessagesAdapter {

    /**
     * Returns the participant who is not the signed-in user, or null when there is none.
     */
    public static User getOtherUserAmongParticipants(List<User> participants) {
        if (participants == null) return null;
        String selfId = Config.getInst().getCachedUserId();
        for (User user : participants) {
            if (user != null && user.getUserId() != null && !user.getUserId().equals(selfId)) {
                return user;
            }
        }
        return null;
    }
}
