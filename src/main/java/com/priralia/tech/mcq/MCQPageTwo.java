/*
 * Drives the second question page. It fills six radio buttons with answer texts from
 * MCQConstants.questionSet, records the text of the checked button, and hands that text to the
 * presenter when the next label is tapped. Options are looked up by the current property type.
 * When that list is null or empty, the "area" list fills five buttons and the sixth is hidden. The
 * checked-change listener sets selection and infoFilled, and the next-step click reads both, so
 * nothing is sent before a button is checked. The back label is never gated.
 */
package com.priralia.tech.mcq;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priralia.tech.R;

import java.util.ArrayList;

public class MCQPageTwo extends MCQSubViewHolder {

    /**
     * Filled in order from the first six option entries, or from the first five area entries.
     */
    RadioButton rb1, rb2, rb3, rb4, rb5, rb6;
    private RadioGroup radioGroup;
    private MCQConnector.Presenter mPresenter;
    private TextView vNextStep, vprevStep;
    /**
     * Text of the last checked button; stays null until the user picks one.
     */
    private String selection;

    public MCQPageTwo(View containerView, MCQConnector.Presenter presenter) {
        super();

        rb1 = (RadioButton) containerView.findViewById(R.id.rb1);
        rb2 = (RadioButton) containerView.findViewById(R.id.rb2);
        rb3 = (RadioButton) containerView.findViewById(R.id.rb3);
        rb4 = (RadioButton) containerView.findViewById(R.id.rb4);
        rb5 = (RadioButton) containerView.findViewById(R.id.rb5);
        rb6 = (RadioButton) containerView.findViewById(R.id.rb6);
        vNextStep = (TextView) containerView.findViewById(R.id.vNextStep);
        radioGroup = (RadioGroup) containerView.findViewById(R.id.rgGroup2);
        vprevStep = (TextView) containerView.findViewById(R.id.vprevStep);
        mPresenter = presenter;
    }


    @Override
    protected void bind() {
        ArrayList<String> options = MCQConstants.questionSet.get(MCQConstants.getProprtyType());
        ArrayList<String> area = MCQConstants.questionSet.get("area");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                // RadioGroup reports -1 when no button is checked, for example after clearCheck.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    int id = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(id);
                    // Resolves the checked id to its position among the group's children, then
                    // fetches that child as the button.
                    int radioId = radioGroup.indexOfChild(radioButton);
                    RadioButton btn = (RadioButton) radioGroup.getChildAt(radioId);
                   selection = (String) btn.getText();
                    // Only a non-empty label counts as an answer; infoFilled is what the next-step
                    // click checks.
                    infoFilled = !selection.isEmpty();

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
                if (infoFilled){
                    mPresenter.setAnswerSet2(selection);
                    mPresenter.next();

                }}

        });

        vprevStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back();

            }

        });

        // Texts come from options only when the property type contains "Residential", and that
        // list then needs at least six entries or get throws IndexOutOfBoundsException. Other
        // types that have options leave the buttons as inflated.
        if (options != null && options.size() > 0) {
            if (MCQConstants.getProprtyType().contains("Residential")) {
                rb1.setText(options.get(0));
                rb2.setText(options.get(1));
                rb3.setText(options.get(2));
                rb4.setText(options.get(3));
                rb5.setText(options.get(4));
                rb6.setText(options.get(5));
            }
        } else {
            // The fallback needs at least five area entries.
            rb1.setText(area.get(0));
            rb2.setText(area.get(1));
            rb3.setText(area.get(2));
            rb4.setText(area.get(3));
            rb5.setText(area.get(4));
            rb6.setVisibility(View.GONE);

        }
    }
}
