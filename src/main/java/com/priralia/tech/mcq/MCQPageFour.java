/*
 * Handles the fourth page: a radio group whose checked label becomes the answer, plus back and
 * next buttons. Choosing an option stores its text, sets infoFilled and colours next as active.
 * Next then passes the answer to setAnswerSet4 and advances, while back returns a page whether or
 * not anything was chosen.
 */
package com.priralia.tech.mcq;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class MCQPageFour extends MCQSubViewHolder {

    private TextView vNextStep;
    private TextView vprevStep;
    private RadioGroup radioGroup;
    private FloatingHintEditTextHelper vListingName;
    private String selection;
    private MCQConnector.Presenter mPresenter;

    public MCQPageFour(View view, MCQConnector.Presenter presenter) {
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        radioGroup = (RadioGroup) view.findViewById(R.id.rgGroup4);
        vprevStep = (TextView) view.findViewById(R.id.vprevStep);
        mPresenter = presenter;
    }

    @Override
    protected void bind() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // RadioGroup reports -1 when no button is checked, for example after clearCheck;
                // then nothing changes.
                if (MCQPageFour.this.radioGroup.getCheckedRadioButtonId() != -1) {
                    int id= MCQPageFour.this.radioGroup.getCheckedRadioButtonId();
                    View radioButton = MCQPageFour.this.radioGroup.findViewById(id);
                    // Taking the child index and fetching the child back at that index yields the
                    // checked RadioButton itself.
                    int radioId = MCQPageFour.this.radioGroup.indexOfChild(radioButton);
                    RadioButton btn = (RadioButton) MCQPageFour.this.radioGroup.getChildAt(radioId);
                    selection = (String) btn.getText();
                    // An empty label leaves infoFilled false, so next then ignores taps.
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
                // Without a valid choice the tap does nothing, which keeps an unanswered page from
                // being skipped.
                if (infoFilled) {
                    mPresenter.setAnswerSet4(selection);
                    mPresenter.next();
                }
            }
        });
    }
}
