/*
 * Shows project search results for the query held in SearchedDataActivity.title, loading them from
 * the search service twenty at a time as the list scrolls. fetchSearchResult builds each request
 * from the static offset in page, and its callback passes the parsed results to handleResult,
 * which replaces or appends them in the adapter and moves the offset on by twenty. A reply from
 * the filter screen and a choice in the sort dialog both reset the offset and the paging flags
 * before fetching again. A request counter makes only the latest call's reply land, and isLoading
 * and isMore gate every fetch.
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
import com.priralia.tech.adapters.SearchedProjectAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.FacetFilter;
import com.priralia.tech.models.SearchProject;
import com.priralia.tech.models.SearchProjectResponse;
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

public class SearchedProjectFragment extends BaseFragment {

    /**
     * Holds the result offset of the next request, not a page number: it grows by 20 for each
     * loaded batch (0, 20, 40 and so on). Because it is static, every instance of this fragment
     * shares it.
     */
    public static int page = 0;
    @BindView(R.id.searched_project_list)
    RecyclerView mListSearchedProject;
    @BindView(R.id.project_search)
    View bottom_tabs;
    @BindView(R.id.empty_screen)
    RelativeLayout empty_screen;
    Unbinder mButterKnifeUnbinder;
    private View view;
    private SearchedProjectAdapter searchedProjectAdapter;
    /**
     * Cleared once a batch returns fewer than 20 results, which stops scroll-driven fetches until
     * a filter or sort resets it.
     */
    private boolean isMore = true;
    /**
     * True while a search call is in flight, so overlapping fetches are refused.
     */
    private boolean isLoading;
    /**
     * Raised for each call; a callback whose captured number no longer matches this value is a
     * stale reply and is dropped.
     */
    private int mRequestId;
    /**
     * List handed to the adapter; its emptiness decides the first fetch, the offset reset in
     * onCreateView and whether the empty screen shows.
     */
    private List<SearchProjectResponse> mlist = new ArrayList<>();
    protected Context mContext;
    private SharedPreferences preferences;
    /**
     * Set when a "search_ad" preference exists, and passed to the adapter when it is built.
     */
    private boolean isAd;
    /**
     * Whether the location and type facets and the chosen sort go into the request.
     */
    private  boolean isFilterApplied;
    private static final String[] sortingOptions = {"Sort by Oldest", "Sort by Newest"};
    /**
     * Sort field and order chosen in the dialog; while they are null no sort term is sent.
     */
    private  String mSortBy=null;
    private String mSortOrder=null;
    /**
     * Index of the last chosen sort option, so the dialog reopens with it preselected.
     */
    private int selectedPos=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searched_project, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListSearchedProject.setLayoutManager(manager);
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);
        // Restart paging from the first result when the view is rebuilt with no kept results,
        // since the static offset may still hold a value from an earlier view.
        if (mlist.isEmpty())
            page = 0;
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (preferences.getString("search_ad", null) != null) {
            isAd = true;
        }
        // The adapter is created once per fragment and attached to each new RecyclerView, so
        // results already loaded survive a view rebuild.
        if (searchedProjectAdapter == null) {
            searchedProjectAdapter = new SearchedProjectAdapter(mListSearchedProject, mlist, new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {

                }
            }, isAd);
        }
        mListSearchedProject.setAdapter(searchedProjectAdapter);
        // The listener's own page argument is not used; the next fetch reads the fragment's static
        // offset, and isMore stops calls after the last page.
        mListSearchedProject.setOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (isMore)
                    fetchSearchResult(isFilterApplied);
            }
        });

        // Slides the bottom bar down by its full height to hide it while scrolling, and back to
        // zero offset to show it.
        mListSearchedProject.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                bottom_tabs.animate()
                        .translationY(bottom_tabs.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });

        // Opens the filter screen with request code 101; onActivityResult reads its reply.
        bottom_tabs.findViewById(R.id.filter_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchFilterActivity.class);
                intent.putExtra("filterType", 2);
                startActivityForResult(intent, 101);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any request code counts; an OK reply flagged isFilter restarts the search at offset zero
        // with filters on, resetting isMore and isLoading so the guard in fetchSearchResult lets
        // the call through even while an older call is running, whose reply the request counter
        // then drops.
        if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("isFilter", false)) {
            isFilterApplied = true;
            mlist.clear();
            page = 0;
            isMore = true;
            isLoading = false;
            fetchSearchResult(isFilterApplied);
        }
    }

    public static SearchedProjectFragment newInstance(int index) {
        SearchedProjectFragment f = new SearchedProjectFragment();
        Bundle args = new Bundle();

        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager, intents and dialogs, which all run after
        // attachment.
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only on a fresh start with nothing loaded, so coming back to the fragment does
        // not reload or duplicate results.
        if(mlist.size()==0&&page==0)
        fetchSearchResult(false);
    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting(){
        final List<String> options = Arrays.asList(sortingOptions);
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext,options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String s) {
                // The chosen label's position picks the sort; for example "Sort by Newest" is
                // index 1, which gives field viewCreatedOn in desc order, sent as
                // "-viewCreatedOn".
                selectedPos = options.indexOf(s);
                switch (selectedPos){
                    case 0:
                        mSortBy="viewCreatedOn";
                        mSortOrder="asc";
                        break;
                    case 1:
                        mSortBy="viewCreatedOn";
                        mSortOrder="desc";
                        break;
                    case 2:
                        mSortBy="saveCount";
                        mSortOrder="desc";
                        break;
                }
                // Sorting turns the filter flag on because the sort term is only added on that
                // path; the reset to offset zero makes handleResult replace the list rather than
                // append.
                isFilterApplied=true;
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }
        });
        listDialog.show();
    }

    public void fetchSearchResult(boolean isFilterApplied) {
        if (isLoading || !isMore)
            return;
        searchedProjectAdapter.showEndlessLoader(true);
        isLoading = true;

        // On a first batch the adapter is redrawn at once, so a cleared list and the loader show
        // before the reply arrives.
        if (page == 0)
            searchedProjectAdapter.notifyDataSetChanged();

        SearchTapRequest request = new SearchTapRequest();
        ArrayList<String> searchFields = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<String> facets = new ArrayList<>();
        FacetFilter facetFilter = new FacetFilter();
        ArrayList<String> projectLocation  = new ArrayList<>();
        ArrayList<String> sort = new ArrayList<>();
        ArrayList<String> projectType = new ArrayList<>();

        request.setQuery(SearchedDataActivity.title);

        fields.add("*");
        facets.add("projectLocation");
        facets.add("projectType");
        searchFields.add("projectTitle");
        searchFields.add("expertName");
        searchFields.add("projectLocation");
        searchFields.add("projectType");

        request.setFilter(null);
        request.setFields(fields);
        request.setFacets(facets);
        request.setSearchFields(searchFields);
        // This size of 20 has to match the 20 used by the last-page check in the callback and the
        // offset step in handleResult.
        request.setPageSize(20);
        request.setOffset(page);
        request.setTypoTolerance(1);

        // Without the flag the request carries no facet filters and an empty sort list. Facet
        // values come from the selections UtilMethods holds for "Location" and "Project Type"; a
        // category with no selection gives an empty list.
        if(isFilterApplied){
            if( UtilMethods.getSelectedData("Location")!=null){
                for(String loc : UtilMethods.getSelectedData("Location")){
                    projectLocation.add(loc);
                }
            }
            if( UtilMethods.getSelectedData("Project Type")!=null){
                for(String type : UtilMethods.getSelectedData("Project Type")){
                    projectType.add(type);
                }
            }
            facetFilter.setProjectLocation(projectLocation);
            facetFilter.setProjectType(projectType);
            request.setFacetFilters(facetFilter);
            // A chosen order goes in as its field, after a "-" when it is descending.
            if (mSortBy != null)
                sort.add(("desc".equals(mSortOrder) ? "-" : "") + mSortBy);
        }
        request.setSort(sort);
        Call<ResponseBody> call = RestClienForSearch.getInst().getSearchProject(request);
        // Captured per call so the callback can tell whether a newer call has replaced this one.
        final int requestId = ++mRequestId;
        call.enqueue(new HttpCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Example: a call for offset 20 goes out as number 3, then a sort choice sends
                // number 4; when the reply to number 3 arrives it returns here without touching
                // the list or the loading state.
                if (requestId != mRequestId) return;
                searchedProjectAdapter.setLoading(false);
                searchedProjectAdapter.showEndlessLoader(false);
                try {
                    SearchProject d = SearchProject.parseData(response.body().string());
                    // The empty screen shows only when the first batch is empty; an empty later
                    // batch takes the else branch, ends paging and appends nothing.
                    if (d.results.size() == 0 && mlist.size() == 0)
                        showEmptyScreen();
                    else {
                        HashMap<String, HashMap<String, Integer>> facetData = d.getFacetData();
                        // A short batch is the last one: with 45 matches the batches at offsets 0,
                        // 20 and 40 return 20, 20 and 5, and the 5 clears isMore.
                        if (d.results.size() < 20)
                            isMore = false;
                        handleResult(d.results);

                        HashMap<String,ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
                        ArrayList<String> projectType = new ArrayList<>();
                        ArrayList<String> projectLocation = new ArrayList<>();

                        // Only the facet value names, the inner maps' keys, are kept for the two
                        // requested facets and passed to UtilMethods.setProjecttFacetsData.
                        for(String t : facetData.get("projectType").keySet()){
                            projectType.add(t);
                        }
                        for(String t : facetData.get("projectLocation").keySet()){
                            projectLocation.add(t);
                        }

                        map.put("projectType",projectType);
                        map.put("projectLocation",projectLocation);
                        UtilMethods.setProjecttFacetsData(map);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){

                } finally {
                    // Cleared whatever the parse outcome, so a reply that fails to parse does not
                    // block later fetches.
                    isLoading = false;
                }


            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // On failure the empty screen shows only when no earlier page had loaded.
                if (requestId != mRequestId) return;
                isLoading = false;
                toast("An error has occurred");
                searchedProjectAdapter.showEndlessLoader(false);
                handleNetworkCallEnd();
                if (mlist.size() == 0)
                    showEmptyScreen();
            }
        });

    }

    private void handleNetworkCallEnd() {
        searchedProjectAdapter.setLoading(false);
    }

    /**
     * An offset of zero means a fresh search, so the adapter's contents are replaced, while later
     * batches are appended. The offset then advances by 20 whatever the batch size.
     */
    private void handleResult(List<SearchProjectResponse> results) {
        isLoading = false;
        showResult();
        handleNetworkCallEnd();
        if (page == 0) {
            searchedProjectAdapter.clearWith(results);
        } else {
            searchedProjectAdapter.appendWith(results);
        }
        page += 20;
    }

    /**
     * Swaps the list for the empty-state view; showResult swaps them back.
     */
    public void showEmptyScreen() {
        empty_screen.setVisibility(View.VISIBLE);
        mListSearchedProject.setVisibility(View.GONE);
    }

    public void showResult() {
        empty_screen.setVisibility(View.GONE);
        mListSearchedProject.setVisibility(View.VISIBLE);
    }
}
