/*
 * Shows the signed-in user's event list, marking the events they are registered for. onCreate
 * starts two network calls, the registration check and the event list, and zips them once both
 * answer. The merged list fills a list the adapter shares, and the view is redrawn. Row buttons
 * either open a booked ticket or go back through the activity to start registration for a result.
 * onActivityResult then swaps the returned event into that shared list. The subscription is
 * cancelled in onDestroy.
 */
package com.priralia.tech.acetech;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationResponse;
import com.priralia.tech.activities.BaseActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.interfaces.OnRegisterAcetechClick;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AcetechBookingHistoryActivity extends BaseActivity implements OnRegisterAcetechClick {

    /**
     * Tags the registration launch so onActivityResult handles only results from register.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.vWelcomeTextLine1)
    TextView vWelcomeTextLine1;
    @BindView(R.id.vBookingHistoryLabel)
    TextView vBookingHistoryLabel;
    @BindView(R.id.vBookingHistoryRecycler)
    RecyclerView vBookingHistoryRecycler;

    /**
     * Holds the full merged event list, which is what register passes on to the registration
     * screen.
     */
    ArrayList<AcetechEventResp> mItems = new ArrayList<>();
    /**
     * Passed by reference to the adapter, so adding to or replacing items here changes what the
     * adapter shows once it is notified.
     */
    ArrayList<AcetechEventResp> mBookedItems = new ArrayList<>();
    AcetechBookedEventsAdapter adapter;
    /**
     * Cached id of the signed-in user, used as the key for the registration check.
     */
    String mSelfId;
    /**
     * Kept so onDestroy can cancel the zipped request if it has not finished.
     */
    private Subscription mSubscription;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechBookingHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_booking_history_activity);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because the drawable setup below uses the bound views.
        mSelfId = Config.getInst().getCachedUserId();

        UtilMethods.adjustLeftDrawable(vWelcomeTextLine1, R.drawable.ic_acetech_connect_flat, 2.0);
        UtilMethods.adjustLeftDrawable(vBookingHistoryLabel, R.drawable.ic_seller_year_estb, 1.2);


        // The adapter gets mBookedItems itself rather than a copy, which is why onNext and
        // onActivityResult only mutate the list and then call notifyDataSetChanged.
        adapter = new AcetechBookedEventsAdapter(this, mBookedItems, AcetechBookingHistoryActivity.this);
        vBookingHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        vBookingHistoryRecycler.setAdapter(adapter);

        final AppProgressDialog dialog = new AppProgressDialog(this, "Checking For Registration");
        dialog.show();

        // The two requests are zipped below, so nothing is shown until both have returned.
        Observable<List<AcetechRegistrationResponse>> regResp = RestClient.getInst().checkAztecRegRx(mSelfId);
        Observable<List<AcetechEventResp>> eventResp = RestClient.getInst().getRetrofit().create(AcetechHomePresenter.AceetechHomeRestService.class).events();

        // Mark each event the user has a registration for at the same location as booked
        mSubscription = Observable.zip(regResp, eventResp, new Func2<List<AcetechRegistrationResponse>, List<AcetechEventResp>, List<AcetechEventResp>>() {
                    @Override
                    public List<AcetechEventResp> call(List<AcetechRegistrationResponse> AcetechRegResp, List<AcetechEventResp> eventResp) {
                        // Nested scan over events and registrations. If several registrations
                        // share a location, the last match sets the booking id. For example,
                        // registrations at locations A and B mark every event located at A or B as
                        // booked. Each event's location must be non-null for equals to be called
                        // on it.
                        for (int i = 0; i < eventResp.size(); i++) {
                            for (int j = 0; j < AcetechRegResp.size(); j++) {
                                if (eventResp.get(i).getLocation().equals(AcetechRegResp.get(j).getmEventPlace())) {
                                    eventResp.get(i).setBooked(true);
                                    eventResp.get(i).setBookingId(AcetechRegResp.get(j).getmUniqueCode());
                                }
                            }
                        }
                        return eventResp;
                    }
                }).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<AcetechEventResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure also shows a toast when no connection is available.
                        // Every error path leaves the progress dialog showing its error text
                        // instead of dismissing it.
                        if (e instanceof IOException) {
                            if (!isNetworkAvailable()) {
                                showNoInternetToast();
                            }
                            dialog.setError("An error has occurred");
                        } else {
                            dialog.setError("An error has occurred");
                        }
                    }

                    @Override
                    public void onNext(List<AcetechEventResp> acetechEventResps) {
                        // onNext runs once, for the one zipped pair. The same events are added to
                        // both lists, and the adapter is refreshed only when the result is
                        // non-empty.
                        dialog.dismiss();
                        mItems.addAll(acetechEventResps);
                        mBookedItems.addAll(mItems);


                        if (!mBookedItems.isEmpty()) {
                            adapter.notifyDataSetChanged();

                            for (int i = 0; i < mBookedItems.size(); i++) {
                                if (mBookedItems.get(i).getEventId() == 3) {
                                }
                            }

                        }
                    }
                });


    }

    /**
     * Shows the connect prompt at most once, guarded by a persisted flag that is set right after
     * the dialog first appears. Tapping connect logs the tap, opens the connect screen for the
     * given event and closes the dialog.
     */
    private void showConnectPopupForDelhi(final AcetechEventResp acetechEventResp) {
        if (!Config.getInst().isConnectPopUpShown()) {
            final Dialog connectDialog = new Dialog(this, R.style.AppThemeDialog);
            connectDialog.setContentView(R.layout.acetec_connect_pop_up);
            connectDialog.findViewById(R.id.vConnect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdecAnalytics.log("FE_TAP_ACETECH_CONNECT");
                    startActivity(AcetechConnectActivity.getStartIntent(AcetechBookingHistoryActivity.this, acetechEventResp));
                    connectDialog.dismiss();
                }
            });
            connectDialog.show();
            Config.getInst().setConnectPopUpShown(true);
        }
    }

    /**
     * Opens registration with the whole event list and the chosen id. The outcome returns to
     * onActivityResult under REQUEST_CODE.
     */
    public void register(@Nullable int eventId) {
        startActivityForResult(AcetechRegistrationActivity.getStartIntent(
                this, mItems, eventId
        ), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the registration launch is handled; cancelled or other
        // results leave the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int replaceIndex = -1;
            boolean doReplace = false;
            // Assumes a non-null data intent carrying this extra; a missing extra would throw on
            // the first getEventId call.
            AcetechEventResp resp = data.getParcelableExtra("intent_acetech_reg_resp");
            // Replaces the row of the returned event; if no row has its id, nothing is replaced.
            for (int i = 0; i < mBookedItems.size(); i++) {
                if (resp.getEventId() == mBookedItems.get(i).getEventId()) {
                    replaceIndex = i;
                    doReplace = true;
                    // Removing here and re-inserting at the same index keeps the row's position.
                    // For example, with ids [1, 3, 5] and a returned id of 3, index 1 is removed
                    // and the new event is put back at index 1.
                    mBookedItems.remove(replaceIndex);
                    break;
                }

            }
            if (doReplace) {
                mBookedItems.add(replaceIndex, resp);
                adapter.notifyDataSetChanged();
            }

            if (resp.getEventId() == 3) {
                return;
            }
        }
    }

    @Override
    public void onRegisterClick(int id) {
        register(id);
    }

    /**
     * Cancelling first stops the zipped request from calling back into the dialog and adapter of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so row click handlers can use the enclosing activity as a context for starting
     * the home screen.
     */
    class AcetechBookedEventsAdapter extends RecyclerView.Adapter<AcetechBookedEventsAdapter.ViewHolder> {

        LayoutInflater mInflator;
        Context mContext;
        /**
         * Same list object as the activity's mBookedItems, so it is never replaced, only mutated.
         */
        List<AcetechEventResp> mItems;
        OnRegisterAcetechClick callback;
        private AppProgressDialog dialog;

        public AcetechBookedEventsAdapter(Context mContext, List<AcetechEventResp> items, AcetechBookingHistoryActivity callback) {
            this.mContext = mContext;
            this.mInflator = LayoutInflater.from(mContext);
            this.mItems = items;
            this.callback = callback;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflator.inflate(R.layout.acetech_booking_history_list_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(mContext, mItems.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty so the RecyclerView can still ask for a count.
            return null == mItems ? 0 : mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.vEventLocation)
            TextView vEventLocation;
            @BindView(R.id.vEventDate)
            TextView vEventDate;
            @BindView(R.id.vEventConnect)
            ImageButton vEventConnect;
            @BindView(R.id.btn_reg)
            Button register;
            @BindView(R.id.btn_details)
            Button detail;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Every visible setting and click listener is set again on each bind, because recycled
             * holders keep the state of the row they showed before.
             */
            public void bind(final Context context, final AcetechEventResp response) {
                Util.setText(vEventLocation, response.getLocation());
                vEventDate.setText(prepareExtraText(response));
                // Booked rows always offer the ticket and the connect button. Unbooked rows hide
                // the connect button, and they show Register only while the event's end date has
                // not passed.
                if (response.getBooked() == 1) {
                    register.setVisibility(View.VISIBLE);
                    register.setText("Print Ticket");
                    vEventConnect.setVisibility(View.VISIBLE);
                } else {

                    if (isPassed(response)) {
                        register.setVisibility(View.GONE);
                    } else {
                        register.setVisibility(View.VISIBLE);
                        register.setText("Register");
                    }
                    vEventConnect.setVisibility(View.GONE);
                }

                register.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Booked rows open the existing registration by booking id. Other rows
                        // hand the event id to the activity, which starts registration for a
                        // result.
                        if (response.getBooked() == 1) {
                            context.startActivity(AcetechRegistrationActivity.getStartIntent(context, response.getBookingId()));
                        } else {
                            callback.onRegisterClick(response.getEventId());
                        }
                    }
                });
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 1 opens the event's home screen. Any other status shows a dialog
                        // that says details are not yet available, and that dialog replaces the
                        // adapter's previous one.
                        if (response.getStatus() == 1) {
                            IdecAnalytics.log("FE_TAP_ACETECH_CONNECT");
                            context.startActivity(AcetechHomeActivity.getStartIntent(AcetechBookingHistoryActivity.this, response.getEventId()));
                        } else {
                            dialog = new AppProgressDialog(context, "");
                            dialog.setError("Event details coming soon");
                            dialog.show();
                        }

                    }
                });
                vEventConnect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IdecAnalytics.log("FE_TAP_ACETECH_CONNECT");
                        context.startActivity(AcetechConnectActivity.getStartIntent(context, response));

                    }
                });

            }

            /**
             * Returns true only when the end date is strictly earlier than the current time, so an
             * event ending at or after this moment still counts as upcoming.
             */
            public boolean isPassed(AcetechEventResp event) {
                Date dates = new Date();
                if (event.getEndDate().before(dates)) {
                    if (event.getEndDate().compareTo(dates) != 0) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Builds the date range followed by the event name on its own line, for example "date
             * range\nname". Empty parts are skipped, and a null event gives an empty string.
             */
            private String prepareExtraText(AcetechEventResp eventResp) {
                String extra = "";
                if (eventResp != null) {
                    StringBuilder sb = new StringBuilder();
                    String date = AcetechHomePresenter.getEventDate(eventResp.getStartDate(), eventResp.getEndDate());
                    if (!TextUtils.isEmpty(date)) {
                        sb.append(date);
                    }
                    String loc = eventResp.getEventName();
                    if (!TextUtils.isEmpty(loc)) {
                        sb.append("\n");
                        sb.append(loc);
                    }
                    extra = sb.toString();
                }
                return extra;
            }

        }
    }
}
