/*
 * Wires the description page: a multi-line field of at least four lines and a next button. Once
 * the field is non-empty, the button saves the text to the presenter and advances the pager. A
 * text watcher keeps infoFilled and the button colour matched to the field's content.
 */
package com.priralia.tech.listing;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ListingDescVH extends FirstListingSubViewsHolder
{
    private FloatingHintEditTextHelper vListingDesc;
    private TextView vNextStep;
    private FirstListingContract.Presenter mPresenter;

    public ListingDescVH(View view, FirstListingContract.Presenter presenter) {
        vListingDesc =
                new FloatingHintEditTextHelper(view, R.id.vListingDesc, "Description");
        vListingDesc.setMinLines(4);
        // The flags are combined with bitwise OR. MULTI_LINE lets Enter insert newlines, and the
        // other flags add sentence capitals, autocorrect and completion.
        vListingDesc.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        mPresenter = presenter;
    }

    protected void bind()
    {
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while the field is empty does nothing; the grey colour is the only cue.
                if (infoFilled) {
                    mPresenter.setListingDesc(vListingDesc.getText());
                    mPresenter.next();
                }
            }
        });

        vListingDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, so text of a single space counts as filled.
                // infoFilled stays false until the first edit, so an untouched field cannot
                // advance.
                infoFilled = !s.toString().isEmpty();

                if (infoFilled) {
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                } else {
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
                }
            }
        });
    }
}
