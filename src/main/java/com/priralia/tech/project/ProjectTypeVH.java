/*
 * Project type page. The choices come from the config list typeOfProjects and are shown in a
 * switcher. Picking an item stores it, marks the page filled and colors the button, and next
 * passes the stored value to the callback.
 */
package com.priralia.tech.project;

import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.utils.Config;

public class ProjectTypeVH extends FirstProjectSubViewsHolder{

    private CustomViewSwitcher vProjectType;
    private TextView vNextStep;

    private FirstProjectPagerAdapter.Callback mCallback;

    private String mProjectTypeVal;

    public ProjectTypeVH(View itemView, FirstProjectPagerAdapter.Callback callback) {
        vProjectType = new CustomViewSwitcher(itemView, R.id.vProjectType
                , itemView.getContext(),"Type of Projects", Config.getInst().getConfigList("typeOfProjects"));
        vNextStep = (TextView) itemView.findViewById(R.id.vNextStep);
        mCallback = callback;
    }

    @Override
    protected void bind() {

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays false until the first selection; no code here clears it afterward.
                if (infoFilled) {
                    mCallback.setProjectType(mProjectTypeVal);
                    mCallback.next();
                }
            }
        });

        vProjectType.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                // Each selection replaces mProjectTypeVal, so the value sent is the last item
                // picked.
                infoFilled = true;
                mProjectTypeVal = item;
                vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
            }
        });
    }
}
