/*
 * Walks a new homeowner through the rooms, styles and colors preference screens, picking one card
 * on each. It then starts home and checks that home uploads the three choices to the stub user.
 * Each screen is built from the intent the previous screen started, so the extras carried between
 * screens arrive as the app passes them.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.priralia.tech.R;
import com.priralia.tech.models.User;
import com.priralia.tech.models.UserSettings;
import com.priralia.tech.utils.GsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedPreferenceRoomActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Picks the card at this position, continues, and gives the screen that opens next. */
    private static Intent pickAndContinue(Activity screen, int position) {
        // Finds the card grid on whichever of the three preference screens is passed in.
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.feed_preference_recycler_view);
        // Tapping the card's item view selects it; continuing then carries the selection forward.
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen.findViewById(R.id.continueOrNext).performClick();
        // The intent the continue button started, which builds the next screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void choicesOfNewHomeOwnerAreUploadedByHome() throws Exception {
        User user = signUpNew("ROLE_USER");
        cacheConfig();

        // Started with the hide-back-button extra set to true.
        Intent rooms = new Intent(RuntimeEnvironment.application, FeedPreferenceRoomActivity.class)
                .putExtra("intent_key_hide_back_button", true);
        // Positions 0, 1 and 2 on the three screens pick the values checked at the end: Living
        // Room, Traditional and Blue.
        Intent styles = pickAndContinue(Robolectric.buildActivity(FeedPreferenceRoomActivity.class, rooms).setup().get(), 0);
        Intent colors = pickAndContinue(Robolectric.buildActivity(FeedPreferenceStyleActivity.class, styles).setup().get(), 1);
        Intent home = pickAndContinue(Robolectric.buildActivity(FeedPreferenceColorActivity.class, colors).setup().get(), 2);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // This flag tells home to upload the collected choices.
        assertTrue(home.getBooleanExtra("intent_key_upload_user_selected_feed_prefs", false));

        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Home uploads asynchronously, so wait until the stub user has a preferences field.
        waitFor(() -> server.user(user.getUserEmaiId()).has("preferences"));
        // The stub stores the preferences as a JSON string, which GsonUtil parses back into
        // UserSettings.
        UserSettings stored = GsonUtil.getUserSettings(server.user(user.getUserEmaiId()).get("preferences").getAsString());
        assertEquals(Arrays.asList("Living Room"), stored.getRooms());
        assertEquals(Arrays.asList("Traditional"), stored.getStyles());
        assertEquals(Arrays.asList("Blue"), stored.getColors());
    }
}
