/*
 * Robolectric tests for an expert's paged project list and the five-page wizard that creates a
 * project. A visitor sees the list without an options menu. An owner with no projects sees the
 * empty state, runs the wizard through createProject, returns its result to the list with answer,
 * and expects the new row and an opened details screen carrying the stored project. Each wizard
 * page is found with page() and moved past with its own Next button, and the test checks the
 * pager's index to confirm every step was accepted.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.priralia.tech.R;
import com.priralia.tech.models.Project;
import com.priralia.tech.models.User;
import com.priralia.tech.project.FirstProjectActivity;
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
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.answer;
import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.choose;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.page;
import static com.priralia.tech.AppTestSupport.server;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An expert's projects: the paged list and the new-project wizard. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ProjectsListActivityTest {

    /**
     * Starts the shared stub backend once before any test in the class.
     */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Package-visible so the details tests can open an owner's list the same way.
     */
    static ProjectsListActivity openList(String userId) {
        return Robolectric.buildActivity(ProjectsListActivity.class,
                ProjectsListActivity.getStartIntent(RuntimeEnvironment.application, userId, false)).setup().get();
    }

    /**
     * Each field is a compound view; the text goes into the EditText found by editText inside it.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field).findViewById(R.id.editText)).setText(text);
    }

    /**
     * The pager index is zero-based, so 4 is the fifth and last page.
     */
    private static int shownPage(FirstProjectActivity wizard) {
        return ((ViewPager) wizard.findViewById(R.id.vPagerQuestions)).getCurrentItem();
    }

    /** Answers the wizard's five pages as the user does and taps Create Project. */
    private static void createProject(FirstProjectActivity wizard, String name) {
        // Every step is on its own page with its own Next button, so the page is looked up again
        // before each step.
        View page = page(wizard, R.id.vProjectName);
        type(page, R.id.vProjectName, name);
        page.findViewById(R.id.vNextStep).performClick();

        page = page(wizard, R.id.vProjectType);
        // The label "Commercial" is stored as "commercial", as the assertion later in the creation
        // test expects.
        choose(wizard, R.id.vProjectType, "Commercial");
        page.findViewById(R.id.vNextStep).performClick();

        page = page(wizard, R.id.vProjectDuration);
        // A duration of "3" comes back as "3.0 days" on the created project.
        type(page, R.id.vProjectDuration, "3");
        // Tapping the year field opens a picker dialog, which is then confirmed with its preset
        // value.
        page.findViewById(R.id.vProjectYear).findViewById(R.id.editText).performClick();
        // Shown first: ButterKnife's click gate reopens by a post that needs the dialog on screen
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.vConfirm).performClick();
        page.findViewById(R.id.vNextStep).performClick();

        page = page(wizard, R.id.vProjectLocation);
        // Types the prefix "pun" into the location field and picks the matching city from the
        // suggestions.
        PickersTest.pickCity(wizard, page.findViewById(R.id.vProjectLocation).findViewById(R.id.editText), "pun", "Pune");
        page.findViewById(R.id.vNextStep).performClick();

        page = page(wizard, R.id.vProjectBudget);
        type(page, R.id.vProjectBudget, "12");
        ((Spinner) page.findViewById(R.id.vProjectBudgetUnit)).setSelection(1);
        // Reaching index 4 shows every earlier Next was accepted; a refused step would leave a
        // lower index.
        assertEquals(4, shownPage(wizard));
        page.findViewById(R.id.vNextStep).performClick();
        // Creating the project is asynchronous, so the wizard's result is awaited before it is
        // handed back.
        waitFor(() -> shadowOf(wizard).getResultCode() == Activity.RESULT_OK);
    }

    /**
     * A visitor sees the expert's projects newest first, and has no options menu, so none of the
     * owner actions are offered.
     */
    @Test
    public void visitorSeesTheExpertsProjectsNewestFirst() {
        signIn("asha@example.com");
        ProjectsListActivity list = openList(server().user("vikram@example.com").get("userId").getAsString());
        RecyclerView rows = list.findViewById(R.id.vProjectListRecycler);

        waitFor(() -> texts(rows, R.id.projectName).equals(Arrays.asList("Compact studio", "Sea-facing apartment")));
        assertEquals("Mumbai", texts(rows, R.id.projectLocation).get(0));
        // A null options menu means no add action is offered to someone who is not the owner.
        assertNull(shadowOf(list).getOptionsMenu());
    }

    @Test
    public void ownerCreatesAProjectThroughTheWizardAndItsDetailsOpen() throws IOException {
        User expert = signUpNew("ROLE_EXPERT");
        cacheConfig();
        ProjectsListActivity list = openList(expert.getUserId());
        // A new expert has no projects, so the empty-state action is shown once the first fetch
        // returns.
        waitFor(() -> list.findViewById(R.id.vEmptyAction).isShown());

        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent create = nextScreen(list);
        FirstProjectActivity wizard = Robolectric.buildActivity(FirstProjectActivity.class, create).setup().get();
        createProject(wizard, "Riverside office");
        // Given the wizard's result, the list adds the row and starts the details screen for the
        // new project; nextScreen then picks up that intent.
        answer(list, create, wizard);

        RecyclerView rows = list.findViewById(R.id.vProjectListRecycler);
        waitFor(() -> texts(rows, R.id.projectName).equals(Arrays.asList("Riverside office")));
        Project shown = (Project) nextScreen(list).getSerializableExtra("intent_key_project");
        assertEquals("Riverside office", shown.getProjectName());
        assertEquals("Pune", shown.getProjectCity());
        assertEquals("commercial", shown.getProjectType());
        assertEquals(1200000, shown.getProjectBudget(), 0);
        assertEquals("3.0 days", shown.getProjectDuration());
        List<Project> stored = RestClient.getInst().getExpertProjects(expert.getUserId(), 1).execute().body();
        // The opened project's id matches the stored one, so details opened on the server's
        // project.
        assertEquals(shown.getProjectId(), stored.get(0).getProjectId());
    }

    @Test
    public void stepsLeftEmptyDoNotGoOn() throws IOException {
        signUpNew("ROLE_EXPERT");
        cacheConfig();
        // No start intent is passed; the wizard opens on its first page.
        FirstProjectActivity wizard = Robolectric.buildActivity(FirstProjectActivity.class).setup().get();
        View page = page(wizard, R.id.vProjectName);
        type(page, R.id.vProjectName, "x");
        // The text is typed and then cleared, so the field is empty after an edit rather than only
        // untouched.
        type(page, R.id.vProjectName, "");
        page.findViewById(R.id.vNextStep).performClick();
        // The pager stays on the first page, index 0, because the empty name refused the step.
        assertEquals(0, shownPage(wizard));
        // The budget page's Next starts disabled while its field is empty.
        assertFalse(page(wizard, R.id.vProjectBudget).findViewById(R.id.vNextStep).isEnabled());
    }
}
