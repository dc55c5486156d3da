/*
 * Shows paged expert search results for the query held in SearchedDataActivity.title.
 * fetchSearchResult sends a request with fixed fields, facets, a geo point and a page size of 20,
 * using the static page as the offset. handleResult replaces or appends adapter items and advances
 * page by 20, while facet keys are saved through UtilMethods for the filter screen. isLoading and
 * isMore keep requests from overlapping or running past the last page. mRequestGen lets callbacks
 * drop responses that a newer request has superseded. A filter result or a sort choice resets
 * paging and refetches with facet filters and sort applied.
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
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.activities.SearchFilterActivity;
import com.priralia.tech.activities.SearchedDataActivity;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.SearchedExpertAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.Around;
import com.priralia.tech.models.FacetFilter;
import com.priralia.tech.models.Geo;
import com.priralia.tech.models.SearchResponse;
import com.priralia.tech.models.SearchResults;
import com.priralia.tech.models.SearchTapRequest;
import com.priralia.tech.models.User;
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

public class SearchedExpertFragment extends BaseFragment {


    @BindView(R.id.searched_expert_list)
    RecyclerView mListSearchedExpert;
    @BindView(R.id.empty_screen)
    RelativeLayout empty_screen;
    @BindView(R.id.expert_search)
    View bottom_tabs;
    /**
     * Static offset shared by all instances. It is reset in onCreateView, after a filter result
     * and after a sort choice, and it grows by 20 per handled page.
     */
    public static int page = 0;
    /**
     * Instance returned by getInstance; onDestroy clears it only when the destroyed fragment is
     * this same one.
     */
    public static SearchedExpertFragment fragment;
    private SearchedExpertAdapter searchedExpertAdapter;
    Unbinder mButterKnifeUnbinder;
    /**
     * Set when a request starts; cleared on error, and after any parse outcome of a current
     * response.
     */
    private boolean isLoading;
    private boolean isAd;
    /**
     * Cleared once a page returns fewer than 20 results; the filter and sort resets set it back to
     * true.
     */
    private boolean isMore = true;
    private String mSortBy = null;
    private String mSortOrder = null;
    private boolean isFilterApplied;
    private SharedPreferences preferences;
    protected Context mContext;
    private View view;
    private List<SearchResponse> mlist = new ArrayList<>();
    /**
     * Incremented for each request sent; each callback compares it with its own captured value.
     */
    private int mRequestGen;


    private int selectedPos = 0;
    private static final String[] sortingOptions = {"Sort by Oldest", "Sort by Newest"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searched_expert, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // Each new view starts paging again from offset 0.
        page = 0;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListSearchedExpert.setLayoutManager(manager);

        //Hide design board and sort icons
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // isAd becomes true when any "search_ad" preference is stored; it reaches the adapter only
        // when the adapter is created.
        if (preferences.getString("search_ad",null)!=null)
            isAd=true;
        // The adapter is created once per fragment instance and reused when the view is recreated;
        // it is built over mlist.
        if (searchedExpertAdapter == null) {
            // This loadMore does nothing; further pages are requested by the endless scroll
            // listener below.
            searchedExpertAdapter = new SearchedExpertAdapter(mListSearchedExpert, mlist, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                }
            }, isAd);
        }
        searchedExpertAdapter.setItemClickListener(new SearchedExpertAdapter.SearchExpertCallback() {
            @Override
            public void onItemClick(SearchResponse searchResponse) {


            }

            @Override
            public void onClick(int id) {
                // The profile screen gets a User carrying only the tapped id and the expert role.
                User user = new User();
                user.setUserId(String.valueOf(id));
                user.setUserRole("ROLE_EXPERT");
                Intent intent = ProfileActivity.getStartIntent(mContext, user);
                startActivity(intent);

            }
        });
        mListSearchedExpert.setAdapter(searchedExpertAdapter);
        mListSearchedExpert.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Slides the bottom tabs down by their own height, taking them off the bottom
                // edge.
                bottom_tabs.animate().translationY(bottom_tabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();

            }

            @Override
            public void onShow() {
                bottom_tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

            }
        });
        // The page parameter here shadows the static field; fetchSearchResult still uses the field
        // as its offset.
        mListSearchedExpert.setOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (isMore) {
                    fetchSearchResult(isFilterApplied);
                 }

            }
        });
        bottom_tabs.findViewById(R.id.filter_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchFilterActivity.class);
                intent.putExtra("filterType", 1);
                // Request code 101 is sent, but onActivityResult does not check requestCode.
                startActivityForResult(intent, 101);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Paging is reset only for RESULT_OK with isFilter set. Clearing isLoading and setting
        // isMore lets the guard in fetchSearchResult pass even if a request is pending;
        // mRequestGen then discards that older response.
        if (resultCode == Activity.RESULT_OK) {
            boolean isFilter = data.getBooleanExtra("isFilter", false);
            if (isFilter) {
                isFilterApplied = true;
                mlist.clear();
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }

        }
    }

    /**
     * Returns the same static instance until onDestroy clears it; position is not stored.
     */
    public static SearchedExpertFragment getInstance(int position) {
        if (fragment == null) {
            fragment = new SearchedExpertFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;

        }
        return fragment;
    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {


        List<String> options = Arrays.asList(sortingOptions);
        final SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {
                // The index follows the options array: "Sort by Oldest" gives 0, which is
                // viewCreatedOn ascending, and "Sort by Newest" gives 1, which is viewCreatedOn
                // descending.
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
                // The sort is only sent when isFilterApplied is true, so choosing one sets it.
                // With page back at 0, handleResult replaces the adapter items rather than
                // appending.
                isFilterApplied = true;
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }
        });
        listDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first search runs only when nothing is loaded and paging is at its start.
        if (mlist.size() == 0 && page == 0) {
            fetchSearchResult(false);
        }

    }


    public void fetchSearchResult(boolean isFilterApplied) {
        // A call made while loading, or after the last page, returns without sending anything.
        if (!isLoading && isMore) {
            isLoading = true;
            searchedExpertAdapter.showEndlessLoader(true);
            // On the first page the adapter is notified so the loader shows at once.
            if (page == 0)
                searchedExpertAdapter.notifyDataSetChanged();

        } else
            return;
        // Captured per request so a callback can tell whether a newer request has since started.
        final int requestGen = ++mRequestGen;
        SearchTapRequest request = new SearchTapRequest();
        ArrayList<String> searchFields = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<String> facets = new ArrayList<>();
        ArrayList<String> city=new ArrayList<>();
        ArrayList<String> service=new ArrayList<>();
        ArrayList<String> sort=new ArrayList<>();
        ArrayList<String> highlightFields=new ArrayList<>();
        FacetFilter facetFilter=new FacetFilter();

        request.setQuery(SearchedDataActivity.title);
        fields.add("*");
        facets.add("city");
        facets.add("service");
        searchFields.add("name");
        searchFields.add("city");
        searchFields.add("service");
        request.setFilter(null);
        request.setFields(fields);
        request.setFacets(facets);
        request.setSearchFields(searchFields);
        request.setPageSize(20);
        // The offset steps by 20 per handled page: 0, 20, 40 and so on.
        request.setOffset(page);
        request.setTypoTolerance(1);
        request.setHighlightFields(highlightFields);
        // City and service facet filters come from the selections held in UtilMethods; a null
        // selection leaves that list empty.
        if (isFilterApplied){
            if(UtilMethods.getSelectedData("Select City")!=null) {
                for (String s:UtilMethods.getSelectedData("Select City")) {
                    city.add(s);
                }
            }
            if(UtilMethods.getSelectedData("Select Services")!=null){
                for (String s:UtilMethods.getSelectedData("Select Services")) {
                    service.add(s);
                }

            }
            facetFilter.setCity(city);
            facetFilter.setService(service);
            request.setFacetFilters(facetFilter);
            // A chosen order goes in as its field, after a "-" when it is descending.
            if (mSortBy != null)
                sort.add(("desc".equals(mSortOrder) ? "-" : "") + mSortBy);
        }

        // With Newest chosen the list holds "-viewCreatedOn"; with no filter, or no sort chosen,
        // it is sent empty.
        request.setSort(sort);
        Geo geo=new Geo();
        Around around=new Around();
        // Every request uses this same fixed centre and radius.
        around.setLat(28.6298568);
        around.setLng(77.0703824);
        around.setRadius(50000000);
        geo.setAround(around);
        request.setGeo(geo);
        Call<ResponseBody> call = RestClienForSearch.getInst().getSearchData(request);
        call.enqueue(new HttpCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Responses from superseded requests are dropped without touching any state.
                if (requestGen != mRequestGen)
                    return;
                // The value returned by parseData is kept in d.
                searchedExpertAdapter.setLoading(false);
                SearchResults d=null;
                try {
                     // Any failure parsing the body is caught below; isLoading is then cleared so
                     // later fetches can proceed.
                     d= SearchResults.parseData(response.body().string());


                    // The empty screen is shown only when this page is empty and mlist is empty
                    // too. In that case handleResult is skipped and page does not advance.
                    if (d.results.size() == 0 && mlist.size() == 0) {
                        showEmptyScreen();
                    } else {
                        HashMap<String, HashMap<String, Integer>> facetData = d.getFacetData();


                        // A short page marks the end: for example, 13 results clear isMore, so
                        // further scrolling requests nothing.
                        if(d.results.size()<20)
                            isMore=false;

                        // Results are handled before the facets are read, so paging advances even
                        // if facet handling fails later.
                        handleResult(d.results);
                        HashMap<String, ArrayList<String>> map=new HashMap<>();
                        ArrayList<String> list=new ArrayList<>();
                        ArrayList<String> city=new ArrayList<>();
                        // Facet keys for service and city are stored for the filter screen; a
                        // missing facet is stored as an empty list.
                        if (facetData != null && facetData.get("service") != null) {
                            for (String key:facetData.get("service").keySet()) {
                                list.add(key);
                            }
                        }
                        if (facetData != null && facetData.get("city") != null) {
                            for (String key:facetData.get("city").keySet()) {
                                city.add(key);
                            }
                        }
                       // Both keys are always stored, which replaces any facet data saved earlier.
                       map.put("service",list);
                        map.put("city",city);
                        UtilMethods.setExpertFacetsData(map);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            catch (Exception e){
                }
                // Runs after every parse outcome, including the empty-screen case, so the next
                // fetch is not blocked.
                isLoading = false;
                searchedExpertAdapter.showEndlessLoader(false);
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                if (requestGen != mRequestGen)
                    return;
                // Errors from superseded requests were dropped above; a current one unblocks
                // loading and keeps page unchanged, so the same offset is retried next time.
                isLoading = false;
                toast("An error has occurred");
                searchedExpertAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
                // After an error the list is hidden only if no earlier page had loaded.
                if (mlist.size() == 0)
                    showEmptyScreen();
            }
        });
    }


    /**
     * Page 0 replaces the adapter items and any later page appends. Either way the offset then
     * moves on, for example from 0 to 20.
     */
    private void handleResult(List<SearchResponse> saleItems) {

        isLoading = false;
        showResult();
        handleNetworkCallEnd();
        if (page == 0) {
            searchedExpertAdapter.clearWith(saleItems);
        } else
            searchedExpertAdapter.appendWith(saleItems);

        page = page + 20;
    }

    public void showEmptyScreen() {
        empty_screen.setVisibility(View.VISIBLE);
        mListSearchedExpert.setVisibility(View.GONE);
    }

    public void showResult() {
        empty_screen.setVisibility(View.GONE);
        mListSearchedExpert.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the adapter's loading state; both the success and error paths call it.
     */
    private void handleNetworkCallEnd() {
        searchedExpertAdapter.setLoading(false);
    }


}
