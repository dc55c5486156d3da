/*
 * Loads the exhibitors of one event and shows them in a content frame. onCreate reads the event id
 * from the intent and closes at once if it is missing. Otherwise it places a list fragment with
 * the still-empty mExhibitors and starts a Retrofit request. The subscriber shows a loader,
 * converts each response with RestToViewModel.exhibitor into mExhibitors, and places a fresh list
 * fragment with the filled list. As the Callback, the activity replaces the list with a details
 * fragment and adds that step to the back stack, and onDestroy unsubscribes.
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
import com.priralia.tech.acetech.RestModels.AcetechExhibitorResp;
import com.priralia.tech.acetech.viewmodels.Exhibitor;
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
import rx.schedulers.Schedulers;

public class AcetechExhibitorsActivity extends BaseActionActivity implements Callback<Exhibitor> {

	private static final String INTENT_KEY_EVENT_ID = "intent_key_event_id";

	@BindView(R.id.vContentFrame)
	FrameLayout vContentFrame;
	/**
	 * The same list is handed to the fragment before and after loading, and onNext appends to it.
	 */
	ArrayList<Exhibitor> mExhibitors = new ArrayList<>();

	List<AcetechExhibitorResp> mExhibitorsResp;
	private AppProgressDialog mProgressDialog;
	private Subscription mSubscription;



	/**
	 * Callers must pass the event id this way, because onCreate treats a missing extra as an
	 * error.
	 */
	public static Intent getStartIntent(Context context, int eventId) {
		return new Intent(context, AcetechExhibitorsActivity.class).putExtra(INTENT_KEY_EVENT_ID, eventId);
	}

	@Override protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.acetech_exhibitors_activity);
		ButterKnife.bind(this);
		setupToolbar(R.string.acetech_exhibitors);
		// -1 is the default when the extra is absent. With getStartIntent(context, 7), eventId is
		// 7 and loading proceeds.
		int eventId = getIntent().getIntExtra(INTENT_KEY_EVENT_ID, -1);
		if(eventId == -1){
			Toast.makeText(this, "Information Not Available", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			// This first placement shows the list before any response, while mExhibitors is still
			// empty.
			placeFragment();
			mSubscription = RestClient.getInst().getRetrofit().create( AcetechExhibitorsRestService.class).exhibitors(eventId).
					observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<AcetechExhibitorResp>>() {
					@Override
					public void onStart() {
						// onStart runs at subscription time, before any result, so the loader
						// appears first.
						showNtwrkLoader(true);
					}

					@Override
					public void onCompleted() {
						showNtwrkLoader(false);
					}

					@Override
					public void onError(Throwable e) {
						if (!isNetworkAvailable()) showNoInternetToast();
						// mProgressDialog was created by showNtwrkLoader in onStart, so it is not
						// null here.
						mProgressDialog.setError("An error has occurred");
					}

					@Override
					public void onNext(List<AcetechExhibitorResp> acetechExhibitorResps) {
						mExhibitorsResp = acetechExhibitorResps;
						// Each response item is converted into one Exhibitor and appended, so the
						// view-model order matches the response order.
						for(int i = 0;i<mExhibitorsResp.size();i++){
							mExhibitors.add(RestToViewModel.exhibitor(mExhibitorsResp.get(i)));
						}
						// A new list fragment replaces the empty one, this time with the filled
						// list.
						placeFragment();
					}
			});
		}



	}

	private void placeFragment() {
		Fragment frag = AcetechExhibitorListFragment.newInstance(mExhibitors);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.vContentFrame, frag);
		// commitAllowingStateLoss is used because placeFragment also runs from onNext, which can
		// arrive after the activity's state was saved. A plain commit would throw there.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing stops later callbacks from touching a destroyed activity or its dialog.
		if (mSubscription != null) mSubscription.unsubscribe();
		super.onDestroy();
	}

	@Override
	public void onClick(Exhibitor exhibitor) {
		Fragment frag = AcetechExhibitorDetailsFragment.newInstance(exhibitor);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.vContentFrame, frag);
		// Adding to the back stack means Back returns from the details to the list.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public interface AcetechExhibitorsRestService {
		/**
		 * The path variable eventId is filled from the method argument, so event 7 requests
		 * /acetechevents/7/exhibitors.
		 */
		@GET ("/acetechevents/{eventId}/exhibitors")
		Observable<List<AcetechExhibitorResp>> exhibitors(@Path("eventId") int eventId);
	}

	public void showNtwrkLoader(boolean show) {
		// The dialog is created lazily on first use and then reused for both show and dismiss.
		if (mProgressDialog == null) mProgressDialog = new AppProgressDialog(this, "Loading");
		if (show) mProgressDialog.show();
		else if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
	}
}
