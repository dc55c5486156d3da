/*
 * Exercises CommentsActivity for photo links served by the stub backend: listing comments page by
 * page, posting and deleting one's own comments, an expert hiding another user's comment, and the
 * error path for an unknown link. The helpers open the screen as a given user, scroll the list to
 * its last page and read the rows' texts. Tests then act on a row's delete or hide view, confirm
 * the dialog and wait until both the server's stored comments and the adapter agree. Link 402
 * starts with no comments, and its stored count is checked on the server after each post or
 * delete.
 */
package com.priralia.tech.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.scrollToLastPage;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    /**
     * Stub backend; comments(linkId) gives what it stores for a link, used to check posts, deletes
     * and hides.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /** Signs in and opens the comments of the link as PhotoDetailActivity does. */
    private static CommentsActivity open(String email, String linkId) {
        signIn(email);
        // The start intent carries the link id whose comments the screen loads.
        return Robolectric.buildActivity(CommentsActivity.class,
                CommentsActivity.getStartIntent(RuntimeEnvironment.application, linkId, false)).setup().get();
    }

    /** Scrolls until the last page has come; gives the rows, newest first. */
    private static List<View> rows(CommentsActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.comments_list);
        List<View> rows = new ArrayList<>();
        // The loading row (view type 0) goes once a page comes back empty.
        for (int i = 0, count = scrollToLastPage(list, 0); i < count; i++)
            rows.add(rowAt(list, i));
        return rows;
    }

    /** Whether the list has taken its last comment away (rows are not waited for while they go). */
    private static boolean gone(CommentsActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.comments_list)).getAdapter().getItemCount() == 0;
    }

    private static List<String> texts(CommentsActivity screen) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen))
            texts.add(text(row.findViewById(R.id.comment)));
        return texts;
    }

    private static void confirm() {
        // Presses the positive button of the confirm dialog that the latest delete or hide click
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
    }

    @Test
    public void commentsComeNewestFirstPageByPageHiddenOnlyToTheirAuthor() {
        // Six comments newest first; asha does not see the comment hidden to all but its author,
        // while meera, below, does.
        assertEquals(Arrays.asList("Thank you all!", "Beautiful oak floor", "Our teak chair would fit right in",
                "Saved this for our new flat", "Which white is on the walls?", "Love the light in this room"),
                texts(open("asha@example.com", "401")));
        assertTrue(texts(open("meera@example.com", "401")).contains("Call me for cheaper furniture"));
    }

    @Test
    public void postedCommentShowsAndMyCommentDeletes() {
        CommentsActivity screen = open("asha@example.com", "402");
        // Link 402 starts without comments.
        assertEquals(0, rows(screen).size());
        // Sending with the field empty stores nothing on the server.
        screen.findViewById(R.id.commentsend).performClick();
        assertEquals(0, server.comments("402").size());

        ((EditText) screen.findViewById(R.id.comment_here)).setText("Is the headboard cane?");
        screen.findViewById(R.id.commentsend).performClick();
        // Waits until the server stores the comment and the list shows it as a row.
        waitFor(() -> server.comments("402").size() == 1 && rows(screen).size() == 1);
        View mine = rows(screen).get(0);
        assertEquals("Is the headboard cane?", text(mine.findViewById(R.id.comment)));
        // The new row carries the signed-in author's full name.
        assertEquals("Asha Rao", text(mine.findViewById(R.id.commentersName)));

        ((EditText) screen.findViewById(R.id.comment_here)).setText("And the side table?");
        screen.findViewById(R.id.commentsend).performClick();
        waitFor(() -> server.comments("402").size() == 2 && rows(screen).size() == 2);
        // The older comment's row has moved down since it was drawn: its delete takes it alone.
        rows(screen).get(1).findViewById(R.id.txt_delete).performClick();
        confirm();
        // Only the older comment may go: one stays on the server and one item in the adapter.
        waitFor(() -> server.comments("402").size() == 1
                && ((RecyclerView) screen.findViewById(R.id.comments_list)).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("And the side table?"), texts(screen));

        rows(screen).get(0).findViewById(R.id.txt_delete).performClick();
        confirm();
        // Deleting the last comment empties both the server's list and the adapter.
        waitFor(() -> server.comments("402").isEmpty() && gone(screen));
        assertTrue(rows(screen).isEmpty());
    }

    @Test
    public void projectExpertHidesCommentThatOnlyItsAuthorStillSees() {
        CommentsActivity screen = open("vikram@example.com", "404");
        View meeras = rows(screen).get(0);
        // The expert may hide another user's comment but not delete it, so delete is not shown.
        assertEquals(View.GONE, meeras.findViewById(R.id.txt_delete).getVisibility());
        meeras.findViewById(R.id.txt_hide).performClick();
        confirm();
        waitFor(() -> gone(screen));
        assertTrue(rows(screen).isEmpty());
        // Hiding keeps the stored comment and sets its status to 2.
        assertEquals(2, server.comments("404").get(0).get("status").getAsInt());

        // The author still sees the hidden comment, while asha sees none.
        assertEquals(Arrays.asList("Is the vanity custom made?"), texts(open("meera@example.com", "404")));
        assertEquals(0, texts(open("asha@example.com", "404")).size());
    }

    @Test
    public void commentsOfUnknownPhotoFailWithToast() {
        CommentsActivity screen = open("asha@example.com", "499");
        // Link 499 is unknown to the server, so loading ends with the error toast; reset clears it
        // so the next wait proves the post failed as well.
        waitFor(() -> "An error has occurred".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.comment_here)).setText("Hello");
        screen.findViewById(R.id.commentsend).performClick();
        waitFor(() -> "An error has occurred".equals(ShadowToast.getTextOfLatestToast()));
    }
}
