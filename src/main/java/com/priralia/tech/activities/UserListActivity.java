/*
 * Lists users tied to the link id passed in the "linkid" extra, loading them page by page into a
 * FollowersAdapter. The viewer can follow or unfollow each listed user. The adapter asks for more
 * pages as it scrolls, and each successful non-empty page either replaces or extends its list and
 * advances the shared Page counter.
 */
package com.priralia.tech.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.FollowersAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class UserListActivity extends BaseActionActivity {

    private PaginatedAdapter<User> followersAdapter;
    @BindView(R.id.recycler_view_user)
    RecyclerView recycler_view_user;
    private List<User> userList = new ArrayList<>();
    private Page page = new Page();
    /**
     * Read from the intent in onCreate and sent with every page request; stays null if the extra
     * is missing.
     */
    String linkId=null;
    private boolean isMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);
        ButterKnife.bind(this);
        linkId = getIntent().getStringExtra("linkid");
        setupToolbar(R.string.saved_user);

        // The adapter calls loadMore when it wants the next page, so each fetch starts either from
        // onCreate or from scrolling.
        followersAdapter = new FollowersAdapter(recycler_view_user, userList, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                fetchSavedByUsers();
            }
        }, 100);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view_user.setLayoutManager(mLayoutManager);
        recycler_view_user.setItemAnimator(new DefaultItemAnimator());
        recycler_view_user.setAdapter(followersAdapter);

        // page.isFirst later decides whether this first result replaces the list or is appended.
        fetchSavedByUsers();
        followersAdapter.setItemClickListener(new FollowersAdapter.FollowersCallback() {
            @Override
            public void onFollowStatusClick(boolean status, User user) {
                follow(status, user);
            }

            @Override
            public void onItemClick(User user) {}
        });
    }

    @Override
    protected void setupToolbar(int titleId) {
        String title = getResources().getString(titleId);
        setupToolbar(title);
    }

    /**
     * Shows the bottom loader and requests the current page for this link and the cached viewer
     * id; onFinish clears the adapter's loading flag so another load can start.
     */
    public void fetchSavedByUsers() {
        followersAdapter.showEndlessLoader(true);
       RestClient.getInst().getSavedByUsers(linkId,Config.getInst().getCachedUserId(),page.get()).enqueue(new HttpCallback<List<User>>() {

            @Override
            public void onSuccess(Call<List<User>> call, Response<List<User>> response) {
                handleSuccessResponse(response.body());
            }


            @Override
            public void onError(Call<List<User>> call, Throwable t) {
                Timber.d("Error in fetching saved by data");
                followersAdapter.showEndlessLoader(false);

            }

            @Override
            public void onFinish() {
                followersAdapter.setLoading(false);
            }
        });
    }

    /**
     * A null or empty result hides the loader and returns before incr, so the page number stays
     * put. Only a non-empty page advances the counter: the first page replaces the list and later
     * ones are appended.
     */
    private void handleSuccessResponse(List<User> users) {
        if (UtilMethods.isBlank(users)) {
            followersAdapter.showEndlessLoader(false);
            return;
        }

        if (page.isFirst()) {
            followersAdapter.clearWith(users);
        } else {
            followersAdapter.appendWith(users);
        }
        page.incr();

    }

    /**
     * Sends a follow or unfollow request for the pair of viewer id and listed user id, chosen by
     * the flag. Success only logs an analytics event and changes no local list state.
     */
    private void follow(final boolean follow, User user) {
        FFmodel ffModel= new FFmodel(Config.getInst().getCachedUserId(), user.getUserId());
        Call<String> call;
        RestCallback<String> callback = new RestCallback<String>() {

            @Override
            public void onSuccess(String s) {
                IdecAnalytics.log("FE_FOLLOW_CLICK");
            }

            @Override
            public void onError() {
                super.onError();
                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(UserListActivity.this);
            }
        };

        if (follow)
            call = RestClient.getInst().follow(ffModel);
        else
            call = RestClient.getInst().unFollow(ffModel);
        call.enqueue(callback);
    }


}
