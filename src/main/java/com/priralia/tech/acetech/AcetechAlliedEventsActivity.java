/*
 * Fetches the allied events from the REST endpoint once, when the screen is created, converts each
 * response into an AlliedEvent view model, and shows one RecyclerView row per event. The adapter
 * holds the same list object as the activity, so the subscriber appends to that list and then
 * notifies the adapter. A progress dialog is created lazily by showNtwrkLoader; it is shown when
 * the subscription starts and hidden when it completes. onDestroy cancels the request and
 * dismisses the dialog.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AlliedEventResp;
import com.priralia.tech.acetech.viewmodels.AlliedEvent;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity used to show the allied events associated with Acetech
 */
public class AcetechAlliedEventsActivity extends BaseActionActivity {
    @BindView(R.id.vAlliedEventsRecycler)
    RecyclerView vAlliedEventsRecycler;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<AlliedEvent> mAlliedEvents = new ArrayList<>();
    private AlliedEventsAdapter mAdapter;

    /**
     * Null until the first call to showNtwrkLoader, which creates it.
     */
    private AppProgressDialog mProgressDialog;

    /**
     * Kept so onDestroy can cancel a request still in flight, and so no callback runs against a
     * destroyed activity.
     */
    private Subscription mEventsSubscription;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechAlliedEventsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_allied_events_activity);
        setupToolbar(R.string.acetech_allied_events);

        // Must follow setContentView so that the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        vAlliedEventsRecycler.setLayoutManager(manager);

        mAdapter = new AlliedEventsAdapter(this, mAlliedEvents);
        vAlliedEventsRecycler.setAdapter(mAdapter);

        // Builds the service from the shared Retrofit instance. Because observeOn comes first,
        // both the flatMap below and the subscriber run on the main thread, while the request
        // itself is subscribed on the io scheduler.
        mEventsSubscription = RestClient.getInst().getRetrofit().create(AcetechAlliedEventRestService.class).events()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<AlliedEventResp>, Observable<List<AlliedEvent>>>() {
                    @Override
                    public Observable<List<AlliedEvent>> call(List<AlliedEventResp> alliedEventResps) {
                        // Emits each response on its own, converts it with RestToViewModel and
                        // gathers the results back into one list; an empty response yields an
                        // empty list.
                        return Observable.from(alliedEventResps)
                                .map(new Func1<AlliedEventResp, AlliedEvent>() {
                                    @Override
                                    public AlliedEvent call(AlliedEventResp alliedEventResp) {
                                        return RestToViewModel.alliedEvent(alliedEventResp);
                                    }
                                })
                                .toList();
                    }
                })
                .subscribe(new Subscriber<List<AlliedEvent>>() {
                    @Override
                    public void onStart() {
                        // Runs when subscribing, before any result arrives, and creates the dialog
                        // at that point; this is why mProgressDialog is non-null by the time
                        // onError uses it.
                        showNtwrkLoader(true);
                    }

                    @Override
                    public void onCompleted() {
                        showNtwrkLoader(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!AcetechAlliedEventsActivity.this.isNetworkAvailable())
                            AcetechAlliedEventsActivity.this.showNoInternetToast();
                        // Puts an error message on the dialog that onStart created.
                        mProgressDialog.setError("An error has occurred");
                    }

                    @Override
                    public void onNext(List<AlliedEvent> alliedEvents) {
                        // Appends to the list rather than replacing it, so the adapter sees the
                        // new rows through the shared reference.
                        mAlliedEvents.addAll(alliedEvents);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels first, so no callback can reach views or the dialog once the activity is being
        // torn down.
        if (mEventsSubscription != null) {
            mEventsSubscription.unsubscribe();
        }
        // Dismisses a dialog that is still showing, so no dialog window outlives the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Renders the list it is given by reference; it never copies the list, so any change made by
     * the owner shows up after a notify call.
     */
    public static class AlliedEventsAdapter extends RecyclerView.Adapter<AlliedEventsAdapter.AlliedEventsViewHolder> {
        private Context mContext;
        private LayoutInflater mInflator;
        private List<AlliedEvent> mAlliedEvents;

        public AlliedEventsAdapter(Context context, List<AlliedEvent> alliedEventList) {
            mContext = context;
            mInflator = LayoutInflater.from(context);
            mAlliedEvents = alliedEventList;
        }

        @Override
        public AlliedEventsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Passes false for attachToRoot because the RecyclerView adds the row to the parent
            // itself.
            final View view = mInflator.inflate(R.layout.acetech_allied_events_row, parent, false);
            return new AlliedEventsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AlliedEventsViewHolder holder, final int position) {
            holder.bind(mContext, mAlliedEvents.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mAlliedEvents == null ? 0 : mAlliedEvents.size();
        }

        public static class AlliedEventsViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.vAEventImage)
            ImageView vAEventImage;
            @BindView(R.id.vAEventName)
            TextView vAEventName;
            @BindView(R.id.vAEventDesc)
            TextView vAEventDesc;
            @BindView(R.id.vAEventLocation1)
            TextView vAEventLocation1;
            @BindView(R.id.vAEventDetails1)
            TextView vAEventDetails1;
            @BindView(R.id.vAEventLocation2)
            TextView vAEventLocation2;
            @BindView(R.id.vAEventDetails2)
            TextView vAEventDetails2;
            @BindView(R.id.vAEventLocation3)
            TextView vAEventLocation3;
            @BindView(R.id.vAEventDetails3)
            TextView vAEventDetails3;
            @BindView(R.id.vAEventLocation4)
            TextView vAEventLocation4;
            @BindView(R.id.vAEventDetails4)
            TextView vAEventDetails4;

            public AlliedEventsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(Context context, AlliedEvent event) {
                // Loads the event image asynchronously and shows black in place of the image if
                // the load fails.
                Glide.with(context)
                        .load(event.imgUrl())
                        .error(android.R.color.black)
                        .into(vAEventImage);

                // Only the name is set directly; every other field goes through Util.setText.
                vAEventName.setText(event.name());
                Util.setText(vAEventDesc, event.desc());
                Util.setText(vAEventLocation1, event.loc1());
                Util.setText(vAEventDetails1, event.detail1());
                Util.setText(vAEventLocation2, event.loc2());
                Util.setText(vAEventDetails2, event.detail2());
                Util.setText(vAEventLocation3, event.loc3());
                Util.setText(vAEventDetails3, event.detail3());
                Util.setText(vAEventLocation4, event.loc4());
                Util.setText(vAEventDetails4, event.detail4());
            }
        }
    }

    /**
     * With its leading slash, the path resolves from the host root of the Retrofit base URL that
     * RestClient configures.
     */
    private interface AcetechAlliedEventRestService {
        @GET("/acetechallied")
        Observable<List<AlliedEventResp>> events();
    }

    /**
     * Creates the dialog on first use; asking to hide it when it is not showing does nothing.
     */
    public void showNtwrkLoader(boolean show) {
        if (null == mProgressDialog) {
            mProgressDialog = new AppProgressDialog(this, "Loading");
        }
        if (show) {
            mProgressDialog.show();
        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
}
