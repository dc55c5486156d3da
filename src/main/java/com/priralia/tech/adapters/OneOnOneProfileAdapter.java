/*
 * Feeds a grid-style list of expert cards from a list of Expert objects, one card per list
 * element. getCount reports the list size. getView inflates a new item view or reuses a recycled
 * one, picks the expert for the position and fills in the name, profession and avatar. The chosen
 * expert is held in the field exprt, which each getView call overwrites before reading it, so the
 * field carries nothing from one call to the next.
 */
package com.priralia.tech.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.models.Expert;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;

import java.util.List;

public class OneOnOneProfileAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so later changes to the caller's list show up the next time getCount and
     * getView run.
     */
    private List<Expert> experts;
    private Expert exprt;

    public OneOnOneProfileAdapter(Context context, List<Expert> experts ) {
        this.mContext = context;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        // The grid shows exactly one card per list element, so an empty list shows no cards.
        return experts.size()  ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public boolean isNull()
    {
        return  false;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;

            // A recycled view is reused, and its content is filled again for the current
            // position every time.
            if (convertView == null) {

                // Inflated with a null root, so the item view takes no layout params from the grid
                // parent.
                gridView = inflater.inflate(R.layout.item_experts_profile, null);
                // Runs only when a view is first inflated; a recycled view already carries this
                // drawable adjustment, so it is not repeated.
                UtilMethods.adjustDrawable((TextView) gridView.findViewById(R.id.expert_profession));
            } else {
                gridView = convertView;
            }
                TextView expertName = (TextView) gridView.findViewById(R.id.expert_name);
                TextView expertProfession = (TextView) gridView
                        .findViewById(R.id.expert_profession);
                ImageView imageView = (ImageView) gridView.findViewById(R.id.expert_avatar);
                // positions 2 and 5 show each other's expert
                if(position==2 && experts.size() > 5) {
                    // Example: with 7 experts, position 2 shows experts.get(5). With 4 experts the
                    // size check fails, and position 2 shows its own entry.
                    exprt = experts.get(5);
                } else if(position==5) {
                    // Only reached when position 5 exists, which getCount allows only with six or
                    // more experts, so index 2 is always valid here.
                    exprt = experts.get(2);
                } else {
                    exprt = experts.get(position);
                }

                // A null last name becomes an empty string, so the card shows the first name and a
                // trailing space instead of the text "null".
                String lastName = "";
                if(exprt.getBasicInfo().getUserLastName() != null)
                {
                    lastName = exprt.getBasicInfo().getUserLastName();
                }
                expertName.setText(exprt.getBasicInfo().getUserFirstName() + " " + lastName);

                expertProfession.setText(exprt.getBussiness());

                ImgUtil.loadProfileImg(imageView, exprt.getBasicInfo().getUserProfileImageUrl());

        return gridView;
    }
}
