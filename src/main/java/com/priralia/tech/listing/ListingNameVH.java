/*
 * Wires the first wizard page: a single-line name field and a next button. Once the field is
 * non-empty, the button stores the name in the presenter and moves the pager on.
 */
package com.priralia.tech.listing;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ListingNameVH extends FirstListingSubViewsHolder
{
    private FloatingHintEditTextHelper vListingName;
    private TextView vNextStep;
    private FirstListingContract.Presenter mPresenter;

    public ListingNameVH(View view, FirstListingContract.Presenter presenter)
    {
        vListingName =
                new FloatingHintEditTextHelper(view, R.id.vListingName, "Product Name");
        vListingName.setInputType(InputType.TYPE_CLASS_TEXT);
        // Applied to the inner EditText so the name stays on one line and Enter does not insert a
        // newline.
        vListingName.getEditText().setSingleLine();
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        mPresenter = presenter;
    }

    protected void bind()
    {
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field ignores the click, and the name reaches the presenter only at
                // this point.
                if (infoFilled) {
                    mPresenter.setListingName(vListingName.getText());
                    mPresenter.next();
                }
            }
        });

        vListingName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked after every edit; whitespace-only text counts as filled because only
                // emptiness is tested. Clearing the field turns the button grey and makes it inert
                // again.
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
