/*
 * Wires the last wizard page: a URI text field and a button relabelled to create the product. Once
 * the text is a valid link, the button saves it and starts listing creation. Validity is decided
 * on every change by matching the whole text against Android's WEB_URL pattern, and the same check
 * also switches the button colour and its container's border.
 */
package com.priralia.tech.listing;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ListingLinkVH extends FirstListingSubViewsHolder
{
    private FloatingHintEditTextHelper vListingLink;
    private ViewGroup vNextStepContainer;
    private TextView vNextStep;
    private FirstListingContract.Presenter mPresenter;

    public ListingLinkVH(View view, FirstListingContract.Presenter presenter) {
        vListingLink =
                new FloatingHintEditTextHelper(view, R.id.vListingLink, "Redirection Link");
        vListingLink.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_URI);
        vNextStepContainer = (ViewGroup) view.findViewById(R.id.vNextStepContainer);
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        mPresenter = presenter;
    }

    protected void bind()
    {
        // Replaces the layout's label because on this page the button calls create rather than
        // next.
        vNextStep.setText("Create Product");
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is sent while the text fails the URL check.
                if (infoFilled) {
                    mPresenter.setListingLink(vListingLink.getText());
                    mPresenter.create();
                }
            }
        });

        vListingLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // matches() requires the entire text to be a URL. For example, "example.com"
                // passes, but "see example.com" fails because of the leading word and space.
                // onTextChanged already sees the full current text, so checking here gives the
                // same result as afterTextChanged would.
                if (Patterns.WEB_URL.matcher(s.toString()).matches()) {
                    infoFilled = true;
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                    vNextStepContainer.setBackgroundResource(R.drawable.bg_white_rounded_corners_primary_stroke);
                } else {
                    // Resetting the flag here makes the button inert again as soon as an edit
                    // breaks the link.
                    infoFilled = false;
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
                    vNextStepContainer.setBackgroundResource(R.drawable.bg_white_rounded_corners_lightgrey_stroke);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
