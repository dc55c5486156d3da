/*
 * Checks following and unfollowing a board owner from the design-board tab, on a board that only
 * appears once the second page of boards has loaded. The label flips at each tap, and polls on the
 * stub server confirm that the follow relation and the owner's follower count move by one each
 * way.
 */
package com.priralia.tech.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.fragments.FeedFragmentTest.openTab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DesignBoardFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void followAndUnfollowBoardOwnerOnSecondPage() throws Exception {
        // Tab index 4 of the home screen is the design-board tab, opened signed in.
        RecyclerView list = (RecyclerView) openTab("asha@example.com", 4).findViewById(R.id.list_design_board);
        // Page 1 holds five boards; "Garden living" of Arjun is the sixth, on page 2.
        View board = rowAt(list, 5);
        assertEquals("Garden living", ((TextView) board.findViewById(R.id.db_title)).getText().toString());
        TextView follow = (TextView) board.findViewById(R.id.tv_follow);
        assertEquals("Follow", follow.getText().toString());
        // Read before following so the checks are relative: 12 followers become 13, then 12 again.
        int followers = server.user("arjun@example.com").get("followerCount").getAsInt();

        follow.performClick();
        // The label flips at once, before any reply; the poll below is what shows the follow
        // reached the server.
        assertEquals("Following", follow.getText().toString());
        waitFor(() -> server.follows("asha@example.com", "arjun@example.com"));
        assertEquals(followers + 1, server.user("arjun@example.com").get("followerCount").getAsInt());

        follow.performClick();
        assertEquals("Follow", follow.getText().toString());
        waitFor(() -> !server.follows("asha@example.com", "arjun@example.com"));
        // Unfollowing brings the count back to its starting value, not below it.
        assertEquals(followers, server.user("arjun@example.com").get("followerCount").getAsInt());
    }
}
