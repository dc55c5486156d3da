/*
 * Location page of the project flow. The field cannot be typed into; clicking it asks the callback
 * to supply a location through the Location interface. When a location arrives, the page marks
 * itself filled, colors the button and shows the text. Clicking next then hands that text to the
 * callback and advances.
 */
package com.priralia.tech.project;

import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ProjectLocationVH extends FirstProjectSubViewsHolder {

    private FloatingHintEditTextHelper vProjectLocation;
    private TextView vNextStep;

    private FirstProjectPagerAdapter.Callback mCallback;

    public ProjectLocationVH(View itemView, FirstProjectPagerAdapter.Callback callback) {
        vProjectLocation = new FloatingHintEditTextHelper(itemView, R.id.vProjectLocation, "Location");
        // Not focusable, so the value can come only from the callback's set call.
        vProjectLocation.getEditText().setFocusable(false);
        vNextStep = (TextView) itemView.findViewById(R.id.vNextStep);
        mCallback = callback;
    }

    @Override
    protected void bind() {

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays false until a location is delivered; nothing in this class resets it
                // afterward.
                if (infoFilled) {
                    mCallback.setProjectLocation(vProjectLocation.getText());
                    mCallback.next();
                }
            }
        });

        vProjectLocation.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallback.getLocation(new Location() {
                    @Override
                    public void set(String s) {
                        infoFilled = true;
                        vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                        vProjectLocation.setText(s);
                    }
                });
            }
        });

    }

    /**
     * Called back by whatever getLocation starts, with the chosen location text.
     */
    public interface Location{
        void set(String location);
    }
}
