/*
 * Shows a paged list of design boards fetched over REST, with swipe-to-refresh and a view flipper
 * that switches between the list (child 0) and a blank screen. onCreateView binds the views and
 * builds the adapter once per fragment instance. The adapter's load-more callback, the refresh
 * listener and the first onStart all go through fetchDesignBoards, which shares the page cursor
 * and a request counter with the response handlers. Only the newest request may update the
 * adapter, and the page moves forward only after a non-empty response. Taps on rows open a board
 * or a profile, share a board, or send a follow or unfollow request.
 */
package com.priralia.tech.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priralia.tech.R;
import com.priralia.tech.activities.DesignBoardActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.adapters.DesignBoardListAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.DesignBoardLists;
import com.priralia.tech.models.FFmodel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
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

public class DesignBoardFragment extends BaseFragment {

    private static final String ARG_PARAM = "design board";

    private static final int DESIGN_BOARDS_SCREEN = 1;
    private static final int BLANK_SCREEN = 1;

    /**
     * Backing list handed to the adapter when it is built; onStart reads its size to decide
     * whether a first load is needed.
     */
    private List<DesignBoardLists> mlist = new ArrayList<>();
    private DesignBoardListAdapter mDesignBoardAdapter;
    private SharedPreferences preferences;
    private AdsModel model;

    @BindView(R.id.list_design_board)
    RecyclerView mListDesignBoard;
    @BindView(R.id.view_flip)
    ViewFlipper viewFlipper;
    @BindView(R.id.vSwipeRefreshDesignBoard)
    SwipeRefreshLayout vSwipeRefreshDesignBoard;
    @BindView(R.id.ll_db_update_layout)
    ViewGroup update_layout;
    @BindView(R.id.vCancel)
    ImageView vCancel;
    private boolean isAd;
    Unbinder mButterKnifeUnbinder;
    /**
     * Paging cursor shared by fetchDesignBoards, handleSuccessResponse and the refresh listener;
     * it is reset only by a swipe refresh and advanced only on a non-empty page.
     */
    Page page = new Page();
    /**
     * Counter bumped on every fetch so callbacks can tell whether they belong to the latest
     * request.
     */
    private int mRequestId;
    @BindView(R.id.create_db)
    TextView create_db;

    protected Context mContext;

    public DesignBoardFragment() {
    }

    /**
     * The type goes into the arguments bundle so it survives the framework recreating the fragment
     * from its arguments.
     */
    public static DesignBoardFragment newInstance(int designBoardType) {
        DesignBoardFragment fragment = new DesignBoardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, designBoardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager, fetching ads, sharing and starting the profile
        // screen.
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only before anything has loaded, so returning to a fragment that already has data
        // does not fetch again. It relies on onCreateView having built the adapter, which the
        // fragment lifecycle guarantees before onStart.
        if (mlist.size() == 0 && page.isFirst()) {
            fetchDesignBoards();
        }
    }

    private void fetchDesignBoards() {
        mDesignBoardAdapter.showEndlessLoader(true);

        //Keep the current items while a swipe refresh is running
        boolean isRefresh = vSwipeRefreshDesignBoard != null && vSwipeRefreshDesignBoard.isRefreshing();

        // For a first-page load that is not a refresh, the adapter is cleared before the request.
        // During a refresh the old rows stay until handleSuccessResponse replaces them with
        // clearWith.
        if( page.isFirst() && !isRefresh ) {
            mDesignBoardAdapter.clearWith(null);
        }

        // The id is captured per request. For example, load-more takes id 3 and a refresh then
        // takes id 4; when the response for 3 arrives, 3 != 4, so it returns without touching the
        // adapter, the loader or the spinner, which request 4 will handle.
        final int requestId = ++mRequestId;
        // Requests the page held by the cursor for the cached current user; the cursor is not
        // advanced until the response is handled.
        RestClient.getInst().fetchDesignBoardsList(Config.getInst().getCachedUserId(), page.get()).enqueue(new HttpCallback<List<DesignBoardLists>>() {
            @Override
            public void onSuccess(Call<List<DesignBoardLists>> call, Response<List<DesignBoardLists>> response) {
                if (requestId != mRequestId) return;
                handleSuccessResponse(response.body());
                handleNetworkCallEnd();
            }

            @Override
            public void onError(Call<List<DesignBoardLists>> call, Throwable t) {
                if (requestId != mRequestId) return;
                // The toast text depends on connectivity at the moment the error arrives, not on
                // the kind of Throwable.
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }

                mDesignBoardAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
            }
        });
    }

    /**
     * Called at the end of both the success and the error path of the latest request. It clears
     * the adapter's loading flag so load-more can fire again, and it stops the refresh spinner.
     */
    private void handleNetworkCallEnd() {
        mDesignBoardAdapter.setLoading(false);
        // The null check covers callbacks that arrive after onDestroyView has unbound the views.
        if( vSwipeRefreshDesignBoard != null && vSwipeRefreshDesignBoard.isRefreshing() ) {
            vSwipeRefreshDesignBoard.setRefreshing(false);
        }
    }

    /**
     * A blank result on the first page shows the blank screen; on a later page it only hides the
     * loader. The page is not incremented, so the next load-more asks for the same page again. A
     * non-empty first page replaces the contents, while later pages are appended.
     */
    private void handleSuccessResponse(List<DesignBoardLists> designBoards) {
        if ( UtilMethods.isBlank(designBoards)) {
            if( page.isFirst() ) {
                showBlankScreen(Constants.BLANK_SCREEN_NO_DATA);
            }

            mDesignBoardAdapter.showEndlessLoader(false);
        } else {
            if ( page.isFirst() ) {
                mDesignBoardAdapter.clearWith(designBoards);

                // Switches back to the list if an earlier empty load had left the blank screen
                // showing.
                if (viewFlipper != null && viewFlipper.getDisplayedChild() == BLANK_SCREEN)
                    viewFlipper.setDisplayedChild(0);
            } else {
                mDesignBoardAdapter.appendWith(designBoards);
            }

            // This is the only place the cursor advances. For example, after a first page of 10
            // items the next loadMore fetches the following page and appends it.
            page.incr();
        }
    }

    private void showBlankScreen(int code) {

        // viewFlipper is null after unbinding, so a late response must not touch it.
        if (viewFlipper != null)
            viewFlipper.setDisplayedChild(BLANK_SCREEN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_board, container, false);

        // The unbinder is kept so onDestroyView can release the view fields.
        mButterKnifeUnbinder = ButterKnife.bind(this, view);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListDesignBoard.setLayoutManager(manager);

        viewFlipper.setDisplayedChild(0);

        // The adapter and the ad fetch are created only once per fragment instance. When the view
        // is recreated, the existing adapter is attached to the new RecyclerView below.
        if (mDesignBoardAdapter == null) {
            mDesignBoardAdapter = new DesignBoardListAdapter(mListDesignBoard, mlist, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                    fetchDesignBoards();
                }
            });
            UtilMethods.fetchAds(mContext, "iD504");
        }

        mListDesignBoard.setAdapter(mDesignBoardAdapter);

        // Set on every view creation, so the callbacks always refer to the current views.
        mDesignBoardAdapter.setItemClickListener(new DesignBoardListAdapter.DesignBoardCallback() {
            @Override
            public void onItemClick(DesignBoardLists designBoard) {

            }

            @Override
            public void onShareClick(String handle) {
                IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
                UtilMethods.shareViews(mContext, "https://designs.example/designboard/" + handle, null);
            }

            @Override
            public void onFollowClick(boolean isFollow, User user) {
                follow(isFollow,user);
            }

            @Override
            public void onDesignBoardClick(DesignBoard board) {
                Intent intent = DesignBoardActivity.getStartIntent(getContext(), board);
                startActivity(intent);
            }

            @Override
            public void onUserClick(User user) {
                mContext.startActivity(ProfileActivity.getStartIntent(mContext, user));
            }
        });

        vSwipeRefreshDesignBoard.setColorSchemeResources(R.color.colorPrimary);
        vSwipeRefreshDesignBoard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes fetchDesignBoards treat this as a first-page load.
                // Because the spinner is already refreshing, the current rows are kept until the
                // new first page arrives.
                page.reset();
                fetchDesignBoards();
            }
        });

        int redcolour = Color.parseColor("#D60B40");
        vCancel.setColorFilter(redcolour);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the banner but keeps its space in the layout.
                update_layout.setVisibility(View.INVISIBLE);
            }
        });
        create_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(MainActivity.getNewIntent(getContext(), 0));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields but leaves the adapter, list and cursor in place for the
        // next view.
        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
            mButterKnifeUnbinder = null;
        }
        super.onDestroyView();
    }
    private void follow(boolean follow, User user) {
        // Follow and unfollow send the same body (the cached current user id and the tapped user's
        // id); only the endpoint chosen below differs.
        FFmodel ffModel = new FFmodel(Config.getInst().getCachedUserId(), user.getUserId());

        RestCallback<String> callback = new RestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                IdecAnalytics.log("FE_FOLLOW_CLICK");
            }

            @Override
            public void onError() {
                // The offline toast is shown only when the network is down; other failures get
                // only what the base callback does.
                super.onError();
                if (!isNetworkAvailable()) {
                    UtilMethods.showNoInternetToast(mContext);
                }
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



}
