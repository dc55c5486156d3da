package com.priralia.tech.conversation;

import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.SendMessage;
import com.priralia.tech.models.SendNewMessage;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Thread and message calls of the chat screen; the same endpoints as RestService's message calls,
 * returned as RxJava Observables.
 */
public interface ChatListRestService {

    @GET("/threads/{threadid}/messages")
    Observable<List<ChatItem>> getChats(@Header("X-AUTH-TOKEN") String token, @Path("threadid") String threadId,
                                        @Query("page") int page);

    /**
     * Creates the thread with its first message.
     */
    @POST("/threads")
    Observable<ConversationThread> sendChatMsgNew(@Header("X-AUTH-TOKEN") String token,
                                                  @Body Map<String, SendNewMessage> sendNewMessage);

    @POST("/threads/{threadid}/messages")
    Observable<ChatItem> sendChatMsg(@Header("X-AUTH-TOKEN") String token, @Path("threadid") String threadId,
                                     @Body Map<String, SendMessage> sendMessage);

    /**
     * Moves a message to the given user's trash.
     */
    @PUT("/messages/{messageid}/users/{userid}")
    Observable<List<String>> trashChat(@Header("X-AUTH-TOKEN") String token,
                                       @Path("messageid") String messageId, @Path("userid") String userId);
}
