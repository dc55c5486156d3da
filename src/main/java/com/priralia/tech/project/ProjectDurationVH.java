/*
 * Collects the project duration and a start month and year, then passes them to the callback and
 * moves to the next page. A text watcher on the duration and a date dialog on the year each set
 * their own flag. setInfoFilled then combines the two flags into the inherited infoFilled and
 * recolors the button. The click handler moves on only when infoFilled is true.
 */
package com.priralia.tech.project;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.activities.NewProjectActivity;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.custom.dialog.DateSelectionDialog;
import com.priralia.tech.utils.UtilMethods;

public class ProjectDurationVH extends FirstProjectSubViewsHolder {

    private FloatingHintEditTextHelper vProjectDuration;
    private FloatingHintEditTextHelper vProjectYear;
    private Spinner vProjectDurationUnit;
    private TextView vNextStep;

    private boolean mDurationFilled;
    private boolean mYearFilled;

    /**
     * Both start at 0 and change only inside the date listener, so setProjectDate receives
     * whatever the dialog last produced.
     */
    private int month,year;

    private FirstProjectPagerAdapter.Callback mCallback;

    public ProjectDurationVH(View itemView, FirstProjectPagerAdapter.Callback callback) {
        vProjectDuration = new FloatingHintEditTextHelper(itemView, R.id.vProjectDuration, "Duration");
        vProjectDuration.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        vProjectDuration.getEditText().setSingleLine();
        vProjectYear = new FloatingHintEditTextHelper(itemView, R.id.vProjectYear, "Year");
        // Not focusable, so the keyboard cannot edit the year; the only input is the date dialog
        // opened by its click listener.
        vProjectYear.getEditText().setFocusable(false);

        vProjectDurationUnit = (Spinner) itemView.findViewById(R.id.vProjectDurationUnit);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(vProjectDurationUnit.getContext(), android.R.layout.simple_spinner_item, NewProjectActivity.PROJECT_DURATION_UNIT);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vProjectDurationUnit.setAdapter(dataAdapter);
        vNextStep = (TextView) itemView.findViewById(R.id.vNextStep);
        mCallback = callback;
    }

    @Override
    protected void bind() {

        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button stays clickable whatever its color, so this check is what stops the
                // page from advancing with incomplete input.
                if (infoFilled) {
                    // Runs only after checkPosDouble accepted the current text, so the parse uses
                    // text that already passed that check.
                    mCallback.setProjectDuration(Double.parseDouble(vProjectDuration.getText())
                            , vProjectDurationUnit.getSelectedItem().toString());
                    mCallback.setProjectDate(month,year);
                    mCallback.next();
                }
            }
        });

        vProjectDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDurationFilled = UtilMethods.checkPosDouble(s.toString());
                setInfoFilled();
            }
        });

        vProjectYear.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click; only its date callback writes back into
                // this holder.
                new DateSelectionDialog(v.getContext(),R.style.AppThemeDialog)
                        .setHeading(v.getContext().getString(R.string.project_heading_date_picker))
                        .hide(true,false,false)
                        .setDateListener(new DateSelectionDialog.DateListener() {
                    @Override
                    public void date(int _date, int _month, int _year) {
                        // Set true for any chosen date, before the month and year check below.
                        mYearFilled = true;
                        if(month != - 1 && year != -1){
                            month = _month;
                            year = _year;
                            // Shows the month text from MonthIntToString, a slash and the year.
                            vProjectYear.setText(UtilMethods.MonthIntToString(month) +"/"+year);
                        }

                        setInfoFilled();
                    }
                }).build().show();
            }
        });

    }

    private void setInfoFilled(){

        // Non-short-circuit & on booleans gives the same result as &&: both flags must be true.
        infoFilled =  mDurationFilled & mYearFilled;

        // Only the text color changes here; nothing disables the button itself.
        if (infoFilled)
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
        else
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
    }
}
