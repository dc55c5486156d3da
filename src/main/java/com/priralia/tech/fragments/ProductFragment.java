/*
 * Builds a home list of product collections from two chained network calls. fetchData requests the
 * home payload, adds its sellers and navigation collections to the shared lists, and starts a
 * chain over collectionId. Each listing response adds a non-empty listing to product and advances
 * collectionPos. The next id is then requested. After the last id, the progress bar is hidden and
 * the adapter is notified. The adapter is built over the same product, collections and sellers
 * lists, so it sees whatever those calls add or clear.
 */
package com.priralia.tech.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.priralia.tech.R;
import com.priralia.tech.adapters.ProductListAdapter;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.CollectionListing;
import com.priralia.tech.models.FeedSellerRestModel;
import com.priralia.tech.models.ProductCollection;
import com.priralia.tech.models.ProductHome;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ProductFragment extends BaseFragment {

    private static final int BLANK_SCREEN = 1;
    private static final String ARG_PARAM = "product fragment";
    private static final int DESIGN_BOARDS_SCREEN = 2;
    protected Context mContext;
    /**
     * Static, so it is shared by every instance; it grows by one per non-empty listing, and
     * nothing in this class resets it.
     */
    public static int keyMap = 0;
    @BindView(R.id.product_list)
    RecyclerView mListProduct;
    @BindView(R.id.list_category)
    HorizontalScrollView mHorizontalView;
    @BindView(R.id.ll_category)
    LinearLayout mCategory;
    ProductListAdapter productListAdapter;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rl_progress_bar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout vSwipeRefresh;
    /**
     * Per-instance cursor into collectionId; reset when the listing chain starts and advanced after
     * each listing response, success or empty.
     */
    private int collectionPos = 0;
    private ArrayList<ProductCollection> collections = new ArrayList<>();
    Unbinder mButterKnifeUnbinder;
    private AdsModel model;
    Page page = new Page();
    private LayoutInflater mInflater;
    ArrayList<String> list = new ArrayList<>();
    ArrayList<CollectionListing> listings = new ArrayList<>();
    List<FeedSellerRestModel> sellers = new ArrayList<>();
    /**
     * Ids requested in this order by loadAllListings, whose bound of 2 matches this array's
     * length.
     */
    int[] collectionId = new int[]{65, 104};
    /**
     * Holds only listings whose results are non-empty, in request order; the adapter reads this
     * same list.
     */
    public ArrayList<CollectionListing> product = new ArrayList<>();


    /**
     * Stores position in the arguments under ARG_PARAM; onCreateView does not read it.
     */
    public static ProductFragment newInstance(int position) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, position);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.layout_product_home, container, false);
        // Must run before any bound view field is used; the returned Unbinder is kept so the
        // bindings can be cleared later.
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        UtilMethods.fetchAds(getContext(), "iD508");
        initCollections();

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListProduct.setLayoutManager(manager);
        // The adapter is handed the live lists, so later additions and clears become visible on
        // the next notify.
        productListAdapter = new ProductListAdapter(mContext, product, collections, sellers);
        mListProduct.setAdapter(productListAdapter);

        vSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        vSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only stops the spinner; it does not call fetchData.
                vSwipeRefresh.setRefreshing(false);
            }
        });
        // A view recreated for an instance that already holds listings reuses them instead of
        // fetching again.
        if(product.size()==0)
        fetchData();

        return view;
    }

    private void initCollections() {
    }

    /**
     * The collections are appended, then the listing chain is restarted from position 0.
     */
    private void loadCollections(List<ProductCollection> body) {
        collections.addAll(body);
        collectionPos = 0;
        loadAllListings(collectionPos);
    }

    /**
     * Positions run 0, then 1, then 2: 0 requests id 65, its response moves to 1 and requests 104,
     * and that response reaches 2, which ends the chain.
     */
    public void loadAllListings(int collectionPosition) {
        if (collectionPosition < 2) {
            fetchListings(collectionId[collectionPosition]);
        } else {
            rl_progress_bar.setVisibility(View.GONE);
            productListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The request runs asynchronously. onSuccess continues the chain through loadListings. onError
     * hides the progress bar without advancing collectionPos, so any ids after the failed one are
     * not requested.
     */
    synchronized void fetchListings(int id) {
        RestClient.getInst().getProductListings(id, buildQueries()).enqueue(new HttpCallback<CollectionListing>() {
            @Override
            public void onSuccess(Call<CollectionListing> call, Response<CollectionListing> response) {
                loadListings(response.body());
            }

            @Override
            public void onError(Call<CollectionListing> call, Throwable t) {
                rl_progress_bar.setVisibility(View.GONE);
                productListAdapter.notifyDataSetChanged();
            }
        });


    }

    public void loadListings(CollectionListing listing) {
        // A null body or empty results adds nothing, but the position still advances so the chain
        // continues.
        if (listing != null && listing.getResults().size() > 0) {
            product.add(listing);
            keyMap = keyMap + 1;

        }

        collectionPos++;
        loadAllListings(collectionPos);

    }

    public void fetchData() {

        // The progress bar stays visible until the listing chain ends or a request fails.
        rl_progress_bar.setVisibility(View.VISIBLE);
        // On the first page the three shared lists are cleared before new data arrives, and the
        // adapter is told through updateOnRefresh.
        if (page.isFirst()) {
            sellers.clear();
            product.clear();
            collections.clear();
            productListAdapter.updateOnRefresh();

        }


        RestClient.getInst().getProductONHome().enqueue(new HttpCallback<ProductHome>() {
            @Override
            public void onError(Call<ProductHome> call, Throwable t) {
                // Any error hides the progress bar and the refresh spinner.
                rl_progress_bar.setVisibility(View.GONE);
                vSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(Call<ProductHome> call, final Response<ProductHome> response) {
                vSwipeRefresh.setRefreshing(false);
                // Sellers are stored before the collections because loadCollections immediately
                // starts the listing chain.
                loadSellers(response.body().getSellers());
                loadCollections(response.body().getNavigation());
            }
        });
    }

    private void loadSellers(List<FeedSellerRestModel> mSellers) {
        sellers.addAll(mSellers);
    }

    /**
     * Each listing request asks for page 1 with at most 10 items.
     */
    private Map<String, String> buildQueries() {
        Map<String, String> queries = new HashMap<>();
        queries.put("page", "1");
        queries.put("limit", "10");
        return queries;
    }

}
