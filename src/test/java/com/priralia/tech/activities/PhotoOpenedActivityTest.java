/*
 * Drives PhotoOpenedActivity, the full-screen photo viewer, opened from a home tab's list. The
 * tests cover paging, loading the feed's next page and toggling the toolbar on a tap. They also
 * open the owner's profile, share, details and savers screens, close on back, and recommend a
 * photo and take it back. openViewer is public and static so other test classes reuse it; a user
 * must be signed in before it is called. It builds MainActivity on the given tab, finds that tab's
 * fragment by its pager tag and clicks a row's photo card. The server field lets tests read the
 * backend's link record before and after an action.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoOpenedActivityTest {

    /**
     * Kept from startServer so tests can read link records and ask the backend whether a user
     * recommends a link.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /**
     * Opens home on this tab as the signed-in user and taps the photo of the row, the first photo
     * row when row is -1 (the ideas tab may begin with an advert); gives the viewer it opens.
     */
    public static PhotoOpenedActivity openViewer(int tab, int row) throws Exception {
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, tab)).setup().get();
        // The tag is the one a FragmentPagerAdapter gives the fragment at a position, so the tab
        // index picks the fragment; it is found only after setup() has attached the pages.
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + tab).getView().findViewById(R.id.swipe_target);
        // Row -1 reads row 0, and if that row has no photo card, row 1's card is clicked instead.
        // For an explicit row such as 2, that row's card is used as found, so the row must hold a
        // photo.
        View photo = rowAt(list, Math.max(row, 0)).findViewById(R.id.photocard);
        (photo != null || row >= 0 ? photo : rowAt(list, 1).findViewById(R.id.photocard)).performClick();
        // The click only records the started intent; building the viewer from it gives the test a
        // running viewer.
        return Robolectric.buildActivity(PhotoOpenedActivity.class, nextScreen(home)).setup().get();
    }

    @Test
    public void feedPhotoOpensViewerThatPagesOnAndTogglesChromeOnTap() throws Exception {
        signIn("asha@example.com");
        // Row 2 of Asha's feed is Vikram's studio bedroom (403), the second photo of the page.
        PhotoOpenedActivity viewer = openViewer(0, 2);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.photoPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Vikram Mehta", text(viewer.findViewById(R.id.vUserName)));
        // The expected label is built from the backend's saveCount for the link, so it does not
        // depend on a fixed seeded number.
        assertEquals(server.link("403").get("saveCount").getAsInt() + " Saves", text(viewer.findViewById(R.id.vNumSaves)));

        // The last photo of the page fetches the feed's next page into the pager.
        pager.setCurrentItem(2);
        // Index 2 is the last of the three photos the pager held, so a count above three means the
        // next page was appended.
        waitFor(() -> pager.getAdapter().getCount() > 3);

        View photo = viewer.findViewById(R.id.photoFullScreen);
        // The same point is tapped twice: the first tap must hide both the toolbar and the
        // gradient, and the second must bring the toolbar back.
        tap(photo, 5, 5);
        assertEquals(View.GONE, viewer.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_detail_gradient_layout).getVisibility());
        tap(photo, 5, 5);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void viewerOpensOwnerShareDetailsAndSaversThenGoesBack() throws Exception {
        signIn("asha@example.com");
        PhotoOpenedActivity viewer = openViewer(0, 2);

        // Each tap is checked through the next started intent only, so the viewer stays the
        // current screen for the taps that follow.
        tap(viewer.findViewById(R.id.vUserName));
        Intent profile = nextScreen(viewer);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("102", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        tap(viewer.findViewById(R.id.b_share));
        // Share goes through a chooser, so the share text sits on the intent wrapped under the
        // chooser's EXTRA_INTENT.
        Intent share = nextScreen(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        // The link's viewHandle from the backend forms the last path part of the shared address.
        assertEquals("https://homestyle.example/views/" + server.link("403").get("viewHandle").getAsString(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(viewer.findViewById(R.id.btn_details));
        Intent details = nextScreen(viewer);
        // The details screen gets the photo object and, separately, the link id, and the two ids
        // differ (703 and 403).
        assertEquals("703", ((Photo) details.getSerializableExtra("intent_key_photo_object")).getPhotoId());
        assertEquals("403", details.getStringExtra("linkId"));

        // Vikram saved 403 to a board of his: the viewer shows who saved it, More lists them all.
        waitFor(() -> viewer.findViewById(R.id.ll_saved_by).getVisibility() == View.VISIBLE);
        tap(viewer.findViewById(R.id.more_saves));
        Intent savers = nextScreen(viewer);
        assertEquals(UserListActivity.class.getName(), savers.getComponent().getClassName());
        assertEquals("403", savers.getStringExtra("linkid"));

        tap(viewer.findViewById(R.id.vBackArrow));
        // The back arrow finishes the viewer rather than starting another screen.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void recommendIsCountedPerUserAndTakenBack() throws Exception {
        signIn("asha@example.com");
        // The count is read before the tap, so the later checks hold for any seeded number of
        // recommendations.
        int count = server.link("403").get("recommendationCount").getAsInt();
        PhotoOpenedActivity viewer = openViewer(0, 2);
        TextView recommend = (TextView) viewer.findViewById(R.id.b_recommended);
        assertEquals("Recommend", text(recommend));

        // The label changes at once; the backend is only then polled until it records the
        // recommendation, and its count must be one higher.
        tap(recommend);
        assertEquals("Recommended", text(recommend));
        waitFor(() -> server.recommends("asha@example.com", "403"));
        assertEquals(count + 1, server.link("403").get("recommendationCount").getAsInt());
        // Shown again, the photo is recommended for Asha.
        assertEquals("Recommended", text(openViewer(0, 2).findViewById(R.id.b_recommended)));

        // This tap is on the first viewer's button, not the one opened again above, and taking the
        // recommendation back must return the count to its starting value.
        tap(recommend);
        assertEquals("Recommend", text(recommend));
        waitFor(() -> !server.recommends("asha@example.com", "403"));
        assertEquals(count, server.link("403").get("recommendationCount").getAsInt());
    }
}
