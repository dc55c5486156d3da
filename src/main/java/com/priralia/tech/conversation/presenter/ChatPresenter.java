/*
 * Drives one chat thread screen: it pages messages from ChatListRestService, sends new messages,
 * deletes messages and pushes every result to the ChatContract.View it was built with. Every
 * request subscribes on the io scheduler and delivers on the Android main thread, so View calls
 * and field updates inside the subscribers happen on the main thread. The shared fields mPage,
 * isLoadingChats and mThreadId tie the calls together. start, loadMoreChats and refresh move mPage
 * before loadChats runs. The first successful send in a conversation without a thread stores the new
 * thread id, so later sends and refreshes target it. start must be called for the first page to
 * load.
 */
package com.priralia.tech.conversation.presenter;

import com.priralia.tech.conversation.ChatContract;
import com.priralia.tech.conversation.ChatListRestService;
import com.priralia.tech.conversation.MessageRepo;
import com.priralia.tech.conversation.domain.models.ChatAdapterViewModel;
import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.SendMessage;
import com.priralia.tech.models.SendNewMessage;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.IdecAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <h1>ChatPresenter</h1>
 * <p>
 * <li>MVP approach</li>
 * <ul>
 * <p>
 * P - Presenter layer.<br/>
 * <br/>
 * - Presenter prepares data required to show those in UI.<br>
 * - communicates with repository/use-cases to get data.<br>
 * - takes data and prepare to show at UI.<br>
 * - implements android-free listeners<br>
 * - controls UI layer.
 * </ul>
 * </li>
 */

public class ChatPresenter implements ChatContract.Presenter {

    private ChatContract.View mView;

    /**
     * True while a page request is in flight; loadMoreChats skips when set, and both onCompleted
     * and onError clear it.
     */
    private boolean isLoadingChats;
    /**
     * Page of the latest request; the loadChats subscriber reads its own page parameter to choose
     * between replacing and appending, and a failed later page steps this field back.
     */
    private int mPage;

    private ChatListRestService mChatListRestService;
    /**
     * Null for a conversation that does not exist yet: start and refresh then load nothing and
     * sendMessage creates a thread, after which this holds the new id.
     */
    private String mThreadId;
    private User mOtherUser;

    private Config mConfig;
    /**
     * Cleared in the first onNext of a page load, empty or not, so marking seen happens at most
     * once per presenter.
     */
    private boolean mHasUnreadChats;

    /**
     * <p>
     * Constructor
     * </p>
     *
     * @param view <u>View</u> interface to communicate with to update UI.
     */
    public ChatPresenter(String threadId, User otherGuy, boolean hasUnreadChats, Retrofit retrofit, ChatContract.View view) {
        mThreadId = threadId;
        mOtherUser = otherGuy;
        mHasUnreadChats = hasUnreadChats;
        mChatListRestService = retrofit.create(ChatListRestService.class);
        mConfig = Config.getInst();
        mPage = Constants.QUERY_INITIAL_PAGE_VAL;

        // A null view is rejected with a RuntimeException, since every callback below dereferences
        // mView without a check.
        this.mView = view;
        if (mView != null) {
            mView.setPresenter(this);
        } else throw new RuntimeException("View Cannot be null");
    }

    @Override
    public void start() {
        // Without a thread id there is nothing to fetch; the screen stays as the view built it
        // until a message is sent.
        if (mThreadId != null) {
            loadChats(mPage = Constants.QUERY_INITIAL_PAGE_VAL);
        }
    }

    /**
     * load chats
     *
     * @param page
     */
    private void loadChats(final int page) {

        // Set before the request starts so a loadMoreChats call cannot start a second request for
        // the next page.
        isLoadingChats = true;

        Observable<List<ChatItem>> obsChats = mChatListRestService.getChats(mConfig.getCacheToken(), mThreadId, page);
        obsChats
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<ChatItem>, Observable<List<ChatAdapterViewModel>>>() {
                    @Override
                    public Observable<List<ChatAdapterViewModel>> call(List<ChatItem> chatItems) {
                        // convert to data for UI layer
                        return Observable.from(chatItems).map(new Func1<ChatItem, ChatAdapterViewModel>() {
                            @Override
                            public ChatAdapterViewModel call(ChatItem chatItem) {
                                return chatItem;
                            }
                        }).toList();
                    }
                })
                .subscribe(new Subscriber<List<ChatAdapterViewModel>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs at subscription time on the caller's thread, before the
                        // request is issued.
                        mView.showChatLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        isLoadingChats = false;
                        mView.showChatLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page leaves the list untouched; the loading indicator is hidden
                        // and a failed later page is requested again on the next load-more.
                        isLoadingChats = false;
                        if (mPage == page && page != Constants.QUERY_INITIAL_PAGE_VAL) mPage = page - 1;
                        mView.showChatLoading(false);
                    }

                    @Override
                    public void onNext(List<ChatAdapterViewModel> chatItems) {

                        // The thread is marked seen both in the MessageRepo singleton and in the
                        // view.
                        if (mHasUnreadChats) {
                            mHasUnreadChats = false;
                            MessageRepo.getInstance().markSeen();
                            mView.markSeen();
                        }

                        // Example: start loads the initial page and, with items, replaces the
                        // list; loadMoreChats then requests initial+1 and appends; if that page is
                        // empty the view is told no more chats exist, while an empty initial page
                        // shows the empty screen instead.
                        if (chatItems.isEmpty()) {
                            if (page == Constants.QUERY_INITIAL_PAGE_VAL) ////{first page and no data}
                                mView.showEmptyScreen();
                            else mView.noMoreChatsFound();
                        } else {
                            //{first page}
                            if (page == Constants.QUERY_INITIAL_PAGE_VAL) mView.clearWith(chatItems);
                            //{>=second page}
                            else mView.appendWith(chatItems);
                        }

                    }
                });
    }

    /**
     * send message
     *
     * @param text
     */
    @Override
    public void sendMessage(String text) {
        // Null text is ignored silently, whereas empty text is reported to the view.
        if (text == null) return;

        if (text.isEmpty()) {
            mView.showEmptyMsgError();
        } else {
            // Both onCompleted and onError hide this progress again, so it ends with the request
            // either way.
            mView.showSendProgress(true);

            // No thread yet: the first message is posted together with the participant list, which
            // creates the conversation.
            if (mThreadId == null) {
                Observable<ConversationThread> obsConversationThread = mChatListRestService.sendChatMsgNew(mConfig.getCacheToken(), prepareNewMessage(text));
                obsConversationThread
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ConversationThread>() {
                            @Override
                            public void onCompleted() {
                                mView.showSendProgress(false);
                                // The input is cleared only after success, so a failed send leaves
                                // the typed text in place.
                                mView.emptyMessageBox();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showSendProgress(false);
                            }

                            @Override
                            public void onNext(ConversationThread conversationThread) {
                                IdecAnalytics.log("FE_NEW_MSG_THREAD");
                                IdecAnalytics.log("FE_NEW_MESSAGE");
                                // Storing the id switches every later sendMessage to the
                                // existing-thread branch and lets refresh load this thread.
                                mThreadId = conversationThread.getId();
                                mView.chatSent(conversationThread.getChatItem());
                                mView.threadCreated(mThreadId);
                            }
                        });
            } else {
                // Existing thread: the body is a map with the single key "message" holding one
                // SendMessage, posted to mThreadId.
                Observable<ChatItem> obsChatItem = mChatListRestService.sendChatMsg(mConfig.getCacheToken(), mThreadId, prepareMessage(text));
                obsChatItem
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ChatItem>() {
                            @Override
                            public void onCompleted() {
                                mView.showSendProgress(false);
                                mView.emptyMessageBox();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.showSendProgress(false);
                            }

                            @Override
                            public void onNext(ChatItem chatItem) {
                                IdecAnalytics.log("FE_NEW_MESSAGE");
                                mView.chatSent(chatItem);
                            }
                        });
            }
        }
    }

    @Override
    public void loadMoreChats() {
        // Pre-increment advances mPage before the call, so loadChats and its subscriber both see
        // the new page; while a load is running the call is dropped and mPage stays unchanged.
        if (!isLoadingChats) loadChats(++mPage);
    }

    @Override
    public void deleteChat(ChatAdapterViewModel chat) {

        // The view drops the item before the server is asked, so the list updates at once; the
        // subscriber below reacts to neither result nor error, so the item stays removed either
        // way.
        mView.chatDeleted(chat);

        // chat must be a ChatItem, otherwise the cast throws ClassCastException; the request also
        // carries the cached user id.
        Observable<List<String>> obsDeleteChat = mChatListRestService.trashChat(mConfig.getCacheToken(), ((ChatItem) chat).getId(), mConfig.getCachedUserId());
        obsDeleteChat
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {

                    }
                });
    }

    @Override
    public void refresh() {
        // The assignment resets mPage to the initial page inside the call, so the response
        // replaces the whole list instead of appending.
        if (mThreadId != null) loadChats(mPage = Constants.QUERY_INITIAL_PAGE_VAL);
    }

    /**
     * prepare o/p
     *
     * @param message
     */
    private Map<String, SendNewMessage> prepareNewMessage(final String message) {
        // Body for a thread that does not exist yet: "threads" maps to one message from the cached
        // user plus participants [cached user id, other user's id], so mOtherUser must be non-null
        // here.
        final List<SendMessage> msgList = Arrays.asList(new SendMessage(message, Config.getInst().getCachedUserId()));
        final List<String> participants = Arrays.asList(Config.getInst().getCachedUserId(), mOtherUser.getUserId());

        final Map<String, SendNewMessage> map = new HashMap<>();
        map.put("threads", new SendNewMessage(msgList, participants));
        return map;
    }

    /**
     * prepare map
     *
     * @param message
     * @return msg map
     */
    private Map<String, SendMessage> prepareMessage(final String message) {

        // The sender id is read from the Config singleton at send time.
        final SendMessage msg = new SendMessage(message, Config.getInst().getCachedUserId());

        final Map<String, SendMessage> map = new HashMap<>();
        map.put("message", msg);
        return map;
    }
}
