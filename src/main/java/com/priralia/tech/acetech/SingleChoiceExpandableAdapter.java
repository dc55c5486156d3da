/*
 * Shows a list of event entries as a single-choice list in which at most one row is selected, with
 * that row's checkbox ticked, its location text coloured and its extra details shown. The selected
 * index lives in selected_position, starts at -1 for no selection, and changes either by a row
 * click or through setSelected_position. A click rebinds the old and new rows so only one stays
 * checked, then reports the chosen event and its index to the Callback given at construction.
 * Booked events are shown but cannot be chosen by click.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;

import java.util.List;

public class SingleChoiceExpandableAdapter extends RecyclerView.Adapter<SingleChoiceExpandableAdapter.MyViewHolder> {

    private List<AcetechEventResp> mEventList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * -1 means no row is selected; otherwise it is an index into mEventList.
     */
    int selected_position = -1;
    private Callback mCallback;

    public SingleChoiceExpandableAdapter(Context context, List<AcetechEventResp> mEventList, Callback callback) {
        this.mEventList = mEventList;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.mCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = layoutInflater.inflate(R.layout.single_choice_expandable_row, parent, false);

        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Util.setText(holder.vText, mEventList.get(position).getLocation());
        String text = prepareExtraText(mEventList.get(position));
        holder.vExtraText.setText(text);

        // Booked rows are dimmed, unchecked and disabled, and any click listener left from an
        // earlier row is cleared.
        if (mEventList.get(position).getBooked() == 1) {
            Util.visible(false, holder.vExtraText);
            holder.vCheckBox.setChecked(false);
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setEnabled(false);
            holder.vText.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.vCheckableItemLayout.setOnClickListener(null);
        } else {

            // Every view property is set in both branches because holders are recycled and would
            // otherwise keep the look of the row they showed before.
            if (selected_position == position) {
                holder.vText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.vText.setTextColor(context.getResources().getColor(android.R.color.black));
            }

            Util.visible(selected_position == position, holder.vExtraText);
            holder.vCheckBox.setChecked(selected_position == position);
            holder.itemView.setAlpha(1f);
            holder.itemView.setEnabled(true);

            // The listener uses the position captured at bind time; the first notifyItemChanged
            // rebinds the previously selected row so it unchecks, and the second rebinds this row
            // so it shows as selected.
            holder.vCheckableItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemChanged(selected_position);
                    selected_position = position;
                    notifyItemChanged(selected_position);

                    if (mCallback != null) {
                        mCallback.onItemClick(mEventList.get(selected_position), selected_position);
                    }
                }
            });
        }


    }

    /**
     * Builds up to three lines: the date range from AcetechHomePresenter.getEventDate, the event
     * name, and a fee notice; an empty part is skipped, and when the date is empty the text starts
     * with a newline before the name.
     */
    private String prepareExtraText(AcetechEventResp acetechEventResp) {

        if (acetechEventResp == null) {
            return "";
        }

        StringBuilder text = new StringBuilder();

        String date = AcetechHomePresenter.getEventDate(acetechEventResp.getStartDate(), acetechEventResp.getEndDate());
        if (!TextUtils.isEmpty(date)) {
            text.append(date);
        }

        String eventName = acetechEventResp.getEventName();
        if (!TextUtils.isEmpty(eventName)) {
            text.append("\n");
            text.append(eventName);
        }

        // A fee of exactly zero adds no line. Otherwise the fee is rounded to two decimals and
        // printed as a double: 150.456 becomes Math.round(15045.6) = 15046, divided by 100 gives
        // 150.46, while 150 prints as 150.0.
        double fee = acetechEventResp.getFee();
        if (fee != 0) {
            text.append("\n");
            text.append("Entrance Fee of Rs. ");
            text.append(((double) Math.round(fee * 100) / 100));
            text.append(" is applicable.");
        }

        return text.toString();
    }


    public int getSelected_position() {
        return this.selected_position;
    }

    /**
     * Only changes the field; rows show the new selection after they are next bound, so the caller
     * has to trigger a refresh.
     */
    public void setSelected_position(int selected_position) {
        this.selected_position = selected_position;
    }

    @Override
    public int getItemCount() {
        return mEventList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vCheckableItemLayout)
        public ViewGroup vCheckableItemLayout;
        @BindView(R.id.vText)
        public TextView vText;
        @BindView(R.id.vCheckBox)
        public CheckBox vCheckBox;
        @BindView(R.id.vExtraText)
        public TextView vExtraText;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the event of the clicked row and its index in the list.
     */
    interface Callback {
        void onItemClick(AcetechEventResp acetechEventResp, int position);
    }
}
