/*
 * Hosts a single chat thread screen. It resolves which thread and which other user to show, either
 * from a notification payload or from the extras written by buildStartIntent. It then shows a
 * ChatFragment in vContentFrame and creates a ChatPresenter bound to that fragment. The toolbar
 * title opens the other user's profile. Each onResume reloads an optional advertisement image from
 * default SharedPreferences and wires its click to a campaign-dependent screen.
 */
package com.priralia.tech.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.conversation.MessagesAdapter;
import com.priralia.tech.conversation.presenter.ChatPresenter;
import com.priralia.tech.models.ConversationThread;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import timber.log.Timber;

public class ChatActivity extends BaseActionActivity {

    /**
     * Extra keys shared by buildStartIntent and onCreate; both sides must use the same constants
     * for the values to round-trip.
     */
    private static final String INTENT_KEY_THREAD_ID = "intent_key_thread_id";
    private static final String INTENT_KEY_RECEIVER_USER = "intent_key_receiver_user";
    private static final String INTENT_KEY_HAS_UNREAD_CHATS = "intent_key_has_unread_chats";

    @BindView(R.id.vContentFrame)
    FrameLayout vContentFrame;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    private String mThreadId;
    private User mOtherUser;
    private boolean mHasUnreadChats;

    /**
     * Starts the screen with hasUnreadChats false, so the presenter does not mark the thread seen.
     */
    public static Intent getStartIntent(Context context, String threadId, User otherGuy) {
        return buildStartIntent(context, threadId, otherGuy, false);
    }

    public static Intent getStartIntent(Context context, String threadId, User otherGuy, boolean hasUnreadChats) {
        return buildStartIntent(context, threadId, otherGuy, hasUnreadChats);
    }

    public static Intent buildStartIntent(Context context, String threadId, User otherGuy, boolean hasUnreadChats) {
        return new Intent(context, ChatActivity.class)
                .putExtra(INTENT_KEY_THREAD_ID, threadId)
                .putExtra(INTENT_KEY_RECEIVER_USER, otherGuy)
                .putExtra(INTENT_KEY_HAS_UNREAD_CHATS, hasUnreadChats);
    }

    ChatPresenter mChatPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagethread);
        ButterKnife.bind(this);
        UtilMethods.fetchAds(this, "iD503");
        // A notification payload takes priority over the regular extras: the thread is parsed from
        // the JSON string, the other user is picked from its participants, and unread is assumed
        // so the presenter marks the thread seen on its first page.
        if (getIntent().hasExtra("notificationPayload")) {
            Timber.d("From Notification");
            ConversationThread conversationThread = GsonUtil.getMsgThread(getIntent().getStringExtra("notificationPayload"));
            mThreadId = conversationThread.getId();
            mOtherUser = MessagesAdapter.getOtherUserAmongParticipants(conversationThread.getParticipants());
            mHasUnreadChats = true;
            Timber.d("mThreadId : " + mThreadId + " Otherguy : " + ((mOtherUser != null) ? mOtherUser.toString() : ""));
        } else {
            mThreadId = getIntent().getStringExtra(INTENT_KEY_THREAD_ID);
            // Read back as Serializable, matching how buildStartIntent stores the user.
            mOtherUser = (User) getIntent().getSerializableExtra(INTENT_KEY_RECEIVER_USER);
            mHasUnreadChats = getIntent().getBooleanExtra(INTENT_KEY_HAS_UNREAD_CHATS, false);
        }

        // mOtherUser is dereferenced here, so either path must yield a user.
        setupToolbar(mOtherUser.name());
        final View toolbarTitle = findViewById(R.id.toolbarTitle);
        if (null != toolbarTitle) {
            toolbarTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = ProfileActivity.getStartIntent(ChatActivity.this, mOtherUser);
                    startActivity(intent);
                }
            });
        }

        // After recreation the fragment manager restores the earlier ChatFragment; looking it up
        // first avoids adding a second one, while a new presenter is created and attached either
        // way.
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager()
                .findFragmentById(R.id.vContentFrame);

        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(mThreadId, mOtherUser);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.vContentFrame, chatFragment);
            transaction.commit();
        }
        // The presenter's constructor registers itself on the fragment, so this line connects the
        // fragment's user actions to the presenter.
        mChatPresenter = new ChatPresenter(mThreadId, mOtherUser, mHasUnreadChats, RestClient.getInst().getRetrofit(), chatFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so changed ad settings show up when the user returns to the
        // screen.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String img = defaultSharedPreferences.getString("ad_on_message", null);

        // Without a stored image URL the banner is hidden and no click handler is set here.
        if (img != null) {
            ivAd.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source image and the cropped result on disk.
            Glide.with(this).load(img).listener(ImgUtil.requestListener).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAd);
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ChatActivity.this);
                    // The ad id defaults to 0 when none is stored.
                    UtilMethods.onAdClick(defaultSharedPreferences.getInt("msg_ad_id", 0));

                    // The stored campaign string picks the target: the first marker opens booking
                    // history, "2017" opens AFQFromAdsActivity, and any other value only reports
                    // the click.
                    if (defaultSharedPreferences.getString("msgcampaign", "").contains("Acetech")) {
                        Intent intent = AcetechBookingHistoryActivity.getStartIntent(ChatActivity.this);
                        startActivity(intent);
                    } else if (defaultSharedPreferences.getString("msgcampaign", "").contains("2017")) {

                        // The cover image URL and the basic info both come from the "msg" entry of
                        // FeedManager.userMap, which must be present when this runs.
                        final Intent intent = AFQFromAdsActivity.getIntent(ChatActivity.this)
                                .putExtra("adURL", FeedManager.userMap.get("msg").getUserCoverImageUrl())
                                .putExtra("handle", "")
                                .putExtra("source", "app-chat-ads")
                                .putExtra("INTENT_KEY_BASIC_INFO", FeedManager.userMap.get("msg"));
                        startActivity(intent);
                    }
                }
            });
        } else {
            ivAd.setVisibility(View.GONE);
        }
    }
}
