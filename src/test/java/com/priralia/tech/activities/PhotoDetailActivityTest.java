/*
 * Exercises PhotoDetailActivity as reached from the photo viewer's details button. The tests cover
 * the shown text, the expert row, the comment list and its write link, the project's other photos,
 * the similar-photo strip, and a photo id the backend does not know. Each test gets its intent
 * from detailsOfFirstIdea, which signs in, opens the viewer on the ideas tab through
 * PhotoOpenedActivityTest.openViewer and captures the intent the details button starts. Taps are
 * checked by reading the next started intent, except that the similar photos are built into a real
 * viewer.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.PhotoOpenedActivityTest.openViewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /** Signs Asha in and opens the details of the first idea, Vikram's sea-facing living room (401). */
    private static Intent detailsOfFirstIdea() throws Exception {
        signIn("asha@example.com");
        // Tab 1 is the ideas tab; row -1 lets openViewer pass over an advert that may lead the
        // list.
        PhotoOpenedActivity viewer = openViewer(1, -1);
        tap(viewer.findViewById(R.id.btn_details));
        // The intent is returned rather than launched, so a test can build the details screen
        // itself or alter the intent first.
        return nextScreen(viewer);
    }

    /** Taps the row at the middle of this child of it, as a finger on the child's text does. */
    private static void tapOn(View row, View child) {
        // getLeft and getTop are measured in the child's parent, so this is the child's centre in
        // row coordinates when the child sits directly in the row; a child at left 40 with width
        // 100 is tapped at x 90.
        tap(row, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailsShowPhotoExpertProjectSimilarAndComments() throws Exception {
        PhotoDetailActivity details = Robolectric.buildActivity(PhotoDetailActivity.class, detailsOfFirstIdea()).setup().get();
        assertEquals("Sea-facing living room in white oak", text(details.findViewById(R.id.photo_description)));
        assertEquals("Living Room", text(details.findViewById(R.id.photo_type_room)));
        assertEquals("Contemporary", text(details.findViewById(R.id.photo_type_style)));
        assertEquals("Vikram Mehta", text(details.findViewById(R.id.expertName)));
        // The tap is handled by the expert row, at the point where the expert photo layout sits,
        // and should start the expert's profile.
        tapOn(details.findViewById(R.id.ll_expertInfo), details.findViewById(R.id.layout_project_expert_photo_detail));
        // The profile screen gets the expert as a serialized User under INTENT_KEY_BASIC_INFO.
        assertEquals("102", ((User) nextScreen(details).getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        // The latest three comments Asha may see, each with a divider and a gap, then "View all".
        ViewGroup comments = (ViewGroup) details.findViewById(R.id.comments_in_photo_detail);
        // Comments load in the background, so the test polls until all ten children are present:
        // three comments times three views, plus the final row.
        waitFor(() -> comments.getChildCount() == 10);
        assertEquals("Thank you all!", text(comments.getChildAt(0).findViewById(R.id.comment)));
        assertEquals("Vikram Mehta", text(comments.getChildAt(0).findViewById(R.id.commentersName)));
        // The tap lands on the comment-here row at its text, as a finger would, and starts the
        // write screen.
        tapOn(details.findViewById(R.id.ll_comment_here), details.findViewById(R.id.comment_here));
        Intent write = nextScreen(details);
        assertEquals("401", write.getStringExtra("INTENT_VIEW_ID"));
        // A default of false makes a missing keyboard extra fail the assertion.
        assertTrue(write.getBooleanExtra("intent_show_keyboard", false));

        // More from the project: its one other photo; the project page opens.
        assertEquals(View.VISIBLE, details.findViewById(R.id.image1).getVisibility());
        // With only one other photo the second slot is INVISIBLE rather than GONE, so it still
        // takes its place in the layout.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.image2).getVisibility());
        tap(details.findViewById(R.id.more_photos));
        Intent project = nextScreen(details);
        // The project page is identified by the intent's component, and the project arrives
        // serialized under intent_key_project.
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("601", ((Project) project.getSerializableExtra("intent_key_project")).getProjectId());

        // Similar photos: the other living rooms and contemporary rooms; they open the viewer.
        assertEquals(4, ((ViewGroup) details.findViewById(R.id.ll_tag)).getChildCount());
        tap(details.findViewById(R.id.similar_photos));
        Intent similar = nextScreen(details);
        assertEquals(PhotoOpenedActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals(4, ((List<Photo>) similar.getSerializableExtra("intent_key_photos_list")).size());
        // Building a viewer from the captured intent checks that the serialized list survives and
        // fills the pager, whose adapter must page through all four.
        PhotoOpenedActivity viewer = Robolectric.buildActivity(PhotoOpenedActivity.class, similar).setup().get();
        assertEquals(4, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.photoPager)).getAdapter().getCount());
    }

    @Test
    public void unknownPhotoShowsErrorInProgressDialog() throws Exception {
        Intent intent = detailsOfFirstIdea();
        // The photo extra is changed and put back, so the screen asks for an id the backend does
        // not know while the rest of the intent stays as the viewer built it.
        Photo photo = (Photo) intent.getSerializableExtra("intent_key_photo_object");
        photo.setPhotoId("799");
        intent.putExtra("intent_key_photo_object", photo);
        Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
        // The screen's progress dialog is held and polled until its text turns to the error
        // message; the dialog must stay showing afterwards rather than close.
        AppProgressDialog progress = (AppProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "An error has occurred".equals(progress.text.getText().toString()));
        assertTrue(progress.isShowing());
    }
}
