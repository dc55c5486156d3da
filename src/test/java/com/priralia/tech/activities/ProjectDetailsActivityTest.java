/*
 * Robolectric tests for the project details screen, run against a stub backend that is started
 * once for the class. Each test signs in as a seeded user or signs up a fresh expert, then builds
 * each activity from the intent the previous screen started, using nextScreen. Results go back to
 * the opener through answer, standing in for the system. The upload tests run the queued upload
 * with runUpload, and each test checks both the visible grid and what the server reports through
 * RestClient.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.priralia.tech.R;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.answer;
import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.choose;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.picture;
import static com.priralia.tech.AppTestSupport.runUpload;
import static com.priralia.tech.AppTestSupport.server;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Project details: the photo grid, and the owner's upload, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ProjectDetailsActivityTest {

    /**
     * Runs once before any test so the backend is up; later calls to server() in the tests only
     * look up seeded users.
     */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /** A project of a newly signed-up expert, who stays signed in. */
    private static Project ownProject(String name) throws IOException {
        // A fresh expert per call means the project list holds only what the test adds, which the
        // delete test relies on when it expects exactly one row and then zero.
        String expertId = signUpNew("ROLE_EXPERT").getUserId();
        cacheConfig();
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectCity("Pune");
        // Created synchronously through the API, so the project exists with its server-assigned id
        // and owner before any screen opens; the tests read getProjectId and getUser from this
        // returned body.
        return RestClient.getInst().addProject(expertId, project).execute().body();
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so the grid's first
     * fetch has already begun when this returns.
     */
    private static ProjectDetailsActivity open(Project project) {
        return Robolectric.buildActivity(ProjectDetailsActivity.class,
                ProjectDetailsActivity.getStartIntent(RuntimeEnvironment.application, project)).setup().get();
    }

    /** The number of photo cells the grid shows. */
    private static int photoCells(RecyclerView grid) {
        // Only children holding a photo view are counted, so the header row with the name and
        // count is left out; a project with two photos plus its header gives 2. Only rows laid out
        // as children are seen.
        int cells = 0;
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i).findViewById(R.id.vProjectPhoto) != null)
                cells++;
        return cells;
    }

    /**
     * A visitor who is not the owner opens a seeded project and must see its two photos under a
     * header with its name and a plural count.
     */
    @Test
    public void gridShowsTheProjectsPhotosUnderItsHeader() throws IOException {
        signIn("asha@example.com");
        // Index 1 on page 1 is the project whose name the header assertion expects.
        Project project = RestClient.getInst().getExpertProjects(
                server().user("vikram@example.com").get("userId").getAsString(), 1).execute().body().get(1);
        RecyclerView grid = open(project).findViewById(R.id.recycler_view_project_detail);

        // The photo fetch is asynchronous; asserting at once would find only the header.
        waitFor(() -> photoCells(grid) == 2);
        assertEquals(Arrays.asList("Sea-facing apartment"), texts(grid, R.id.projectName));
        // The count text is plural here and singular ("1 photo") in the upload test.
        assertEquals(Arrays.asList("2 photos"), texts(grid, R.id.projectPhotoCount));
    }

    /**
     * The owner picks one picture, tags it and describes it, then checks the grid and the stored
     * photo's tags and description after the upload runs.
     */
    @Test
    public void ownerUploadsATaggedPhotoThatJoinsTheGrid() throws IOException {
        Project project = ownProject("Lake house");
        // Makes a picture named deck.jpg available to the picker with these bytes as its content.
        picture("deck.jpg", (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9);
        ProjectDetailsActivity details = open(project);
        RecyclerView grid = details.findViewById(R.id.recycler_view_project_detail);

        // The add-photos item starts the picker; nextScreen hands its intent to pickAndTag.
        shadowOf(details).clickMenuItem(R.id.action_add_photos);
        pickAndTag(details, nextScreen(details), "deck.jpg", "Open deck kitchen");

        // Without running the upload the photo stays pending, and the wait for one grid cell would
        // not be met.
        runUpload();
        waitFor(() -> photoCells(grid) == 1);
        assertEquals(Arrays.asList("1 photo"), texts(grid, R.id.projectPhotoCount));
        // RESULT_OK on the details screen is what tells the screen that opened it that something
        // changed.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        List<Photo> stored = RestClient.getInst().fetchProjectPhotos(project.getProjectId(), 1).execute().body();
        assertEquals(1, stored.size());
        // The labels chosen as "Kitchen" and "Industrial" come back lower-case; the colour and
        // size choices are not checked.
        assertEquals("kitchen", stored.get(0).getPhotoRoomType());
        assertEquals("industrial", stored.get(0).getPhotoStyleType());
        assertEquals("Open deck kitchen", stored.get(0).getPhotoDescription());
    }

    /**
     * Picks the named picture on the picker that the screen opened, tags and describes it, and
     * hands both back.
     */
    private static void pickAndTag(ProjectDetailsActivity details, Intent pick, String name, String description) {
        // The picker is built from the exact intent the details screen started, so the extras that
        // screen set take effect.
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pick).setup().get();
        // The row whose text contains the name is selected, and button1 confirms the choice.
        shadowOf((ListView) picker.findViewById(android.R.id.list)).clickFirstItemContainingText(name);
        picker.findViewById(android.R.id.button1).performClick();
        // Returning the picker's result lets the details screen start the tagging screen, which
        // nextScreen then picks up.
        answer(details, pick, picker);
        Intent tag = nextScreen(details);
        // All four choices are made before submitting, because the untagged test shows that
        // submitting with fewer keeps the tagging screen open.
        PhotosViewActivity tagging = Robolectric.buildActivity(PhotosViewActivity.class, tag).setup().get();
        choose(tagging, R.id.vsroom, "Kitchen");
        choose(tagging, R.id.vscolor, "Blue");
        choose(tagging, R.id.vsstyle, "Industrial");
        choose(tagging, R.id.vssize, "Small");
        ((EditText) tagging.findViewById(R.id.etdesc).findViewById(R.id.editText)).setText(description);
        shadowOf(tagging).clickMenuItem(R.id.action_next);
        // The tagged photos go back to the details screen as the reply to the tagging intent,
        // which queues them for upload.
        answer(details, tag, tagging);
    }

    /**
     * A second photo chosen while the first batch is still uploading must be sent exactly once; a
     * lost photo would leave 1 stored, a resend would leave 3.
     */
    @Test
    public void photoAddedWhileABatchUploadsIsSentOnceAfterIt() throws IOException {
        Project project = ownProject("Studio");
        picture("desk.jpg", (byte) 1);
        picture("lamp.jpg", (byte) 2);
        // The controller is kept so the screen can be paused, stopped, restarted and resumed
        // around the upload, as when the owner leaves it for the picker.
        ActivityController<ProjectDetailsActivity> screen = Robolectric.buildActivity(ProjectDetailsActivity.class,
                ProjectDetailsActivity.getStartIntent(RuntimeEnvironment.application, project)).setup();
        ProjectDetailsActivity details = screen.get();
        shadowOf(details).clickMenuItem(R.id.action_add_photos);
        pickAndTag(details, nextScreen(details), "desk.jpg", "");

        // The first batch ends while the owner is on the picker for the next photo
        shadowOf(details).clickMenuItem(R.id.action_add_photos);
        Intent pick = nextScreen(details);
        // The details screen is stopped as if hidden behind the picker while the first batch
        // finishes.
        screen.pause().stop();
        runUpload();
        // The screen is restarted before the second result arrives, matching the order in which a
        // returning activity receives results, and is resumed only afterwards.
        screen.restart();
        pickAndTag(details, pick, "lamp.jpg", "");
        screen.resume();
        // The second run sends the photo that was queued after the first batch ended.
        runUpload();

        List<Photo> stored = RestClient.getInst().fetchProjectPhotos(project.getProjectId(), 1).execute().body();
        // Exactly two stored photos proves the second photo was neither dropped nor sent twice.
        assertEquals(2, stored.size());
    }

    @Test
    public void untaggedPhotoOnSubmitKeepsTheTaggingScreen() throws IOException {
        // The returned project is not needed; this only leaves a signed-in expert.
        ownProject("Attic");
        PhotosViewActivity tagging = Robolectric.buildActivity(PhotosViewActivity.class,
                PhotosViewActivity.getStartIntent(RuntimeEnvironment.application, 0, new Photo("/sdcard/a.jpg"))).setup().get();
        // Only the room is chosen out of the four choices, so submitting must neither finish the
        // screen nor set a result.
        choose(tagging, R.id.vsroom, "Kitchen");
        shadowOf(tagging).clickMenuItem(R.id.action_next);

        assertFalse(tagging.isFinishing());
        assertNull(shadowOf(tagging).getResultIntent());
    }

    @Test
    public void descriptionStaysWithItsPhotoAfterASubmit() throws IOException {
        // Only used to leave a signed-in expert; the tagging screen is given two photo paths
        // directly.
        ownProject("Porch");
        PhotosViewActivity tagging = Robolectric.buildActivity(PhotosViewActivity.class, PhotosViewActivity.getStartIntent(
                RuntimeEnvironment.application, 0, new Photo("/sdcard/a.jpg"), new Photo("/sdcard/b.jpg"))).setup().get();
        EditText description = tagging.findViewById(R.id.etdesc).findViewById(R.id.editText);
        ViewPager pager = tagging.findViewById(R.id.imagePager);
        // The description is typed while the first photo (index 0) is shown.
        description.setText("Sunny porch");
        shadowOf(tagging).clickMenuItem(R.id.action_next);
        shadowOf(tagging).clickMenuItem(R.id.action_next);   // submit goes back to the untagged first photo
        assertEquals(0, pager.getCurrentItem());

        // Moving to the second photo must show an empty field, so the typed text stayed with the
        // first photo and was not carried over.
        pager.setCurrentItem(1);
        assertEquals("", description.getText().toString());
    }

    /**
     * An owner renames the project through the edit form, and the header must show the new name
     * once the form's result comes back.
     */
    @Test
    public void ownerEditsTheProjectAndTheHeaderShowsIt() throws IOException {
        ProjectDetailsActivity details = open(ownProject("Barn"));
        RecyclerView grid = details.findViewById(R.id.recycler_view_project_detail);

        shadowOf(details).clickMenuItem(R.id.action_edit_project);
        Intent edit = nextScreen(details);
        // The form is built from the intent that the edit item started, so it opens on this
        // project.
        NewProjectActivity form = Robolectric.buildActivity(NewProjectActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.vProjectName).findViewById(R.id.editText)).setText("Red barn");
        ((EditText) form.findViewById(R.id.vProjectDuration).findViewById(R.id.editText)).setText("2");
        form.findViewById(R.id.b_action).performClick();
        // Saving is asynchronous; the result is handed back only once the form reports RESULT_OK.
        waitFor(() -> shadowOf(form).getResultCode() == Activity.RESULT_OK);
        // Passing the form's result to the details screen is what makes it refresh its header.
        answer(details, edit, form);

        waitFor(() -> texts(grid, R.id.projectName).equals(Arrays.asList("Red barn")));
        // The -1 default makes the assertion fail if the extra is missing, not just if it holds
        // another code.
        assertEquals(ProjectsListActivity.CHANGED,
                shadowOf(details).getResultIntent().getIntExtra("update_code_delete_or_changed", -1));
    }

    /**
     * The project is opened from the owner's list so that the list's reaction to the delete is
     * also checked.
     */
    @Test
    public void deletedProjectLeavesTheOwnersList() throws IOException {
        Project project = ownProject("Shed");
        ProjectsListActivity list = ProjectsListActivityTest.openList(project.getUser().getUserId());
        RecyclerView rows = list.findViewById(R.id.vProjectListRecycler);
        waitFor(() -> texts(rows, R.id.projectName).equals(Arrays.asList("Shed")));

        // The only row is the new project; tapping it starts the details screen, whose intent is
        // reused to build it.
        rows.getChildAt(0).performClick();
        Intent open = nextScreen(list);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, open).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_delete_project);
        // Deleting asks for confirmation in a dialog; the positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
        waitFor(() -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        // The details screen's result goes back to the list as the reply to the intent that opened
        // it.
        answer(list, open, details);

        waitFor(() -> texts(rows, R.id.projectName).isEmpty());
        // The server must also list no projects for the owner, so the row's removal is not only
        // local.
        assertEquals(0, RestClient.getInst().getExpertProjects(project.getUser().getUserId(), 1).execute().body().size());
    }
}
