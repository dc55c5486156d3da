/*
 * Shows a paged list of meeting offers as cards, one per BookMeeting, each with an expandable
 * detail area and a booking button. Hook overrides supply the row layout as the view type, inflate
 * it into a MyViewHolder and bind it. Binding copies the user's photo, the first card image and
 * either the expert or the seller details into the row, and hides views whose data is null. The
 * open flag stored on each BookMeeting holds the expanded state, so a recycled row is expanded or
 * collapsed according to its item, not according to what the reused views last showed.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.custom.dialog.BookMeetingDialog;
import com.priralia.tech.models.BookMeeting;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.UtilMethods;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BookMeetingAdapter extends PaginatedAdapter<BookMeeting> {
    private final int COUNTDOWN_RUNNING_TIME = 700;
    private Context context;
    private Animation animationUp;
    private Animation animationDown;


    /**
     * The RecyclerView, the items and the load-more listener are passed to the paginated base; the
     * slide animations are loaded once here.
     */
    public BookMeetingAdapter(RecyclerView _recyclerView, List<BookMeeting> _list, LoadMoreListener _loadMoreListener, Context context) {
        super(_recyclerView, _list, _loadMoreListener);
        animationUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // The view type is the layout resource id from getItemViewTypeChild, so it is inflated
        // directly; attachToRoot is false because the RecyclerView adds the row itself.
        View iview = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MyViewHolder(iview);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // The fields are filled first, then the item's open flag decides whether the detail
            // area and its divider line are shown.
            viewHolder.bind(itemList.get(position));

            if (itemList.get(position).isOpen()) {
                viewHolder.ll_detail.setVisibility(View.VISIBLE);
                viewHolder.view_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_detail.setVisibility(View.GONE);
                viewHolder.view_line.setVisibility(View.GONE);
            }
            viewHolder.rl_lead_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown is false when the detail area or any of its ancestors is not
                    // visible, so a collapsed row always takes the else branch and opens. Only a
                    // row that is both visibly open and flagged open closes. The flag is written
                    // on the model, so a later rebind keeps the state.
                    if (viewHolder.ll_detail.isShown() && itemList.get(position).isOpen()) {
                        itemList.get(position).setOpen(false);
                        viewHolder.view_line.setVisibility(View.GONE);
                        viewHolder.ll_detail.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_detail.setVisibility(View.VISIBLE);
                        itemList.get(position).setOpen(true);
                        viewHolder.view_line.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
        // Every row uses this one layout, so there is a single view type.
        return R.layout.list_book_meeting;
    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }

    /**
     * Holder for one meeting card; ButterKnife.bind fills the annotated fields through
     * BookMeetingAdapter$MyViewHolder_ViewBinding, which it finds by that name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view_line;
        /**
         * Text that the layout gives tv_awards, kept so the expert branch can restore it after a
         * seller row has replaced it.
         */
        CharSequence awardsLabel;
        @BindView(R.id.rl_lead_data)
        RelativeLayout rl_lead_data;

        @BindView(R.id.ll_detail)
        LinearLayout ll_detail;
        @BindView(R.id.tv_project_cost)
        TextView tv_project_cost;
        @BindView(R.id.tv_cost)
        TextView tv_cost;
        @BindView(R.id.tv_project_count)
        TextView tv_project_count;
        @BindView(R.id.tv_awards)
        TextView tv_awards;
        @BindView(R.id.awards)
        TextView awards;
        @BindView(R.id.riv)
        RoundedImageView riv;

        @BindView(R.id.iv_arrow)
        ImageView iv_arrow;
        @BindView(R.id.iv_loc)
        TextView iv_loc;
        @BindView(R.id.iv_brand_name)
        TextView iv_brand_name;

        @BindView(R.id.profession)
        TextView profession;
        @BindView(R.id.iv_single_name)
        TextView iv_single_name;
        @BindView(R.id.iv_single_image)
        ImageView iv_single_image;
        @BindView(R.id.btn_book)
        Button btn_book;

        public MyViewHolder(View iview) {
            super(iview);
            // view_line is looked up by hand because it has no @BindView annotation, so the
            // binding class never sets it.
            view_line = iview.findViewById(R.id.view_line);
            ButterKnife.bind(this, iview);
            // Read after ButterKnife.bind, because tv_awards is null until then; at this point it
            // still holds the layout's original text.
            awardsLabel = tv_awards.getText();
        }

        /**
         * Writes one meeting into the reused views. On each path, every view that a branch may
         * hide is set either visible or gone, because a holder keeps the state of the row it
         * showed before.
         */
        public void bind(final BookMeeting meeting) {
            User user = meeting.getUser();
            UtilMethods.fillPhoto(iv_single_image, user.getUserProfileImageUrl());
            // Only the first card image is shown, and only when the array has one.
            if (meeting.getCardviews() != null && meeting.getCardviews().length > 0)
                UtilMethods.fillPhoto(riv, meeting.getCardviews()[0]);

            // Expert rows show the full name, budget, awards and expert type; seller rows show the
            // first name only, never a cost, and specialities in place of awards.
            if (meeting.getType().equals("expert")) {

                if (user.getUserLastName() != null) {
                    // A first name "A" and a last name "B" give "A B"; with no last name the label
                    // is just "A".
                    iv_single_name.setText(user.getUserFirstName() + " " + user.getUserLastName());
                } else {
                    iv_single_name.setText(user.getUserFirstName());
                }
                if (meeting.getExpertBudget() != null) {
                    // The budget is a boxed number, and doubleValue unboxes it only after the null
                    // check above.
                    tv_cost.setText(BudgetUtil.readableForm(meeting.getExpertBudget().doubleValue()));
                    tv_project_cost.setVisibility(View.VISIBLE);
                    tv_cost.setVisibility(View.VISIBLE);
                } else {
                    tv_project_cost.setVisibility(View.GONE);
                    tv_cost.setVisibility(View.GONE);
                }

                if (meeting.getExpertAwards() != null) {
                    tv_awards.setText(awardsLabel);
                    awards.setText(UtilMethods.commaSepratedToCamelCase(meeting.getExpertAwards()));
                    awards.setVisibility(View.VISIBLE);
                    tv_awards.setVisibility(View.VISIBLE);
                } else {
                    tv_awards.setVisibility(View.GONE);
                    awards.setVisibility(View.GONE);
                }

                if (meeting.getExpertType() != null) {
                    profession.setVisibility(View.VISIBLE);
                    profession.setText(meeting.getExpertType().toUpperCase());
                } else {
                    profession.setVisibility(View.GONE);
                }
                // With no city the text is cleared, so a recycled holder does not show the location
                // of another user.
                if (user.getCity() != null) {
                    iv_loc.setText(user.getCity().toUpperCase());
                } else {
                    iv_loc.setText("");
                }

            } else if (meeting.getType().equals("seller")) {
                iv_single_name.setText(user.getUserFirstName());
                tv_project_cost.setVisibility(View.GONE);
                tv_cost.setVisibility(View.GONE);

                if (meeting.getSpeciality() != null) {
                    // Sellers reuse the awards label for their specialities; the expert branch
                    // sets the original label back.
                    tv_awards.setText("Specialises in : ");
                    awards.setText(UtilMethods.commaSepratedToCamelCase(meeting.getSpeciality()));
                    awards.setVisibility(View.VISIBLE);
                    tv_awards.setVisibility(View.VISIBLE);
                } else {
                    tv_awards.setVisibility(View.GONE);
                    awards.setVisibility(View.GONE);
                }

                if (meeting.getSellerProductType() != null) {
                    profession.setVisibility(View.VISIBLE);
                    profession.setText(meeting.getSellerProductType().toUpperCase());
                } else
                    profession.setVisibility(View.GONE);
                if (user.getCity() != null) {
                    iv_loc.setText(user.getCity().toUpperCase());
                } else {
                    iv_loc.setText("");
                }
            }

            // The listeners are set again on each bind so they capture this meeting and not one
            // the holder showed earlier.
            btn_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookMeetingDialog.getDialog(btn_book.getContext(), meeting.getUser().getUserId()).show();
                }
            });

            riv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    riv.getContext().startActivity(ProfileActivity.getStartIntent(riv.getContext(), meeting.getUser()));
                }
            });
        }

    }
}
