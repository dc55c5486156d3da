/*
 * Loads the event list and tracks which event is selected for the home screen. start subscribes to
 * the events request on an I/O thread and receives the answer on the main thread. There the list
 * is reordered so the requested event leads, its locations go to the view, and the first open
 * event that has not ended is selected and its date range shown. Later spinner picks come back
 * through locationSelected, which accepts or reverts them, and getActiveEvent reads the selection.
 * After stop unsubscribes, the request makes no more calls to the view.
 */
package com.priralia.tech.acetech;

import com.priralia.tech.acetech.RestModels.AcetechEventResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AcetechHomePresenter implements AcetechHomeContract.Presenter {
    private final int mEventId;
    /**
     * Filled only by onNext; until then it is empty and getActiveEvent returns null.
     */
    private List<AcetechEventResp> mEventList = new ArrayList<>();
    private AceetechHomeRestService mRestService;
    private AcetechHomeContract.View mView;
    /**
     * Index into mEventList. It starts at 0 and changes only in getCurrentEventLocation or in an
     * accepted locationSelected.
     */
    private int mEventSelectPos;
    private Subscription mSubscription;

    public AcetechHomePresenter(Retrofit retrofit, AcetechHomeContract.View view, int eventId) {
        mRestService = retrofit.create(AceetechHomeRestService.class);
        mView = view;
        mEventId = eventId;
    }

    /**
     * Returns "" when either date is null. Otherwise month names use the default locale's long
     * form, and the shortest pattern is chosen: same month and year gives "3-5 <month>, <year>",
     * same year only gives "30 <month> - 2 <month>, <year>", and different years show the year on
     * both sides.
     */
    public static String getEventDate(Date startDate, Date endDate) {
        String eventDate = "";

        if (startDate != null && endDate != null) {
            // One Calendar is reused, and each setTime replaces its fields, so the start values
            // are read out before the end date is set.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(startDate);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            String startMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.getDefault());
            int startYear = calendar.get(Calendar.YEAR);

            calendar.setTime(endDate);
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            String endMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.getDefault());
            int endYear = calendar.get(Calendar.YEAR);

            if (startMonth.equals(endMonth) && startYear == endYear) {
                eventDate = String.format("%d-%d %s, %d", startDay, endDay, startMonth, startYear);
            } else if (!startMonth.equals(endMonth) && startYear == endYear) {
                eventDate = String.format("%d %s - %d %s, %d", startDay, startMonth,
                        endDay, endMonth, startYear);
            } else {
                eventDate = String.format("%d %s, %d - %d %s, %d", startDay, startMonth,
                        startYear,
                        endDay, endMonth,
                        endYear);
            }
        }
        return eventDate;
    }

    @Override
    public void start() {
        // Kept so stop can cancel the request.
        mSubscription = mRestService.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<AcetechEventResp>>() {
                    @Override
                    public void onStart() {
                        // Runs inside subscribe before any result, so the view's loader dialog
                        // exists before onNext or onError uses it.
                        mView.showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        Timber.e("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view turns the loader dialog opened in onStart into the error
                        // message.
                        mView.showNtwrkError();
                        Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(List<AcetechEventResp> acetechEventResps) {
                        Timber.d("OnNext: " + acetechEventResps.get(0).getEndDate());

                        // The event this screen was opened for goes first
                        for (int j = 0; j < acetechEventResps.size(); j++) {
                            // Example: ids [4, 7, 9] with mEventId 7 give [7, 4, 9]; if several
                            // ids match, each later match goes ahead of the earlier ones.
                            if (acetechEventResps.get(j).getEventId() == mEventId)
                                mEventList.add(0, acetechEventResps.get(j));
                            else
                                mEventList.add(acetechEventResps.get(j));
                        }

                        // Locations follow the reordered list, so spinner position i is mEventList
                        // index i.
                        List<String> eventLoc = new ArrayList<>();
                        for (int i = 0; i < mEventList.size(); i++)
                            eventLoc.add(mEventList.get(i).getLocation());

                        mView.setLocationList(eventLoc);
                        // getCurrentEventLocation also sets mEventSelectPos, which the date lookup
                        // below reads. If no event qualifies, -1 goes to the view and the
                        // selection stays at its old index.
                        mView.updateLocation(getCurrentEventLocation());

                        Date startDate = mEventList.get(mEventSelectPos).getStartDate();
                        Date endDate = mEventList.get(mEventSelectPos).getEndDate();

                        mView.setEventDate(getEventDate(startDate, endDate));
                        mView.showNtwrkLoader(false);
                    }
                });
    }

    /**
     * Returns the position of the first open event that has not ended yet, or -1 if none.
     */
    public int getCurrentEventLocation() {
        int pos = -1;
        Date today = new Date();
        AcetechEventResp acetechEvent;

        for (int i = 0; i < mEventList.size(); i++) {
            acetechEvent = mEventList.get(i);
            Date eventEndDate = acetechEvent.getEndDate();

            // Date.compareTo returns 1 only when today is after the end date, so an event that
            // ends now or later passes; its status must also be 1.
            if (today.compareTo(eventEndDate) != 1
                    && acetechEvent.getStatus() == 1) {
                mEventSelectPos = i;
                pos = mEventSelectPos;
                break;
            }
        }
        return pos;
    }

    @Override
    public void locationSelected(int position) {
        // An event with status 2 cannot be chosen: the view shows the not-available message and
        // the spinner goes back to the previous selection.
        if (mEventList.get(position).getStatus() == 2) {
            mView.showEventNA();
            mView.updateLocation(mEventSelectPos);
        } else {
            mEventSelectPos = position;
            mView.updateLocation(position);

            Date startDate = mEventList.get(mEventSelectPos).getStartDate();
            Date endDate = mEventList.get(mEventSelectPos).getEndDate();
            mView.setEventDate(getEventDate(startDate, endDate));
        }
    }

    @Override
    public AcetechEventResp getActiveEvent() {
        // Returns null while the selected index lies past the end of the list, as with the empty
        // list before the response arrives.
        return mEventSelectPos >= mEventList.size() ? null : mEventList.get(mEventSelectPos);
    }

    @Override
    public void stop() {
        // Null if start was never called.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    interface AceetechHomeRestService {
        /**
         * Because of the leading slash, Retrofit resolves this path from the host root of its base
         * URL.
         */
        @GET("/acetechevents")
        Observable<List<AcetechEventResp>> events();
    }
}
