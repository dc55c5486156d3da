/*
 * Shows paged magazine search results for the query held in SearchedDataActivity.title in a
 * RecyclerView, with a bottom bar that slides away on scroll and opens the filter and sort
 * choices. fetchSearchResult builds one search request per page of 20, and its callback passes the
 * results to handleResult, which fills the adapter and advances the shared static page offset.
 * isLoading, isMore and mRequestGen are shared by every path: the first two stop overlapping or
 * needless requests, and the generation number lets a response count only if no reset happened
 * since it was sent. Fetches start from onStart, the endless scroll listener, the filter screen's
 * result and the sort dialog.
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
import com.priralia.tech.adapters.SearchedMagazineAdapter;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.FacetFilter;
import com.priralia.tech.models.SearchMagazine;
import com.priralia.tech.models.SearchMagazineResponse;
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

public class SearchedMagazineFragment extends BaseFragment {

    /**
     * Holds the bindings made in onCreateView; onDestroyView unbinds them so the view fields are
     * cleared.
     */
    Unbinder mButterKnifeUnbinder;
    @BindView(R.id.searched_magazine_list)
    RecyclerView mListSearchedMagazine;
    @BindView(R.id.magazine_search)
    View bottom_tabs;
    @BindView(R.id.empty_screen)
    RelativeLayout empty_screen;


    // Result offset for the next request; advanced by the page size after each result
    public static int page = 0;
    private View view;
    private List<SearchMagazineResponse> mlist = new ArrayList<>();
    private boolean isFilterApplied = false;
    private boolean isMore = true, isLoading;
    /**
     * Generation number captured by each request and bumped on every reset and on view
     * destruction, so a callback whose captured value no longer matches returns without touching
     * any state.
     */
    private int mRequestGen = 0;
    protected Context mContext;
    /**
     * Server sort field and direction, both null until an option is picked in the sort dialog.
     */
    private String mSortBy = null, mSortOrder = null;
    private static final String[] sortingOptions = {
            "Sort by Oldest", "Sort by Newest"
    };
    /**
     * Index of the last picked sort option, shown as selected the next time the dialog opens.
     */
    private int selectedPos = 0;
    private SearchedMagazineAdapter searchedMagazineAdapter;
    /**
     * Set when the default preferences hold a search_ad string, and passed to the adapter when it
     * is built.
     */
    private boolean isAd;
    private SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_magazine, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // Hides the sort and designboard icons inside the bottom bar, leaving the filter icon as
        // the visible control there.
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListSearchedMagazine.setLayoutManager(manager);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (preferences.getString("search_ad", null) != null)
            isAd = true;
        // The adapter is kept in a field and built only on the first call, so a re-created view
        // gets the same adapter object.
        if (searchedMagazineAdapter == null)
            searchedMagazineAdapter = new SearchedMagazineAdapter(mListSearchedMagazine, mlist, new PaginatedAdapter.LoadMoreListener() {

                @Override
                public void loadMore() {
                }
            }, isAd);

        mListSearchedMagazine.setAdapter(searchedMagazineAdapter);
        // Resetting the offset on each view creation lets onStart start the first fetch when the
        // list is still empty.
        page = 0;
        mListSearchedMagazine.setOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // fetchSearchResult reads its offset from the static page field; isMore halts
                // requests once a page has come back short.
                if (isMore)
                    fetchSearchResult(isFilterApplied);
            }
        });

        mListSearchedMagazine.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                // Slides the bar down by its own height so it leaves the screen; onShow moves it
                // back to 0.
                bottom_tabs.animate().translationY(bottom_tabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });
        bottom_tabs.findViewById(R.id.filter_icon).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result arrives in onActivityResult, which checks only the result
                        // code and the isFilter extra, not request code 101.
                        Intent intent = new Intent(mContext, SearchFilterActivity.class);
                        intent.putExtra("filterType", 3);
                        startActivityForResult(intent, 101);
                    }
                }
        );

        return view;
    }

    @Override
    public void onDestroyView() {
        // Bumping the generation makes any in-flight callback return early, so it cannot touch
        // views that are about to be unbound; isLoading is cleared so a later view can fetch
        // again.
        mRequestGen++;
        isLoading = false;
        if (mButterKnifeUnbinder != null)
            mButterKnifeUnbinder.unbind();
        super.onDestroyView();
    }

    public static SearchedMagazineFragment newInstance(int sectionNumber) {
        SearchedMagazineFragment f = new SearchedMagazineFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter screen, or one returned without isFilter, leaves the current list and
        // paging as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("isFilter", false)) {
                isFilterApplied = true;

                // The list is emptied and the paging state reset so that the filtered results
                // start again from offset 0; the response of a request still pending is ignored.
                mlist.clear();
                mRequestGen++;
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only before anything has loaded; returning to a fragment that already holds
        // results or a nonzero offset does not refetch.
        if (mlist.size() == 0 && page == 0)
            fetchSearchResult(isFilterApplied);
    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {
        final List<String> options = Arrays.asList(sortingOptions);
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String item) {
                // The chosen index is stored for the dialog and picks the sort field and
                // direction: index 0 gives viewCreatedOn ascending and index 1 gives it
                // descending.
                switch (selectedPos = options.indexOf(item)) {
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

                // Picking a sort order turns on the filter path, since the chosen order is only
                // added to the request when isFilterApplied is true.
                isFilterApplied = true;

                // Resetting the offset, isMore and isLoading makes the next fetch start over from
                // the first page; the response of a request still pending is ignored.
                mRequestGen++;
                page = 0;
                isMore = true;
                isLoading = false;
                fetchSearchResult(isFilterApplied);
            }
        });
        listDialog.show();
    }

    public void fetchSearchResult(boolean isFilterApplied) {
        // Guards against overlapping requests and against asking again after the last, short page
        // has arrived.
        if (isLoading || !isMore)
            return;
        isLoading = true;
        searchedMagazineAdapter.showEndlessLoader(true);
        // On a first page the adapter is redrawn so the loader shows even over an emptied list.
        if (page == 0)
            searchedMagazineAdapter.notifyDataSetChanged();

        SearchTapRequest request = new SearchTapRequest();
        ArrayList<String> searchFields = new ArrayList<>();
        ArrayList<String> fields = new ArrayList<>();
        ArrayList<String> facets = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<String> sort = new ArrayList<>();

        FacetFilter facetFilter = new FacetFilter();
        // Every request searches the same text in tags, title and body, returns all fields and
        // asks for tag facet counts.
        request.setQuery(SearchedDataActivity.title);
        fields.add("*");
        facets.add("tags");
        searchFields.add("tags");
        searchFields.add("title");
        searchFields.add("body");

        request.setFilter(null);

        request.setFields(fields);
        request.setFacets(facets);
        request.setSearchFields(searchFields);
        request.setPageSize(20);
        // The offset counts results, not pages: 0, 20, 40 and so on, as handleResult advances it
        // by the page size.
        request.setOffset(page);
        request.setTypoTolerance(1);
        // Tags come from the selection stored under Select Tags, and Sort by Newest is sent as
        // -viewCreatedOn while Sort by Oldest is sent as viewCreatedOn; without the filter path
        // both lists stay empty but are still sent.
        if (isFilterApplied) {
            if (UtilMethods.getSelectedData("Select Tags") != null) {
                for (String tag : UtilMethods.getSelectedData("Select Tags")) {
                    tags.add(tag);
                }
            }

            // A chosen order goes in as its field, after a "-" when it is descending.
            if (mSortBy != null)
                sort.add(("desc".equals(mSortOrder) ? "-" : "") + mSortBy);

        }
        facetFilter.setTags(tags);
        request.setFacetFilters(facetFilter);
        request.setSort(sort);

        Call<ResponseBody> call = RestClienForSearch.getInst().getSearchMagazine(request);
        // Captures the generation at send time for the stale check in both callbacks.
        final int gen = mRequestGen;
        call.enqueue(new HttpCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (gen != mRequestGen)
                    return;
                // Cleared before parsing, so a response that fails to parse does not block later
                // fetches.
                isLoading = false;
                try {
                    SearchMagazine d = SearchMagazine.parseData(response.body().string());
                    // The empty screen appears only when nothing has loaded yet; an empty later
                    // page goes to handleResult, which appends nothing but still advances the
                    // offset, and isMore then turns false.
                    if (d.results.size() == 0 && mlist.size() == 0) {
                        showEmptyScreen();

                    } else {
                        handleResult(d.results);
                        HashMap<String, HashMap<String, Integer>> facetData = d.getFacetData();

                        // A page shorter than 20 marks the end: responses of 20 and then 7 items
                        // leave page at 40 with isMore false, so scrolling stops requesting.
                        if (d.results.size() < 20)
                            isMore = false;

                        // Only the tag names from the facet counts are kept, without their counts,
                        // and the resulting map is stored through UtilMethods.
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        ArrayList<String> tags = new ArrayList<>();
                        for (String s : facetData.get("tags").keySet()) {
                            tags.add(s);
                        }

                        map.put("tags", tags);
                        UtilMethods.setMagazineFacetsData(map);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // Stale errors are dropped as well; otherwise the loader is hidden and, when
                // nothing has loaded yet, the empty screen replaces the list.
                if (gen != mRequestGen)
                    return;
                isLoading = false;
                toast("An error has occurred");
                searchedMagazineAdapter.showEndlessLoader(false);
                if (mlist.size() == 0)
                    showEmptyScreen();

            }
        });
    }

    /**
     * Hides the loader and shows the list, then replaces the adapter contents at offset 0 or
     * appends to them at any later offset, so a filter or sort reset starts from fresh results.
     */
    private void handleResult(List<SearchMagazineResponse> results) {

        searchedMagazineAdapter.showEndlessLoader(false);
        showResult();
        if (page == 0)
            searchedMagazineAdapter.clearWith(results);
        else {
            searchedMagazineAdapter.appendWith(results);
        }
        // Advances by the full page size however many results came back.
        page += 20;

    }

    /**
     * Swaps the list for the empty-state layout; showResult does the reverse.
     */
    public void showEmptyScreen() {
        empty_screen.setVisibility(View.VISIBLE);
        mListSearchedMagazine.setVisibility(View.GONE);
    }

    public void showResult() {
        empty_screen.setVisibility(View.GONE);
        mListSearchedMagazine.setVisibility(View.VISIBLE);
    }
}
