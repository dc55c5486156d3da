/*
 * Shows one user's design boards as a paged two-column grid. The first page is fetched in onCreate
 * and later pages when the adapter reaches its loading row; tapping a board opens
 * DesignBoardActivity.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.DesignListingAdapter;
import com.priralia.tech.adapters.PaginatedAdapter;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.Page;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * State is shared across the request callbacks: page, designBoards and the adapter's busy flag.
 * The activity relies on these callbacks running one at a time after a request.
 */
public class DesignBoardListActivity extends BaseActionActivity {

    /**
     * The same key is used by getStartIntent to write the user id and by onCreate to read it.
     */
    private static final String INTENT_KEY_USER_ID = "intent_key_user_id";

    /**
     * Child indexes of the ViewFlipper: the grid first, the empty-state text second.
     */
    private static final int DATA_LAYOUT = 0;
    private static final int BLANK_SCREEN_LAYOUT = 1;

    @BindView(R.id.vDesignBoardRecycler)
    RecyclerView vDesignBoardRecycler;
    @BindView(R.id.vEmptyText)
    TextView vEmptyText;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;

    /**
     * Passed to the adapter and read by the span lookup, so the lookup matches the adapter's rows
     * only while both work on this same list.
     */
    private List<DesignBoard> designBoards = new ArrayList<>();
    private DesignListingAdapter boardsAdapter;
    /**
     * Page number sent with each request; it advances only after a non-empty result, and isFirst
     * decides between replacing and appending the list.
     */
    private Page page = new Page();
    private String userId;

    public static Intent getStartIntent(Context context, String userId) {
        return new Intent(context, DesignBoardListActivity.class).putExtra(INTENT_KEY_USER_ID, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_board_list);
        ButterKnife.bind(this);
        setupToolbar("Design Boards");

        userId = getIntent().getStringExtra(INTENT_KEY_USER_ID);
        // A missing or empty id ends the screen before any request is made. The return is needed
        // because finish() does not stop the rest of onCreate from running.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("User Id not received");
            finish();
            return;
        }

        GridLayoutManager glm = new GridLayoutManager(this, 2);
        // Example: with 5 boards, positions 0 to 4 take one column each and position 5, the
        // loader, takes both columns, so it sits on its own row.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The loading row after the last board spans both columns.
                return position >= designBoards.size() ? 2 : 1;
            }
        });
        vDesignBoardRecycler.setLayoutManager(glm);

        // The adapter calls loadMore when it reaches its loading row, and this fetches whatever
        // page the counter now holds.
        boardsAdapter = new DesignListingAdapter(vDesignBoardRecycler, designBoards, new PaginatedAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                getDesignBoards();
            }
        });
        boardsAdapter.setItemClickListener(new PaginatedAdapter.ItemClickListener<DesignBoard>() {
            @Override
            public void onItemClick(DesignBoard designBoard) {
                startActivity(DesignBoardActivity.getStartIntent(DesignBoardListActivity.this, designBoard));
            }
        });
        vDesignBoardRecycler.setAdapter(boardsAdapter);

        getDesignBoards();
    }

    private void getDesignBoards() {
        // Marks the adapter busy and shows the loader before the request; each callback clears the
        // busy flag again.
        boardsAdapter.setLoading(true);
        boardsAdapter.showEndlessLoader(true);

        // A failed request leaves the page unchanged, so the next loadMore asks for the same page
        // again.
        RestClient.getInst().fetchDesignBoards(userId, page.get()).enqueue(new HttpCallback<List<DesignBoard>>() {
            @Override
            public void onSuccess(Call<List<DesignBoard>> call, Response<List<DesignBoard>> response) {
                // The list is updated before the busy flag is cleared, so the adapter has the new
                // rows in place before it can ask for more.
                handleSuccessResponse(response.body());
                boardsAdapter.setLoading(false);
            }

            @Override
            public void onError(Call<List<DesignBoard>> call, Throwable t) {
                // Without a network the user gets the no-internet toast; any other failure gets
                // the generic message.
                if (!isNetworkAvailable()) {
                    showNoInternetToast();
                } else {
                    toast("An error has occurred");
                }
                // Hiding the loader after an error keeps a spinner from showing for a request that
                // has already ended.
                boardsAdapter.showEndlessLoader(false);
                boardsAdapter.setLoading(false);
            }
        });
    }

    /**
     * An empty first page shows the empty state; an empty later page only ends paging. The page
     * counter advances only after boards arrive.
     */
    private void handleSuccessResponse(List<DesignBoard> boards) {
        // Example: if the first request returns no boards, the flipper shows child 1 with the
        // empty text and the page stays at its first value.
        if (UtilMethods.isBlank(boards)) {
            if (page.isFirst()) {
                vEmptyText.setText("No design boards yet.");
                viewflipper.setDisplayedChild(BLANK_SCREEN_LAYOUT);
            }
            // Hiding the loader ends paging, whether the empty page was the first or a later one.
            boardsAdapter.showEndlessLoader(false);
        } else {
            if (page.isFirst()) {
                // The first page replaces whatever the list held and switches the flipper to the
                // grid; later pages are appended after the existing boards.
                boardsAdapter.clearWith(boards);
                viewflipper.setDisplayedChild(DATA_LAYOUT);
            } else {
                boardsAdapter.appendWith(boards);
            }
            // After two non-empty pages the counter has advanced twice, so the third request asks
            // for the page after those two.
            page.incr();
        }
    }
}
