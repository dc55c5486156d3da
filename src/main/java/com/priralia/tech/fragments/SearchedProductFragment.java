/*
 * Shows paginated product search results for the query held in SearchedDataActivity.title, loading
 * 20 items at a time from the search service. fetchSearchResult builds each request. Its callback
 * hands parsed results to handleResult, which replaces or appends adapter rows and moves the
 * static page offset forward. The isLoading, isMore and mRequestId fields decide which requests
 * start and which responses count. Scrolling to the end, returning from the filter screen with a
 * filter, and picking a sort order all call fetchSearchResult again; the last two first reset the
 * offset to 0.
 */
package com.priralia.tech.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priralia.tech.R;
import com.priralia.tech.activities.SearchFilterActivity;
import com.priralia.tech.activities.SearchedDataActivity;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.SearchedProductsAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.FacetFilter;
import com.priralia.tech.models.SearchProductResponse;
import com.priralia.tech.models.SearchProducts;
import com.priralia.tech.models.SearchTapRequest;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClienForSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SearchedProductFragment extends BaseFragment {
    @BindView(R.id.searched_product_list)
    RecyclerView mListSearchedProduct;
    private View view;
    private SearchedProductsAdapter searchedProductsAdapter;
    /**
     * Item offset for the next request, not a page number. It is static, so every instance shares
     * it, and onCreateView resets it to 0. handleResult advances it by 20 for each handled page.
     */
    public static int page=0;
    protected Context mContext;
    private List<SearchProductResponse> mlist = new ArrayList<>();
    /**
     * isLoading blocks a second fetch while one is pending. isMore turns false once a page returns
     * fewer than 20 items. isFilterApplied decides whether facet filters and sort go into the
     * request. isAd is handed to the adapter.
     */
    private boolean isLoading,isFilterApplied,isMore=true,isAd;
    /**
     * Counter that gives each request an id; a callback whose id no longer matches was overtaken
     * by a later request and is dropped.
     */
    private int mRequestId;
    @BindView(R.id.product_search)
    View bottom_tabs;
    @BindView(R.id.empty_screen)
    RelativeLayout empty_screen;
    private String mSortBy=null,mSortOrder=null;
    /**
     * The position in this array is selectedPos, which showDialogForSorting maps to a sort field
     * and order.
     */
    private static final String[] sortingOptions = {
            "Sort by Oldest",
            "Sort by Newest"
    };
    private int selectedPos = 0;
    private SharedPreferences preferences;
    Unbinder mButterKnifeUnbinder;

    public SearchedProductFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searched_product, container, false);
        // Binding must come first, because every bound view used below is null until it runs; the
        // unbinder is kept for releasing the bindings.
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListSearchedProduct.setLayoutManager(manager);
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);
        // Resets the shared offset so that onStart fetches the first page for this view.
        page=0;
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Any stored search_ad value turns ads on, whatever that value is.
        if(preferences.getString("search_ad",null)!=null){
            isAd = true;
        }

        // The adapter survives view re-creation, so isAd only matters when the adapter is first
        // built.
        if(searchedProductsAdapter==null) {
            searchedProductsAdapter = new SearchedProductsAdapter(mListSearchedProduct, mlist, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {

                }
            },isAd);
        }
        mListSearchedProduct.setAdapter(searchedProductsAdapter);
        mListSearchedProduct.setOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page argument is ignored; the fragment's offset drives
                // paging, and the isMore check stops requests past the last page.
                if(isMore)
                    fetchSearchResult(isFilterApplied);
            }
        });

        mListSearchedProduct.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Slides the bottom bar down by its own height, off screen; onShow brings it back
                // to 0.
                bottom_tabs.animate().translationY(bottom_tabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });

        bottom_tabs.findViewById(R.id.filter_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchFilterActivity.class);
                intent.putExtra("filterType",4);
                startActivityForResult(intent,101);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries isFilter=true restarts the search at offset 0 with filters
        // on. isLoading is cleared so the new request starts even if one is still pending, and
        // mRequestId then drops that older reply.
        if(resultCode==Activity.RESULT_OK){
            if(data.getBooleanExtra("isFilter",false)){
                isFilterApplied = true;
                mlist.clear();
                page=0;
                isMore=true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }
        }
    }

    public static SearchedProjectFragment newInstance(int param1) {
        SearchedProjectFragment fragment = new SearchedProjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only when nothing is loaded yet, so coming back to a filled list does not reload
        // it.
        if(mlist.size()==0&&page==0)
            fetchSearchResult(false);
    }

    @OnClick({R.id.sort_icon})
    public void showDialogForSorting() {
        final List<String> options = Arrays.asList(sortingOptions);
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {
                selectedPos = options.indexOf(s);
                switch (selectedPos) {
                    case 0:
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "asc";
                        break;
                    case 1:
                        mSortBy = "viewCreatedOn";
                        mSortOrder = "desc";
                        break;
                    case 2:
                        mSortBy = "saveCount";
                        mSortOrder = "desc";
                        break;
                }
                isFilterApplied=true;
                page=0;
                isMore = true;
                isLoading=false;
                fetchSearchResult(isFilterApplied);
            }
        });

        listDialog.show();

    }

    /**
     * Starts one page request unless one is pending or the end was reached. The parameter, not the
     * field, decides whether facet filters and sort are added.
     */
    public void fetchSearchResult(boolean isFilterApplied) {

        if (isLoading)
            return;
        if(!isMore){
            return;
        }

        searchedProductsAdapter.showEndlessLoader(true);
        isLoading = true;
        // On a first page the whole list is refreshed so the loader row appears.
        if (page == 0)
            searchedProductsAdapter.notifyDataSetChanged();

        SearchTapRequest request = new SearchTapRequest();
        ArrayList<String> searchFields = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<String> facets = new ArrayList<>();
        FacetFilter facetFilter = new FacetFilter();
        ArrayList<String> collections = new ArrayList<>();
        ArrayList<String> sort = new ArrayList<>();
        ArrayList<String> sellers = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();

        request.setQuery(SearchedDataActivity.title);
        fields.add("*");
        facets.add("sellerName");
        facets.add("collections");
        facets.add("listingColor");
        searchFields.add("listingColor");
        searchFields.add("recommendationCount");
        searchFields.add("collections");
        searchFields.add("price");
        searchFields.add("sellerName");
        searchFields.add("currentPrice");
        searchFields.add("listingName");
        searchFields.add("saveCount");
        request.setFilter(null);
        request.setFields(fields);
        request.setFacets(facets);
        request.setSearchFields(searchFields);
        request.setPageSize(20);
        // The offset counts items, so the third page of 20 is requested at 40.
        request.setOffset(page);
        request.setTypoTolerance(1);

        if(isFilterApplied){
            // Each facet list stays empty when nothing is selected for it.
            if (UtilMethods.getSelectedData("Select Type") != null){
                for (String type : UtilMethods.getSelectedData("Select Type")){
                    collections.add(type);
                }
            }
            if (UtilMethods.getSelectedData("Select Seller") != null){
                for (String type : UtilMethods.getSelectedData("Select Seller")) {
                    sellers.add(type);
                }
            }
            if (UtilMethods.getSelectedData("Color") != null){
                for (String type : UtilMethods.getSelectedData("Color")) {
                    colors.add(type);
                }
            }

            facetFilter.setProductType(collections);
            facetFilter.setSellerList(sellers);
            facetFilter.setColorList(colors);
            request.setFacetFilters(facetFilter);
            // A chosen order goes in as its field, after a "-" when it is descending.
            if (mSortBy != null)
                sort.add(("desc".equals(mSortOrder) ? "-" : "") + mSortBy);
        }
        request.setSort(sort);

        Call<ResponseBody> call = RestClienForSearch.getInst().getSearchProduct(request);
        // The id is taken before enqueue, so the callback compares itself against whichever
        // request is newest when it returns.
        final int requestId = ++mRequestId;

        call.enqueue(new HttpCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A stale reply changes nothing, not even the loader.
                if (requestId != mRequestId) return;
                searchedProductsAdapter.setLoading(false);
                searchedProductsAdapter.showEndlessLoader(false);
                try {
                    SearchProducts d = SearchProducts.parseData(response.body().string());
                    // Nothing found and nothing shown yet leads to the empty screen. isMore stays
                    // true in that case.
                    if(d.results.size()==0&&mlist.size()==0){
                        isLoading = false;
                        showEmptyScreen();
                    }
                    else {
                        HashMap<String, HashMap<String,Integer>> facetData = d.getFacetData();
                        // A short page marks the end, so later scrolls do not fetch again.
                        if(d.results.size()<20)
                            isMore = false;
                        handleResult(d.results);
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        ArrayList<String> collections = new ArrayList<>();
                        ArrayList<String> sellerName = new ArrayList<>();
                        ArrayList<String> listingColor = new ArrayList<>();

                        // The value names of each facet become a plain list for UtilMethods. If a
                        // facet is absent from the response, get returns null and keySet throws;
                        // the final catch absorbs this after the results are already shown.
                        for(String s : facetData.get("collections").keySet()){
                            collections.add(s);
                        }

                        for(String s : facetData.get("sellerName").keySet()){
                            sellerName.add(s);
                        }

                        for(String s : facetData.get("listingColor").keySet()){
                            listingColor.add(s);
                        }

                        map.put("collections", collections);
                        map.put("sellerName", sellerName);
                        map.put("listingColor", listingColor);

                        UtilMethods.setProductFacetsData(map);
                    }
                } catch (JSONException e) {
                    isLoading = false;
                    e.printStackTrace();
                } catch (IOException e) {
                    isLoading = false;
                    e.printStackTrace();
                }
                catch (Exception e){
                    isLoading = false;
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (requestId != mRequestId) return;
                isLoading = false;
                toast("An error has occurred");
                searchedProductsAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
                // The empty screen appears only when no earlier page is on screen.
                if(mlist.size()==0)
                    showEmptyScreen();
            }
        });
    }

    private void handleNetworkCallEnd() {
        searchedProductsAdapter.setLoading(false);
    }
    /**
     * Replaces the adapter's rows on a first page and appends them otherwise, then advances the
     * offset by the page size. For example, at offset 0 with 20 results the rows are cleared and
     * refilled, leaving page at 20 for the next request.
     */
    private void handleResult(List<SearchProductResponse> results) {
        isLoading=false;
        showResult();
        handleNetworkCallEnd();
        if (page == 0)
            searchedProductsAdapter.clearWith(results);
        else
            searchedProductsAdapter.appendWith(results);
        page+=20;
    }

    public void showEmptyScreen(){
        empty_screen.setVisibility(View.VISIBLE);
        mListSearchedProduct.setVisibility(View.GONE);
    }

    public void showResult(){
        empty_screen.setVisibility(View.GONE);
        mListSearchedProduct.setVisibility(View.VISIBLE);
    }
}
