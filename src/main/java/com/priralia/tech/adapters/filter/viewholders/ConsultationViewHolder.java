/*
 * Group header with a single checkbox for the consultation flag of a ConsultationGroupImpl. bind
 * copies the flag into the checkbox and makes the whole header clickable, so a tap flips both
 * together. For any other GroupItem the holder is left as it was.
 */
package com.priralia.tech.adapters.filter.viewholders;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.priralia.tech.R;
import com.priralia.tech.adapters.filter.ConsultationGroupImpl;
import com.priralia.tech.adapters.filter.GroupItem;

public class ConsultationViewHolder extends MyGroupViewHolder {

    @BindView(R.id.consultation_checkbox) CheckBox cbConsultation;

    public ConsultationViewHolder(View itemView, RecyclerViewExpandableItemManager itemManager) {
        super(itemView, itemManager);
    }

    @Override
    public void bind(GroupItem groupItem, int groupPosition) {
        if (groupItem instanceof ConsultationGroupImpl){
            final ConsultationGroupImpl consultation = (ConsultationGroupImpl) groupItem;
            cbConsultation.setChecked(consultation.isConsultation());
            // Replaced on each matching bind, so a recycled header acts on the
            // ConsultationGroupImpl it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox and the model are flipped together, using the checkbox, set
                    // from the model on bind, as the source of the current state. The group
                    // header is not notified.
                    if(cbConsultation.isChecked()){
                        cbConsultation.setChecked(false);
                        consultation.setConsultation(false);
                    }
                    else{
                        cbConsultation.setChecked(true);
                        consultation.setConsultation(true);
                    }
                }
            });

        }
    }
}
