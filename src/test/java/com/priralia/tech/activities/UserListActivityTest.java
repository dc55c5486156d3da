/*
 * Exercises the screen that lists the users who saved a photo, run under Robolectric against a
 * stub backend that the class starts once. The first test goes from an opened photo's saver strip
 * to the list. It toggles the first row's follow check box both ways, polling the server until
 * each change lands, then taps the row and checks the profile screen it starts. The second test
 * starts the list directly with a link id for which it must end with no rows.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.PhotoOpenedActivityTest.openViewer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    /**
     * Set once in startServer and read by the polls that confirm the follow relation on the server
     * side.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void saversOfPhotoCanBeUnfollowedFollowedAndOpened() throws Exception {
        signIn("asha@example.com");
        // Vikram's studio bedroom (403) is on a board of his own.
        PhotoOpenedActivity viewer = openViewer(0, 2);
        // The saver strip only becomes visible once the photo's data has come, so tapping More
        // before that would have nothing to open.
        waitFor(() -> viewer.findViewById(R.id.ll_saved_by).getVisibility() == View.VISIBLE);
        tap(viewer.findViewById(R.id.more_saves));
        // Built from the intent the viewer started, so the list gets exactly the extras the viewer
        // put there.
        UserListActivity savers = Robolectric.buildActivity(UserListActivity.class, nextScreen(viewer)).setup().get();
        RecyclerView list = (RecyclerView) savers.findViewById(R.id.recycler_view_user);
        View vikram = rowAt(list, 0);
        assertEquals("Vikram Mehta", text(vikram.findViewById(R.id.follow_single_name)));

        CheckBox follow = (CheckBox) vikram.findViewById(R.id.follow_single_following);
        assertEquals("FOLLOWING", text(follow));
        follow.performClick();
        // The label flips on the click itself, before any reply, so only the poll that follows
        // proves the unfollow reached the server.
        assertEquals("FOLLOW", text(follow));
        waitFor(() -> !server.follows("asha@example.com", "vikram@example.com"));
        follow.performClick();
        waitFor(() -> server.follows("asha@example.com", "vikram@example.com"));

        vikram.performClick();
        Intent profile = nextScreen(savers);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("102", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
    }

    @Test
    public void unknownPhotoListsNoSavers() {
        signIn("asha@example.com");
        UserListActivity savers = Robolectric.buildActivity(UserListActivity.class,
                new Intent().putExtra("linkid", "499")).setup().get();
        RecyclerView list = (RecyclerView) savers.findViewById(R.id.recycler_view_user);
        waitFor(() -> {
            // Running queued main-thread work on each poll lets a response delivered to the main
            // thread reach the adapter before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getItemCount() == 0;
        });
        // The child count shows that no row views were laid out either, not only that the adapter
        // is empty.
        assertEquals(0, list.getChildCount());
    }
}
