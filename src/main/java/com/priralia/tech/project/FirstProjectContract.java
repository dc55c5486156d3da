/*
 * Pairs the project wizard's presenter and view. The presenter stores each answer for a new
 * project and posts it, and the view is told to wait, given the created project, or given an error
 * text.
 */
package com.priralia.tech.project;

import com.priralia.tech.base.BasePresenter;
import com.priralia.tech.base.BaseView;
import com.priralia.tech.models.Project;

public interface FirstProjectContract {
    interface Presenter extends BasePresenter {
        void createProject();

        void setProjectName(String viewName);

        void setProjectBudget(double val, String viewBudgetUnit);

        void setProjectLocation(String viewLocationLocation);

        void setProjectType(String viewTypeSelectedText);

        void setProjectDuration(double val, String viewDurationUnit);

        void setProjectDate(int month, int year);

        /**
         * Lets the view decide whether leaving needs a confirmation to discard.
         */
        boolean isProjectEmpty();

        void setProjectPriceOnRequest(boolean mPriceOnReq);
    }

    interface View extends BaseView<Presenter> {
        void showWait();

        void projectCreated(Project body);

        void setErrorMessage(String s);
    }
}
