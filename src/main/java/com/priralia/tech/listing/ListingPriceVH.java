/*
 * Holds the price step of a listing form: a single-line price field, a "price on request" toggle
 * and a next-step button. bind() wires all three, and the button stays enabled while either the
 * toggle is on or the price text is non-empty. The shared flags mPriceOnReq and the inherited
 * infoFilled drive enableNextStep(), which every listener calls after changing them. Pressing next
 * hands the price text and the toggle state to the presenter before asking it to advance.
 */
package com.priralia.tech.listing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class ListingPriceVH extends FirstListingSubViewsHolder {

    private FloatingHintEditTextHelper vListingPrice;
    private TextView vPriceOnReq;
    private TextView vNextStep;

    /**
     * Package-private toggle state; starts false, and is flipped only by the price-on-request
     * label.
     */
    boolean mPriceOnReq;

    private FirstListingContract.Presenter mPresenter;

    public ListingPriceVH(View view, FirstListingContract.Presenter presenter) {

        vListingPrice = new FloatingHintEditTextHelper(view, R.id.vListingPrice, "Price");
        vListingPrice.getEditText().setSingleLine();

        vPriceOnReq = (TextView) view.findViewById(R.id.vPriceOnReq);
        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        mPresenter = presenter;
    }

    @Override
    protected void bind() {

        // Seeds infoFilled from any text already in the field, so the button state is right before
        // the first keystroke.
        infoFilled = !vListingPrice.getText().toString().isEmpty();
        enableNextStep();

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as enableNextStep(), checked again here: with no price and no
                // on-request flag the tap does nothing.
                if(!mPriceOnReq && vListingPrice.getText().toString().isEmpty()) return;
                // The price text is passed even when price on request is on, so the presenter gets
                // both values and decides which to use.
                mPresenter.setListingPrice(vListingPrice.getText());
                mPresenter.setListingPriceOnRequest(mPriceOnReq);
                mPresenter.next();
            }
        });


        vPriceOnReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPriceOnReq = !mPriceOnReq;
                selectPriceOnReq(mPriceOnReq);
                // The box is greyed to half opacity and disabled while on request is on; its text
                // is kept, not cleared.
                selectListingPriceBox(!mPriceOnReq);
                enableNextStep();
            }
        });

        vListingPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit; clearing the field turns the button off again unless
                // on request is on.
                infoFilled = !s.toString().isEmpty();
                enableNextStep();
            }
        });

    }

    /**
     * Enabled and coloured primary when mPriceOnReq or infoFilled is true, otherwise disabled and
     * coloured secondary-light.
     */
    private void enableNextStep() {
        if(mPriceOnReq || infoFilled) {
            vNextStep.setEnabled(true);
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            vNextStep.setEnabled(false);
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
        }
    }

    private void selectListingPriceBox(boolean b) {

        if(b) {
            vListingPrice.getEditText().setEnabled(true);
            vListingPrice.getContainer().setAlpha(1.0f);
        } else {
            vListingPrice.getEditText().setEnabled(false);
            vListingPrice.getContainer().setAlpha(0.5f);
        }

    }

    private void selectPriceOnReq(boolean state) {

        if(state) {
            vPriceOnReq.setTextColor(vPriceOnReq.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            vPriceOnReq.setTextColor(vPriceOnReq.getContext().getResources().getColor(R.color.colorSecondaryLight));
        }

    }


}
