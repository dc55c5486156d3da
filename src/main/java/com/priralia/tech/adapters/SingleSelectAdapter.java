/*
 * Shows a list of strings as a single-choice list with check boxes, optionally with a color swatch
 * on each row. The chosen row is held in selected_position, which onBindViewHolder reads to tick
 * the matching box and which a row click changes before rebinding the old and new rows. Callers
 * read or preset the choice through getSelected_position and setSelected_position.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;

import java.util.List;

public class SingleSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<String> strings;
    private boolean isColor;
    private List<String> colorCode;
    /**
     * -1 means nothing is chosen, and no row position matches it.
     */
    int selected_position = -1;

    public SingleSelectAdapter(Context context, List<String> strings) {
        this.strings = strings;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * When isColor is true, colorCode needs an entry for every position in strings, each one
     * accepted by Color.parseColor, for example "#FF0000".
     */
    public SingleSelectAdapter(Context context, List<String> strings, boolean isColor, List<String> colorCode) {
        this.strings = strings;
        this.isColor = isColor;
        this.colorCode = colorCode;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview  = layoutInflater.inflate(R.layout.db_dialogbox_checked_text_view,parent,false);
        NormalViewHolder normalViewHolder = new NormalViewHolder(itemview);
        return normalViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder viewHolder = (NormalViewHolder) holder;
        // getCapsLetter needs every string to be non-empty.
        viewHolder.name.setText(getCapsLetter(strings.get(position)));
        // The box is set on every bind, so a recycled row never keeps another row's tick.
        viewHolder.checkBox.setChecked(selected_position == position);

        if(isColor) {
            viewHolder.tv_color.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for a string it does not recognize.
            viewHolder.tv_color.setBackgroundColor(Color.parseColor(colorCode.get(position)));
        }else{
            viewHolder.tv_color.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifying the old position before overwriting it makes that row rebind unticked,
                // and the second call ticks the new row. Example: with row 2 selected, tapping row
                // 5 rebinds row 2 and then row 5.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
            }
        });

    }

    public String getCapsLetter(String text) {
        return new StringBuilder().append(text.substring(0, 1).toUpperCase())
                .append(text.substring(1)).toString();
    }


    @Override
    public int getItemCount() {
        return strings.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.db_dialogbox_textview)
        TextView name;
        @BindView(R.id.db_dialogbox__checkbox)
        CheckBox checkBox;
        @BindView(R.id.tv_color)
        TextView tv_color;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public int getSelected_position() {
        return selected_position;
    }

    /**
     * This only stores the value and notifies no rows, so the caller must set it before the rows
     * bind or refresh the adapter itself.
     */
    public void setSelected_position(int selected_position) {
        this.selected_position = selected_position;
    }

}
