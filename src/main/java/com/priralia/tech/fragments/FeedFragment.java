/*
 * Shows a paginated list of photos and listings in one of two modes chosen by the fragmentType
 * argument. Mode 0 loads the signed-in user's feed page by page; mode 1 lets the user pick room,
 * style, color and size filters and a sort order, then loads the matching results. A ViewFlipper
 * switches between a filter panel, the results list and a blank screen. fetchViews builds the
 * request, and its callback passes the body to handleSuccessResponse, which replaces or appends
 * adapter data and advances the shared Page counter. onCreate must build filterSource and the
 * filter adapter before onCreateView binds the views, and onStart triggers the first load.
 */
package com.priralia.tech.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.DesignBoardListActivity;
import com.priralia.tech.activities.ListingDetailActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.PhotoOpenedActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.adapters.FeedAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.filter.ChildItemExpList;
import com.priralia.tech.adapters.filter.FilterSource;
import com.priralia.tech.adapters.filter.FiltersExpandableAdapter;
import com.priralia.tech.adapters.filter.GroupItem;
import com.priralia.tech.adapters.filter.GroupItemImpl;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.custom.dialog.AppReviewDialog;
import com.priralia.tech.mcq.MCQPageActivity;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also the click listener for four views that onCreate looks up in the host activity; adapter
 * callbacks route taps to the detail, profile, share, save and ad screens.
 */
public class FeedFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_FRAGMENT_TYPE = "fragmentType";
    private static final String ARG_SEARCH_MODE = "searchmode";

    private static final String QUERY_PAGE = "page";
    private static final String QUERY_ROOM = "room";
    private static final String QUERY_STYLE = "style";
    private static final String QUERY_COLOR = "color";
    private static final String QUERY_SIZE = "size";

    /**
     * Child indexes passed to viewflipper.setDisplayedChild. Each must match the position of that
     * child in the inflated fragment_feed layout.
     */
    private static final int FILTERS_LAYOUT = 0;
    private static final int FEED_LAYOUT = 1;
    private static final int BLANK_SCREEN_LAYOUT = 2;
    /**
     * The order of these labels is tied to the switch in showDialogForSorting: index 0 is
     * popularity/desc, 1 is viewCreatedOn/asc, 2 is viewCreatedOn/desc and 3 is saveCount/desc.
     */
    private static final String[] sortingOptions = {"Sort by Popularity", "Sort by Oldest", "Sort by Newest", "Sort by Most Saved"};
    private static final int FROM_SESSION_DATA = 0;
    private static final int FROM_SHARED_PREF = 1;
    /**
     * 24 * 60 * 60 * 1000; askUserForReview divides elapsed milliseconds by this to get whole
     * days.
     */
    private static final long MILLISECONDS_IN_A_DAY = 86_400_000;
    /**
     * Request code for the quiz screen opened from an ad tap; onActivityResult matches on it.
     */
    private static final int ON_AD_CLICK_REQUEST = 101;

    /**
     * Displayed flipper child saved while no view is bound; -1 means nothing saved. onDestroyView
     * and showBlankScreen write it, and onCreateView restores it.
     */
    private int viewFlipperChildPos = -1;

    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;
    @BindView(R.id.ll_discover_items)
    LinearLayout bottomTabs;
    @BindView(R.id.swipe_target)
    RecyclerView mListFeed;
    @BindView(R.id.ll_update_layout)
    ViewGroup update_layout;
    @BindView(R.id.vSwipeRefreshFeed)
    SwipeRefreshLayout vSwipeRefreshFeed;
    @BindView(R.id.vEmptyAction) TextView vEmptyAction;
    @BindView(R.id.filter_options)
    View filterLayout;
    @BindView(R.id.filter_categries_recycler)
    RecyclerView filterCatg;
    @BindView(R.id.feed_on_fragment)
    View resultsList;
    @BindView(R.id.snackbar_wrapper)
    FrameLayout snackbar_wrapper;
    /**
     * Created only once, in the first onCreateView, and kept when the view is recreated, so the
     * loaded items survive.
     */
    private FeedAdapter mFeedAdapter;
    private int fragmentType;
    private boolean searchMode = false;
    private FiltersExpandableAdapter mFilterAdapter;
    private RecyclerViewExpandableItemManager expMgr;
    /**
     * The same list is handed to FeedAdapter and, on a photo tap, to FeedManager. onStart uses its
     * emptiness to decide whether to do the first load.
     */
    private ArrayList<Photo> mPhotoFeeds = new ArrayList<>();
    /**
     * The defaults match sorting option 0, so the first filtered request sorts by popularity,
     * descending.
     */
    private String mSortBy = "popularity";
    private String mSortOrder = "desc";
    /**
     * Set by showFeedLayout; onBackPressed only returns from filters to results once this is true.
     */
    private boolean resultsShownAtleastOnce = false;
    /**
     * Full URL of the last request built in fetchViews, passed to the photo viewer.
     */
    private String apiEndpoint = null;
    Unbinder mButterKnifeUnbinder;
    /**
     * Index into sortingOptions; preselects the current choice when the sort dialog reopens.
     */
    private int selectedPos = 0;
    private String mRole;
    private String mId;
    private AppReviewDialog.ReviewCallback _mReviewDialog;
    /**
     * Page counter shared by fetchViews, buildQueries and handleSuccessResponse: it is reset
     * before every fresh load and incremented only after a non-empty response.
     */
    private Page page = new Page();
    /**
     * Incremented for each request; a callback whose captured id differs from this value is
     * dropped, so only the newest request updates the list.
     */
    private int mRequestId;
    boolean showUpdateLayout;
    /**
     * Set once the update bar has slid in, so that a recreated view shows the bar at once instead
     * of waiting for another 3000px of scrolling.
     */
    boolean shownButNotDismissed;
    private boolean isLoading;

    /**
     * Built in onCreate. The filter adapter displays it, and buildQueries reads each group's
     * selections from it.
     */
    FilterSource filterSource;

    /**
     * These views come from the host activity's layout, not from this fragment's layout.
     */
    TextView addProject, createDB, guide, tips;
    RelativeLayout dim_background;

    private static final int SCROLL_THRESHOLD_UPDATE_LAYOUT = 3000; /* After scrolling 3000px, show the update bar */

    /**
     * The arguments are read back in onCreate. Type 0 is the feed; type 1 is the filter screen.
     */
    public static FeedFragment newInstance(int fragmentType, boolean searchMode) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        args.putBoolean(ARG_SEARCH_MODE, searchMode);
        fragment.setArguments(args);
        return fragment;
    }

    public FeedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fragmentType stays 0 (feed) and searchMode stays false.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
            searchMode = getArguments().getBoolean(ARG_SEARCH_MODE);
        }

        mRole = Config.getInst().getCachedUserRole();
        mId = Config.getInst().getCachedUserId();

        buildPhotoFilterList();

        // Any value other than -1 resets paging. Only type 1 gets a filter adapter, and the type 1
        // branch of onCreateView depends on it.
        if (fragmentType != -1) {
            page.reset();
            Timber.d(" created FragmentType : " + fragmentType);
            switch (fragmentType) {
                case 1: // filter
                    // Every group and every child uses the same generic layout, whatever its
                    // position.
                    mFilterAdapter = new FiltersExpandableAdapter(mContext, filterSource, new FiltersExpandableAdapter.FilterViewType() {
                        @Override
                        public int getGroupItemViewType(int groupPosition) {
                            return R.layout.expandable_list_group_generic;
                        }

                        @Override
                        public int getChildItemViewType(int groupPosition, int childPosition) {
                            return R.layout.expandable_list_child_generic;
                        }
                    });
                    break;
            }
        } else {
            Timber.e("Argument of FeedFragment : fragmentType is null");
        }

        // Evaluated once per fragment instance; cancel later sets it to false.
        showUpdateLayout = checkWhetherShowUpdateLayout();
        addProject = (TextView) getActivity().findViewById(R.id.add_project);
        createDB = (TextView) getActivity().findViewById(R.id.create_db);
        guide = (TextView) getActivity().findViewById(R.id.guide);
        tips = (TextView) getActivity().findViewById(R.id.tips);
        dim_background = (RelativeLayout) getActivity().findViewById(R.id.dim_background);
        // Listeners are attached only when all five views exist in the activity's layout; if any
        // one is missing, none of them is wired.
        if(addProject != null && createDB!=null && guide != null && tips !=null && dim_background != null) {
            addProject.setOnClickListener(this);
            createDB.setOnClickListener(this);
            guide.setOnClickListener(this);
            tips.setOnClickListener(this);
            dim_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reverseAnimation();
                }
            });
        }
    }

    private void reverseAnimation() {
        dim_background.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * True only when the remote flag is on and the installed versionCode is lower than the remote
     * latest one. For example, installed 40, remote 42 and flag true gives true; installed 42
     * gives false. If the package lookup fails, the exception is logged and the result is false.
     */
    private boolean checkWhetherShowUpdateLayout() {

        boolean result = false;
        try {
            int currAppVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            boolean showUpdateLayoutLocal = FirebaseRemoteConfig.getInstance().getBoolean(Constants.FRC_IN_APP_SHOW_VERSION_UPDATE_LAYOUT);
            int playStoreVersionCode = (int) FirebaseRemoteConfig.getInstance().getLong(Constants.FRC_APP_LATEST_VERSION);

            if (showUpdateLayoutLocal && currAppVersionCode < playStoreVersionCode) {
                result = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return result;
    }

    /**
     * Turns each configured filter type key into an expandable group with a title and a
     * ChildItemExpList tagged with its query parameter name. Groups keep the order of the constant
     * array, and unknown keys add no group.
     */
    private void buildPhotoFilterList() {
        ArrayList<GroupItem> filterGroupItems = new ArrayList<>();
        for (int i = 0; i < Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST.length; i++) {
            List<ConfigData.ConfigDataType> list = Config.getInst().getConfigObjectList(
                    Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[i]);
            switch (Constants.SHARED_PREFS_PHOTO_FILTER_TYPE_LIST[i]) {
                case "rooms":
                    filterGroupItems.add(new GroupItemImpl("Select Rooms", new ChildItemExpList(list, QUERY_ROOM)));
                    break;
                case "styles":
                    filterGroupItems.add(new GroupItemImpl("Select Styles", new ChildItemExpList(list, QUERY_STYLE)));
                    break;
                case "colors":
                    filterGroupItems.add(new GroupItemImpl("Select Colors", new ChildItemExpList(list, QUERY_COLOR)));
                    break;
                case "sizes":
                    filterGroupItems.add(new GroupItemImpl("Select Sizes", new ChildItemExpList(list, QUERY_SIZE)));
                    break;
            }
        }
        filterSource = new FilterSource(filterGroupItems);
    }

    /**
     * Loads only when the list is empty and paging is at the start, so returning to a fragment
     * that already has data does not reload it. Type 0 fetches directly; other types go through
     * displayResults, which also switches to the results child.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (fragmentType == 0) {
            if (mPhotoFeeds.isEmpty() && page.isFirst()) {
                fetchViews();
            }
        } else {
            if (mPhotoFeeds.isEmpty() && page.isFirst()) {
                displayResults();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container,/*attachToRoot*/ false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // Restores the child that was visible before the view was destroyed, for example the blank
        // screen or the filters.
        if (viewFlipperChildPos != -1) {
            viewflipper.setDisplayedChild(viewFlipperChildPos);
        }
        Timber.d("fragmentType : %d, index : %d", fragmentType, this.viewflipper.getDisplayedChild());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListFeed.setLayoutManager(manager);
        // The load-more callback reuses fetchViews, which asks for whatever page the shared
        // counter holds.
        if (mFeedAdapter == null) {
            mFeedAdapter = new FeedAdapter(this.mListFeed, this.mPhotoFeeds, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                    fetchViews();
                }
            }, fragmentType);
            mFeedAdapter.setItemClickListener(new FeedAdapter.FeedAdapterCallback() {
                @Override
                public void onItemClick(Photo photo) {

                }

                @Override
                public void onSave(Photo photo, int pos) {
                    saveToDB(photo,pos);
                }

                @Override
                public void onShare(Photo photo) {
                    IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
                    UtilMethods.shareViews(mContext, "https://homestyle.example/views/" + photo.getHandle(), null);
                }

                @Override
                public void onClickUser(User user) {
                    mContext.startActivity(ProfileActivity.getStartIntent(mContext, user));
                }

                @Override
                public void onClickPhoto(Photo photo) {
                    // Items of type "listings" are rebuilt as a Listing and opened in the detail
                    // screen; every other type opens the photo viewer.
                    if(photo.getType().equals("listings")) {
                        openListing(photo);
                    } else {
                        IdecAnalytics.log("FE_PHOTO_CLICK");
                        // The viewer gets the photos of the current list and the tapped photo through
                        // FeedManager, plus the index inside the photos FeedManager kept.
                        FeedManager.setPhotos(mPhotoFeeds);
                        FeedManager.setPhoto(photo);
                        Intent intent = PhotoOpenedActivity.getStartIntent(mContext, FeedManager.getPhotos().indexOf(photo), apiEndpoint);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onRecommendClick(Photo photo, boolean isRecommended, int pos) {
                    Intent intent = AFQFromAdsActivity.getIntent(mContext)
                            .putExtra("adURL", photo.getFeaturedImage())
                            .putExtra("handle", photo.getHandle())
                            .putExtra("source", "app-feed")
                            .putExtra("INTENT_KEY_BASIC_INFO", photo.getPhotoExpert());
                    mContext.startActivity(intent);
                }
            });

            // Decided only when the adapter is first created, so at most one review prompt is
            // scheduled per fragment instance.
            boolean askForReview = askUserForReview();
            int feedPosition = (int) FirebaseRemoteConfig.getInstance().getLong(Constants.FRC_APP_RATE_FEED_POSITION);

            if(askForReview) {
                _mReviewDialog = new AppReviewDialog.ReviewCallback() {
                    @Override
                    public void rateApp(boolean yesNo) {
                        // Stores the user's answer; only a yes opens the store page.
                        Config.getInst().setUserHasRated(yesNo);
                        if (yesNo) {
                            UtilMethods.takeToStore(mContext);
                        }
                    }

                    @Override
                    public void giveFeedback(boolean yesNo) {
                        if (yesNo) {
                            Intent feedbackIntent = UtilMethods.getCustomerFeedbackIntent(mContext);
                            // A chooser with no app to handle it throws ActivityNotFoundException,
                            // which becomes a short toast.
                            try {
                                startActivity(Intent.createChooser(feedbackIntent, "Send Customer Feedback via..."));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(mContext, "No email clients found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                };

                final AppReviewDialog reviewDialog = AppReviewDialog.getInstance(mContext, _mReviewDialog);

                // The Handler posts to the main thread, and the dialog appears 10 seconds after
                // the view is created. Exceptions from the delayed show are caught and dropped.
                Handler handler = new Handler();
                try {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (!reviewDialog.isShowing() && reviewDialog != null) {
                                    reviewDialog.show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 10000);
                } catch (Exception e) {

                }
            }
        }
        mListFeed.setAdapter(this.mFeedAdapter);
        // Registered each time the view is created, because the adapter outlives the view.
        mFeedAdapter.lisingCall(new FeedAdapter.ListingCallback() {
            @Override
            public void listingClick(Listing listing){
                Intent intent = ListingDetailActivity.getStartIntent(mContext, listing);
                mContext.startActivity(intent);
            }

            @Override
            public void userClick(User user) {
                mContext.startActivity(ProfileActivity.getStartIntent(mContext, user));
            }

            @Override
            public void saveClick(Listing listing, int pos) {
                saveToDB(listing, pos);
            }

            @Override
            public void shareClick(Listing listing) {
                IdecAnalytics.log("FE_TAP_PHOTO_SHARE");
                UtilMethods.shareViews(mContext, "https://homestyle.example/listings/" + listing.getHandleforShare(), null);
            }

            @Override
            public void recommendClick(Listing listing, boolean isRecommended, int pos) {
                Intent intent = AFQFromAdsActivity.getIntent(mContext)
                        .putExtra("adURL", listing.getFeaturedImage())
                        .putExtra("handle", listing.getHandleforShare())
                        .putExtra("source", "app-feed")
                        .putExtra("INTENT_KEY_BASIC_INFO", listing.getUser());
                mContext.startActivity(intent);
            }
        });

        // An ad tap opens the quiz screen for a result; onActivityResult reacts when it returns.
        mFeedAdapter.adClickCallback(new FeedAdapter.AdCallBack() {
            @Override
            public void onAdClick() {
                Intent intent = new Intent(mContext, MCQPageActivity.class);
                intent.putExtra("source", "app-feed");
                startActivityForResult(intent, ON_AD_CLICK_REQUEST);
            }
        });

        // The update bar exists only in feed mode.
        if (fragmentType == 0) {

            // Three states: on a first showing, the bar waits for scrolling; if it has already
            // slid in and was not cancelled, it appears at once; otherwise it is hidden.
            if (showUpdateLayout && !shownButNotDismissed) {
                update_layout.setVisibility(View.VISIBLE);

                try {
                    // Posted so that getHeight returns the measured height. Translating by that
                    // height moves the bar just below its own bottom edge, out of sight.
                    update_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            update_layout.setTranslationY(update_layout.getHeight());

                            mListFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                int total = 0;
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // The total counts signed dy, so upward scrolls subtract. For
                                    // example, 2000 down, 500 up and 1500 down reaches 3000 and
                                    // slides the bar in; the listener then removes itself so the
                                    // animation runs only once.
                                    total += dy;
                                    if (total >= SCROLL_THRESHOLD_UPDATE_LAYOUT) {
                                        update_layout.animate().translationY(0).setInterpolator(new FastOutSlowInInterpolator()).setDuration(300).start();
                                        shownButNotDismissed = true;

                                        recyclerView.removeOnScrollListener(this);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Timber.d("Exception on feed");
                }
            } else if (shownButNotDismissed && showUpdateLayout) {
                update_layout.setVisibility(View.VISIBLE);
            } else {
                update_layout.setVisibility(View.GONE);
            }
        }

        if (fragmentType == 1) {
            // A null saved state means group expansion is not restored when the view is recreated.
            expMgr = new RecyclerViewExpandableItemManager(null); // savedInstanceState
            filterCatg.setLayoutManager(new LinearLayoutManager(mContext));
            filterCatg.setAdapter(expMgr.createWrappedAdapter(mFilterAdapter));
            filterCatg.setHasFixedSize(false);
            expMgr.attachRecyclerView(filterCatg);

            mFilterAdapter.setExpItemManager(expMgr);
            bottomTabs.setVisibility(View.VISIBLE);
            bottomTabs.findViewById(R.id.sort_icon).setVisibility(View.VISIBLE);

            // In filter mode, the bottom tabs slide down by their own height while scrolling hides
            // them and slide back to 0 when shown.
            mListFeed.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    bottomTabs.animate().translationY(bottomTabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                }

                @Override
                public void onShow() {
                    bottomTabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                }
            });
        }

        vSwipeRefreshFeed.setColorSchemeResources(R.color.colorPrimary);
        // Resetting the page makes fetchViews reload from the start. Because isRefreshing is true
        // at that moment, the old items stay visible until the response replaces them.
        vSwipeRefreshFeed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page.reset();
                fetchViews();
            }
        });
        // Feed mode never shows the filter panel; it always opens on the results child.
        if (fragmentType == 0) {
            showFeedLayout();
        }
        vEmptyAction.setText("DISCOVER");
        // From the blank screen this returns to the filter child.
        vEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewflipper.setDisplayedChild(FILTERS_LAYOUT);
            }
        });
        return view;
    }

    /**
     * Copies the photo's fields into a new Listing for the detail screen. A priceOnRequest of 1
     * becomes true and any other number false.
     */
    private void openListing(Photo photo) {
        Listing listing = new Listing();
        listing.setImages(photo.getImages());
        listing.setName(photo.getName());
        listing.setDesc(photo.getDesc());
        listing.setListingDiscountedPrice(photo.getListingDiscountedPrice());
        listing.setPrice(photo.getPrice());
        listing.setPriceOnRequest(photo.getPriceOnRequest() == 1);
        listing.setUrl(photo.getUrl());
        listing.setUser(photo.getUser());
        listing.setLinkId(photo.getLinkId());
        Intent intent = ListingDetailActivity.getStartIntent(mContext, listing);
        mContext.startActivity(intent);

        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery("Product detail request")
                .putCustomAttribute("product detail", listing.getName().toString()));
    }

    /**
     * Opens the save dialog for the item's link id. A confirmed save adds one to its save count
     * and redraws only row pos, so the count updates in place.
     */
    private void saveToDB(Listing photo, int pos) {
        if (photo != null) {
            SaveToDbDialog saveToDbDialog = new SaveToDbDialog(mContext, String.valueOf(photo.getLinkId()), getDesignBoardRepo());
            saveToDbDialog.setOnSaveListener(new SaveToDbDialog.OnSaveListener() {
                @Override
                public void onSave() {
                    photo.incrNumSaves(1);
                    mFeedAdapter.notifyItemChanged(pos);
                }
            });
            saveToDbDialog.show();
        } else {
            new SaveToDbDialog(mContext);
        }

    }

    /**
     * Returns false when the remote switch is off or the user has already rated. The first prompt
     * fires when the user was never asked and the first counter has reached its threshold, for
     * example 5 >= 5. A repeat fires when strictly more days than the wait threshold have passed
     * since the last prompt and the second counter has reached its threshold, for example 10 days
     * > 7 and 3 >= 3.
     */
    private boolean askUserForReview() {
        if(!FirebaseRemoteConfig.getInstance().getBoolean(Constants.FRC_APP_RATE_SYSTEM_ENABLE)){
            return false;
        }

        Config config = Config.getInst();
        boolean hasUserRated = config.hasUserRated();
        boolean hasUserBeenAskedToRate = config.hasUserBeenAskedToRate();
        int firstTimeRateCounter = config.getFirstTimeRateCounter();
        int secondTimeRateCounter = config.getSecondTimeRateCounter();
        Date lastTimeReviewAskedDate = config.getLastTimeReviewAskedDate();

        int firstTimeRateCounterThreshold = (int) FirebaseRemoteConfig.getInstance().getLong(Constants.FRC_APP_RATE_FIRST_TIME_COUNT_THRESHOLD);
        int secondTimeRateCounterThreshold = (int) FirebaseRemoteConfig.getInstance().getLong(Constants.FRC_APP_RATE_SECOND_TIME_COUNT_THRESHOLD);
        int secondTimeRateWaitDaysThreshold = (int) FirebaseRemoteConfig.getInstance().getLong(Constants.FRC_APP_RATE_SECOND_TIME_WAIT_IN_DAYS_THRESHOLD);

        if (hasUserRated) {
            return false;
        }
        if (!hasUserBeenAskedToRate && firstTimeRateCounter >= firstTimeRateCounterThreshold) {
            return true;
        }

        Date today = new Date();
        if (lastTimeReviewAskedDate != null) {
            // Integer division truncates, so 7.9 elapsed days counts as 7 and does not exceed a
            // wait threshold of 7. abs keeps the count positive if the stored date lies in the
            // future.
            long daysPassed = Math.abs((today.getTime() - lastTimeReviewAskedDate.getTime()) / MILLISECONDS_IN_A_DAY);
            if (daysPassed > secondTimeRateWaitDaysThreshold && secondTimeRateCounter >= secondTimeRateCounterThreshold) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.vUpdateNow)
    public void updateApp() {

        cancel();
        UtilMethods.takeToStore(mContext);
    }

    @OnClick(R.id.vCancel)
    public void cancel() {

        update_layout.animate().translationY(update_layout.getHeight()).setDuration(300).setInterpolator(new FastOutSlowInInterpolator()).start();
        update_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                update_layout.setVisibility(View.INVISIBLE);

            }
        }, 400);
        showUpdateLayout = false;
    }

    private void showFilterLayout() {
        viewflipper.setDisplayedChild(FILTERS_LAYOUT);
    }

    /**
     * Records that results have been shown at least once, which onBackPressed checks.
     */
    private void showFeedLayout() {
        this.viewflipper.setDisplayedChild(FEED_LAYOUT);
        resultsShownAtleastOnce = true;
    }

    /**
     * Feed mode sends the user id and page; other modes send the full filter query map.
     * apiEndpoint is read from the built request before it runs, since call.request() does not
     * execute the call.
     */
    private void fetchViews() {
        Call<List<Photo>> call;

        if (fragmentType == 0) {
            call = RestClient.getInst().feed(Config.getInst().getCachedUserId(), page.get());
        } else {
            call = RestClient.getInst().fetchViews(buildQueries());
        }
        apiEndpoint = call.request().url().toString();

        mFeedAdapter.showEndlessLoader(true);

        boolean refreshing = vSwipeRefreshFeed != null && vSwipeRefreshFeed.isRefreshing();

        // A fresh first-page load empties the list so that only the loader shows; a
        // pull-to-refresh keeps the old items instead.
        if (page.isFirst() && !refreshing) {
            mFeedAdapter.clearWith(null);
        }

        // For example, if the sort changes while request 4 is in flight, the new load becomes
        // request 5 and request 4's response is ignored when it arrives.
        final int requestId = ++mRequestId;
        call.enqueue(new HttpCallback<List<Photo>>() {
            @Override
            public void onSuccess(Call<List<Photo>> call, Response<List<Photo>> response) {
                if (requestId != mRequestId) return;
                handleSuccessResponse(response.body());
                handleNetworkCallEnd();
            }

            @Override
            public void onError(Call<List<Photo>> call, Throwable t) {
                if (requestId != mRequestId) return;
                if (isNetworkAvailable()) {
                    toast("An error has occurred");
                } else {
                    showNoInternetToast();
                }
                mFeedAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
            }
        });
    }

    /**
     * Runs after both success and error: it clears the adapter's loading flag and stops the
     * pull-to-refresh spinner.
     */
    private void handleNetworkCallEnd() {
        mFeedAdapter.setLoading(false);
        if (vSwipeRefreshFeed != null && vSwipeRefreshFeed.isRefreshing()) {
            vSwipeRefreshFeed.setRefreshing(false);
        }
    }

    /**
     * An empty first page shows the blank screen. An empty later page only hides the loader and
     * leaves the page number unchanged. A non-empty first page replaces the list, a later page is
     * appended, and only non-empty responses advance the page.
     */
    private void handleSuccessResponse(List<Photo> photos) {
        if (UtilMethods.isBlank(photos)) {
            if (page.isFirst()) {
                showBlankScreen(FROM_SESSION_DATA);
            }
            mFeedAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                mFeedAdapter.clearWith(photos);
                // Leaves the blank screen once data arrives, for example after the filters are
                // changed to ones that match.
                if (viewflipper != null && viewflipper.getDisplayedChild() == BLANK_SCREEN_LAYOUT) {
                    viewflipper.setDisplayedChild(FEED_LAYOUT);
                }
            } else {
                mFeedAdapter.appendWith(photos);
            }
            page.incr();
        }
    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {
        final List<String> options = Arrays.asList(sortingOptions);
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String item) {
                // The labels are distinct, so indexOf gives the chosen position, 0 to 3.
                selectedPos = options.indexOf(item);
                switch (selectedPos) {
                    case 0:
                        mSortBy = "popularity";
                        mSortOrder = "desc";
                        break;
                    case 1:
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "asc";
                        break;
                    case 2:
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "desc";
                        break;
                    case 3:
                        mSortBy = "saveCount";
                        mSortOrder = "desc";
                        break;
                }
                page.reset();
                fetchViews();
            }
        });
        listDialog.show();
    }

    @OnClick(R.id.designboard_icon)
    public void showDesignBoards() {
        Intent intent = DesignBoardListActivity.getStartIntent(mContext, Config.getInst().getCachedUserId());
        startActivity(intent);
    }

    /**
     * If the view is not bound, the blank child is stored so that onCreateView shows it later.
     */
    private void showBlankScreen(int code) {
        if (viewflipper != null) {
            viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);
        } else {
            viewFlipperChildPos = BLANK_SCREEN_LAYOUT;
        }
    }

    /**
     * Adds the page number, then lets each filter group add its own selections, then the sort keys
     * when they are non-empty, then the viewing user's id. In a HashMap a later put with the same
     * key replaces the earlier value.
     */
    private Map<String, String> buildQueries() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(QUERY_PAGE, String.valueOf(page.get()));

        for (int i = 0; i < filterSource.getGroupCount(); i++) {
            filterSource.getGroup(i).putQuery(queryMap);
        }

        if (!TextUtils.isEmpty(mSortBy)) {
            queryMap.put("sortby", this.mSortBy);
        }
        if (!TextUtils.isEmpty(mSortOrder)) {
            queryMap.put("sortorder", this.mSortOrder);
        }
        queryMap.put("viewas", Config.getInst().getCachedUserId());
        return queryMap;
    }

    @OnClick(R.id.b_filter)
    public void displayResults() {
        IdecAnalytics.log("FE_TAP_DISCOVER");
        page.reset();
        fetchViews();
        showFeedLayout();
    }

    @OnClick(R.id.filter_icon)
    public void switchToFilters() {
        showFilterLayout();
    }

    /**
     * Returns true when it consumed the back press. That happens only in filter mode, with the
     * filters showing, after results have been shown once; it then returns to the results.
     * Otherwise the caller handles the press.
     */
    public boolean onBackPressed() {
        boolean result = true;
        if ((fragmentType == 1)
                && (this.viewflipper.getDisplayedChild() == FILTERS_LAYOUT) && resultsShownAtleastOnce) {
            this.viewflipper.setDisplayedChild(FEED_LAYOUT);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read before unbinding, since the flipper reference is no longer usable once the views
        // are released.
        viewFlipperChildPos = this.viewflipper.getDisplayedChild();
        Timber.d("fragmentType : %d, index : %d", fragmentType, this.viewflipper.getDisplayedChild());

        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
        }
    }

    /**
     * Scrolls whichever list is visible; on the blank screen it does nothing.
     */
    public void smoothScrollToTop() {
        if (viewflipper.getDisplayedChild() == FEED_LAYOUT) {
            if (mListFeed != null) mListFeed.smoothScrollToPosition(0);
        } else if (viewflipper.getDisplayedChild() == FILTERS_LAYOUT) {
            filterCatg.smoothScrollToPosition(0);
        }
    }

    /**
     * Makes the view visible, then grows it from zero to full size over 500 ms after delay ms,
     * overshooting slightly before settling.
     */
    private void scale(View view, long delay) {
        view.setVisibility(View.VISIBLE);
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().scaleX(1).scaleY(1)
                .setDuration(500)
                .setStartDelay(delay)
                .setInterpolator(new OvershootInterpolator())
                .start();

    }

    @Override
    public void onClick(View view) {
        view.getId();
        reverseAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ON_AD_CLICK_REQUEST){
            getContext().startActivity(MainActivity.getNewIntent(getContext(), 2));
        }
    }

}
