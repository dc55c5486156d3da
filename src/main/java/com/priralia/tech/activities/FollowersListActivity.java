/*
 * Lists the users who follow a given user, the users that user follows, or the appreciators,
 * chosen by an int extra, and lets the viewer follow or unfollow each one. onCreate reads the mode
 * and user id, builds a paginating FollowersAdapter and requests the first page. The adapter's
 * load-more callback fetches later pages through the same getFAFList. Each response passes through
 * parseUserList and then handleSuccessResponse, which replaces or appends rows and advances the
 * shared Page counter. Follow taps go to follow, which sends a follow or unfollow request on
 * behalf of the cached user.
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

import com.crashlytics.android.Crashlytics;
import com.priralia.tech.R;
import com.priralia.tech.adapters.FollowersAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.Follow;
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
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class FollowersListActivity extends BaseActionActivity {

    public static final String OPEN_CONTEXT = "show_faf";
    /**
     * These are the mode values stored under OPEN_CONTEXT. onCreate accepts only these three and
     * throws for anything else.
     */
    public final static int SHOW_FOLLOWERS = 100;
    public final static int SHOW_FOLLOWING = 101;
    public final static int SHOW_APPRECIATORS = 102;
    public static final String USERID = "userId";
    @BindView(R.id.recycler_view_follow)
    RecyclerView recyclerView;
    private int show_mode;
    private List<User> userList = new ArrayList<>();

    private PaginatedAdapter<User> followersAdapter;
    private Page page = new Page();
    private String mUserId;

    /**
     * Builds the launch intent. show should be one of the three SHOW_ constants, and userId names
     * the user whose list is fetched.
     */
    public static Intent getStartIntent(Context context, String userId, int show) {
        return new Intent(context, FollowersListActivity.class)
                .putExtra(USERID, userId)
                .putExtra(OPEN_CONTEXT, show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        ButterKnife.bind(this);
        // A missing mode extra reads as -1. That hits the default branch below, which logs to
        // Crashlytics and then stops the activity with an exception.
        show_mode = getIntent().getIntExtra(OPEN_CONTEXT, -1);
        mUserId = getIntent().getStringExtra(USERID);
        switch (show_mode) {
            case FollowersListActivity.SHOW_FOLLOWERS:
                setupToolbar(R.string.follower_title);
                break;
            case FollowersListActivity.SHOW_FOLLOWING:
                setupToolbar(R.string.following_title);
                break;
            case FollowersListActivity.SHOW_APPRECIATORS:
                setupToolbar(R.string.appreciations_title);
                break;
            default:
                Crashlytics.logException(new AssertionError("Please pass atleast one param of FOLLOW/FOLLOWING/APPRCIATORS"));
                throw new RuntimeException("Please pass atleast one param of FOLLOW/FOLLOWING/APPRCIATORS");
        }
        // The adapter shares userList, also receives show_mode, and calls getFAFList whenever it
        // needs another page.
        followersAdapter = new FollowersAdapter(recyclerView, userList, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                getFAFList();
            }
        },show_mode);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(followersAdapter);
        // page still holds its initial value here, so this request fetches the first page, and its
        // result replaces the list.
        getFAFList();
        followersAdapter.setItemClickListener(new FollowersAdapter.FollowersCallback() {
            @Override
            public void onFollowStatusClick(boolean status, User user) {
                follow(status, user);
            }

            @Override
            public void onItemClick(User user) {
            }
        });
    }

    /**
     * Maps each Follow to the user who belongs in this list: the followed user in following mode,
     * and the follower for followers, appreciators or any other mode. When UtilMethods.isBlank
     * reports the input blank, the result is an empty list.
     */
    private List<User> parseUserList(List<Follow> follows) {
        List<User> users = new ArrayList<>();
        if (!UtilMethods.isBlank(follows)) {
            switch (show_mode) {
                case SHOW_FOLLOWING:
                    for (Follow follow : follows) {
                        users.add(follow.getFollowing());
                    }
                    break;
                case SHOW_APPRECIATORS:
                case SHOW_FOLLOWERS:
                default:
                    for (Follow follow : follows) {
                        users.add(follow.getFollower());
                    }
                    break;
            }
        }
        return users;
    }

    /**
     * Gives the path segment for the request. For example, SHOW_APPRECIATORS yields
     * "appreciators", so the call goes to /users/{userId}/appreciators. Any other mode returns
     * null, but onCreate has already thrown for those.
     */
    private String getAPIPath() {
        String paramm = null;
        switch (show_mode) {
            case SHOW_FOLLOWERS:
                paramm = "followers";
                break;
            case SHOW_APPRECIATORS:
                paramm = "appreciators";
                break;
            case SHOW_FOLLOWING:
                paramm = "following";
                break;
        }
        return paramm;
    }

    public void getFAFList() {
        // The endless loader is shown before every request. It is hidden again only on error or
        // when a page comes back empty.
        followersAdapter.showEndlessLoader(true);

        RestClient.getInst().getRetrofit().create(ApiService.class)
                .getFAF(
                        Config.getInst().getCacheToken(),
                        mUserId,
                        getAPIPath(),
                        page.get(),
                        Config.getInst().getCachedUserId()
                ).enqueue(new HttpCallback<List<Follow>>() {
            @Override
            public void onSuccess(Call<List<Follow>> call, Response<List<Follow>> response) {
                handleSuccessResponse(parseUserList(response.body()));
            }

            @Override
            public void onError(Call<List<Follow>> call, Throwable t) {
                // On failure the loader is hidden but page is not advanced, so the next load-more
                // asks for the same page again.
                if (!isNetworkAvailable())
                    showNoInternetToast();
                else
                    toast("An error has occurred");
                followersAdapter.showEndlessLoader(false);

            }

            @Override
            public void onFinish() {
                followersAdapter.setLoading(false);
            }
        });
    }

    /**
     * An empty page marks the end of the list: the loader is hidden and page stays put. Otherwise
     * the first page replaces the rows and later pages are appended. incr then moves the counter,
     * so the next getFAFList asks for the following page.
     */
    private void handleSuccessResponse(List<User> users) {
        if (UtilMethods.isBlank(users)) {
            followersAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                followersAdapter.clearWith(users);
            } else {
                followersAdapter.appendWith(users);
            }

            page.incr();
        }
    }

    private void follow(boolean follow, User user) {
        // Pairs the signed-in user's cached id with the tapped user's id. follow true sends a
        // follow request and false sends an unfollow.
        FFmodel ffModel = new FFmodel(Config.getInst().getCachedUserId(), user.getUserId());
        RestCallback<String> callback = new RestCallback<String>() {
            @Override
            public void onSuccess(String posts) {
                IdecAnalytics.log("FE_FOLLOW_CLICK");
            }

            @Override
            public void onError() {
                super.onError();
                // Beyond the base onError, the no-internet toast appears only when the network is
                // unavailable. No row state is changed here on failure.
                if (!isNetworkAvailable()) UtilMethods.showNoInternetToast(FollowersListActivity.this);
            }
        };

        Call<String> call;

        if (follow) {
            call = RestClient.getInst().follow(ffModel);
        } else {
            call = RestClient.getInst().unFollow(ffModel);

        }
        call.enqueue(callback);
    }

    public interface ApiService {

        /**
         * {userid} comes from mUserId and {ff} from getAPIPath. The token goes in the X-AUTH-TOKEN
         * header, and viewas carries the viewer's cached user id.
         */
        @GET("/users/{userid}/{ff}")
        Call<List<Follow>> getFAF(
                @Header("X-AUTH-TOKEN") String token,
                @Path("userid") String userid,
                @Path("ff") String ff,
                @Query("page") int page,
                @Query("viewas") String viewas);
    }
}
