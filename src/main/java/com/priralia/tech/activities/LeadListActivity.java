/*
 * Lists the leads an expert can claim, a page at a time. The first page is fetched in onCreate and
 * later pages when the adapter reaches its loading row; claiming is handled by LeadListAdapter
 * itself through AdWithUsDialog.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.LeadListAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.LeadModel;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LeadListActivity extends BaseActionActivity {

    /**
     * Child indexes of the ViewFlipper: the list first, the empty-state text second.
     */
    private static final int DATA_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 1;

    @BindView(R.id.vLeadListRecycler)
    RecyclerView vLeadListRecycler;
    @BindView(R.id.vEmptyText)
    TextView vEmptyText;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;

    /**
     * The list handed to the adapter as its rows.
     */
    private List<LeadModel> leads = new ArrayList<>();
    private LeadListAdapter leadsAdapter;
    /**
     * Says which page to request next; only handleSuccessResponse advances it, and only after rows
     * arrive.
     */
    private Page page = new Page();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LeadListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_list);
        ButterKnife.bind(this);
        setupToolbar("Leads");

        vLeadListRecycler.setLayoutManager(new LinearLayoutManager(this));
        leadsAdapter = new LeadListAdapter(vLeadListRecycler, leads, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                getLeads();
            }
        });
        vLeadListRecycler.setAdapter(leadsAdapter);

        // Initial fetch: the counter is still at its start, so the reply fills the list through
        // clearWith.
        getLeads();
    }

    private void getLeads() {
        // Loading stays true until the reply is handled. On success, setLoading(false) runs after
        // handleSuccessResponse has added the rows and advanced the page.
        leadsAdapter.setLoading(true);
        leadsAdapter.showEndlessLoader(true);

        RestClient.getInst().getLeadList(page.get()).enqueue(new HttpCallback<List<LeadModel>>() {
            @Override
            public void onSuccess(Call<List<LeadModel>> call, Response<List<LeadModel>> response) {
                handleSuccessResponse(response.body());
                leadsAdapter.setLoading(false);
            }

            @Override
            public void onError(Call<List<LeadModel>> call, Throwable t) {
                // With no network the offline toast is shown; any other failure gets the generic
                // message.
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }
                // The loader row is hidden and page is left unchanged, so the next fetch asks for
                // the same page again.
                leadsAdapter.showEndlessLoader(false);
                leadsAdapter.setLoading(false);
            }
        });
    }

    /**
     * An empty first page shows the empty state; an empty later page only ends paging. The page
     * counter advances only after rows arrive.
     */
    private void handleSuccessResponse(List<LeadModel> result) {
        if (UtilMethods.isBlank(result)) {
            if (page.isFirst()) {
                vEmptyText.setText("No leads yet.");
                // Only an empty first page switches to the empty state; an empty later page keeps
                // the rows already shown.
                viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);
            }
            leadsAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                leadsAdapter.clearWith(result);
                viewflipper.setDisplayedChild(DATA_LAYOUT);
            } else {
                leadsAdapter.appendWith(result);
            }
            // Example: a first reply of 10 leads calls clearWith and incr, and a second reply of
            // 10 appends them for 20 rows. An empty third reply only hides the loader and leaves
            // the counter alone.
            page.incr();
        }
    }
}
