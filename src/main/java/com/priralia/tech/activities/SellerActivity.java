/*
 * Lists sellers from the server page by page, 30 at a time, with a sort dialog and a
 * product-category filter. The product categories are loaded first to build the filter's
 * title-to-handle map, and that load then starts the first seller request. After that, an
 * endless-scroll listener calls fetchSellerList for each following page. The shared state is page,
 * the next page index, which handleResult advances after each success, together with isLoading and
 * isMore, which stop overlapping requests and requests past the last page. Sorting and filtering
 * reset this paging state and reload from page 0.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.priralia.tech.R;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.SellerListAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.ProductCollection;
import com.priralia.tech.models.SellerModel;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SellerActivity extends BaseActionActivity {
    protected Context mContext;
    @BindView(R.id.seller_list)
    RecyclerView mSeller_list;
    @BindView(R.id.empty_text)
    RelativeLayout empty_text;
    @BindView(R.id.seller_tab)
    View bottom_tabs;
    @BindView(R.id.vSwipeRefresh)
    SwipeRefreshLayout vSwipeRefresh;

    @BindView(R.id.sort_icon)
    ImageView sort_icon;

    /**
     * This is the list handed to the adapter. It is cleared before a page-0 load.
     */
    private List<SellerModel> mlist = new ArrayList<>();
    private View view;
    private SellerListAdapter sellerListAdapter;
    /**
     * isLoading is true from the start of a seller request until its success or error handling
     * runs.
     */
    private boolean isLoading;
    /**
     * isMore turns false once a page comes back with fewer than 30 sellers. It turns true again
     * only when a sort or filter is chosen or the list is pulled to refresh.
     */
    private boolean isMore = true;
    private boolean isFilterApplied;

    private List<ProductCollection> mCollectionList = new ArrayList<>();

    private String collectionType;

    /**
     * The defaults match sorting option 0, which is also the initial selectedPos.
     */
    private String mSortBy = "popularity";
    private String mSortOrder = "desc";
    private String mSortByAppre = null;
    /**
     * This is static and therefore shared by every instance. onCreate resets it, and it holds the
     * index of the next page to request.
     */
    public static int page = 0;

    private int selectedPos = 0;
    /**
     * Counts seller requests. A response is used only if no later request has been started.
     */
    private int requestGen = 0;
    /**
     * Maps each collection title to its handle. It stays null until fetchCollection succeeds.
     */
    private HashMap<String,String> map;

    private ArrayList<String> collectionName = new ArrayList<>();

    /**
     * The order here must match the switch cases in showDialogForSorting. Index 0 is popularity, 1
     * is oldest, 2 is newest and 3 is appreciation.
     */
    private static final String[] sortingOptions = {
            "Sort by Popularity",
            "Sort by Oldest",
            "Sort by Newest",
            "Sort by Appreciation"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_list);
        ButterKnife.bind(this);
        setupToolbar("Sellers");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mSeller_list.setLayoutManager(manager);
        // Hides the sort and designboard icons inside the bottom tab bar. The line below then runs
        // after this hide, so the bound sort_icon ends up visible.
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);
        // The reset is needed because the static page may still hold a value left by an earlier
        // instance.
        page = 0;
        sort_icon.setVisibility(View.VISIBLE);
        if (sellerListAdapter == null) {
            // The adapter's own load-more callback does nothing. Paging is driven by the
            // EndlessRecyclerViewScrollListener below.
            sellerListAdapter = new SellerListAdapter(mSeller_list, mlist, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                }
            });
        }
        mSeller_list.setAdapter(sellerListAdapter);
        // RecyclerView keeps this single listener apart from those added with addOnScrollListener,
        // so both this one and the hiding listener receive scroll events.
        mSeller_list.setOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (isMore) {
                    fetchSellerList();
                }
            }
        });
        mSeller_list.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // The bar slides down by its own height to move off screen. onShow moves it back
                // to 0.
                bottom_tabs.animate().translationY(bottom_tabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });
        vSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Reloads from page 0; the answer stops the spinner.
        vSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSellerList();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A page value of 0 means no page has loaded yet, because handleResult increments it. This
        // keeps the data from being refetched when the activity is restarted after it was already
        // loaded.
        if(mlist.size() == 0 && page==0)
            fetchCollection();
    }

    public void fetchCollection(){
        // The query is sent empty. If the request fails, a message is shown and the seller list is
        // requested without category data.
        Map<String,String> query = new HashMap<>();
        Call<List<ProductCollection>> call = RestClient.getInst().getProductCategories(query);
        call.enqueue(new HttpCallback<List<ProductCollection>>() {
            @Override
            public void onSuccess(Call<List<ProductCollection>> call, Response<List<ProductCollection>> response) {
                map = new HashMap<>();
                mCollectionList.clear();
                collectionName.clear();
                mCollectionList.addAll(response.body());
                // If two collections share a title, both appear in the dialog list, but the map
                // keeps the handle of the later one. Choosing either title filters by that later
                // handle.
                for (int i = 0; i< mCollectionList.size();i++){
                    collectionName.add(mCollectionList.get(i).getCollectionTitle());
                    map.put(mCollectionList.get(i).getCollectionTitle(),mCollectionList.get(i).getCollectionHandle());
                }
                // Starting the seller fetch here means the first page loads only after the
                // category data is ready.
                fetchSellerList();
            }

            @Override
            public void onError(Call<List<ProductCollection>> call, Throwable t) {
                toast("An error has occurred");
                fetchSellerList();
            }
        });
    }

    public void fetchSellerList(){
        // This returns early while a request is pending or after the last page, so repeated scroll
        // callbacks cannot stack requests.
        if (isLoading||!isMore){
            return;
        }
        sellerListAdapter.showEndlessLoader(true);
        isLoading = true;
        // On page 0 the old rows are removed at once, before the response arrives. handleResult
        // then replaces the adapter contents.
        if (page == 0){
            mlist.clear();
            sellerListAdapter.notifyDataSetChanged();
        }
        final int gen = ++requestGen;
        Call<List<FeedSellerRestModel>> call = RestClient.getInst().seeMoreSellers(buildQueries());
        call.enqueue(new HttpCallback<List<FeedSellerRestModel>>() {
            @Override
            public void onSuccess(Call<List<FeedSellerRestModel>> call, Response<List<FeedSellerRestModel>> response) {
                if (gen != requestGen) {
                    return;
                }
                sellerListAdapter.setLoading(false);
                sellerListAdapter.showEndlessLoader(false);
                if(vSwipeRefresh!=null && vSwipeRefresh.isRefreshing()){
                    vSwipeRefresh.setRefreshing(false);
                }
                // A page shorter than the limit of 30 is treated as the last one. For example, 30
                // results keep isMore true and request page 1 next, while 12 results stop paging.
                // If the last page has exactly 30, one more request returns 0, and isMore then
                // turns false.
                if (response.body().size()<PAGE_LIMIT){
                    isMore = false;
                }
                // The empty screen shows only when the very first page is empty. An empty later
                // page keeps the list visible.
                if (page==0 && response.body().size()==0 ){
                    showEmptyScreen();
                }else {
                    showResult();
                }
                handleResult(response.body());
            }

            @Override
            public void onError(Call<List<FeedSellerRestModel>> call, Throwable t) {
                if (gen != requestGen) {
                    return;
                }
                toast("An error has occurred");
                if(vSwipeRefresh!=null && vSwipeRefresh.isRefreshing()){
                    vSwipeRefresh.setRefreshing(false);
                }
                sellerListAdapter.showEndlessLoader(false);
                // The error path clears isLoading and leaves page unchanged, so the next scroll
                // retries the same page.
                isLoading = false;
                handleNetworkCallEnd();
            }
        });
    }

    private void handleNetworkCallEnd() {
        sellerListAdapter.setLoading(false);
    }

    /**
     * Must run with page still at the index that was just requested. Page 0 replaces the adapter
     * contents and later pages are appended, after which page advances by one.
     */
    private void handleResult(List<FeedSellerRestModel> sellers) {
        isLoading = false;
        handleNetworkCallEnd();
                if (page == 0) {
                    sellerListAdapter.clearWith(sellers);
                } else {
                    sellerListAdapter.appendWith(sellers);
                }
        page++;
    }

    public void showEmptyScreen() {
        empty_text.setVisibility(View.VISIBLE);
        mSeller_list.setVisibility(View.GONE);
    }


    public void showResult() {
        empty_text.setVisibility(View.GONE);
        mSeller_list.setVisibility(View.VISIBLE);
    }

    /**
     * With page set to 2 and the defaults, the query is page=2, limit=30, discover=true,
     * sortby=popularity and sortorder=desc. categories is added only once a collection filter has
     * been chosen.
     */
    private Map<String, String> buildQueries() {
        Map<String, String> queries = new HashMap<>();
        queries.put("page",String.valueOf(page));
        queries.put("limit",String.valueOf(PAGE_LIMIT));
        queries.put("discover","true");
        if (!TextUtils.isEmpty(mSortBy)) {
            queries.put("sortby", mSortBy);
        }
        if (!TextUtils.isEmpty(mSortOrder)) {
            queries.put("sortorder", mSortOrder);
        }
        if (!TextUtils.isEmpty(collectionType)){
            queries.put("categories",collectionType);
        }
        return queries;
    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {
        final List<String> options = Arrays.asList(sortingOptions);
        final SingleSelectListDialog listDialog = new SingleSelectListDialog(this, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {
                // selectedPos takes the index of the chosen label. A label not in the list gives
                // -1: no case matches, the sort stays as it was, and the reload still runs.
                switch (selectedPos = options.indexOf(s)) {
                    case 0: {
                        mSortBy = "popularity";
                        mSortOrder = "desc";
                        break;
                    }
                    case 1: {
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "asc";
                        break;
                    }
                    case 2: {
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "desc";
                        break;
                    }
                    case 3: {
                        mSortBy = "appreciations";
                        mSortOrder = "desc";
                        break;
                    }

                }
                // The paging is reset before fetching. isLoading is cleared so that the new
                // request starts even while an earlier page request is still pending.
                isFilterApplied = true;
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSellerList();
            }
        });
        listDialog.show();
    }

    @OnClick(R.id.filter_icon)
    public void showDialogForSortingCollection() {
        // The names come from fetchCollection. Before it succeeds, the list is empty.
        final SingleSelectListDialog listDialog = new SingleSelectListDialog(this, collectionName, true);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {
                // The chosen title's handle is sent as "categories" by buildQueries. isLoading is
                // cleared here so that the filtered request starts even while a request is pending.
                collectionType = map.get(s);
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSellerList();
                // The chosen category title is logged to Answers as a search event.
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery("filter in Collection")
                        .putCustomAttribute("filter by product category", s));
            }
        });
        listDialog.show();
    }

}
