/*
 * Handles the first page, which has no back button. The checked radio label becomes the answer,
 * sets infoFilled and colours next as active. Next sends the answer to setAnswerSet1 and advances
 * the pager.
 */
package com.priralia.tech.mcq;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priralia.tech.R;

public class MCQPageOne extends MCQSubViewHolder {

    private TextView vNextStep;
    private String selection;
    private MCQConnector.Presenter mPresenter;
    RadioGroup radioGroup ;


    public MCQPageOne(View view, MCQConnector.Presenter presenter) {

        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        radioGroup = (RadioGroup) view.findViewById(R.id.rgGroup1);
        mPresenter = presenter;
    }

    @Override
    protected void bind() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // -1 means nothing is checked; the listener also runs when a check is cleared, and
                // that case is skipped.
                if (MCQPageOne.this.radioGroup.getCheckedRadioButtonId() != -1) {
                    int id= MCQPageOne.this.radioGroup.getCheckedRadioButtonId();
                    View radioButton = MCQPageOne.this.radioGroup.findViewById(id);
                    // The index is used to fetch the same child again, giving the checked
                    // RadioButton.
                    int radioId = MCQPageOne.this.radioGroup.indexOfChild(radioButton);
                    RadioButton btn = (RadioButton) MCQPageOne.this.radioGroup.getChildAt(radioId);
                    selection = (String) btn.getText();
                    infoFilled = !selection.isEmpty();
                    // Also kept in the static MCQConstants field, so MCQConstants.getProprtyType
                    // returns the latest pick even before next is pressed.
                    MCQConstants.setProprtyType(selection);
                    if (selection != null) {
                        vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                    } else {
                        vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
                    }
                }
            }
        });
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no choice, or with an empty label, leaves the page where it is.
                if(infoFilled) {
                    mPresenter.setAnswerSet1(selection);
                    mPresenter.next();
                }
            }
        });
    }


}
