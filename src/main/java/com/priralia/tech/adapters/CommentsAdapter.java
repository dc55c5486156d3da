/*
 * Shows a post's comments in a RecyclerView, with one extra loading row after the last comment
 * while moredata is true. Each comment row shows the commenter's image, name, text and formatted
 * time, and tapping the name opens that user's profile. A delete action appears if the cached
 * current user wrote the comment; otherwise a hide action appears if that user owns the photo
 * project the comment belongs to. Either action asks for confirmation in an AppAlertBox and then
 * sends a request through RestClient. On success, the comment is removed from the shared list and
 * the adapter is notified.
 */
package com.priralia.tech.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.LoadingViewHolder;
import com.priralia.tech.models.Comment;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Pattern handed to UtilMethods.ConvertDate: 24-hour time, a comma, then day, short month name
     * and four-digit year.
     */
    public static final String DATE_FORMAT = "HH:mm, dd MMM yyyy";
    private static final int VIEW_LOADING = 0;
    private static final int VIEW_NORMAL = 1;
    /**
     * Stored as given by the caller, so removals after a delete or hide also change the caller's
     * list.
     */
    private ArrayList<Comment> comments;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts true, so a loading row is shown until setMoredata(false) is called.
     */
    private boolean moredata = true;

    public CommentsAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot past the last comment is a loading row. With 5 comments and moredata true,
        // position 5 is VIEW_LOADING and positions 0 to 4 are VIEW_NORMAL.
        return moredata && (position >= comments.size()) ? VIEW_LOADING : VIEW_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_LOADING:
                View loadView = LayoutInflater
                                        .from(parent.getContext())
                                        .inflate(R.layout.layout_loading_item, parent, false);
                holder = new LoadingViewHolder(loadView);
                break;
            case VIEW_NORMAL:
                View iview = inflater.inflate(R.layout.comment_by_user,parent,false);
                holder = new NormalViewHolder(iview);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Loading rows need no data. Normal rows always have position < comments.size(), because
        // of getItemViewType and getItemCount.
        if (holder instanceof NormalViewHolder) {
            final Comment comment = comments.get(position);
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            ImgUtil.loadProfileImg(viewHolder.userImage,comment.getUser().getUserProfileImageUrl());
            viewHolder.commentersName.setText(UtilMethods.getUserName(comment.getUser()));
            viewHolder.comment.setText(comment.getText());
            viewHolder.commentDate.setText(UtilMethods.ConvertDate(comment.getTime(),DATE_FORMAT));

            // Set again on every bind, so a recycled holder opens the profile of the comment it
            // now shows.
            viewHolder.commentersNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= ProfileActivity.getStartIntent(context, comment.getUser());
                    context.startActivity(intent);
                }
            });
            // The owner id is taken from the user of the photo project behind the comment's view.
            setHideDeleteTxt(comment.getUser().getUserId(),comment.getView().getPhotoProject().getUser().getUserId(),comment.getId(),viewHolder,position);
        }
    }

    /**
     * Both actions are hidden first because holders are recycled, and a row that showed delete
     * before would otherwise keep it. The commenter check runs first, so a user who both wrote the
     * comment and owns the project sees only delete. commenter_id and expert_Id must be non-null,
     * since equals is called on them; a null cached user id simply matches neither.
     */
    private void setHideDeleteTxt(String commenter_id, String expert_Id, final int commentid, NormalViewHolder viewHolder, final int position) {
        String curr_user_id = Config.getInst().getCachedUserId();
        TextView   hide = viewHolder.txt_hide;
        TextView   delete= viewHolder.txt_delete;

        hide.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);

        if (commenter_id.equals(curr_user_id))
        {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not when bound, so it reflects insertions
                    // and removals made since the row was bound.
                    makeAlertDialogBox(context,commentid,viewHolder.getAdapterPosition(),"DELETE").show();
                }
            });
        }
        else if (expert_Id.equals(curr_user_id))
        {
            hide.setVisibility(View.VISIBLE);
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makeAlertDialogBox(context,commentid,viewHolder.getAdapterPosition(),"HIDE").show();
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        int size;

        // The count has one extra slot for the loading row: 5 comments give 6 while moredata is
        // true, and 5 after it is cleared.
        if (moredata) {
            Timber.d( "Returning size " + (comments.size() + 1));
            size = comments.size() + 1;
        } else {
            Timber.d("Returning size " + comments.size());
            size = comments.size();
        }
        return size;
    }

    /**
     * Makes no notify call, so RecyclerView sees the changed count only when the adapter is next
     * notified.
     */
    public void setMoredata(boolean moredata) {
        this.moredata = moredata;
        Timber.d("More Data false");
    }


    /**
     * commentersNameLayout is package-private. It is written by the generated binding class in the
     * same package, like the public fields.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.userImageLayout)         public ImageView userImage;
        @BindView(R.id.commentersName)          public TextView commentersName;
        @BindView(R.id.comment)                 public TextView comment;
        @BindView(R.id.commentDate)             public TextView commentDate;
        @BindView(R.id.txt_delete)              public TextView txt_delete;
        @BindView(R.id.commentersNameLayout)    View commentersNameLayout;
        @BindView(R.id.txt_hide)    public TextView txt_hide;

        public NormalViewHolder(View view)
        {
            super(view);
            // Fills the annotated fields through the generated binding; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * A dialogFrom of exactly "DELETE" chooses the delete message and deleteAPI. Any other value,
     * such as "HIDE", chooses the hide message and hideAPI. The request is sent only from the pos
     * callback given to AppAlertBox.
     */
    private Dialog makeAlertDialogBox(Context context, final int commentid, final int position,final String dialogFrom)
    {
        String message = dialogFrom.equals("DELETE")? context.getString(R.string.delete_comment_message):context.getString(R.string.hide_comment_message);
        return new AppAlertBox(context, message, new AppAlertBox.ActionListener()
        {
            @Override
            public void pos()
            {
                if(dialogFrom.equals("DELETE"))
                    deleteAPI(commentid, position);
                else
                    hideAPI(commentid, position);
            }
        });
    }

    /**
     * The progress dialog is shown from onStart and cannot be dismissed by an outside touch while
     * the request runs. On error it shows a message and becomes dismissible. On success the
     * comment at the position captured at tap time is removed.
     */
    private void deleteAPI(final int commentid, final int position) {
        final AppProgressDialog dialog = new AppProgressDialog(context, "Deleting your comment");

        // The comment id is sent as its decimal string.
        Call<List<String>> call = RestClient.getInst().deleteComment(String.valueOf(commentid));
        call.enqueue(new RestCallback<List<String>>()
        {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<String> strings)
            {
                dialog.setText("Comment Deleted Successfully");

                comments.remove(position);
                // the loading row sits after the comments, so adapter and list positions match
                notifyItemRemoved(position);
                dialog.showCompletedIcon();
                dialog.dismissDelayed();
            }

            @Override
            public void onError() {
                super.onError();
                dialog.setError("Something Went Wrong");
                dialog.setCanceledOnTouchOutside(true);
            }
        });

    }

    /**
     * Follows the same flow as deleteAPI. On success the hidden comment is also dropped from the
     * local list, so it leaves this list.
     */
    private void hideAPI(final int commentid, final int position) {

        final AppProgressDialog dialog = new AppProgressDialog(context, "Hiding your comment");

        Call<List<String>> call = RestClient.getInst().hideComment(String.valueOf(commentid));

        call.enqueue(new RestCallback<List<String>>()
        {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<String> strings)
            {
                dialog.setText("This Comment is hidden now");

                comments.remove(position);
                notifyItemRemoved(position);
                dialog.showCompletedIcon();
                dialog.dismissDelayed();
            }

            @Override
            public void onError() {
                super.onError();
                dialog.setError("Something Went Wrong");
                dialog.setCanceledOnTouchOutside(true);
            }
        });
    }
}
