/*
 * Shows one conversation thread as a reversed message list with a send box, and keeps that list in
 * step with a presenter and with pushed messages. The fragment passes user actions to
 * ChatContract.Presenter: send, refresh, copy or delete on long press, and scrolling for older
 * messages. The presenter calls back through the View methods to insert, append, replace or remove
 * rows. mChatItemList is the list handed to ChatAdapter, and each change to it is followed by a
 * matching notify call. setPresenter must run before onResume, which starts the presenter, and a
 * local broadcast receiver adds incoming messages for the open thread between onStart and onStop.
 */
package com.priralia.tech.conversation.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.conversation.ChatContract;
import com.priralia.tech.conversation.domain.models.ChatAdapterViewModel;
import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.fragments.BaseFragment;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatFragment extends BaseFragment implements ChatContract.View{

    /**
     * Bundle keys written by newInstance and read back under the same keys in onCreate.
     */
    private static final String ARG_THREAD_ID = "param1";
    private static final String ARG_OTHER_USER = "param2";

    /**
     * Used only as a loading spinner driven by showChatLoading; its pull gesture is turned off in
     * onCreateView.
     */
    @BindView(R.id.vChatLoader)
    SwipeRefreshLayout vChatLoader;
    @BindView(R.id.vChatMessagesRecycler)
    RecyclerView vChatMessagesRecycler;
    @BindView(R.id.vMessageEditBox)
    EditText vMessageEditBox;
    @BindView(R.id.vImageSelf)
    ImageView vImageSelf;
    /**
     * Child 0 holds the send button and child 1 the progress bar, as picked by showSendProgress.
     */
    @BindView(R.id.vSendMsgSwitcher)
    ViewSwitcher vSendMsgSwitcher;
    @BindView(R.id.vSendButton)
    ImageView vSendButton;
    @BindView(R.id.vSendProgress)
    ProgressBar vSendProgress;
    /**
     * Child 0 shows the message list and child EMPTY_SCREEN_LAYOUT (1) the empty state.
     */
    @BindView(R.id.viewflipperchat)
    ViewFlipper chatFlipper;

    private ChatContract.Presenter mPresenter;


    /**
     * Null until a thread exists; threadCreated fills it in, and markSeen and the broadcast
     * receiver only act on a matching or non-null id.
     */
    private String mThreadId;
    private User mOtherUser;

    @BindView(R.id.chat_user_avatar)
    ImageView eChatAvatar;

    @BindView(R.id.user_avatar)
    ImageView eSelfAvatar;

    /**
     * Rows in adapter order, where index 0 is the newest message drawn at the bottom because the
     * layout manager is reversed; it is created in onCreate, so the same list is reused each time
     * onCreateView builds a new adapter.
     */
    private List<ChatAdapterViewModel> mChatItemList;
    private ChatAdapter mChatMessagesRecyclerAdapter;
    private LinearLayoutManager mChatRecyclerLinLytMngr;
    private EndlessRecyclerViewScrollListener mEndlessScrollListener;


    public ChatFragment() {
        // Required empty public constructor
    }


    /**
     * A null threadId makes onCreateView open on the empty screen, which stays until a first
     * message or loaded page flips it back.
     */
    public static ChatFragment newInstance(String threadId, User otherUser) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_THREAD_ID, threadId);
        args.putSerializable(ARG_OTHER_USER, otherUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mThreadId = getArguments().getString(ARG_THREAD_ID);
            mOtherUser = (User) getArguments().getSerializable(ARG_OTHER_USER);
        }
        mChatItemList = new ArrayList<>();
        // Without this, onCreateOptionsMenu would not be called and the refresh action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);

        // With no thread there is nothing to load, so the empty state shows straight away.
        if(mThreadId==null)chatFlipper.setDisplayedChild(EMPTY_SCREEN_LAYOUT);

        // Disabling only stops the pull gesture; setRefreshing in showChatLoading can still show
        // the spinner.
        vChatLoader.setEnabled(false);
        vChatLoader.setColorSchemeResources(R.color.colorPrimary);

        mChatRecyclerLinLytMngr = new LinearLayoutManager(mContext);
        // Reverse layout puts position 0 at the bottom, so prepending puts new messages at the
        // bottom and appending older pages puts them above.
        mChatRecyclerLinLytMngr.setReverseLayout(true);

        vChatMessagesRecycler.setLayoutManager(mChatRecyclerLinLytMngr);

        // The long-press listener is handed to each bubble holder through the adapter and offers
        // Copy and Delete for the pressed message.
        mChatMessagesRecyclerAdapter = new ChatAdapter(mContext,mChatItemList, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final String[] items = {ACTION_COPY,ACTION_DELETE};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        // The pressed view's tag is cast to ChatItem, so a bubble view must carry
                        // its ChatItem as its tag for either action to work.
                        ChatItem chatItem =(ChatItem)v.getTag();
                        // Switching on the label works because items holds the same constants that
                        // the case labels use.
                        switch (items[pos]) {
                            case ACTION_COPY:
                                ClipboardManager clipboard =
                                        (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip =
                                        ClipData.newPlainText("priraLiaChat",chatItem.getMessage());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(mContext,"Copied",Toast.LENGTH_SHORT).show();
                                break;

                            case ACTION_DELETE:
                                // Only a confirmation is asked for here; the row itself is removed
                                // later, in chatDeleted.
                                askDeleteConfirmation(chatItem);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
        vChatMessagesRecycler.setAdapter(mChatMessagesRecyclerAdapter);

        // Each time the listener asks for more rows, the presenter loads the next page; page and
        // totalItemsCount are not used.
        mEndlessScrollListener = new EndlessRecyclerViewScrollListener(mChatRecyclerLinLytMngr) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadMoreChats();
            }
        };
        addEndlessScrollListener();

        ImgUtil.loadProfileImgSelf(eSelfAvatar);
        ImgUtil.loadRecipientAvatar(eChatAvatar,mOtherUser);

        UtilMethods.setupLoadingProgressbar(vSendProgress, android.R.color.black);
        ImgUtil.loadProfileImgSelf(vImageSelf);
        return view;
    }

    private static final String ACTION_COPY = "Copy Text";
    private static final String ACTION_DELETE = "Delete Message";

    /**
     * presenter.deleteChat runs only from the dialog's positive action, so cancelling leaves the
     * message untouched.
     */
    private void askDeleteConfirmation(final ChatAdapterViewModel chatItem) {
       new AppAlertBox(mContext,getString(R.string.delete_chat_message), new AppAlertBox.ActionListener() {
           @Override
           public void pos() {
               mPresenter.deleteChat(chatItem);
           }
       }).show();
    }

    /**
     * noMoreChatsFound detaches this listener so no further pages are requested, and clearWith
     * attaches it again after a fresh load.
     */
    private void addEndlessScrollListener(){
        vChatMessagesRecycler.addOnScrollListener(mEndlessScrollListener);
    }

    private void removeEndlessScrollListener(){
        vChatMessagesRecycler.removeOnScrollListener(mEndlessScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume, so setPresenter must already have been called
        // or this throws on a null mPresenter.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.vSendButton)
    public void sendMessage(){
        // The raw text is sent, empty or not; any check is left to the presenter, which can answer
        // with showEmptyMsgError.
        mPresenter.sendMessage(vMessageEditBox.getText().toString());
    }

    @Override
    public void showSendProgress(boolean showProgress) {

        // Shows the progress bar in place of the send button while a send is in flight.
        if(showProgress)vSendMsgSwitcher.setDisplayedChild(1);
        else vSendMsgSwitcher.setDisplayedChild(0);
    }

    @Override
    public void chatSent(ChatAdapterViewModel... items) {
        // The first message in an empty thread must flip away from the empty screen, or the
        // inserted rows stay hidden.
        int displayedChild=chatFlipper.getDisplayedChild();
        if(displayedChild!=0)chatFlipper.setDisplayedChild(0);
        // items[0] lands at index 0, the bottom row; for items A and B, A ends at 0 and B at 1, so
        // A is drawn lowest.
        if(items.length==1){
            mChatItemList.add(0,items[0]);
            mChatMessagesRecyclerAdapter.notifyItemInserted(0);
        }else{
            mChatItemList.addAll(0, Arrays.asList(items));
            mChatMessagesRecyclerAdapter.notifyItemRangeInserted(0,items.length);
        }
        // Scrolling to position 0 keeps the newest message in view at the bottom.
        mChatRecyclerLinLytMngr.scrollToPosition(0);
    }

    @Override
    public void noMoreChatsFound() {
        // Once detached, no more pages are requested until clearWith adds the listener back.
        removeEndlessScrollListener();
    }


    /**
     * Adds an older page after the current rows, which the reversed layout draws above them.
     * Messages in the current user's trash are dropped first; if nothing is left, the rows stay as
     * they are, and the empty screen shows only when no rows were loaded before.
     */
    @Override
    public void appendWith(List<ChatAdapterViewModel> items) {
        List<ChatAdapterViewModel> filtered;
        filtered=filter(items);
        if(filtered.size()>0){
            mChatItemList.addAll(filtered);
            chatFlipper.setDisplayedChild(0);
            if(filtered.size()==1){
                // After adding one row it sits at size - 1; with 5 rows before, the new row is at
                // index 5.
                mChatMessagesRecyclerAdapter.notifyItemInserted(mChatItemList.size()-1);
            }else{
                // The inserted range starts at the old size: with 5 rows and 3 new ones, size
                // becomes 8 and the range (5, 3) is notified.
                mChatMessagesRecyclerAdapter.notifyItemRangeInserted(mChatItemList.size()-filtered.size(),filtered.size());
            }
        }else if(mChatItemList.isEmpty()){
            showEmptyScreen();
        }
    }

    /**
     * Keeps order and every row that is not a ChatItem, and drops each ChatItem whose trash
     * includes the cached current user id. An empty input gives an empty list.
     */
    private List<ChatAdapterViewModel> filter(List<ChatAdapterViewModel> list) {
        List<ChatAdapterViewModel> filtered=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(list.get(i) instanceof ChatItem){
                ChatItem chatItem=(ChatItem)list.get(i);
                if(!chatItem.isPresentInTrash(Config.getInst().getCachedUserId()))
                    filtered.add(chatItem);
            }else{
                filtered.add(list.get(i));
            }
        }
        return  filtered;
    }

    /**
     * Replaces all rows with a fresh first page, filtered the same way as appendWith. When the
     * filtered page is empty, the old rows are kept and the empty screen is shown.
     */
    @Override
    public void clearWith(List<ChatAdapterViewModel> items) {
        List<ChatAdapterViewModel> filtered=filter(items);
        if(filtered.size()>0){
            mChatItemList.clear();
            chatFlipper.setDisplayedChild(0);
            mChatItemList.addAll(filter(items));
            mChatMessagesRecyclerAdapter.notifyDataSetChanged();
            // Removing the listener first keeps it registered only once, so loadMoreChats fires
            // once per scroll.
            removeEndlessScrollListener();
            addEndlessScrollListener();
            // Position 0 is the newest message, at the bottom.
            vChatMessagesRecycler.scrollToPosition(0);
        }else{
            showEmptyScreen();
        }
    }

    /**
     * Sets RESULT_OK with the thread id on the host activity so the screen that opened it learns
     * which thread was viewed; nothing is set when no thread exists yet.
     */
    @Override
    public void markSeen() {
        if(mThreadId!=null){
            Intent data = new Intent().putExtra("intent_key_thread_id",mThreadId);
            getActivity().setResult(Activity.RESULT_OK,data);
        }
    }

    @Override
    public void threadCreated(String threadId) {
        // Storing the id lets markSeen and the broadcast receiver match messages for the thread
        // that was just created.
        mThreadId=threadId;
        getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("intent_key_thread_id",threadId));
    }

    @Override
    public void chatDeleted(ChatAdapterViewModel chat) {
        // indexOf uses the view model's equals; an unknown item removes nothing, but the empty
        // screen still shows if the list is already empty.
        int pos=mChatItemList.indexOf(chat);
        if(pos!=-1){
            mChatItemList.remove(pos);
            mChatMessagesRecyclerAdapter.notifyItemRemoved(pos);
        }
        if(mChatItemList.size()==0) showEmptyScreen();
    }

    @Override
    public void emptyMessageBox() {
        vMessageEditBox.getText().clear();
    }

    @Override
    public void showEmptyMsgError() {
        showToast("Cannot send Empty Message");
    }

    @Override
    public void showChatLoading(boolean loading) {
        vChatLoader.setRefreshing(loading);
    }

    private void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh action that onOptionsItemSelected routes to presenter.refresh.
        inflater.inflate(R.menu.menu_chat_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                mPresenter.refresh();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so pushed messages are only added while the
        // fragment is started; senders must broadcast the "ACTION_MESSAGE" action locally.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(fcmReciever,
                new IntentFilter("ACTION_MESSAGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(fcmReciever);
    }

    private BroadcastReceiver fcmReciever  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is parsed into a thread and, when it is the open thread, its chat item is
            // inserted as the newest row.
            String data = intent.getStringExtra("notificationPayload");
            if(data!=null){
                ConversationThread thread = GsonUtil.getMsgThread(data);
                // A null mThreadId never equals a thread id, so pushes are ignored until a thread
                // exists; messages for other threads are ignored too.
                if(thread!=null && thread.getId().equals(mThreadId)) {
                    ChatItem chatItem = thread.getChatItem();
                    mChatItemList.add(0, chatItem);
                    mChatMessagesRecyclerAdapter.notifyItemInserted(0);
                }
            }
        }
    };

    @Override
    public void showEmptyScreen(){
        chatFlipper.setDisplayedChild(EMPTY_SCREEN_LAYOUT);
        UtilMethods.setupLoadingProgressbar(vSendProgress, android.R.color.black);
    }
    /**
     * Index of the empty-state child in chatFlipper; child 0 is the message list.
     */
    private static final int EMPTY_SCREEN_LAYOUT=1;
}
