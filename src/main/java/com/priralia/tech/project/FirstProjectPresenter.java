/*
 * Builds a Project from the wizard's answers, converting values as they arrive, and posts it for
 * the current user through Retrofit, then reports the outcome to the view. One mutable Project is
 * created in the constructor; the setters fill it in any order, and createProject sends it as it
 * stands. The auth token is read from Config once, at construction.
 */
package com.priralia.tech.project;

import com.priralia.tech.models.Project;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.Config;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import timber.log.Timber;

public class FirstProjectPresenter implements FirstProjectContract.Presenter {
    private String mSelfUserId;
    private String mAuthToken;
    private Project mNewProject;
    private FirstProjectRestService mRestService;
    private FirstProjectContract.View mView;

    public FirstProjectPresenter(String selfUserId, Retrofit retrofit, FirstProjectContract.View view) {
        mSelfUserId = selfUserId;
        mRestService = retrofit.create(FirstProjectRestService.class);
        mView = view;
        // The token is cached here, so later changes in Config do not reach this presenter.
        mAuthToken = Config.getInst().getCacheToken();
        mNewProject = new Project();
    }

    @Override
    public void start() {

    }

    @Override
    public void createProject() {
        // showWait runs first so the dialog is already open when the asynchronous callback
        // arrives.
        mView.showWait();
        Call<Project> call = mRestService.newProject(mAuthToken, mSelfUserId, body());
        call.enqueue(new Callback<Project>() {
            @Override
            public void onResponse(Call<Project> call, Response<Project> response) {
                // Non-2xx responses and network failures both give the view the same text.
                if (response.isSuccessful()) {
                    mView.projectCreated(response.body());
                } else {
                    mView.setErrorMessage("An error has occurred");
                }
            }

            @Override
            public void onFailure(Call<Project> call, Throwable t) {
                mView.setErrorMessage("An error has occurred");
            }
        });
    }

    /**
     * The request body is a map with the single key "projects" holding the pending project.
     */
    private HashMap<String, Project> body() {
        HashMap<String, Project> body = new HashMap<>();
        body.put("projects", mNewProject);

        return body;
    }

    @Override
    public void setProjectName(String viewName) {
        mNewProject.setProjectName(viewName);
    }

    @Override
    public void setProjectBudget(double val, String viewBudgetUnit) {
        Timber.d(val + " " + viewBudgetUnit);
        // Stores the value scaled by the unit's factor from BudgetUtil; for example, 2.5 with a
        // multiplier of 10 stores 25.0.
        double budget = val * BudgetUtil.multiplier(viewBudgetUnit);

        Timber.d(budget + " ");
        mNewProject.setProjectBudget(budget);
    }

    @Override
    public void setProjectLocation(String viewLocationLocation) {
        // The location answer is stored as the project's city.
        mNewProject.setProjectCity(viewLocationLocation);
    }

    @Override
    public void setProjectType(String viewTypeSelectedText) {
        mNewProject.setProjectType(viewTypeSelectedText);
    }

    @Override
    public void setProjectDuration(double val, String viewDurationUnit) {
        // Duration is stored as text, and Java's double formatting applies, so 6 with "Months"
        // becomes "6.0 months".
        String duration = val + " " + viewDurationUnit.toLowerCase();
        mNewProject.setProjectDuration(duration);
    }

    @Override
    public void setProjectDate(int month, int year) {
        mNewProject.setProjectStartMonthCorrected(month);
        mNewProject.setProjectStartYear(year);
    }

    @Override
    public boolean isProjectEmpty() {
        return mNewProject.isEmpty();
    }

    @Override
    public void setProjectPriceOnRequest(boolean mPriceOnReq) {
        mNewProject.setProjectPriceOnRequest(mPriceOnReq);
    }

    public interface FirstProjectRestService {
        /**
         * Posts to the expert's projects path with the token in the X-AUTH-TOKEN header.
         */
        @POST("/experts/{expertid}/projects")
        Call<Project> newProject(@Header("X-AUTH-TOKEN") String authToken,
                                 @Path("expertid") String expertId,
                                 @Body HashMap<String, Project> body);
    }
}
