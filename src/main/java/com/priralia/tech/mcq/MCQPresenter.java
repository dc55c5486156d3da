/*
 * Collects the answers from the question pages into one MCQ object and moves the pager by a
 * counter it keeps itself. Each setAnswerSet method writes one MCQ field, setContact adds the
 * phone number, and createMCQ passes the filled object to the view.
 */
package com.priralia.tech.mcq;

import com.priralia.tech.models.MCQ;
import com.priralia.tech.utils.Config;

import java.util.HashMap;

import retrofit2.Retrofit;

public class MCQPresenter implements MCQConnector.Presenter {

    private String mAuthToken;
    private String mSelfUserId;
    private MCQRestService mRestService;
    private MCQConnector.View mView;
    /**
     * Starts at 0 and changes only through next and back.
     */
    int mPagerCurrentPos = 0;

    private MCQ mcq;

    public MCQPresenter(String selfUserId, Retrofit retrofit, MCQConnector.View view) {
        mSelfUserId = selfUserId;
        mRestService = retrofit.create(MCQRestService.class);
        mView = view;
        mAuthToken = Config.getInst().getCacheToken();
        mcq = new MCQ();
    }

    @Override
    public void start() {

    }

    @Override
    public void getLocation(MCQPageFive.Location location) {
        mView.getLocation(location);
    }

    @Override
    public void setAnswerSet1(String answer) {

        // A null answer shows an empty error message but is still stored below.
        if (answer == null) {
            mView.setErrorMessage("");
        }

        mcq.setPropertyType(answer);

    }

    @Override
    public void setAnswerSet2(String sel) {
        mcq.setArea(sel);

    }

    @Override
    public void setAnswerSet3(String selection) {

        mcq.setService(selection);

    }

    @Override
    public void setAnswerSet4(String selection) {
        mcq.setBudget(selection);

    }

    @Override
    public void setAnswerSet5(String selection) {
        mcq.setLocation(selection);

    }

    @Override
    public void setContact(String mContactNo) {

        mcq.setContactNo(mContactNo);



    }

    @Override
    public void createMCQ() {

        mView.MCQCreate(mcq);



    }

    @Override
    public void next() {
        // There is no upper limit here: from position 4 the view is asked for page 5.
        mPagerCurrentPos++;
        mView.setPage(mPagerCurrentPos);
    }

    @Override
    public void back() {
        // At position 0 back is ignored, so the counter never goes negative.
        if (mPagerCurrentPos == 0) {
            //Do nothing
        } else {
            mPagerCurrentPos--;
            mView.setPage(mPagerCurrentPos);
        }
    }

    /**
     * Wraps the answers under the single key "mcq".
     */
    private HashMap<String, MCQ> body() {
        HashMap<String, MCQ> body = new HashMap<>();
        body.put("mcq", mcq);
        return body;
    }

}
