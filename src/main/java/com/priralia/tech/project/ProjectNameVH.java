/*
 * Name page of the project flow. A text watcher marks the page filled whenever the name text is
 * not empty and recolors the button. Clicking next passes the name to the callback and advances,
 * but only while infoFilled is true.
 */
package com.priralia.tech.project;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ProjectNameVH extends FirstProjectSubViewsHolder {

    private FloatingHintEditTextHelper vProjectName;
    private TextView vNextStep;

    private FirstProjectPagerAdapter.Callback mCallback;

    public ProjectNameVH(View itemView, FirstProjectPagerAdapter.Callback callback) {
        vProjectName = new FloatingHintEditTextHelper(itemView, R.id.vProjectName, "Project Name");
        vProjectName.setInputType(InputType.TYPE_CLASS_TEXT);
        vProjectName.getEditText().setSingleLine();
        vNextStep = (TextView) itemView.findViewById(R.id.vNextStep);
        mCallback = callback;
    }

    @Override
    protected void bind() {

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is never disabled, so this check blocks advancing with an empty name.
                if (infoFilled) {
                    mCallback.setProjectName(vProjectName.getText());
                    mCallback.next();
                }
            }
        });

        vProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, including text of only spaces, and clearing the field
                // sets the flag back to false.
                infoFilled = !s.toString().isEmpty();

                if(!s.toString().isEmpty())
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                else
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
            }
        });
    }
}
