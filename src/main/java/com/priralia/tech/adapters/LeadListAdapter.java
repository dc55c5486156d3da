/*
 * Shows leads in a paginated list. The base adapter asks this class for the row layout, holder and
 * count, and each holder reads its lead from itemList at its current adapter position when bound.
 * A row shows the name, the location and a budget taken from a range string. The lead's status
 * code picks the claim button's label and background and whether the status icon shows. Tapping
 * claim on a lead that is not sold out opens a dialog naming the lead id.
 */
package com.priralia.tech.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.custom.AdWithUsDialog;
import com.priralia.tech.models.LeadModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.BudgetUtil;

import java.util.List;

public class LeadListAdapter extends PaginatedAdapter<LeadModel> {

    /**
     * Status codes compared against LeadModel.getStatus() as strings.
     */
    public static final String NORMAL = "1";
    public static final String URGENT = "2";
    public static final String SOLD_OUT = "3";

    public LeadListAdapter(RecyclerView _recyclerView, List<LeadModel> _list, PaginatedAdapter.LoadMoreListener _loadMoreListener) {
        super(_recyclerView, _list, _loadMoreListener);
    }

    public LeadListAdapter(RecyclerView _recyclerView, List<LeadModel> _list, LoadMoreListener _loadMoreListener, boolean isGrid) {
        super(_recyclerView, _list, _loadMoreListener, isGrid);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewTypeChild, so it can be
        // inflated directly.
        View iview = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MyViewHolder(iview);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.bind();
        }
    }

    @Override
    protected int getItemViewTypeChild(int position) {
            // Every lead row uses this one layout, and its id doubles as the view type.
            return R.layout.list_lead_collections;

    }

    @Override
    protected int getItemCountChild() {
        return itemList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_single_name)
        TextView iv_single_name;
        @BindView(R.id.iv_single_loc)
        TextView iv_single_loc;

        @BindView(R.id.tv_budget)
        TextView tv_budget;
        @BindView(R.id.btn_claim)
        Button btn_claim;
        @BindView(R.id.iv_status)
        ImageView iv_status;


        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class for this holder.
            ButterKnife.bind(this, view);
        }

        public void bind() {
            final int position = getAdapterPosition();
            // The lead is fetched by the holder's current position rather than the position passed
            // to onBindViewHolderChild.
            final LeadModel leadModel = itemList.get(position);

            iv_single_name.setText(leadModel.getFullname());
            iv_single_loc.setText(leadModel.getLocation());
            tv_budget.setText(getBudget(leadModel.getBudget()));

            // getStatus must not be null, since equals is called on it. Any value other than
            // SOLD_OUT or URGENT, NORMAL included, takes the last branch. Each branch sets both
            // the icon visibility and the button style, so a recycled row loses its old look.
            if (leadModel.getStatus().equals(SOLD_OUT)) {
                btn_claim.setText("Sold");
                btn_claim.setBackground(btn_claim.getContext().getResources().getDrawable(R.drawable.bg_rounded_gray));
                iv_status.setVisibility(View.GONE);
            }
            else if(leadModel.getStatus().equals(URGENT)){
                btn_claim.setText("Claim");
                btn_claim.setBackground(btn_claim.getContext().getResources().getDrawable(R.drawable.bg_rounded_bluish));
                iv_status.setVisibility(View.VISIBLE);

            }
            else{
                iv_status.setVisibility(View.GONE);
                btn_claim.setText("Claim");
                btn_claim.setBackground(btn_claim.getContext().getResources().getDrawable(R.drawable.bg_rounded_sky_blue_corner_white));
            }

            btn_claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The status is checked again at tap time, so a sold-out lead ignores the tap
                    // even though the listener is set.
                    if (!leadModel.getStatus().equals(SOLD_OUT)) {
                        // The dialog gets the button's context, the number 2 and a message holding
                        // the lead id, plus two empty strings.
                        AdWithUsDialog dialog = new AdWithUsDialog(btn_claim.getContext(), 2, "claimed lead for " + leadModel.getLeadId(),"","");
                        dialog.show();
                    }
                }
            });

        }
    }

    // Budget comes as a "min-max" range; the upper bound is shown.
    private String getBudget(String budget) {

        try {

            // Example: "5000-20000" splits into "5000" and "20000", and 20000.0 is passed to
            // BudgetUtil.readableForm. A null budget shows "Negotiable" instead.
            return budget != null ? BudgetUtil.readableForm(Double.parseDouble(budget.split("-")[1])) : "Negotiable";
        } catch (Exception e) {
            // A budget with no dash throws an index error, and a non-numeric upper part throws a
            // number format error. Either way the row shows "0".
            e.printStackTrace();
            return "0";
        }


    }

    /**
     * Adds a follow-status click, with the new status and the user, to the base item-click
     * listener.
     */
    public interface FollowersCallback extends PaginatedAdapter.ItemClickListener<User> {
        void onFollowStatusClick(boolean status, User user);
    }

}
