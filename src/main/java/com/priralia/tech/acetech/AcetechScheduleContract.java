/*
 * Pairs the schedule screen with its presenter: the presenter pushes day labels and per-day
 * session lists into the view and toggles its loading and error states.
 */
package com.priralia.tech.acetech;

import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.base.BasePresenter;
import com.priralia.tech.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface AcetechScheduleContract {

    interface View extends BaseView<AcetechScheduleContract.Presenter> {
        void updateSessions(List<String> tabs, List<ArrayList<Session>> sessions);

        void showNtwrkLoader(boolean show);

        void showNtwrkError();
    }

    interface Presenter extends BasePresenter {
        /**
         * Ends the schedule request, so its answer no longer reaches a view that has gone.
         */
        void stop();
    }
}
