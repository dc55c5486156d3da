/*
 * Shows a two-column grid of idea search results for the query in SearchedDataActivity.title,
 * fetching them in pages of 20 and appending each page as the user scrolls. fetchSearchResult
 * builds a SearchTapRequest from the current offset, the filter selections read through
 * UtilMethods and the chosen sort. Its callback hands results to handleResult, which advances the
 * offset, or switches to the empty screen. The fields isLoading, isMore, page and mRequestId are
 * shared by the scroll listener, the adapter's load-more hook, the filter result and the sort
 * dialog, and each reset path sets them back before fetching again. Tapping an item loads that
 * photo's details and opens PhotoOpenedActivity.
 */
package com.priralia.tech.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.priralia.tech.activities.PhotoOpenedActivity;
import com.priralia.tech.activities.SearchFilterActivity;
import com.priralia.tech.activities.SearchedDataActivity;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.adapters.SearchedIdeaAdapter;
import com.priralia.tech.custom.HidingScrollListener;
import com.priralia.tech.custom.SingleSelectListDialog;
import com.priralia.tech.models.FacetFilter;
import com.priralia.tech.models.IdeaSearchResponse;
import com.priralia.tech.models.IdeaSearchResults;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.SearchTapRequest;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClienForSearch;
import com.priralia.tech.utils.http.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SearchedIdeaFragment extends BaseFragment{


    /**
     * Set once a filter or a sort is chosen; only then are facet filters and the sort added to the
     * request.
     */
    boolean isFilterApplied;
    /**
     * Scratch values refreshed on each downward scroll; if the layout manager cast fails they keep
     * their previous values.
     */
    int pastVisiblesItems,visibleItemCount,totalItemCount;
    /**
     * True while a search call is in flight. fetchSearchResult does nothing while it is set, so
     * the scroll listener and the adapter's load-more hook cannot start overlapping pages.
     */
    private boolean isLoading;
    /**
     * Incremented for each search request; the callbacks compare their captured id with it and
     * drop responses from requests that a later reset has superseded.
     */
    private int mRequestId;
    protected Context mContext;
    /**
     * True when the "search_ad" preference holds any value; it widens the first grid cell and is
     * passed to the adapter.
     */
    private boolean isAd;
    Unbinder mButterKnifeUnbinder;
    @BindView(R.id.empty_screen)RelativeLayout empty_screen;
    @BindView(R.id.idea_search) View bottom_tabs;


    ArrayList<IdeaSearchResponse> ideas=new ArrayList<IdeaSearchResponse>();
    @BindView(R.id.searched_idea_list)
    RecyclerView recyclerView;
    private View view;
    private SearchedIdeaAdapter adapter;
    private SharedPreferences preferences;
    /**
     * Holds the result offset rather than a page index, because it grows by 20 after each page. It
     * is static, so all instances of the fragment share it, and onCreateView resets it to 0.
     */
    public static int page=0;
    private GridLayoutManager glm;
    private String apiEndpoint;
    /**
     * Cleared when a page returns fewer than 20 results; filter and sort changes set it back to
     * true.
     */
    private boolean isMore = true;
    private String mSortBy = null;
    private String mSortOrder = null;
    /**
     * Index into sortingOptions of the last choice, preselected when the dialog opens again.
     */
    private int selectedPos = 0;
    /**
     * Positions 0, 1 and 2 of these labels map to the cases in showDialogForSorting.
     */
    private static final String[] sortingOptions = new String[] {
            "Sort by Oldest", "Sort by Newest", "Sort by Most Saved"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view= inflater.inflate(R.layout.fragment_searched_idea, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // The sort and design-board icons in the bottom bar are hidden; only the filter icon gets
        // a listener here.
        bottom_tabs.findViewById(R.id.sort_icon).setVisibility(View.GONE);
        bottom_tabs.findViewById(R.id.designboard_icon).setVisibility(View.GONE);
        page = 0;
        preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        if (preferences.getString("search_ad",null)!=null)
        {
            isAd=true;
        }

        // The adapter survives view recreation, and its load-more hook fetches the next page with
        // the current filter flag.
        if (adapter == null) {
            adapter = new SearchedIdeaAdapter(recyclerView,ideas,new PaginatedAdapter.LoadMoreListener() {
                @Override
                public void loadMore() {
                    fetchSearchResult(isFilterApplied);
                }
            },isAd);
        }

        // With an ad, position 0 spans both columns and every later item takes one, so the ad sits
        // above a two-column grid.
        if (isAd)
        {
            glm=new GridLayoutManager(mContext, 2);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 0 ? 2 : 1);
                }
            });
        }else
        {
            glm=new GridLayoutManager(mContext, 2);

        }

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can request another page.
                if (dy > 0) //check for scroll down
                {
                    try{
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findLastVisibleItemPosition();
                    }catch (Exception e)
                    {
                        //Just a precaution for the layoutManager cast.
                    }


                    if (isMore && !isLoading) {
                        // Example: with 20 items, 6 children on screen and last visible position
                        // 14, 6 + 14 = 20 reaches the total, so the next page is fetched before
                        // the last item is reached.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            fetchSearchResult(isFilterApplied);
                        }
                    }
                }
            }
        });

        // A tap fetches the item's photo details by its id, and these then open in
        // PhotoOpenedActivity.
        adapter.setItemClickListener(new SearchedIdeaAdapter.SearchIdeaCallback() {
            @Override
            public void onItemClick(IdeaSearchResponse photo) {

            }

            @Override
            public void onClick(IdeaSearchResponse photo) {
                fetchPhotoDetails(photo.getId());

            }

        });
        bottom_tabs.findViewById(R.id.filter_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen; its result returns through onActivityResult.
                Intent intent = new Intent(mContext, SearchFilterActivity.class);
                intent.putExtra("filterType",0);
                startActivityForResult(intent,101);
            }
        });
        // Added next to the paging listener: the bottom bar slides down by its own height on
        // onHide and back to 0 on onShow.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                bottom_tabs.animate().translationY(bottom_tabs.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }

            @Override
            public void onShow() {
                bottom_tabs.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose "isFilter" extra is true restarts the search; the list, offset
        // and paging flags are reset so the next fetch starts at offset 0 with filters applied.
        if(resultCode == Activity.RESULT_OK){
            if (data.getBooleanExtra("isFilter", false))
            {
                isFilterApplied = true;
                ideas.clear();
                page = 0;
                isMore = true;
                // Clearing isLoading lets the fetch run while an earlier request is still pending;
                // mRequestId then makes that earlier response be ignored.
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
        // Fetches the first page only when nothing is loaded and the offset is 0, so returning to
        // a started fragment does not reload.
        if (ideas.size() == 0 && page == 0) {
            fetchSearchResult(isFilterApplied);
        }
    }

    public void fetchSearchResult(boolean isFilterApplied)
    {
    // Returns at once while a request is pending or after the last page.
    if (!isLoading)
        if (isMore) {
            if (page == 0) {
                adapter.notifyDataSetChanged();
            }

            adapter.showEndlessLoader(true);
            isLoading=true;
            // Captured by the callbacks below; any later call raises mRequestId, after which this
            // request's response is discarded.
            final int requestId = ++mRequestId;

            ArrayList<String> viewRoom = new ArrayList<String>();
            ArrayList<String> viewStyle = new ArrayList<String>();
            ArrayList<String> viewSize = new ArrayList<String>();
            ArrayList<String> viewColor = new ArrayList<String>();
            ArrayList<String> sorting = new ArrayList<String>();

            sorting.add(mSortBy);

            SearchTapRequest request = new SearchTapRequest();
            ArrayList<String> searchFields = new ArrayList<>();
            ArrayList<String> fields = new ArrayList<>();
            ArrayList<String> facets =new ArrayList<>();

            FacetFilter facetFilter =new FacetFilter();
            ArrayList<String> sort =new ArrayList<>();


            // All fields are requested, and the four facets are asked for so the filter choices
            // can be refreshed from each response.
            request.setQuery(SearchedDataActivity.title);
            fields.add("*");
            facets.add("viewStyle");
            facets.add("viewSize");
            facets.add("viewRoom");
            facets.add("viewColor");

            request.setFacets(facets);
            searchFields.add("viewStyle");
            searchFields.add("viewSize");
            searchFields.add("viewRoom");
            searchFields.add("viewColor");
            searchFields.add("expertName");
            searchFields.add("projectTitle");
            searchFields.add("projectCity");

            request.setFields(fields);

            // Without this flag no facet values and no sort are sent; the sort dialog sets it so
            // that a sort takes effect.
            if(isFilterApplied) {

                // Each category reads the selection stored under its dialog label; a null
                // selection leaves that list empty.
                Object roomsObjData = UtilMethods.getSelectedData("Select Rooms");
                if (roomsObjData != null) {
                    for (String s : UtilMethods.getSelectedData("Select Rooms")) {
                        viewRoom.add(s);
                    }
                }
                Object colorObjData = UtilMethods.getSelectedData("Select Color");
                if (colorObjData != null) {
                    for (String s : UtilMethods.getSelectedData("Select Color")) {
                        viewColor.add(s);
                    }
                }
                Object styleObjData = UtilMethods.getSelectedData("Select Style");
                if (styleObjData != null) {
                    for (String s : UtilMethods.getSelectedData("Select Style")) {
                        viewStyle.add(s);
                    }
                }
                Object sizeObjData = UtilMethods.getSelectedData("Select Size");
                if (sizeObjData != null) {
                    for (String s : UtilMethods.getSelectedData("Select Size")) {
                        viewSize.add(s);
                    }
                }
                facetFilter.setViewRoom(viewRoom);
                facetFilter.setViewStyle(viewStyle);
                facetFilter.setViewSize(viewSize);
                facetFilter.setViewColor(viewColor);

                // A chosen order goes in as its field, after a "-" when it is descending.
                if (mSortBy != null)
                    sort.add(("desc".equals(mSortOrder) ? "-" : "") + mSortBy);
            }

            request.setSort(sort);
            request.setFields(fields);
            request.setFacetFilters(facetFilter);
            request.setFilter(null);
            request.setSearchFields(searchFields);
            request.setFields(fields);
            // The page size of 20 matches the last-page check (fewer than 20 results) and the step
            // handleResult adds to page.
            request.setPageSize(20);
            // The offset for the third page, for example, is 40.
            request.setOffset(page);




            Call<ResponseBody> call=RestClienForSearch.getInst().getIdeaSearchData(request);
            call.enqueue(new HttpCallback<ResponseBody>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Superseded responses return here without touching the loader or the flags,
                    // which belong to the newer request.
                    if (requestId != mRequestId) return;
                    IdeaSearchResults d;
                    try {
                        d = IdeaSearchResults.parseData(response.body().string());
                        // The empty screen only appears when the very first page is empty; the
                        // loader is hidden and a later fetch may try again.
                        if (d.results.size() == 0 && ideas.size() == 0) {
                            isLoading = false;
                            adapter.showEndlessLoader(false);
                            showEmptyScreen();
                        }
                       else {
                            HashMap<String, HashMap<String,Integer>> facetData = d.getFacetData();

                            // Example: 45 matches arrive as pages of 20, 20 and 5; the third is
                            // short, so isMore turns false and no further fetch is made, while
                            // page ends at 60.
                            if (d.results.size() < 20) {
                                isMore = false;
                            }

                            handleResult(d.results);


                            HashMap<String, ArrayList<String>> map = new HashMap<>();
                            ArrayList<String> color = new ArrayList<>();
                            ArrayList<String> room = new ArrayList<>();
                            ArrayList<String> size = new ArrayList<>();
                            ArrayList<String> style = new ArrayList<>();

                            // Facet keys are copied only when all four facets are present;
                            // otherwise the map is stored with four empty lists. Only the keys are
                            // kept, not their counts.
                            if (facetData.get("viewColor") !=null && facetData.get("viewRoom")!=null&& facetData.get("viewSize") !=null && facetData.get("viewStyle") !=null) {

                                for (String s : facetData.get("viewColor").keySet()) {
                                    color.add(s);
                                }

                                for (String s : facetData.get("viewRoom").keySet()) {
                                    room.add(s);
                                }

                                for (String s : facetData.get("viewSize").keySet()) {
                                    size.add(s);
                                }

                                for (String s : facetData.get("viewStyle").keySet()) {
                                    style.add(s);
                                }
                            }

                            map.put("viewColor",color);
                            map.put("viewRoom",room);
                            map.put("viewSize",size);
                            map.put("viewStyle",style);

                            UtilMethods.setFacetsData(map);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSearchError();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handleSearchError();
                    }catch (Exception e)
                    {
                        handleSearchError();
                    }
                }

                @Override
                public void onError(Call<ResponseBody> call, Throwable t) {
                    // On a call failure the empty screen shows only if nothing is listed;
                    // otherwise the loaded items stay and only the loader is removed.
                    if (requestId != mRequestId) return;
                    isLoading = false;
                    adapter.showEndlessLoader(false);

                    if (ideas.size() == 0) {
                        showEmptyScreen();
                    }
                }
            });
        }}


    /**
     * At offset 0 the adapter's items are replaced, otherwise the page is appended; either way the
     * offset then moves forward by 20, whatever the page's size.
     */
    private void handleResult(List<IdeaSearchResponse> results) {
        adapter.showEndlessLoader(false);
        showResult();
        isLoading = false;

        if (page == 0) {
            adapter.clearWith(results);
        }
        else{
            adapter.appendWith(results);
        }

        page += 20;
    }

    private void handleSearchError() {
        isLoading = false;
        adapter.showEndlessLoader(false);
        toast("An error has occurred");
    }

    public void showEmptyScreen()
    {
        empty_screen.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    public   void showResult()
    {
        empty_screen.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the view by id through the "viewid" query; the request URL is saved in apiEndpoint
     * and passed on to PhotoOpenedActivity.
     */
    private void fetchPhotoDetails(String photoId) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("viewid", photoId);

        Call<List<Photo>> call = RestClient.getInst().fetchViews(queryMap);
        apiEndpoint = call.request().url().toString();
        call.enqueue(new HttpCallback<List<Photo>>() {
            @Override
            public void onSuccess(Call<List<Photo>> call, Response<List<Photo>> response) {
                handleSuccessResponse(response.body());
            }

            @Override
            public void onError(Call<List<Photo>> call, Throwable t) {
                // The failure toast tells a missing network apart from other errors.
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }
            }
        });
    }

    private void handleSuccessResponse(List<Photo> photo) {
        // An empty list opens nothing; otherwise FeedManager receives the whole list and its first
        // photo, and the viewer opens at index 0.
        if (photo.size() > 0) {
            FeedManager.setPhotos(photo);
            FeedManager.setPhoto(photo.get(0));
            Intent intent = PhotoOpenedActivity.getStartIntent(mContext, photo, 0, apiEndpoint, 0);
            mContext.startActivity(intent);
        }

    }

    @OnClick(R.id.sort_icon)
    public void showDialogForSorting() {
        List<String> options = Arrays.asList(sortingOptions);
        SingleSelectListDialog listDialog = new SingleSelectListDialog(mContext, options);
        listDialog.setSelected(selectedPos);
        listDialog.setOnItemSelectedListener(new SingleSelectListDialog.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String selectedValue) {
                // Example: "Sort by Newest" gives index 1, so viewCreatedOn descending, which is
                // sent as "-viewCreatedOn". A value not in the list gives -1 and keeps the
                // previous sort.
                switch (selectedPos = options.indexOf(selectedValue)) {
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
                    default:
                        break;
                }

               // Restarts from offset 0 with the sort applied. Any pending request is superseded
               // through mRequestId, and the shown items are replaced when the first page arrives
               // because handleResult clears at offset 0.
               isFilterApplied =true;
               page = 0;
               isMore = true;
               isLoading = false;
               fetchSearchResult(isFilterApplied);

            }
        });
        listDialog.show();
    }


}
