/*
 * Builds a dialog that lets the user pick a date with any of its day, month or year parts hidden,
 * and reports the chosen parts to a DateListener. The setters only store options and return this
 * for chaining. build must run after them and before show, because it sets the layout, binds the
 * views, and applies the heading, the hidden parts and any initial date. On confirm, each hidden
 * part is reported as -1.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;

public class DateSelectionDialog extends Dialog{

    @BindView(R.id.vHeading) TextView vHeading;
    @BindView(R.id.vDatePicker) DatePicker vDatePicker;
    @BindView(R.id.vConfirm) TextView vConfirm;

    private DateListener dateListener;

    private String textHeading;
    private boolean hideDay;
    private boolean hideMonth;
    private boolean hideYear;
    private boolean setDate;
    private int initDay;
    private int initMonth;
    private int initYear;

    public DateSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DateSelectionDialog build(){
        setContentView(R.layout.dialog_box_year);
        ButterKnife.bind(this);

        vHeading.setText(textHeading);
        // Blocking descendant focus keeps the picker's inner fields from taking keyboard focus, so
        // values are changed through the picker's own controls rather than typed.
        vDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Dates after the moment build runs can't be chosen.
        vDatePicker.setMaxDate(System.currentTimeMillis());
        hideElementsFromDatePicker();

        if(setDate){
            // A hidden or zero day is passed as 1, a hidden or zero month as 0 and a hidden or zero
            // year keeps the picker's year; month is zero-based, as in DatePicker.
            int d = (hideDay || initDay == 0) ? 1 : initDay;
            int m = (hideMonth || initMonth == 0) ? 0 : initMonth;
            int y = (hideYear || initYear == 0) ? vDatePicker.getYear() : initYear;
            vDatePicker.updateDate(y, m, d);
        }

        return this;
    }

    @OnClick(R.id.vConfirm)
    public void selectDate() {
        // Each hidden part stays -1; for example, hiding only the day gives (-1, month, year),
        // with the month still zero-based.
        int day = -1, month = -1, year = -1;
        if (!hideDay) day = vDatePicker.getDayOfMonth();
        if (!hideMonth) month = vDatePicker.getMonth();
        if (!hideYear) year = vDatePicker.getYear();

        if (dateListener != null)
            dateListener.date(day, month, year);
        dismiss();
    }

    private void hideElementsFromDatePicker() {
        if (hideYear) {
            hidePart("year");
        }
        if (hideMonth) {
            hidePart("month");
        }
        if (hideDay) {
            hidePart("day");
        }
    }

    private void hidePart(String name) {
        // Looks the part up by its platform id name; if the picker on this device has no view with
        // that id, the part simply stays visible.
        View part = vDatePicker.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
        if (part != null) {
            part.setVisibility(View.GONE);
        }
    }


    public DateSelectionDialog setHeading(String s){
        this.textHeading = s;
        return this;
    }

    /**
     * Visibility is applied only in build, so calls after build change which parts come back as -1
     * but not what is shown.
     */
    public DateSelectionDialog hide(boolean day, boolean month, boolean year){
        this.hideDay = day;
        this.hideMonth = month;
        this.hideYear = year;
        return this;
    }

    /**
     * Month is zero-based as in DatePicker; a zero day or year counts as unset and is replaced in
     * build.
     */
    public DateSelectionDialog setDate(int day, int month, int year){
        this.setDate = true;
        this.initDay = day;
        this.initMonth = month;
        this.initYear = year;
        return this;
    }

    public DateSelectionDialog setDateListener(DateListener dateListener){
        this.dateListener = dateListener;
        return this;
    }

    public interface DateListener {
        void date(int day, int month, int year);
    }
}
