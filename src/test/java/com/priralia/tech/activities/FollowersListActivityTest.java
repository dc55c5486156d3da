/*
 * Tests the followers, following and appreciators lists that a profile's counts open. Each test
 * opens a seeded profile, taps a count, builds the list from the started intent and waits for the
 * expected number of rows. It then checks row names, the per-row follow toggle and the profile a
 * row opens. Follow changes are confirmed on the shared stub, and the first test restores the
 * follow it removes.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.seeded;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.ProfileActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The followers, following and appreciators lists that a profile opens. */
@RunWith(RobolectricTestRunner.class)
public class FollowersListActivityTest {

    /**
     * Shared stub backend; tests use it to confirm follow changes were recorded.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Taps the count on the profile and opens the list it starts, once its first page is shown. */
    private static FollowersListActivity openList(ProfileActivity profile, int count, int rows) {
        // Checks that the tap started the list screen before building it, so a wrong target fails
        // here and not later.
        tap(profile.findViewById(count));
        Intent intent = nextScreen(profile);
        assertEquals(FollowersListActivity.class.getName(), intent.getComponent().getClassName());
        FollowersListActivity list = Robolectric.buildActivity(FollowersListActivity.class, intent).setup().get();
        // Rows load asynchronously; this waits until exactly the expected number of named rows is
        // laid out.
        waitFor(() -> names(list).size() == rows);
        return list;
    }

    private static RecyclerView rows(FollowersListActivity list) {
        return list.findViewById(R.id.recycler_view_follow);
    }

    /**
     * Reads names only from laid-out child views, so it counts just the rows currently on screen.
     * Children without a name view are skipped.
     */
    private static List<String> names(FollowersListActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            TextView name = rows(list).getChildAt(i).findViewById(R.id.follow_single_name);
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Indexes by child position, which matches the row position only while the list has not
     * scrolled.
     */
    private static TextView toggle(FollowersListActivity list, int row) {
        return rows(list).getChildAt(row).findViewById(R.id.follow_single_following);
    }

    @Test
    public void followersListTogglesFollowAndOpensARow() {
        signIn("asha@example.com");
        // Nisha's followers are Vikram and the signed-in viewer, Asha.
        FollowersListActivity list = openList(open(seeded("nisha@example.com")), R.id.number_followers, 2);
        assertEquals(Arrays.asList("Vikram Mehta", "Asha Rao"), names(list));
        assertEquals("FOLLOWING", toggle(list, 0).getText().toString());
        // The viewer's own row has no follow toggle.
        assertEquals(View.GONE, toggle(list, 1).getVisibility());

        tap(toggle(list, 0));
        // The label flips immediately, before the server has recorded anything.
        assertEquals("FOLLOW", toggle(list, 0).getText().toString());
        // Waits for the stub to drop the follow.
        waitFor(() -> !server.follows("asha@example.com", "vikram@example.com"));
        // Following again restores the seeded follow so other tests on the shared stub see it.
        tap(toggle(list, 0));
        waitFor(() -> server.follows("asha@example.com", "vikram@example.com"));

        tap(rows(list).getChildAt(0));
        Intent profile = nextScreen(list);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping the row opens Vikram's profile, whose seeded id is "102".
        assertEquals("102", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
    }

    @Test
    public void followingAndAppreciatorsLists() {
        signIn("vikram@example.com");
        ProfileActivity own = open(seeded("vikram@example.com"));
        FollowersListActivity following = openList(own, R.id.number_following, 1);
        assertEquals(Arrays.asList("Nisha Kapoor"), names(following));
        // The following list shows the follow toggle.
        assertTrue(toggle(following, 0).getVisibility() == View.VISIBLE);

        FollowersListActivity appreciators = openList(own, R.id.txt_user_appreciations, 1);
        assertEquals(Arrays.asList("Arjun Shah"), names(appreciators));
        // The appreciators list hides it.
        assertFalse(toggle(appreciators, 0).getVisibility() == View.VISIBLE);
    }
}
