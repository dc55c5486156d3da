/*
 * Builds a day-by-day schedule from an event and one REST call. start first creates an empty
 * bucket and a label for each calendar day from the event's start date to its end date. It then
 * fetches the event's sessions on an IO thread. Back on the main thread, it files each session
 * under the day whose label matches its start time and passes labels and buckets to the view.
 */
package com.priralia.tech.acetech;

import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.RestModels.AcetechSessionResp;
import com.priralia.tech.acetech.viewmodels.Session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AcetechSchedulePresenter implements AcetechScheduleContract.Presenter {

    private AcetechScheduleContract.View mView;
    private AcetechScheduleRestService mRestService;
    private AcetechEventResp mEvent;
    private List<AcetechSessionResp> mSessionList;
    private Subscription mSubscription;


    public AcetechSchedulePresenter(Retrofit retrofit, AcetechScheduleContract.View view, AcetechEventResp event) {
        mRestService = retrofit.create(AcetechScheduleRestService.class);
        mView = view;
        mEvent = event;
    }

    @Override
    public void start() {
        final List<String> days = new ArrayList<>();
        final List<ArrayList<Session>> sessionList = new ArrayList<>();
        Date start = mEvent.getStartDate();
        Date end = mEvent.getEndDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        // Steps one day at a time while d is not after end or still on end's day; an event from
        // Mar 5 to Mar 7 yields the labels "Mar 5", "Mar 6" and "Mar 7".
        for (Date d = start; d.compareTo(end) != 1 || getDisplayName(d).equals(getDisplayName(end));
             d = cal.getTime()) {
            String name = getDisplayName(d);
            days.add(name);
            sessionList.add(new ArrayList<Session>());
            cal.add(Calendar.DATE, 1);
        }
        mSubscription = mRestService.schedule(mEvent.getEventId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<AcetechSessionResp>>() {
                    @Override
                    public void onStart() {
                        mView.showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showNtwrkLoader(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.getMessage());
                        mView.showNtwrkError();
                    }

                    @Override
                    public void onNext(List<AcetechSessionResp> acetechSessionResps) {
                        mSessionList = acetechSessionResps;
                        for (int i = 0; i < mSessionList.size(); i++) {
                            Date start = mSessionList.get(i).getStartTime();
                            String name = getDisplayName(start);
                            // Grouping is by matching label, so a session's start time has to fall
                            // on one of the days built above.
                            sessionList.get(days.indexOf(name))
                                    .add(RestToViewModel.session(mSessionList.get(i)));
                        }

                        mView.updateSessions(days, sessionList);
                    }
                });
    }

    @Override
    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Produces a label such as "Mar 5": the short month name in the device locale plus the day of
     * month, with no padding and no year.
     */
    private String getDisplayName(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The path takes the event's id, e.g. event 12 fetches /acetechevents/12/sessions.
     */
    public interface AcetechScheduleRestService {
        @GET("/acetechevents/{eventId}/sessions")
        Observable<List<AcetechSessionResp>> schedule(@Path("eventId") int eventId);
    }

}
