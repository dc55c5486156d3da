/*
 * Shows the attendees of one event, passed in as a parcelable extra, as a paged list that can be
 * searched by name, with an animated total count above it. Every request is built by
 * getNetworkObservable from the shared searchableString and page fields. Every response goes to a
 * subscriber from getSubscriber, which merges it into the list through handleSuccessResult and
 * advances page. Three things start requests: onStart asks for the current page, the adapter's
 * load-more callback asks for the next page, and a pause in typing resets page and searches from
 * the first page. Tapping connect on a row opens a chat, and the thread id it returns is stored on
 * that attendee.
 */
package com.priralia.tech.acetech;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechConnectUserResp;
import com.priralia.tech.acetech.RestModels.AcetechConnectUserResp.SearchResult;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.viewmodels.ConnectUser;
import com.priralia.tech.activities.BaseActivity;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AcetechConnectActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the result coming back from the chat screen.
     */
    private static final int REQUEST_CODE_SEND_CHAT_MSG = 100;
    /**
     * Key under which getStartIntent stores the event and onCreate reads it back.
     */
    private static final String INTENT_EXTRA_ACETECH_RESP = "intent_extra_acetech_resp";

    @BindView(R.id.vConnectNumber)
    TextView vConnectNumber;
    @BindView(R.id.vConnectNumberSwitcher)
    ViewSwitcher vConnectNumberSwitcher;
    @BindView(R.id.vConnectNumberProg)
    ProgressBar vConnectNumberProg;
    @BindView(R.id.vSearchProg)
    ProgressBar vSearchProg;
    @BindView(R.id.vConnectEventLine)
    TextView vConnectEventLine;
    @BindView(R.id.vConnectBottomLine)
    TextView vConnectBottomLine;
    @BindView(R.id.vSearchByName)
    EditText vSearchByName;
    @BindView(R.id.vAcetechUsersRecycler)
    RecyclerView vAcetechUsersRecycler;
    @BindView(R.id.vToolbar)
    Toolbar vToolbar;
    @BindView(R.id.vAppBar)
    AppBarLayout vAppBar;

    /**
     * Wraps attendees as its backing list, so adapter and activity share the same list object.
     */
    PaginatedAdapter<ConnectUser> adapter;
    List<ConnectUser> attendees = new ArrayList<>();
    /**
     * Raw results gathered across pages; a first-page response clears it before adding.
     */
    List<SearchResult> attendesRestResp = new ArrayList<>();


    AcetechEventResp acetechEvent;
    /**
     * Next page to request. The search resets it, handleSuccessResult increments it after each
     * non-empty page, and getNetworkObservable reads it when it builds a request.
     */
    int page = Constants.QUERY_INITIAL_PAGE_VAL;
    private String searchableString = ""; //Default All Users

    ValueAnimator connectNumberAnimator;
    /**
     * Set after the first count animation so that later responses neither replay it nor switch the
     * ViewSwitcher a second time.
     */
    private boolean connectNumberAnimationset = false;
    /**
     * Attendee whose chat was opened last; onActivityResult writes the returned thread id onto it.
     */
    ConnectUser connectUserWithThreadId;
    /** The text-change search, and the last page request made outside it (scrolling, onStart). */
    private Subscription searchSubscription;
    private Subscription pageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acetech_connect);
        ButterKnife.bind(this);

        setupToolbar();

        // When the extra is missing the activity toasts and finishes. Calling finish() inside
        // onCreate skips onStart, so the request there never runs without an event.
        acetechEvent = getIntent().getParcelableExtra(INTENT_EXTRA_ACETECH_RESP);
        if (acetechEvent == null) {
            Toast.makeText(this, "Unable to Load", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //Set UI
            UtilMethods.setupLoadingProgressbar(vConnectNumberProg, R.color.colorPrimary);
            UtilMethods.setupLoadingProgressbar(vSearchProg, R.color.black);
            setEventLine();
            String bottomStar = (String) vConnectBottomLine.getText();
            // Html.fromHtml returns a Spanned; TextUtils.concat keeps its spans, so the leading "*"
            // stays in superscript.
            vConnectBottomLine.setText(TextUtils.concat(Html.fromHtml("<sup>*</sup>"), bottomStar));
            // Plain text of the line after the superscript was added, used only to find where
            // wordToSpan starts; the offset counts the leading "*".
            String bottomPriralia = vConnectBottomLine.getText().toString();
            String wordToSpan = "priraLia";

            // If "priraLia" isn't in the layout text, idecAt is -1 and setSpan throws.
            int idecAt = bottomPriralia.indexOf(wordToSpan);
            // Built from the spanned text rather than the plain string, so the superscript span is
            // kept alongside the new colour.
            SpannableString wordProgramme = new SpannableString(vConnectBottomLine.getText());

            ForegroundColorSpan primaryColor =
                    new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

            wordProgramme.setSpan(primaryColor, idecAt, idecAt + wordToSpan.length(), 0);
            vConnectBottomLine.setText(wordProgramme);

            //Set Adapter
            vAcetechUsersRecycler.setLayoutManager(new LinearLayoutManager(this));
            vAcetechUsersRecycler.setItemAnimator(new DefaultItemAnimator());

            // The load-more callback requests whatever page currently holds, which is the page
            // after the last non-empty one shown.
            adapter = new AcetechConnectAdapter(vAcetechUsersRecycler, attendees,
                    new PaginatedAdapter.LoadMoreListener() {
                        @Override
                        public void loadMore() {
                            pageSubscription = getNetworkObservable().subscribe(getSubscriber());
                        }
                    });

            adapter.setItemClickListener(new AcetechConnectAdapter.Callback() {
                @Override
                public void onItemClick(ConnectUser item) {
                }

                @Override
                public void connect(ConnectUser connectUser) {
                    // Stored before launching the chat so that onActivityResult knows which
                    // attendee to update.
                    connectUserWithThreadId = connectUser;
                    Intent intent = ChatActivity.getStartIntent(AcetechConnectActivity.this,
                            getUserFromConnectUser(connectUser).getThreadId(),
                            getUserFromConnectUser(connectUser));
                    startActivityForResult(intent, REQUEST_CODE_SEND_CHAT_MSG);
                }
            });

            vAcetechUsersRecycler.setAdapter(adapter);

            // Each pause of 500 ms in typing starts a fresh first-page search; switchMap drops the
            // response of a search that has been superseded, and a failed search is reported
            // without ending the stream.
            searchSubscription = RxTextView.textChanges(vSearchByName)
                    .skip(1)// textChanges is notified on EditText creation
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(new Func1<CharSequence, Observable<AcetechConnectUserResp>>() {
                        @Override
                        public Observable<AcetechConnectUserResp> call(CharSequence charSequence) {
                            // Both fields must be set before getNetworkObservable is called,
                            // because the request takes their values at that moment.
                            searchableString = charSequence.toString();
                            vSearchProg.setVisibility(View.VISIBLE);
                            page = Constants.QUERY_INITIAL_PAGE_VAL;
                            // Turns paging back on in case an empty page from an earlier query
                            // turned it off.
                            adapter.showEndlessLoader(true);
                            // A page of the previous search must not land in this one's list.
                            if (pageSubscription != null) {
                                pageSubscription.unsubscribe();
                            }

                            return getNetworkObservable().onErrorResumeNext(
                                    new Func1<Throwable, Observable<AcetechConnectUserResp>>() {
                                        @Override
                                        public Observable<AcetechConnectUserResp> call(Throwable e) {
                                            getSubscriber().onError(e);
                                            return Observable.empty();
                                        }
                                    });
                        }
                    })
                    .subscribe(getSubscriber());

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs every time the activity becomes visible. On the first start page is at its initial
        // value. On later starts, such as returning from a chat, page has already advanced, so
        // this asks for the page after the last one shown and appends it.
        pageSubscription = getNetworkObservable().subscribe(getSubscriber());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops callbacks that would otherwise touch views after the activity is
        // gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Builds a line such as "ATTENDING ACETECH <location> <year>", in past tense once the event's
     * end date has passed. Date.getYear counts years from 1900, so 1900 is added to get the
     * calendar year.
     */
    private void setEventLine() {
        String attendingStr;
        String locationStr;
        String yearStr;
        Date now = new Date();
        String connectEventLine;
        // after is strict, so an event that ends at exactly this moment still reads as attending.
        if (now.after(acetechEvent.getEndDate())) {
            attendingStr = "ATTENDED ACETECH ";
        } else {
            attendingStr = "ATTENDING ACETECH ";
        }
        locationStr = acetechEvent.getLocation() + " ";
        yearStr = String.valueOf(acetechEvent.getStartDate().getYear() + 1900);
        connectEventLine = attendingStr + locationStr + yearStr;
        vConnectEventLine.setText(connectEventLine);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the chat request is handled. The thread id is set on the
        // same User object the row holds, so the next connect tap opens that chat through
        // getThreadId.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEND_CHAT_MSG:
                    String threadId =
                            data.getStringExtra("intent_key_thread_id");
                    connectUserWithThreadId.getBasicInfo().setThreadId(threadId);
                    break;
            }
        }
    }

    @NonNull
    private Subscriber<AcetechConnectUserResp> getSubscriber() {
        return new Subscriber<AcetechConnectUserResp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Hides the search spinner, then toasts either the no-internet message or a
                // generic error, depending on connectivity.
                logNetworkFailure(e);
                vSearchProg.setVisibility(View.INVISIBLE);
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    Toast.makeText(AcetechConnectActivity.this,
                            "An error has occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(AcetechConnectUserResp acetechConnectUserResps) {
                // Checked before handleSuccessResult increments page, so it tells whether this
                // response is a first page.
                if (page == Constants.QUERY_INITIAL_PAGE_VAL) {
                    attendesRestResp.clear();
                }

                attendesRestResp.addAll(acetechConnectUserResps.getSearchResults());

                // Only the first response animates the count, so a later total, for example from a
                // search, does not change the number shown.
                connectNumberAnimation(acetechConnectUserResps.getTotal());
                handleSuccessResult(
                        mapRMtoPMList(acetechConnectUserResps.getSearchResults()));

                if (vSearchProg.getVisibility() == View.VISIBLE) {
                    vSearchProg.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Converts every search result, in order, into the row model the adapter shows.
     */
    private static List<ConnectUser> mapRMtoPMList(List<SearchResult> acetechConnectUserResps) {
        List<ConnectUser> connectUsers = new ArrayList<>();
        for (int i = 0; i < acetechConnectUserResps.size(); i++) {
            connectUsers.add(mapRMtoPM(acetechConnectUserResps.get(i)));
        }
        return connectUsers;
    }

    private static ConnectUser mapRMtoPM(SearchResult acetechConnectUser) {
        // Fills the row from the result's user name and profile image URL and from the result's
        // type.
        ConnectUser cu = new ConnectUser(
                acetechConnectUser.getAcetechUser().getUser().name(),
                acetechConnectUser.getAcetechUser().getUser().getUserProfileImageUrl(),
                acetechConnectUser.getType());

        // Keeps the whole User so the row can later give its user id and thread id.
        cu.setBasicInfo(acetechConnectUser.getAcetechUser().getUser());
        return cu;
    }

    private void handleSuccessResult(List<ConnectUser> connectUsers) {
        // A non-empty page is shown and advances page; an empty one ends paging, with a toast and
        // an emptied list only when even the first page is empty.
        if (!UtilMethods.isBlank(connectUsers)) {
            if (page == Constants.QUERY_INITIAL_PAGE_VAL) {
                adapter.clearWith(connectUsers);
            } else {
                adapter.appendWith(connectUsers);
            }
            adapter.setLoading(false);
            // For example, if the first page is shown, page moves one past its initial value and
            // the next load-more requests that page.
            page++;
        } else {
            if (page == Constants.QUERY_INITIAL_PAGE_VAL) {
                Toast.makeText(this, "No Results", Toast.LENGTH_SHORT).show();
                adapter.clearWith(connectUsers);
            }
            // Stops the adapter from asking for more pages until a new search turns paging back
            // on.
            adapter.showEndlessLoader(false);
        }
    }

    private void shownNoResults() {

    }

    /**
     * On the first call, swaps the progress bar for the number and counts it up from 0 to the
     * total over 1500 ms. With a total of 40, for example, each frame shows the current value,
     * passed through getAsterisk, until it reaches 40.
     */
    private void connectNumberAnimation(int connectNumber) {
        if (!connectNumberAnimationset) {
            vConnectNumberSwitcher.showNext();
            connectNumberAnimator = ValueAnimator.ofInt(0, connectNumber);
            connectNumberAnimator.setDuration(1500);

            connectNumberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    vConnectNumber.setText(
                            UtilMethods.getAsterisk(valueAnimator.getAnimatedValue().toString()));
                }
            });
            connectNumberAnimator.start();
            connectNumberAnimationset = true;
        }
    }

    private User getUserFromConnectUser(ConnectUser connectUser) {
        return connectUser.getBasicInfo();
    }

    /**
     * Shows a back arrow without a title; tapping it behaves like the back button.
     */
    private void setupToolbar() {
        setSupportActionBar(vToolbar);
        getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The event travels as a Parcelable extra, which onCreate reads back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, AcetechEventResp eventResp) {
        return new Intent(context, AcetechConnectActivity.class)
                .putExtra(INTENT_EXTRA_ACETECH_RESP, eventResp);
    }

    /**
     * Retrofit GET for the registrant list. It sends the auth token in a header and passes viewer,
     * search text, location, sort field and order, and page number as query parameters.
     */
    public interface API {
        //index all registrants
        @GET("/acetechregistrants")
        Observable<AcetechConnectUserResp> getConnectedUser(
                @Header("X-AUTH-TOKEN") String token,
                @Query("viewas") String viewAs,
                @Query("search") String search,
                @Query("location") String eventName,
                @Query("sortby") String sortBy,
                @Query("sortorder") String sortOrder,
                @Query("page") int page
        );
    }

    /**
     * Each call builds a new request holding the current searchableString and page. Nothing is
     * sent until it is subscribed. The network call runs on the io scheduler and results arrive on
     * the main thread. The viewer is the cached user id, and results are sorted by registeredAt in
     * descending order.
     */
    public Observable<AcetechConnectUserResp> getNetworkObservable() {
        return RestClient.getInst().getRetrofit()
                .create(AcetechConnectActivity.API.class)
                .getConnectedUser(
                        Config.getInst().getCacheToken(),
                        Config.getInst().getCachedUserId(),
                        searchableString,
                        acetechEvent.getLocation(),
                        "registeredAt",
                        "desc",
                        page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
