/*
 * Shows the comments for one item, whose id arrives in the start intent, as a paged list, and lets
 * the user post a new comment. Each successful fetch appends the filtered page and advances the
 * page counter. A no-data reply stops paging by removing the loading row and the scroll listener.
 * The isLoading flag is set in onStart and cleared in onFinish of the fetch callback, which keeps
 * the endless-scroll listener from starting a second fetch while one is in flight. Posting shows a
 * progress dialog and, on success, inserts the comment at position 0.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.adapters.CommentsAdapter;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.EndlessRecyclerViewScrollListener;
import com.priralia.tech.models.Comment;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CommentsActivity extends BaseActionActivity {

    /**
     * Comment status value that marks a hidden comment; filter drops such comments unless they
     * belong to the current user.
     */
    private static final int HIDDEN_STATUS = 2;
    String viewId;
    /**
     * True while a page request is in flight; onLoadMore checks it to avoid overlapping fetches.
     */
    boolean isLoading = false;
    @BindView(R.id.comments_list)
    RecyclerView commentsList;
    @BindView(R.id.comment_here)
    EditText comment_here;
    @BindView(R.id.commentersimage)
    ImageView commentersimage;
    /**
     * Text captured when send is tapped; the post success callback writes it onto the returned
     * comment.
     */
    String comment_text;
    LinearLayoutManager layoutManager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * Page number for the next fetch. It advances only on a successful page, so a failed page is
     * requested again on the next scroll.
     */
    private int page = Constants.QUERY_INITIAL_PAGE_VAL;
    private ArrayList<Comment> comments = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    private CommentsAdapter adapter;

    public static Intent getStartIntent(Context context, String viewId, boolean
            openKeyboard) {
        return new Intent(context, CommentsActivity.class)
                .putExtra("INTENT_VIEW_ID", viewId)
                .putExtra("intent_show_keyboard", openKeyboard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);

        setupToolbar(R.string.comments_title);

        // getExtras is used without a null check, so this screen must be started through
        // getStartIntent, which always puts both extras.
        Bundle b = getIntent().getExtras();
        viewId = b.getString("INTENT_VIEW_ID");
        boolean keyUp = b.getBoolean("intent_show_keyboard");
        if (keyUp) {
            comment_here.requestFocus();
        }

        // Retrofit delivers enqueue callbacks later on the main thread, so the adapter created
        // below exists before this first reply is handled.
        fetchComments();
        ImgUtil.loadProfileImgSelf(commentersimage);

        findViewById(R.id.commentsend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment_text = comment_here.getText().toString();
                // Empty input is ignored, but whitespace-only text passes TextUtils.isEmpty and is
                // posted.
                if (!TextUtils.isEmpty(comment_text))
                    putComment(commentObject(comment_here.getText().toString()));
            }
        });

        layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, so a new comment inserted at index 0 appears
        // at the bottom and older pages extend upward.
        layoutManager.setReverseLayout(true);
        commentsList.setLayoutManager(layoutManager);

        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The listener's own page argument is ignored; the activity's page counter drives
                // paging.
                if (!isLoading) fetchComments();
            }
        };

        adapter = new CommentsAdapter(this, comments);
        commentsList.setAdapter(adapter);

        commentsList.addOnScrollListener(scrollListener);
    }

    /**
     * The request body carries only the cached user id and the text; user and time are filled in
     * locally after a successful post.
     */
    private Comment commentObject(String s) {
        Comment comment = new Comment();
        comment.setUserid(Config.getInst().getCachedUserId());
        comment.setText(s);
        return comment;
    }

    private void putComment(Comment comment) {
        final AppProgressDialog dialog = new AppProgressDialog(this, "Posting");

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        Call<Comment> call = RestClient.getInst().uploadComment(viewId, comment);
        call.enqueue(new RestCallback<Comment>() {
            @Override
            public void onSuccess(Comment comment) {

                dialog.setCompletedText("Posted");
                dialog.dismissDelayed();

                // The returned comment is filled with the posted text, the cached user and the
                // current time before display, so the new row renders without a refetch.
                comment.setText(comment_text);
                comment.setUser(Config.getInst().getCachedUser());
                comment.setTime(UtilMethods.getCurrentTime(CommentsActivity.this));
                comments.add(0, comment);
                adapter.notifyItemInserted(0);
                commentsList.scrollToPosition(0);
                comment_here.setText("");
            }

            @Override
            public void onError() {
                super.onError();
                dialog.dismiss();

                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(CommentsActivity.this);
                else
                    Toast.makeText(CommentsActivity.this, "An error has occurred", Toast
                            .LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Tells the adapter there is no more data, removes the row just past the last comment, and
     * detaches the scroll listener so no further pages are requested.
     */
    private void removeLoading() {
        adapter.setMoredata(false);
        adapter.notifyItemRemoved(comments.size());
        commentsList.removeOnScrollListener(scrollListener);
    }

    private void fetchComments() {
        Call<List<Comment>> call = RestClient.getInst().fetchComments(viewId, page);
        call.enqueue(new RestCallback<List<Comment>>() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            @Override
            public void onSuccess(List<Comment> commentsResp) {

                // Filtering runs before appending, so other users' hidden comments never reach the
                // adapter; page still advances even if the filter keeps nothing.
                comments.addAll(filter(commentsResp));
                adapter.notifyDataSetChanged();
                page++;
            }

            @Override
            public void onDataNotFound() {
                super.onDataNotFound();
                removeLoading();
            }

            @Override
            public void onError() {
                super.onError();

                if (!isNetworkAvailable())
                    UtilMethods.showNoInternetToast(CommentsActivity.this);
                else
                    Toast.makeText(CommentsActivity.this, "An error has occurred", Toast
                            .LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
            }
        });
    }

    //Show comments which are either 1. Not hidden comments 2. Your comments
    private List<Comment> filter(List<Comment> commentsResp) {
        List<Comment> filteredComments = new ArrayList<>();
        // A comment is kept when its status is not HIDDEN_STATUS or its author id equals the
        // cached user id. For example, status 2 from another user is dropped, but status 2 from
        // yourself is kept.
        for (int i = 0; i < commentsResp.size(); i++) {
            boolean isHidden = commentsResp.get(i).getStatus() == HIDDEN_STATUS;
            boolean isMyComment = commentsResp.get(i).getUser().getUserId().equals(Config
                    .getInst().getCachedUserId());
            if (!isHidden || isMyComment) filteredComments.add(commentsResp.get(i));
        }
        return filteredComments;
    }
}
