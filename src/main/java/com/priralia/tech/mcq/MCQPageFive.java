/*
 * Drives the last questionnaire page: a read-only location field filled from a place picker, a
 * phone field, and the next button relabelled Submit. Tapping the location field asks the
 * presenter for a place through a Location callback. That callback writes the name and enables
 * Submit once the trimmed contact has at least ten characters, and typing a contact enables Submit
 * once a location is present. Submit sends the location and contact to the presenter, then calls
 * createMCQ.
 */
package com.priralia.tech.mcq;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;

public class MCQPageFive extends MCQSubViewHolder {

    private TextView vNextStep;
    private TextView vprevStep;
    private FloatingHintEditTextHelper vProjectLocation;
    private FloatingHintEditTextHelper vContact;
    private MCQConnector.Presenter mPresenter;

    public MCQPageFive(View view, MCQConnector.Presenter presenter) {
        vProjectLocation = new FloatingHintEditTextHelper(view, R.id.vProjectLocation, "Location");
        // Not focusable, so it can't be typed into; a click opens the picker instead.
        vProjectLocation.getEditText().setFocusable(false);

        vContact = new FloatingHintEditTextHelper(view, R.id.vContact, "Enter contact no.");
        vContact.setInputType(InputType.TYPE_CLASS_PHONE);
        vContact.getEditText().setSingleLine();
        // Allows up to 14 characters, while the checks below need at least 10 before Submit is
        // enabled.
        vContact.setMaxLength(14);

        vNextStep = (TextView) view.findViewById(R.id.vNextStep);
        vprevStep = (TextView) view.findViewById(R.id.vprevStep);
        vNextStep.setText("Submit");
        mPresenter = presenter;
    }

    @Override
    protected void bind() {

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // infoFilled becomes true only through one of the two listeners below, after both
                // fields pass their checks.
                if (infoFilled) {
                    mPresenter.setAnswerSet5(vProjectLocation.getText());
                    mPresenter.setContact(vContact.getText());
                    mPresenter.createMCQ();
                }
            }
        });
        vprevStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back();
            }
        });

        vProjectLocation.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The anonymous Location is handed through the presenter to the activity, which
                // calls set later with the picked name.
                mPresenter.getLocation(new Location() {
                    @Override
                    public void set(String place) {
                        vProjectLocation.setText(place);
                        // The contact is trimmed at its ends only; "9876543210" has 10 characters,
                        // so it qualifies.
                        if (vContact.getText().trim().length() >= 10) {
                            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                            infoFilled = true;
                        }
                    }
                });
            }
        });
        vContact.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Mirrors the location callback: whichever field is filled second enables Submit.
                // Here the contact length is counted without trimming.
                if (vProjectLocation.getText().trim().length() > 0 && s.length() >= 10) {
                    vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
                    infoFilled = true;
                } else {
                    infoFilled = false;
                }
            }
        });


    }

    /**
     * Callback for the place picker's result; set receives the chosen place name.
     */
    public interface Location {
        void set(String place);
    }
}
