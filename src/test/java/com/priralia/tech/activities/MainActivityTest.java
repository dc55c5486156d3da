/*
 * Checks with Robolectric that MainActivity selects the home tab its start intent asks for. It
 * checks this both when the activity is first built and when the running instance is handed a new
 * intent. Each test signs in and caches config before building the activity, after the class-level
 * setup has started the backend.
 */
package com.priralia.tech.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.priralia.tech.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once before all tests of the class; the server it returns is not kept here.
     */
    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /**
     * Reads the label of the tab TabLayout reports as selected, so assertions compare visible text
     * rather than positions.
     */
    private static String selectedTab(MainActivity home) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void getNewIntentOpensTheTabAskedFor() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 4)).setup();
        // setup() drives the activity through create, start and resume, so the tab chosen from the
        // intent's index 4 is already selected here.
        assertEquals("DESIGN BOARDS", selectedTab(controller.get()));

        // Callers reopen a running home screen with CLEAR_TOP, which delivers a new intent.
        controller.newIntent(MainActivity.getNewIntent(RuntimeEnvironment.application, 1));
        assertEquals("IDEAS", selectedTab(controller.get()));
        // The pager's page must follow the new intent too, not only the tab strip's label.
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.home_pager)).getCurrentItem());
    }
}
