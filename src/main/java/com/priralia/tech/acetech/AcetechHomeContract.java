package com.priralia.tech.acetech;

import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.base.BasePresenter;
import com.priralia.tech.base.BaseView;

import java.util.List;

/**
 * Contract between the home screen and its presenter.
 */
public interface AcetechHomeContract {
    /**
     * View side of the home screen; the presenter drives the loader, the location list, the
     * selected location, the event date and error messages through it.
     */
    interface View extends BaseView<Presenter> {
        void showNtwrkLoader(boolean show);

        void updateLocation(int position);

        void setLocationList(List<String> locationList);

        void setEventDate(String date);

        void showEventNA();

        void showNtwrkError();
    }

    interface Presenter extends BasePresenter {
        void locationSelected(int position);

        /**
         * Returns the selected event, or null when the selected position is past the loaded list.
         */
        AcetechEventResp getActiveEvent();

        /**
         * Ends the events request, so its answer no longer reaches a view that has gone.
         */
        void stop();
    }
}
