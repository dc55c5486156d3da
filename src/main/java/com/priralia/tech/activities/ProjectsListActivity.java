/*
 * Shows a paginated list of one user's projects and keeps it in step with the screens it opens.
 * onCreate checks the user id, wires the adapter's load-more hook and the swipe-refresh to
 * getProjects, then fetches the first page. Each response goes through handleSuccessResponse,
 * which replaces or appends rows and advances the shared Page. It then goes through
 * handleNetworkCallEnd, which clears the loading and refresh state. Results from the create and
 * details screens come back through onActivityResult and are applied to the same list the adapter
 * was built with. The add action appears only when the listed user is the cached signed-in user.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.ProjectListAdapter;
import com.priralia.tech.models.Project;
import com.priralia.tech.project.FirstProjectActivity;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ProjectsListActivity extends BaseActionActivity {

    /**
     * Update codes a details screen puts in its result through updatedProjectResultIntent;
     * onActivityResult removes the row for DELETED, replaces it for CHANGED, and ignores any other
     * value.
     */
    public static final int DELETED = 10;
    public static final int CHANGED = 11;

    private static final String INTENT_KEY_USER_ID = "intent_key_user_id";
    private static final String INTENT_KEY_CREATE_NEW_PROJECT = "intent_key_create_new_project";

    /**
     * Extra key for the update code; a result without it reads back as -1, which matches neither
     * DELETED nor CHANGED, so the row is left alone.
     */
    private static final String UPDATE_CODE = "update_code_delete_or_changed";

    /**
     * Extra key under which both result intent builders store the project and from which
     * onActivityResult reads it back.
     */
    private static String RESULT_PROJECT = "project_returned_via_set_result";

    private static final int CREATE_NEW_PROJECT_REQUEST_CODE = 100;
    private static final int UPDATED_PROJECT_REQUEST_CODE = 101;

    /**
     * Child indexes of the ViewFlipper: the list is child 0 and the empty-state view with its
     * action is child 1.
     */
    private static final int DATA_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 1;

    @BindView(R.id.vProjectListRecycler) RecyclerView vProjectListRecycler;
    @BindView(R.id.vEmptyAction) View vEmptyAction;
    @BindView(R.id.vEmptyText) TextView vEmptyText;
    @BindView(R.id.vSwipeRefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;

    /**
     * Backing list handed to the adapter; onActivityResult searches it by project id and uses its
     * size to scroll to the last row.
     */
    private List<Project> expertProjects = new ArrayList<>();
    private PaginatedAdapter<Project> projectsAdapter;
    /**
     * Page counter sent with each request; it is reset on swipe-refresh and advanced only after a
     * non-empty response.
     */
    private Page page = new Page();
    private int mRequestId;
    private String userId = "";

    public static Intent newProjectResultIntent(Project result) {
        return new Intent().putExtra(RESULT_PROJECT, result);
    }

    public static Intent updatedProjectResultIntent(int updateCode, Project result) {
        return new Intent()
                .putExtra(RESULT_PROJECT, result)
                .putExtra(UPDATE_CODE, updateCode);
    }

    public static Intent getStartIntent(Context context, String userId, boolean createNewProject) {
        return new Intent(context, ProjectsListActivity.class)
                .putExtra(INTENT_KEY_USER_ID, userId)
                .putExtra(INTENT_KEY_CREATE_NEW_PROJECT, createNewProject);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_projects_list);
        ButterKnife.bind(this);

        setupToolbar(R.string.project_listing_title);

        userId = getIntent().getStringExtra(INTENT_KEY_USER_ID);

        // A missing or empty user id ends the screen before any view is wired or any request is
        // sent, so the code after this point always has a non-empty userId.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("User Id not received ");
            finish();
            return;
        }

        boolean createNewProject = getIntent().getBooleanExtra(INTENT_KEY_CREATE_NEW_PROJECT, false);

        // The create screen opens at once while the list underneath still loads its first page;
        // its result arrives under CREATE_NEW_PROJECT_REQUEST_CODE, the same as the menu action.
        if (createNewProject) {
            startActivityForResult(FirstProjectActivity.getStartIntent(this), CREATE_NEW_PROJECT_REQUEST_CODE);
        }

        vProjectListRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The load-more hook fetches whatever page the counter currently holds, so paging forward
        // depends on handleSuccessResponse advancing it.
        projectsAdapter = new ProjectListAdapter(vProjectListRecycler, expertProjects, new PaginatedAdapter.LoadMoreListener() {
            @Override public void loadMore() {
                getProjects();
            }
        });
        projectsAdapter.setItemClickListener(new PaginatedAdapter.ItemClickListener<Project>() {
            @Override
            public void onItemClick(Project project) {
                onProjectClicked(project);
            }
        });

        vProjectListRecycler.setAdapter(projectsAdapter);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resetting the counter makes the next response count as the first page, so its
                // rows replace the list through clearWith instead of being appended.
                refreshLayout.setRefreshing(true);
                page.reset();
                getProjects();
            }
        });

        vEmptyText.setText(R.string.project_empty_text);
        getProjects();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets the menu with the add action; returning false for anyone else shows
        // no menu.
        if (isSelf()) {
            getMenuInflater().inflate(R.menu.menu_projects, menu);
            return true;
        }

        return false;
    }

    private boolean isSelf() {
        return userId.equals(Config.getInst().getCachedUserId());
    }

    private void createNewProject() {
        Intent intent = FirstProjectActivity.getStartIntent(this);
        startActivityForResult(intent, CREATE_NEW_PROJECT_REQUEST_CODE);
    }

    public void onProjectClicked(Project project) {
        Intent intent = ProjectDetailsActivity.getStartIntent(this, project);
        startActivityForResult(intent, UPDATED_PROJECT_REQUEST_CODE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CREATE_NEW_PROJECT_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    IdecAnalytics.log("FE_NEW_PROJECT");

                    // The new project is added and scrolled to, the empty-state view is swapped
                    // for the list if it was showing, and the details screen is then opened for
                    // that project.
                    Project project = (Project) data.getSerializableExtra(RESULT_PROJECT);
                    projectsAdapter.add(project);
                    vProjectListRecycler.scrollToPosition(expertProjects.size() - 1);
                    if (viewflipper.getDisplayedChild() == BLANK_SCREEN_LAYOUT)
                        viewflipper.setDisplayedChild(DATA_LAYOUT);
                    onProjectClicked(project);
                }
                break;
            case UPDATED_PROJECT_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Project project = (Project) data.getSerializableExtra(RESULT_PROJECT);
                    int updated = data.getIntExtra(UPDATE_CODE, -1);

                    int pos = -1;

                    // Linear search by project id, since the result carries only the project; if
                    // no row matches, pos stays -1 and nothing changes.
                    for (int i = 0; i < expertProjects.size(); i++) {
                        if (expertProjects.get(i).getProjectId().equals(project.getProjectId())) {
                            pos = i;
                            break;
                        }
                    }

                    if (pos != -1) {
                        switch (updated) {
                            case DELETED:
                                projectsAdapter.remove(pos);
                                break;
                            case CHANGED:
                                projectsAdapter.set(pos, project);
                                break;
                        }
                    }

                }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Repeats the owner check so the add action does nothing on another user's list.
        if (isSelf()) {
            switch (item.getItemId()) {
                case R.id.action_add:
                    createNewProject();
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void getProjects() {
        // Marks the adapter busy and shows the footer loader; handleNetworkCallEnd clears the busy
        // flag and the error branch hides the loader.
        projectsAdapter.setLoading(true);
        projectsAdapter.showEndlessLoader(true);

        final int requestId = ++mRequestId;
        RestClient.getInst().getExpertProjects(userId, page.get()).enqueue(new HttpCallback<List<Project>>() {
            @Override public void onSuccess(Call<List<Project>> call, Response<List<Project>> response) {
                if (requestId != mRequestId) return;
                handleSuccessResponse(response.body());
                handleNetworkCallEnd();
            }

            @Override public void onError(Call<List<Project>> call, Throwable t) {
                if (requestId != mRequestId) return;
                // The message depends on connectivity: the no-internet toast when offline, a
                // generic one otherwise; the footer loader is hidden in both cases.
                if(!isNetworkAvailable()){
                    showNoInternetToast();
                }
                else{
                    toast("An error has occurred");
                }


                projectsAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
            }
        });
    }

    /**
     * Also stops the swipe-refresh spinner that onRefresh turned on, so a finished refresh does
     * not leave it spinning.
     */
    private void handleNetworkCallEnd() {
        projectsAdapter.setLoading(false);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void handleSuccessResponse(List<Project> projects) {

        // An empty first page means the user has no projects and shows the empty state; an empty
        // later page only hides the footer loader. The counter is not advanced here, so a later
        // load-more asks for the same page again.
        if (UtilMethods.isBlank(projects)) {
            if (page.isFirst()) {
                showBlankScreen(Constants.BLANK_SCREEN_NO_DATA);
            }
            projectsAdapter.showEndlessLoader(false);
        } else {
            // Example: a first response of 10 rows replaces the list and moves the counter on; the
            // next load-more requests the following page, and its rows are appended.
            if (page.isFirst()) {
                projectsAdapter.clearWith(projects);

                if(viewflipper!=null){

                    if(viewflipper.getDisplayedChild()==BLANK_SCREEN_LAYOUT){

                        viewflipper.setDisplayedChild(DATA_LAYOUT);
                    }

                }
            } else {
                projectsAdapter.appendWith(projects);
            }

            page.incr();
        }
    }

    /**
     *
     * @param reason - why the blank screen is shown; selects the action offered on it
     *
     * Reason
     * 0 - First Project
     */

    private void showBlankScreen(int reason) {


        // BLANK_SCREEN_NO_DATA makes the empty-state action open the create screen; any other
        // value only switches the flipper.
        viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);

        switch (reason) {
            case Constants.BLANK_SCREEN_NO_DATA:
                vEmptyAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createNewProject();
                    }
                });
                break;
        }
    }
}
