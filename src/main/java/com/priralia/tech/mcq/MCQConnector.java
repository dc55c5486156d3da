/*
 * Defines the two sides of the multi-page questionnaire. Pages hand each answer and the contact to
 * the Presenter and step with back and next. The View moves the pager, submits a finished MCQ and
 * opens a place picker.
 */
package com.priralia.tech.mcq;

import com.priralia.tech.base.BasePresenter;
import com.priralia.tech.base.BaseView;
import com.priralia.tech.models.MCQ;

public interface MCQConnector {

    interface View extends BaseView<Presenter> {
        void setPage(int pos);

        void MCQCreate(MCQ mcq);

        void end();

        void alertQuit();

        /**
         * The activity keeps this callback and later calls its set method with the name of the
         * chosen place.
         */
        void getLocation(MCQPageFive.Location location);

        void setErrorMessage(String errMsg);

        void showWait();

    }

    interface Presenter extends BasePresenter {
        void back();
        void next();
        void setAnswerSet1(String ans);
        void setAnswerSet2(String ans);
        void setAnswerSet3(String ans);
        void setAnswerSet4(String ans);
        void setAnswerSet5(String ans);
        void setContact(String contact);
        void createMCQ();
        void getLocation(MCQPageFive.Location location);
    }
}
