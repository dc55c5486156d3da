/*
 * Shows conference speakers inside one content frame, either as the details of a single speaker or
 * as a list fetched over the network. onCreate reads the intent extras and picks the mode: details
 * mode places a details fragment straight away, while list mode requests the speakers for the
 * event id, turns each response into a Speaker, stores them and then swaps in the list fragment. A
 * click reported through onClick replaces the frame with that speaker's details and puts it on the
 * back stack. onDestroy cancels the request subscription.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechSpeakerResp;
import com.priralia.tech.acetech.viewmodels.Speaker;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AcetechSpeakersActivity extends BaseActionActivity implements Callback<Speaker> {

    /**
     * Extra keys shared by buildIntent and extractExtras; both must use the same strings or the
     * values read back fall to their defaults.
     */
    private static final String INTENT_KEY_EVENT_ID = "intent_key_event_id";
    private static final String INTENT_KEY_SHOW_SPEAKER_DETAILS = "intent_key_show_speaker_details";
    private static final String INTENT_KEY_SPEAKER_DETAILS = "intent_key_speaker_details";
    /**
     * Values for the openSpeakerDetails argument of getStartIntent: true opens the details
     * fragment, false the list.
     */
    public static final boolean SPEAKER_DETAILS = true;
    public static final boolean SPEAKER_LIST = false;

    private AppProgressDialog mProgressDialog;

    @BindView(R.id.vContentFrame)
    FrameLayout vContentFrame;

    private boolean mShowSpeakerDetails = false;
    private Speaker mSpeakerDetail;
    private int mEventId;
    private ArrayList<Speaker> mSpeakers;
    /**
     * Held so onDestroy can cancel the request; stays null in details mode or when no event id was
     * given.
     */
    private Subscription mSpeakersSubscription;

    public static Intent getStartIntent(Context context, boolean openSpeakerDetails, int id) {
        return buildIntent(context, id, openSpeakerDetails, null);
    }

    /**
     * Passes -1 as the event id, so this overload is only useful in details mode; in list mode
     * onCreate would show a toast and finish.
     */
    public static Intent getStartIntent(Context context, boolean openSpeakerDetails, Speaker
            speaker) {
        return buildIntent(context, -1, openSpeakerDetails, speaker);
    }

    /**
     * Packs the event id, the mode flag and the speaker, which may be null, into one intent that
     * extractExtras reads back.
     */
    public static Intent buildIntent(Context context, int id, boolean openSpeakerDetails,
                                     Speaker speaker) {
        return new Intent(context, AcetechSpeakersActivity.class)
                .putExtra(INTENT_KEY_EVENT_ID, id)
                .putExtra(INTENT_KEY_SHOW_SPEAKER_DETAILS, openSpeakerDetails)
                .putExtra(INTENT_KEY_SPEAKER_DETAILS, speaker);
    }

    /**
     * Missing extras fall back to list mode, a null speaker and event id -1, the value onCreate
     * treats as no event.
     */
    private void extractExtras() {
        mShowSpeakerDetails = getIntent().getBooleanExtra(INTENT_KEY_SHOW_SPEAKER_DETAILS, false);
        mSpeakerDetail = getIntent().getParcelableExtra(INTENT_KEY_SPEAKER_DETAILS);
        mEventId = getIntent().getIntExtra(INTENT_KEY_EVENT_ID, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_speakers_activity);

        ButterKnife.bind(this);
        setupToolbar(R.string.acetech_speakers);

        extractExtras();

        // Details mode needs no network call because the speaker travels in the intent.
        if (mShowSpeakerDetails) {
            final Fragment speakerDtailsFrag = AcetechSpeakerDetailsFragment.newInstance
                    (mSpeakerDetail);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.vContentFrame, speakerDtailsFrag);
            transaction.commit();
        } else {

            // -1 means no event id was supplied, so there is nothing to load.
            if (mEventId != -1) {
                final AcetechSpeakersRestService retrofit = RestClient.getInst().getRetrofit()
                        .create(AcetechSpeakersRestService.class);

                mSpeakersSubscription = retrofit.speakers(mEventId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<List<AcetechSpeakerResp>, Observable<List<Speaker>>>() {
                            @Override
                            public Observable<List<Speaker>> call(List<AcetechSpeakerResp>
                                                                          acetechSpeakerResps) {
                                return Observable.from(acetechSpeakerResps).map(new Func1<AcetechSpeakerResp, Speaker>() {
                                    @Override
                                    public Speaker call(AcetechSpeakerResp acetechSpeakerResp) {
                                        return RestToViewModel.speaker(acetechSpeakerResp);
                                    }
                                })
                                        .toList();
                            }
                        })
                        .subscribe(new Subscriber<List<Speaker>>() {
                            @Override
                            public void onStart() {
                                //notify the user of loading
                                showNtwrkLoader(true);
                            }

                            @Override
                            public void onCompleted() {
                                showNtwrkLoader(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // onStart has already created the dialog through
                                // showNtwrkLoader(true), so mProgressDialog is not null here; the
                                // toast is added only when there is no connectivity.
                                if (!isNetworkAvailable()) {
                                    showNoInternetToast();
                                }
                                mProgressDialog.setError("An error has occurred");
                            }

                            @Override
                            public void onNext(List<Speaker> speakers) {
                                //update the ui with the speakers list
                                mSpeakers = (ArrayList<Speaker>) speakers;
                                // The list fragment is built only after the data has arrived, so
                                // it receives the complete list.
                                setupListFragment();
                            }
                        });

            } else {
                Toast.makeText(this, "Information Not Available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    /**
     * Creates the dialog on first use; a hide request dismisses it only if it is showing.
     */
    public void showNtwrkLoader(boolean show) {
        if (mProgressDialog == null) {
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

    private void setupListFragment() {
        final Fragment speakerListFrag = AcetechSpeakerListFragment.newInstance(mSpeakers);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vContentFrame, speakerListFrag);
        // commitAllowingStateLoss lets the swap go through even when the response arrives after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        if (mSpeakersSubscription != null) {
            mSpeakersSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(Speaker speaker) {

        final Fragment speakerDtailsFrag = AcetechSpeakerDetailsFragment.newInstance(speaker);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vContentFrame, speakerDtailsFrag);
        // With the back stack entry, Back returns to the list instead of closing the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Retrofit interface created in onCreate; the event id fills the path, so 7 requests
     * /acetechevents/7/speakers.
     */
    public interface AcetechSpeakersRestService {

        @GET("/acetechevents/{eventId}/speakers")
        public Observable<List<AcetechSpeakerResp>> speakers(@Path("eventId") int eventId);
    }
}
