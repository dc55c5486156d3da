/*
 * Robolectric tests of the expert tips screen and the guide it links to. openTips signs up a new
 * expert, opens tips from the home menu and waits for the latest dialog to close before returning
 * it. The first test fills the fields and watches the progress bar, saves, and reads the expert
 * back through RestClient. The second checks the intents three links start, and the third ticks
 * guide checklist items, then checks shared preferences and a newly built guide screen.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;
import com.priralia.tech.models.Expert;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.choose;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tips, opened from the home screen's menu, and the guide it links to. */
@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /** A new expert on the tips screen that the home menu opens, once the profile has loaded. */
    private static TipsActivity openTips() throws IOException {
        signUpNew("ROLE_EXPERT");
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_tips);
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, nextScreen(home)).setup().get();
        // The dialog shown right after setup is taken as the loading one, and waiting for it to
        // hide means the profile has loaded.
        Dialog collecting = ShadowDialog.getLatestDialog();
        waitFor(() -> !collecting.isShowing());
        return tips;
    }

    private static int progress(TipsActivity tips) {
        return ((ProgressBar) tips.findViewById(R.id.simpleProgressBar)).getProgress();
    }

    @Test
    public void expertFillsTheTipsAndSaves() throws IOException {
        TipsActivity tips = openTips();
        assertEquals(25, progress(tips));   // only the loaded count of projects, 0

        ((EditText) tips.findViewById(R.id.awards)).setText("Young designer 2018");
        choose(tips, R.id.vsexpertise, "Landscaping");
        PickersTest.pickCity(tips, tips.findViewById(R.id.city), "pun", "Pune");
        // Awards, expertise and city lift the bar from 25 to 100; clearing projects then drops it
        // to 75, so each of the four parts is worth 25 here.
        assertEquals(100, progress(tips));

        ((EditText) tips.findViewById(R.id.projects)).setText("");
        assertEquals(75, progress(tips));
        tap(tips.findViewById(R.id.save));
        // The main looper is advanced in 2000 ms steps inside the wait until saving has finished
        // the screen.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            return tips.isFinishing();
        });
        // The expert is fetched by user id and the first match is read.
        Expert stored = RestClient.getInst().getExpert(Collections.singletonMap("userid",
                Config.getInst().getCachedUserId())).execute().body().get(0);
        assertEquals("Young designer 2018", stored.getAwards());
        // The "Landscaping" choice is stored lower-case, and the cleared projects field is stored
        // as 0.
        assertEquals("landscaping", stored.getBussiness());
        assertEquals("Pune", stored.getBasicInfo().getCity());
        assertEquals(0, stored.getProjectsPerYear());
    }

    @Test
    public void linksOpenBoardsProjectsAndTheGuide() throws IOException {
        TipsActivity tips = openTips();
        tap(tips.findViewById(R.id.create_db));
        assertEquals(MainActivity.class.getName(), nextScreen(tips).getComponent().getClassName());
        tap(tips.findViewById(R.id.add_project));
        // Add project passes the cached user id under "intent_key_user_id".
        assertEquals(Config.getInst().getCachedUserId(),
                nextScreen(tips).getStringExtra("intent_key_user_id"));
        tap(tips.findViewById(R.id.guide));
        assertEquals(GuideActivity.class.getName(), nextScreen(tips).getComponent().getClassName());
        // Opening the guide also finishes the tips screen.
        assertTrue(tips.isFinishing());
    }

    @Test
    public void guideChecklistsKeepTheStepsDone() throws IOException {
        signUpNew("ROLE_EXPERT");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        tap(guide.findViewById(R.id.btn1));
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(1);
        // Idling the main looper lets the second page lay out, so toggle2 exists before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(guide.findViewById(R.id.toggle2));
        // Each page keeps its own preferences file: chk1 on the first and chk10 on the second.
        assertTrue(RuntimeEnvironment.application.getSharedPreferences("first_guide_preference", Context.MODE_PRIVATE).getBoolean("chk1", false));
        assertTrue(RuntimeEnvironment.application.getSharedPreferences("second_guide_preference", Context.MODE_PRIVATE).getBoolean("chk10", false));

        // A newly built guide reads the saved state: vs1 must show its second child and vs2 its
        // first.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(1, ((ViewSwitcher) again.findViewById(R.id.vs1)).getDisplayedChild());
        assertEquals(0, ((ViewSwitcher) again.findViewById(R.id.vs2)).getDisplayedChild());
    }
}
