/*
 * Shows a paginated list of BookMeeting entries fetched with getStarClients. onCreate builds the
 * adapter with a load-more hook that calls getFAFList, then loads the first page.
 * handleSuccessResponse replaces or appends rows and advances the Page counter.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.BookMeetingAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.BookMeeting;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleMeetingActivity extends BaseActionActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private PaginatedAdapter<BookMeeting> meetingAdapter;
    private List<BookMeeting> userList = new ArrayList<>();
    /**
     * Page counter sent with each request; it is advanced only after a non-empty response and
     * never reset, since this screen has no refresh.
     */
    private Page page = new Page();


    public static Intent getStartIntent(Context context) {
        return new Intent(context, ScheduleMeetingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmeeting);

        ButterKnife.bind(this);
        setupToolbar("Book a Meeting");

        // Besides the list and the load-more hook, the adapter also receives this activity.
        meetingAdapter = new BookMeetingAdapter(rv_list, userList, new PaginatedAdapter.LoadMoreListener() {
            @Override public void loadMore() {
                getFAFList();
            }
        },this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(meetingAdapter);

        getFAFList();
    }

    public void getFAFList(){
        // Shows the footer loader before the request; the adapter's loading flag is cleared in the
        // callback's onFinish rather than in the success or error branch.
        meetingAdapter.showEndlessLoader(true);

        RestClient.getInst().getStarClients(page.get()).enqueue(new HttpCallback<List<BookMeeting>>() {
            @Override public void onSuccess(Call<List<BookMeeting>> call, Response<List<BookMeeting>> response) {
                handleSuccessResponse(response.body());
            }

            @Override public void onError(Call<List<BookMeeting>> call, Throwable t) {
                if(!isNetworkAvailable()){
                    showNoInternetToast();
                    meetingAdapter.showEndlessLoader(false);
                }else{
                    meetingAdapter.showEndlessLoader(false);
                }
            }

            @Override
            public void onFinish() {
                meetingAdapter.setLoading(false);
            }
        });

    }

    private void handleSuccessResponse(List<BookMeeting> leads) {
        // An empty response hides the footer loader and leaves the counter unchanged, so the next
        // load-more requests the same page. A non-empty first page replaces the rows, and later
        // pages are appended.
        if (UtilMethods.isBlank(leads)) {
            meetingAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                meetingAdapter.clearWith(leads);
            } else {
                meetingAdapter.appendWith(leads);
            }

            page.incr();
        }
    }

}
