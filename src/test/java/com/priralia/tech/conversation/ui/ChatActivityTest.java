/*
 * Drives the one-to-one chat screen under Robolectric against a stub backend. The app's own
 * Retrofit chat service, built by chats, posts and reads messages as other users, so each check
 * compares the screen with what the server holds. Helpers open the screen for a thread, read a
 * row's text by binding a fresh view holder, and wait until paging has settled. The tests cover
 * opening a thread from a profile and paging it, returning to a long thread, creating a thread
 * with the first message, refusing empty text, deleting for one side only, pushed messages, the
 * unseen-thread count and the ad banner.
 */
package com.priralia.tech.conversation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.priralia.tech.R;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.EntranceActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.conversation.ChatListRestService;
import com.priralia.tech.conversation.MessageRepo;
import com.priralia.tech.conversation.domain.models.ChatItem;
import com.priralia.tech.models.SendMessage;
import com.priralia.tech.models.SendNewMessage;
import com.priralia.tech.models.User;
import com.priralia.tech.services.MyFirebaseMessagingServiceTest;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.seeded;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * Builds a new proxy on each call from the Retrofit instance RestClient holds; tokens are
     * passed per call, so it can act for any seeded user whatever the signed-in user is.
     */
    static ChatListRestService chats() {
        return RestClient.getInst().getRetrofit().create(ChatListRestService.class);
    }

    /** Posts a message to the thread as the user with this e-mail, through the app's own chat calls. */
    static void postAs(String email, String threadId, String text) {
        // The body wraps a SendMessage under the "message" key with the sender's user id taken
        // from the server, and toBlocking().first() blocks until the reply, so the post is stored
        // before the caller goes on.
        Map<String, SendMessage> body = Collections.singletonMap("message",
                new SendMessage(text, server.user(email).get("userId").getAsString()));
        chats().sendChatMsg(server.tokenFor(email), threadId, body).toBlocking().first();
    }

    /**
     * The thread id may be null, as the first-message tests pass, which opens the screen for a
     * user with no thread yet.
     */
    static ChatActivity open(String threadId, User other) {
        return Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getStartIntent(RuntimeEnvironment.application, threadId, other)).setup().get();
    }

    static RecyclerView.Adapter<?> list(Activity chat) {
        return ((RecyclerView) chat.findViewById(R.id.vChatMessagesRecycler)).getAdapter();
    }

    /**
     * Binds a freshly created holder instead of reading an on-screen child, so any position can be
     * read even when it is not laid out; position 0 holds the newest message, as the paging and
     * refresh checks rely on.
     */
    static String row(Activity chat, int position) {
        RecyclerView recycler = (RecyclerView) chat.findViewById(R.id.vChatMessagesRecycler);
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler,
                recycler.getAdapter().getItemViewType(position));
        ((RecyclerView.Adapter) recycler.getAdapter()).bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.vChatMessage)).getText().toString();
    }

    /** The row count once the pages the list asks for have come and no further page is loading. */
    static int settled(Activity chat) {
        SwipeRefreshLayout loader = (SwipeRefreshLayout) chat.findViewById(R.id.vChatLoader);
        waitFor(() -> {
            // A page that has come may lay out rows that ask for the next one
            shadowOf(Looper.getMainLooper()).idle();
            // Requiring at least one row keeps the wait from passing before the first page has
            // come, when the loader may not yet be refreshing.
            return list(chat).getItemCount() > 0 && !loader.isRefreshing();
        });
        return list(chat).getItemCount();
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.vMessageEditBox)).setText(text);
        chat.findViewById(R.id.vSendButton).performClick();
        // lets ButterKnife's debounced click take the next tap
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileMessageButtonOpensThreadThatPagesRefreshesAndLinksBack() {
        signIn("asha@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.getStartIntent(RuntimeEnvironment.application, seeded("vikram@example.com"))).setup().get();
        // The profile has loaded (its switcher is back on the content) and carries the thread it shares
        waitFor(() -> ((ViewSwitcher) profile.findViewById(R.id.switcher)).getDisplayedChild() == 0
                && profile.findViewById(R.id.b_contact_fab).isShown());
        profile.findViewById(R.id.b_contact_fab).performClick();
        Intent open = nextScreen(profile);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Page 1 (the 5 newest) and, as the list is scrolled to its end, the older pages
        int shown = settled(chat);
        // With five messages to a page, seven or more rows means at least one page beyond the
        // first was fetched.
        assertTrue(shown >= 7);
        // The top row must equal the first item of page 1 as the server returns it to the other
        // participant, tying row 0 to the newest message.
        assertEquals(chats().getChats(server.tokenFor("vikram@example.com"), "301", 1).toBlocking().first()
                .get(0).getMessage(), row(chat, 0));
        // The last row is the thread's opening message, so matching it shows every older page was
        // fetched.
        assertEquals("Hello Asha, thanks for reaching out.", row(chat, shown - 1));

        postAs("vikram@example.com", "301", "Saturday at ten?");
        // The refresh item reloads from the server; the poll then waits for the message just
        // posted to head the list.
        shadowOf(chat).clickMenuItem(R.id.action_refresh);
        waitFor(() -> "Saturday at ten?".equals(row(chat, 0)));

        chat.findViewById(R.id.toolbarTitle).performClick();
        // The title tap starts the other participant's profile with a User extra whose id is
        // checked next.
        Intent back = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("102", ((User) back.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
    }

    @Test
    public void comingBackToALongThreadRepeatsNoMessage() {
        String arjun = server.user("arjun@example.com").get("userId").getAsString();
        // Makes a new thread as the other user with "Note 1" and both participant ids, then posts
        // Notes 2 through 30 to it, giving 1 + 29 = 30 messages with distinct texts.
        String threadId = chats().sendChatMsgNew(server.tokenFor("arjun@example.com"), Collections.singletonMap("threads",
                new SendNewMessage(Collections.singletonList(new SendMessage("Note 1", arjun)), Arrays.asList(arjun, "101"))))
                .toBlocking().first().getId();
        for (int i = 2; i <= 30; i++)
            postAs("arjun@example.com", threadId, "Note " + i);
        // Sign-in comes after the setup because those calls pass explicit tokens and need no
        // signed-in user.
        signIn("asha@example.com");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getStartIntent(RuntimeEnvironment.application, threadId, seeded("arjun@example.com"))).setup();
        int loaded = settled(controller.get());

        // back from the profile the title opens
        controller.pause().stop().restart().start().resume();
        int shown = settled(controller.get());
        Set<String> rows = new HashSet<>();
        // HashSet.add returns false on a repeat, so any message shown twice after the restart
        // fails here; this works because every note text is different.
        for (int i = 0; i < shown; i++)
            assertTrue(rows.add(row(controller.get(), i)));
        // loaded < 30 shows the first settle stopped short of the whole thread, so the restart
        // happened with older pages still unfetched.
        assertTrue(loaded < 30 && shown > 0);
    }

    @Test
    public void firstMessageCreatesThreadAndLaterOnesPostToIt() {
        signIn("asha@example.com");
        ChatActivity chat = open(null, seeded("meera@example.com"));
        // Child 1 of the flipper is the one displayed for a screen opened with no thread id.
        assertEquals(1, ((ViewFlipper) chat.findViewById(R.id.viewflipperchat)).getDisplayedChild());

        send(chat, "Hello Meera");
        // The thread made by the first send comes back as the "intent_key_thread_id" extra of the
        // activity's result intent.
        waitFor(() -> shadowOf(chat).getResultIntent() != null);
        String threadId = shadowOf(chat).getResultIntent().getStringExtra("intent_key_thread_id");
        assertNotNull(threadId);
        // Waiting for the box to clear lets the first send finish before the second text is typed.
        waitFor(() -> ((EditText) chat.findViewById(R.id.vMessageEditBox)).getText().length() == 0);

        send(chat, "Are you there?");
        waitFor(() -> list(chat).getItemCount() == 2);
        // Reading as the other participant shows both messages went to the one thread, newest
        // first: index 0 is the second message.
        List<ChatItem> stored = chats().getChats(server.tokenFor("meera@example.com"), threadId, 1).toBlocking().first();
        assertEquals(2, stored.size());
        assertEquals("Are you there?", stored.get(0).getMessage());
        assertEquals("Hello Meera", stored.get(1).getMessage());
    }

    @Test
    public void emptyMessageIsRefused() {
        signIn("asha@example.com");
        ChatActivity chat = open(null, seeded("meera@example.com"));
        send(chat, "");
        // An empty text only shows this toast: no result intent is set and no row is added.
        assertEquals("Cannot send Empty Message", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getResultIntent());
        assertEquals(0, list(chat).getItemCount());
    }

    @Test
    public void deleteTrashesMessageForTheDeleterAlone() {
        signIn("asha@example.com");
        ChatActivity chat = open("302", seeded("teakwood@example.com"));
        waitFor(() -> list(chat).getItemCount() == 2);
        RecyclerView recycler = (RecyclerView) chat.findViewById(R.id.vChatMessagesRecycler);
        // The long click needs a laid-out view holder, not just an adapter item, so the test waits
        // until position 0 is attached.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);

        recycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the long-press list, which opens a confirm dialog whose
        // positive button carries out the delete.
        actions.getListView().performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_pos).performClick();
        // The row goes from the list at once; the server side is polled for afterwards.
        assertEquals(1, list(chat).getItemCount());

        waitFor(() -> {
            ChatItem deleted = chats().getChats(server.tokenFor("teakwood@example.com"), "302", 1)
                    .toBlocking().first().get(0);
            // Page 1 read with the other participant's token still returns the message, now marked
            // as trashed for the deleter's id.
            return deleted.isPresentInTrash("101");
        });
        // The same first message, read again, keeps its text and is not trashed for the other
        // participant's id.
        ChatItem kept = chats().getChats(server.tokenFor("teakwood@example.com"), "302", 1).toBlocking().first().get(0);
        assertEquals("Yes, in two finishes.", kept.getMessage());
        assertFalse(kept.isPresentInTrash("103"));
    }

    /**
     * Takes the most recent push recorded for that user; with none recorded, get(-1) throws
     * IndexOutOfBoundsException.
     */
    static JsonObject lastPushTo(String email) {
        List<JsonObject> pushes = server.pushesTo(email);
        return pushes.get(pushes.size() - 1);
    }

    static int unreadThreadsOnServer(String email) throws Exception {
        // Runs the auth call synchronously with that user's token and reads the unread-thread
        // count from the response body.
        return RestClient.getInst().authToken(server.tokenFor(email)).execute().body().getUnreadThreadsCount();
    }

    /** The count MessageRepo keeps; nothing in the app reads it back. */
    static int unseenThreadsKept() throws Exception {
        // Reflection reads the private field from the singleton; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and the tests using this fail.
        Field count = MessageRepo.class.getDeclaredField("mUnseenThreadCount");
        count.setAccessible(true);
        return count.getInt(MessageRepo.getInstance());
    }

    @Test
    public void pushedMessageAppearsInTheOpenThread() {
        signIn("asha@example.com");
        ChatActivity chat = open("303", seeded("nisha@example.com"));
        int shown = settled(chat);

        // A message of another thread stays out of the open one.
        postAs("vikram@example.com", "301", "The tiles have come.");
        // Tapping the push for another thread must not add a row here; the final count check shows
        // only the open thread's own push did.
        MyFirebaseMessagingServiceTest.tap(lastPushTo("asha@example.com"));
        postAs("nisha@example.com", "303", "Shall we meet on Monday?");
        MyFirebaseMessagingServiceTest.tap(lastPushTo("asha@example.com"));
        waitFor(() -> "Shall we meet on Monday?".equals(row(chat, 0)));
        // Exactly one more row than before: 5 settled rows become 6.
        assertEquals(shown + 1, list(chat).getItemCount());
    }

    @Test
    public void messageNotificationOpensItsThreadAndTheUnseenCountDrops() throws Exception {
        signIn("asha@example.com");
        postAs("nisha@example.com", "303", "New sketches are up.");
        // Going through the entrance screen to its next screen lets the app fetch its count, which
        // must then equal the server's.
        nextScreen(Robolectric.setupActivity(EntranceActivity.class));
        int unseen = unreadThreadsOnServer("asha@example.com");
        assertEquals(unseen, unseenThreadsKept());

        // tap hands back the intent the notification opens, and the chat screen is built from it.
        Intent open = MyFirebaseMessagingServiceTest.tap(lastPushTo("asha@example.com"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        waitFor(() -> list(chat).getItemCount() > 0 && "New sketches are up.".equals(row(chat, 0)));
        // Only the first word of the title is compared, so the rest of the shown name does not
        // matter.
        assertEquals("Nisha", ((TextView) chat.findViewById(R.id.toolbarTitle)).getText().toString().split(" ")[0]);
        // Opening the thread lowers both the kept count and the server's count by one.
        assertEquals(unseen - 1, unseenThreadsKept());
        assertEquals(unseen - 1, unreadThreadsOnServer("asha@example.com"));
    }

    @Test
    public void chatAdBannerShowsAndOpensTheCampaignsEnquiry() {
        signIn("asha@example.com");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.getStartIntent(RuntimeEnvironment.application, "303", seeded("nisha@example.com"))).setup();
        // Waits until the message ad is stored in default shared preferences; the pause and resume
        // then give the screen a chance to pick up a value stored after it was created.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.application)
                .getString("ad_on_message", null) != null);
        controller.pause().resume();

        View banner = controller.get().findViewById(R.id.iv_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent enquiry = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AFQFromAdsActivity.class.getName(), enquiry.getComponent().getClassName());
        assertEquals("105", ((User) enquiry.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
        // The enquiry carries the campaign's user, a fixed source tag and the ad's URL.
        assertEquals("app-chat-ads", enquiry.getStringExtra("source"));
        assertTrue(enquiry.hasExtra("adURL"));
    }
}
