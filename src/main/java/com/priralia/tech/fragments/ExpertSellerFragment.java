/*
 * Shows a paged feed of experts, with a filter screen, a sort dialog and a location lookup that
 * feeds the search. A ViewFlipper switches between the filter list, the feed and a blank screen,
 * and onCreate builds the filter groups and sort labels when the argument is 2. The Find button,
 * swipe refresh, sort choice, endless scroll and the permission and GPS callbacks all end in
 * fetchExperts. fetchExperts sends the current page, location, every filter group's query params
 * and the sort keys, then appends the results. qPage, isLoading, hasMoreData and fetchGeneration
 * are shared by these paths, and the last known location is kept both in fields and in default
 * SharedPreferences.
 */
package com.priralia.tech.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.activities.DesignBoardListActivity;
import com.priralia.tech.adapters.ExpertSellerAdapter;
import com.priralia.tech.adapters.filter.ChildItemExpList;
import com.priralia.tech.adapters.filter.ChildItemLocation;
import com.priralia.tech.adapters.filter.ChildItemRangeBudget;
import com.priralia.tech.adapters.filter.ConsultationGroupImpl;
import com.priralia.tech.adapters.filter.FilterSource;
import com.priralia.tech.adapters.filter.FiltersExpandableAdapter;
import com.priralia.tech.adapters.filter.GroupItem;
import com.priralia.tech.adapters.filter.GroupItemImpl;
import com.priralia.tech.adapters.filter.viewholders.ChildViewHolderForLocation;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.custom.dialog.EnableGPSDialog;
import com.priralia.tech.custom.dialog.LocationPermissionDialog;
import com.priralia.tech.models.AbstractUser;
import com.priralia.tech.models.ConfigData;
import com.priralia.tech.models.FeedExpertRestModel;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.Seller;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the Play Services connection-failure listener, the location filter row's click listener,
 * and the callback target for the permission and enable-GPS dialogs.
 */
public class ExpertSellerFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener, ChildItemLocation.LocationClickListener, LocationPermissionDialog.Callback, EnableGPSDialog.Callback {

    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_EXPERT_OR_SELLER = "expertOrSeller";
    /**
     * Indices of the ViewFlipper's children, passed straight to setDisplayedChild, so they follow
     * the child order of the inflated layout.
     */
    private static final int FEED_LAYOUT = 1;
    private static final int FILTERS_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 2;
    //location
    private final static int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    /**
     * Request code that onRequestPermissionsResult matches before acting on a permission answer.
     */
    private final static int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Built with the Places APIs in onCreate, connected in onStart and disconnected in onStop;
     * OnCallGooglePlacesApi opens autocomplete only while it is connected.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Assigned only in the case 2 branch of onCreate; holds the AskPermission flag and the last
     * stored latitude and longitude strings.
     */
    SharedPreferences preferences;
    /**
     * Labels shown by the sort dialog; each must match a case in showDialogForSorting's switch to
     * change the sort keys.
     */
    private ArrayList<String> sortingOptions;
    @BindView(R.id.filter_categries_recycler)
    RecyclerView filter_categries_recycler;
    //butter knife
    Unbinder mButterKnifeUnbinder;
    @BindView(R.id.expert_seller_list)
    RecyclerView expert_seller_list;
    @BindView(R.id.b_filter)
    TextView filterButton;
    @BindView(R.id.exper_seller_bottomtab)
    View bottom_tabs;
    @BindView(R.id.snackbar_wrapper)
    FrameLayout snackbar_wrapper;
    @BindView(R.id.exper_seller_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.vSwipeRefresh)
    SwipeRefreshLayout vSwipeRefresh;
    @BindView(R.id.vEmptyAction)
    Button vEmptyAction;
    GoogleApiClient googleApiClient;
    //loading extra
    private EndlessRecyclerViewScrollListener listener;
    /**
     * Set by showResults; onBackPressed only returns from filters to the feed once this is true.
     */
    private boolean resultsShownAtleastOnce;
    /**
     * True from the start of fetchExperts until its callback finishes, so onLoadMore cannot start
     * a second request for the same page.
     */
    private boolean isLoading;
    /**
     * Cleared by removeLoading when a page comes back empty or fails, and set again when a
     * first-page fetch starts; onLoadMore checks it.
     */
    private boolean hasMoreData = true;
    /**
     * Bumped by each fetchExperts call. A callback whose captured value differs returns at once,
     * so only the newest request touches the list. Example: a refresh (generation 3) started while
     * page 2 (generation 2) is pending makes the page 2 response be dropped.
     */
    private int fetchGeneration;
    /**
     * Filter groups; buildQueries asks each group in turn to add its own query params.
     */
    private FilterSource filterSource;
    private FiltersExpandableAdapter mFilterAdapter;
    private ExpertSellerAdapter mExpertSellerAdapter;
    private int expertOrSeller;
    //expert feed cards
    ArrayList<FeedExpertRestModel> mFeedCards = new ArrayList<>();
    /**
     * Default sort keys, the same as the "Sort by Popularity" label, which sits at index 0 to
     * match the default selectedPos.
     */
    private String qSortby = "popularity";
    private String qSortOrder = "desc";
    /**
     * Page counter for the feed: reset() gives the page for a fresh load, incr() runs after each
     * non-empty page, and toString() becomes the "page" query value.
     */
    private Page qPage = new Page();

    /**
     * Stays -1 until the view is first destroyed; onDestroyView stores the shown child and
     * onCreateView shows it again.
     */
    private int viewFlipperChildPos = -1;
    /**
     * Index into sortingOptions that the dialog marks as chosen.
     */
    private int selectedPos = 0;
    /**
     * Child layout for each group, by group index; a group index outside the array gets -1 from
     * getChildItemViewType.
     */
    private int[] filterChildLayoutIds;

    private RecyclerViewExpandableItemManager expMgr;

    /**
     * The location child row that asked for autocomplete; onActivityResult writes the picked
     * place's name into it.
     */
    private ChildViewHolderForLocation holderForLocation;
    /**
     * Request code that ties the autocomplete activity to the check in onActivityResult.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;

    //location
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    private boolean mAddressRequested;
    private String mAddressOutput;
    /**
     * Whether the GPS provider is on. onStart reads it, and setUserVisibleHint reads it again
     * before showing the enable-GPS dialog.
     */
    private boolean statusOfGPS;
    private Location mylocation;
    /**
     * Stay 0.0 until a last location arrives; buildQueries uses the stored preference values until
     * then.
     */
    private double latitude;
    private double longitude;

    /**
     * Only expertOrSeller == 2 builds filter and sorting options; other values leave them unset.
     */
    public static ExpertSellerFragment newInstance(int expertOrSeller) {
        ExpertSellerFragment fragment = new ExpertSellerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPERT_OR_SELLER, expertOrSeller);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments expertOrSeller stays 0, so no case in the switches below applies.
            expertOrSeller = getArguments().getInt(ARG_EXPERT_OR_SELLER);
        }
        UtilMethods.fetchAds(getContext(), "iD517");
        // Only built here; the connection is opened in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        mAddressRequested = false;
        mAddressOutput = "";
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // The labels added here must match the cases in showDialogForSorting, which maps each
        // label to its sort keys.
        switch (expertOrSeller) {
            case 2:
                sortingOptions = new ArrayList<>();
                sortingOptions.add("Sort by Popularity");
                sortingOptions.add("Sort by Location");
                sortingOptions.add("Sort by Oldest");
                sortingOptions.add("Sort by Newest");
                sortingOptions.add("Sort by Most Appreciated");
                sortingOptions.add("Sort by Most Experienced");
                preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                // A latitude of "0" is the default written when no location has ever been stored.
                // In that case "Sort by Location", which needs one, is dropped.
                if (preferences.getString("latitude", "0").equals("0")) {
                    // showDialogForSorting picks the sort keys by label, so the other labels keep
                    // their keys.
                    sortingOptions.remove("Sort by Location");
                }
                buildFilterOptionsForExperts();
                break;
            default:
                break;
        }
        // Group and child view types chosen by the callbacks below are layout ids, which the
        // adapter uses to pick a layout per row.
        mFilterAdapter = new FiltersExpandableAdapter(mContext, filterSource, new FiltersExpandableAdapter.FilterViewType() {
            @Override
            public int getGroupItemViewType(int grpPos) {

                // Group 3 is the consultation group, added last by buildFilterOptionsForExperts,
                // and uses its own group layout.
                if (grpPos == 3) return R.layout.layout_consultation;
                else return R.layout.expandable_list_group_generic;
            }

            @Override
            public int getChildItemViewType(int grpPos, int chldPos) {
                // Example for the expert filters: group 1 returns the budget slider layout, while
                // group 3 returns -1 because the array holds three entries.
                return (grpPos >= 0 && grpPos < filterChildLayoutIds.length) ?
                        filterChildLayoutIds[grpPos] : -1;
            }
        });
        // Gets the mFeedCards reference, so changes to that list show after a notify call.
        mExpertSellerAdapter = new ExpertSellerAdapter(mContext, mFeedCards);
    }

    /**
     * Builds four groups in a fixed order: service list, budget range, location, consultation. The
     * order matters because the group-3 layout check and filterChildLayoutIds both index by
     * position.
     */
    private void buildFilterOptionsForExperts() {

        ArrayList<GroupItem> filterGroupItems = new ArrayList<>();

        // Service choices come from the config entry "expertServices".
        List<ConfigData.ConfigDataType> list = Config.getInst().getConfigObjectList("expertServices");
        filterGroupItems.add(new GroupItemImpl("Select Services",
                new ChildItemExpList(
                        list,
                        "services"))
        );

        filterGroupItems.add(new GroupItemImpl("Select Budget",
                new ChildItemRangeBudget(100, 0, 100)) // e.g. Range Selector
        );

        // Passing this as the listener makes a tap on the location row call OnCallGooglePlacesApi.
        filterGroupItems.add(new GroupItemImpl("Select Location",
                new ChildItemLocation(this))
        );
        filterGroupItems.add(new ConsultationGroupImpl());
        filterSource = new FilterSource(filterGroupItems);
        // One entry per group in the same order; the fourth group, consultation, has no entry.
        filterChildLayoutIds = new int[]{
                R.layout.expandable_list_child_generic,
                R.layout.expandable_card_budget_slider,
                R.layout.expandable_card_location
        };
    }

    /**
     * Builds two groups, a product-type list and a location row, with a child layout for each
     * index.
     */
    private void buildFilterOptionsForSeller() {

        ArrayList<GroupItem> filterGroupItems = new ArrayList<>();
        List<ConfigData.ConfigDataType> list = Config.getInst().getConfigObjectList("seller_products_type");
        filterGroupItems.add(new GroupItemImpl("Select Type Of Products",
                new ChildItemExpList(
                        list,
                        "services"))
        );

        filterGroupItems.add(new GroupItemImpl("Select Location",
                new ChildItemLocation(this))
        );
        filterSource = new FilterSource(filterGroupItems);
        filterChildLayoutIds = new int[]{
                R.layout.expandable_list_child_generic,
                R.layout.expandable_card_location
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View view = inflater.inflate(R.layout.fragment_expert_seller, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);

        // The first view shows child 0, the filters; a recreated view shows whatever child was
        // shown before.
        final int initialFlipChld = viewFlipperChildPos == -1 ? 0 : viewFlipperChildPos;
        viewFlipper.setDisplayedChild(initialFlipChld);

        mAddressRequested = false;
        mAddressOutput = "";
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Created with no saved state, then wraps the filter adapter and attaches to the filter
        // list; the adapter also gets a reference to it.
        expMgr = new RecyclerViewExpandableItemManager(null);
        filter_categries_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        filter_categries_recycler.setAdapter(expMgr.createWrappedAdapter(mFilterAdapter));
        filter_categries_recycler.setHasFixedSize(false);
        expMgr.attachRecyclerView(filter_categries_recycler);
        mFilterAdapter.setExpItemManager(expMgr);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        expert_seller_list.setLayoutManager(manager);
        expert_seller_list.setAdapter(mExpertSellerAdapter);
        // Loads the next page when the end of the list is reached, but only if no request is
        // running and the last page was not empty. It fetches qPage.get(), not the page number the
        // listener tracks.
        listener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading && hasMoreData) {
                    switch (expertOrSeller) {
                        case 2:
                            fetchExperts(qPage.get());
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        expert_seller_list.addOnScrollListener(listener);
        // Slides the bottom tabs down by their own height while scrolling one way and back to 0
        // the other way.
        expert_seller_list.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                bottom_tabs.animate()
                        .translationY(bottom_tabs.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2))
                        .start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
            }
        });
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.VISIBLE);
        vSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh starts again from the first page with the current filters and sort.
        vSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchExperts(qPage.reset());
            }
        });
        return view;
    }

    /**
     * Also called by onStart when the list is empty. It loads the first page with the current
     * filters and then switches to the feed.
     */
    @OnClick(R.id.b_filter)
    public void filterClick() {
        switch (expertOrSeller) {
            case 2:
                Timber.d("Tab for Expert");
                IdecAnalytics.log("FE_TAP_FIND_EXPERTS");
                fetchExperts(qPage.reset());
                break;
            default:
                break;
        }
        // Runs for every expertOrSeller value, so the feed is shown even when no fetch was
        // started.
        showResults();
    }

    @OnClick(R.id.filter_icon)
    public void showFilters() {
        viewFlipper.setDisplayedChild(FILTERS_LAYOUT);
    }

    /**
     * Marking the results as shown lets a later back press from filters return here.
     */
    private void showResults() {
        viewFlipper.setDisplayedChild(FEED_LAYOUT);
        resultsShownAtleastOnce = true;
    }


    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {
        // The chosen label decides the sort keys below; its position in this list is kept for
        // the dialog.
        final List<String> options = sortingOptions;
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String optionSelected) {
                // selectedPos takes the chosen index so the dialog shows it next time. An unknown
                // label keeps the previous sort keys.
                selectedPos = options.indexOf(optionSelected);
                // Example: "Sort by Newest" gives sortby memberSince and sortorder desc; the
                // values go into buildQueries on the next fetch.
                switch (optionSelected) {
                    case "Sort by Popularity":
                        qSortby = "popularity";
                        qSortOrder = "desc";
                        break;
                    case "Sort by Location":
                        qSortby = "distance";
                        qSortOrder = "asc";
                        break;
                    case "Sort by Oldest":
                        qSortby = "memberSince";
                        qSortOrder = "asc";
                        break;
                    case "Sort by Newest":
                        qSortby = "memberSince";
                        qSortOrder = "desc";
                        break;
                    case "Sort by Most Appreciated":
                        qSortby = "appreciations";
                        qSortOrder = "desc";
                        break;
                    case "Sort by Most Experienced":
                        qSortby = "experience";
                        qSortOrder = "desc";
                        break;

                    default:
                        break;
                }
                // Any choice, even the one already active, reloads from the first page.
                fetchData(qPage.reset());
            }
        });
        listDialog.show();
    }

    @OnClick(R.id.designboard_icon)
    public void showDesignBoards() {
        // Opens the design board list for the cached user id.
        Intent intent = DesignBoardListActivity.getStartIntent
                (mContext, Config.getInst().getCachedUserId());
        startActivity(intent);
    }

    /**
     * The no-data code makes the empty-screen button lead back to filters; other codes keep the
     * button's earlier listener.
     */
    private void showBlankScreen(int blankscreenCode) {
        viewFlipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);
        switch (blankscreenCode) {
            case Constants.BLANK_SCREEN_NO_DATA:
                vEmptyAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewFlipper.setDisplayedChild(FILTERS_LAYOUT);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a page request to the fetch for this fragment's type; only type 2 fetches.
     */
    private void fetchData(int page) {
        switch (expertOrSeller) {
            case 2:
                fetchExperts(page);
                break;
            default:
                break;
        }
    }

    /**
     * When the tab becomes visible without the location permission, it asks for it unless the user
     * chose not to be asked. With the permission it offers the GPS dialog if GPS is off and then
     * reads the last location. Exceptions from these steps are swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!checkPermissions()) {
                // AskPermission defaults to true; onNeverAskMe stores false and onEnableGps stores
                // true.
                if (preferences.getBoolean("AskPermission", true)) {
                    try {
                        requestPermissions();
                    } catch (Exception e) {
                    }
                }
            } else {

                if (!statusOfGPS) {
                    try {
                        // statusOfGPS is refreshed here, and the enable-GPS dialog is shown only
                        // if GPS is still off.
                        statusOfGPS = ((LocationManager) getActivity().getBaseContext().getSystemService(getActivity().LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!statusOfGPS) {
                            EnableGPSDialog dialog = new EnableGPSDialog(getContext(), this);
                            dialog.show();
                            dialog.setCancelable(true);
                        }
                    } catch (Exception e1) {
                    }
                }
                try {
                    getAddress();
                } catch (Exception e) {
                }

            }
        }

    }

    /**
     * Ends paging. hasMoreData is what stops onLoadMore, because the scroll listener stays
     * attached to the list even after the field is set to null.
     */
    private void removeLoading() {
        listener = null;
        hasMoreData = false;
        mExpertSellerAdapter.setMoredata(false);
        // Position mFeedCards.size() is the row after the last card; with 20 cards it is position
        // 20, the extra row the adapter keeps while more data is expected.
        mExpertSellerAdapter.notifyItemRemoved(mFeedCards.size());
    }

    private void unsetLoaded() {
        isLoading = false;
    }

    /**
     * Builds one request's query map. Example: latitude 12.5 with longitude 0.0 fails the check
     * because both must be non-zero, so both values come from preferences, where "0" is the
     * default.
     */
    private Map<String, String> buildQueries() {
        Map<String, String> queries = new HashMap<>();
        queries.put("page", qPage.toString());
        queries.put("discover", "true");
        if (latitude != 0.0d && longitude != 0.0d) {
            queries.put("latitude", String.valueOf(latitude));
            queries.put("longitude", String.valueOf(longitude));
        } else {
            queries.put("latitude", preferences.getString("latitude", "0"));
            queries.put("longitude", preferences.getString("longitude", "0"));
        }
        // Each filter group writes its own keys into the same map, so a group may add, change or
        // skip params.
        for (int i = 0; i < filterSource.getGroupCount(); ++i) {
            filterSource.getGroup(i).putQuery(queries);
        }
        //Sort by
        if (!TextUtils.isEmpty(qSortby)) queries.put("sortby", qSortby);
        if (!TextUtils.isEmpty(qSortOrder)) queries.put("sortorder", qSortOrder);
        return queries;
    }

    /**
     * Returns true only when it moved from filters back to the feed; from the feed, the blank
     * screen, or filters before results were ever shown it returns false for the caller to handle.
     */
    public boolean onBackPressed() {
        boolean isHandled = false;
        //Back press takes back to results page always from filters page.
        if (viewFlipper.getDisplayedChild() == FILTERS_LAYOUT && resultsShownAtleastOnce) {
            viewFlipper.setDisplayedChild(FEED_LAYOUT);
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stored before unbinding so onCreateView can show the same child.
        viewFlipperChildPos = viewFlipper.getDisplayedChild();
        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
        }
    }

    /**
     * Only the autocomplete request code is handled: OK puts the place name into the saved
     * location row, an error logs the status and shows a toast, and a cancel does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check that the result was from the autocomplete widget.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = PlaceAutocomplete.getPlace(mContext, data);
                holderForLocation.selectedLocation(place.getName().toString());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(mContext, data);
                Toast.makeText(mContext, "An error has occurred", Toast.LENGTH_SHORT).show();
                Timber.e(status.getStatusMessage());

            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Timber.d(connectionResult.toString());
        Toast.makeText(mContext, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
    }

    /**
     * Connects the Places client, loads the first page if the list is empty, asks for permission
     * or reads the last location, and finally records whether GPS is on.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        //filter data
        if (mFeedCards.isEmpty()) {
            filterClick();
        }
        if (!checkPermissions()) {
            if (preferences.getBoolean("AskPermission", true)) {
                try {
                    requestPermissions();
                } catch (Exception e) {
                }
            }
        } else {
            getAddress();
        }

        statusOfGPS = ((LocationManager) getActivity().getBaseContext().getSystemService(getActivity().LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * Converts each rest model in order; an empty input gives an empty list.
     */
    private static List<AbstractUser> sellersListRmToVm(List<FeedSellerRestModel> feedSellerRestModelList) {
        List<AbstractUser> sellers = new ArrayList<>();
        for (int i = 0; i < feedSellerRestModelList.size(); i++)
            sellers.add(sellerRmToVm(feedSellerRestModelList.get(i)));
        return sellers;
    }

    /**
     * Copies the appreciation count and card photos onto the Seller taken from the model, and
     * returns that same Seller object.
     */
    private static AbstractUser sellerRmToVm(FeedSellerRestModel feedSellerRestModel) {
        Seller s = feedSellerRestModel.getSeller();
        s.setApprCount(feedSellerRestModel.getAppreciators());
        s.setCardviews(feedSellerRestModel.getCardphotos());
        return s;

    }

    /**
     * Starts one page request. A first-page request first clears the list and turns paging back
     * on. On success with data it appends the cards and advances qPage; on 204 or an empty body it
     * shows the blank screen if this was the first page and stops paging.
     */
    private void fetchExperts(final int page) {
        isLoading = true;
        final int generation = ++fetchGeneration;
        // Clearing before the request makes old rows disappear at once, not when the response
        // arrives.
        if (page == Page.FIRST_PAGE && mFeedCards != null) {
            hasMoreData = true;
            mExpertSellerAdapter.setMoredata(true);
            mFeedCards.clear();
            mExpertSellerAdapter.notifyDataSetChanged();
        }
        // The query map is built now, so its "page" value is qPage at call time rather than the
        // page argument.
        RestClient.getInst().findExperts(buildQueries()).enqueue(
                new HttpCallback<List<FeedExpertRestModel>>() {
                    @Override
                    public void onSuccess(Call<List<FeedExpertRestModel>> call, Response<List<FeedExpertRestModel>> response) {
                        // A newer request has been started since this one, so this response is
                        // ignored.
                        if (generation != fetchGeneration) return;
                        // The 204 test runs first, so the body is only read when the status is not
                        // 204.
                        if (response.code() != 204 && !response.body().isEmpty()) {
                            if (vSwipeRefresh != null && vSwipeRefresh.isRefreshing())
                                vSwipeRefresh.setRefreshing(false);
                            mFeedCards.addAll(response.body());
                            mExpertSellerAdapter.notifyDataSetChanged();
                            qPage.incr();
                        } else {
                            // Only an empty first page shows the blank screen; an empty later page
                            // just ends paging. The null check covers a view that is gone.
                            if (page == Page.FIRST_PAGE && viewFlipper != null) {
                                showBlankScreen(Constants.BLANK_SCREEN_NO_DATA);
                            }
                            removeLoading();
                        }
                        // The refresh spinner is stopped on both branches before the loading flag
                        // is cleared.
                        if (vSwipeRefresh != null) vSwipeRefresh.setRefreshing(false);
                        unsetLoaded();
                    }

                    @Override
                    public void onError(Call<List<FeedExpertRestModel>> call, Throwable t) {
                        if (generation != fetchGeneration) return;
                        if (!isNetworkAvailable()) {
                            showNoInternetToast();
                        }
                        removeLoading();
                        if (vSwipeRefresh != null) vSwipeRefresh.setRefreshing(false);
                        unsetLoaded();
                    }
                });
    }

    /**
     * Scrolls whichever list is showing to the top; on the blank screen it does nothing.
     */
    public void smoothScrollToTop() {
        if (viewFlipper.getDisplayedChild() == FEED_LAYOUT)
            expert_seller_list.smoothScrollToPosition(0);
        else if (viewFlipper.getDisplayedChild() == FILTERS_LAYOUT)
            filter_categries_recycler.smoothScrollToPosition(0);
    }

    /**
     * Keeps the row so the result can be written back, then opens a city-only overlay
     * autocomplete. The result comes back in onActivityResult under
     * PLACE_AUTOCOMPLETE_REQUEST_CODE, and Play Services errors are only logged.
     */
    @Override
    public void OnCallGooglePlacesApi(ChildViewHolderForLocation vh) {
        holderForLocation = vh;
        if (mGoogleApiClient.isConnected()) {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                    .build();
            try {
                Intent intent =
                        new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                                .setFilter(typeFilter)
                                .build((Activity) mContext);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (GooglePlayServicesRepairableException e) {
                Timber.d(e.toString());
            } catch (GooglePlayServicesNotAvailableException e) {
                Timber.d(e.toString());
            }
        } else {
            Toast.makeText(mContext, "Failed to connect with Google Services", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true as soon as the request is issued, before any location arrives. A fix, if any,
     * later goes into the fields and preferences; a null location leaves both unchanged.
     */
    private boolean getAddress() {
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location == null) {
                            Log.w("", "onSuccess:null");
                        } else {
                            mLastLocation = location;

                            longitude = location.getLongitude();
                            latitude = location.getLatitude();

                            // Stored as strings so onCreate and buildQueries can read them when
                            // the fields are still 0.0.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("latitude", String.valueOf(latitude));
                            editor.putString("longitude", String.valueOf(longitude));
                            editor.apply();

                            // The coordinates are saved before this check, so they are stored even
                            // when the snackbar is shown.
                            if (!Geocoder.isPresent()) {
                                showSnackbar("Unable to get location");
                                return;
                            }
                        }
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("getlocation", "getLastLocation:onFailure", e);
                    }
                });
        return true;

    }

    /**
     * Shows the given text as a long toast.
     */
    private void displayAddressOutput(String address) {

        Toast.makeText(getContext(), address, Toast.LENGTH_LONG).show();

    }

    /**
     * Shows a short message on the activity's content view, and skips it if that view is missing.
     */
    private void showSnackbar(String text) {
        View container = getActivity().findViewById(android.R.id.content);
        if (container != null) {
            Snackbar.make(container, text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a message with an action button that stays until dismissed.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(
                getActivity().findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Checks only the fine location permission.
     */
    private boolean checkPermissions() {
        int permissionState = 0;
        try {
            permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
        }
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If the system says a rationale is due, shows the app's permission dialog, which answers
     * through this fragment's callbacks. Otherwise it asks the system directly with
     * REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Log.i("", "Displaying permission rationale to provide additional context.");
            LocationPermissionDialog dialog = new LocationPermissionDialog(getContext(), this);
            dialog.show();

        } else {
            Log.i("", "Requesting permission");
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * An empty result means the request was cancelled and nothing happens. A grant shows the GPS
     * dialog if GPS is off, or else reads the location and reloads the first page. A denial does
     * nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {


        Log.i("onRequestPermission", "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.i("", "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (!statusOfGPS) {
                    try {
                        EnableGPSDialog dialog = new EnableGPSDialog(getContext(), this);
                        dialog.show();
                        dialog.setCancelable(true);
                    } catch (Exception e1) {
                    }
                } else {
                    if (getAddress()) {
                        // getAddress returns before the location arrives, so the reload waits one
                        // second to give the lookup time to fill latitude and longitude.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchExperts(qPage.reset());
                            }
                        }, 1000);
                    }
                }

            }
        }
    }

    /**
     * Clears the never-ask choice and asks the system for the permission again; yesNo is not read.
     */
    @Override
    public void onEnableGps(boolean yesNo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("AskPermission", true);
        editor.apply();

        try {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        } catch (Exception e) {
        }


    }

    /**
     * Storing false stops onStart and setUserVisibleHint from asking for the permission.
     */
    @Override
    public void onNeverAskMe(boolean yesNo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("AskPermission", false);
        editor.apply();

    }

    /**
     * Opens the system location settings, then at once reads the last location and reloads the
     * first page after one second, before the user may have turned GPS on.
     */
    @Override
    public void onGpsEnable() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        if (getAddress()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchExperts(qPage.reset());
                }
            }, 1000);
        }
    }

}
