/*
 * Handles the third page, built the same way as the fourth. A checked radio label becomes the
 * answer and sets infoFilled; next forwards it to setAnswerSet3 and advances, while back always
 * steps to the previous page. The listing-name helper field is declared but never assigned in this
 * class.
 */
package com.priralia.tech.mcq;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class MCQPageThree extends MCQSubViewHolder {

    private TextView vNextStep;
    private TextView vprevStep;
    private RadioGroup radioGroup ;
    private FloatingHintEditTextHelper vListingName;
    private String selection;
    private MCQConnector.Presenter mPresenter;

    public MCQPageThree(View view, MCQConnector.Presenter presenter) {
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        radioGroup = (RadioGroup) view.findViewById(R.id.rgGroup3);
        vprevStep = (TextView) view.findViewById(R.id.vprevStep);
        mPresenter = presenter;
    }

    @Override
    protected void bind() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Skips the case where the group reports -1, meaning no button is checked.
                if (MCQPageThree.this.radioGroup.getCheckedRadioButtonId() != -1) {
                    int id= MCQPageThree.this.radioGroup.getCheckedRadioButtonId();
                    View radioButton = MCQPageThree.this.radioGroup.findViewById(id);
                    // The child's index in the group is used to get the RadioButton back, whose
                    // label is the stored answer.
                    int radioId = MCQPageThree.this.radioGroup.indexOfChild(radioButton);
                    RadioButton btn = (RadioButton) MCQPageThree.this.radioGroup.getChildAt(radioId);
                    selection = (String) btn.getText();
                    // The answer counts as given only when the label text is non-empty.
                    infoFilled = !selection.isEmpty();
                    if (selection != null) {
                        vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                    } else {
                        vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
                    }
                }
            }
        });
        vprevStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back();
            }
        });
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the answer and the page change depend on infoFilled, so next does nothing
                // until an option with a label is chosen.
                if (infoFilled) {
                    mPresenter.setAnswerSet3(selection);
                    mPresenter.next();
                }
            }
        });
    }
}
