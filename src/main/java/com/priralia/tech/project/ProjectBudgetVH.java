/*
 * Collects the budget for the last step of the project flow and creates the project. The step has
 * a numeric budget field, a unit spinner, a price-on-request toggle and a create button. Budget
 * text changes and toggle clicks both push a signal into subPriceFilled, and its one subscriber
 * calls enableNextStep to restyle the button from the two flags. When create is clicked, the
 * callback gets the budget, the unit and the price-on-request flag, then create. bind must run
 * once after construction, because the constructor only looks up views and fills the spinner.
 */
package com.priralia.tech.project;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.UtilMethods;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ProjectBudgetVH extends FirstProjectSubViewsHolder {

    FloatingHintEditTextHelper vProjectBudget;
    View vProjectBudgetRawView;
    Spinner vProjectBudgetUnit;
    ViewGroup vNextStepContainer;
    TextView vNextStep;
    TextView vPriceOnReq;

    /**
     * mBudgetFilled is rewritten on every text emission and mPriceOnReq flips on every toggle
     * click; enableNextStep reads only these two flags.
     */
    boolean mBudgetFilled;
    boolean mPriceOnReq;

    FirstProjectPagerAdapter.Callback mCallback;

    /**
     * Carries only null, as a bare signal, so both input sources funnel into a single restyle
     * path.
     */
    PublishSubject<Void> subPriceFilled = PublishSubject.create();

    public ProjectBudgetVH(View itemView, FirstProjectPagerAdapter.Callback callback) {
        vProjectBudget = new FloatingHintEditTextHelper(itemView, R.id.vProjectBudget, "Project Budget");
        vProjectBudget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        vProjectBudget.getEditText().setSingleLine();
        vProjectBudgetRawView = itemView.findViewById(R.id.vProjectBudget);
        vProjectBudgetUnit = (Spinner) itemView.findViewById(R.id.vProjectBudgetUnit);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(vProjectBudgetUnit.getContext(), android.R.layout.simple_spinner_item, BudgetUtil.BUDGET_UNITS);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vProjectBudgetUnit.setAdapter(dataAdapter);
        vNextStepContainer = (ViewGroup) itemView.findViewById(R.id.vNextStepContainer);
        vNextStep = (TextView) itemView.findViewById(R.id.vNextStep);
        vPriceOnReq = (TextView) itemView.findViewById(R.id.vPriceOnReq);
        mCallback = callback;
    }

    @Override
    protected void bind() {

        vNextStep.setText("Create Project");
        vNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The budget is sent even when price-on-request is on and the field is disabled,
                // so whatever text is left in it still goes through getPosDouble.
                mCallback.setProjectBudget(UtilMethods.getPosDouble(vProjectBudget.getText())
                        ,vProjectBudgetUnit.getSelectedItem().toString());
                mCallback.setProjectPriceOnRequest(mPriceOnReq);
                mCallback.create();
            }
        });

        vPriceOnReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag starts false, so the first click turns price-on-request on and the next
                // click turns it off.
                mPriceOnReq = !mPriceOnReq;
                if(mPriceOnReq){

                    vPriceOnReq.setTextColor(vPriceOnReq.getContext().getResources().getColor(R.color.colorPrimary));
                    // While price-on-request is on, the field and spinner cannot be changed and
                    // are dimmed to half opacity; the off branch undoes each of these steps.
                    vProjectBudget.getEditText().setEnabled(false);

                    vProjectBudgetUnit.setEnabled(false);
                    vProjectBudgetRawView.setAlpha((float) 0.5);
                    vProjectBudgetUnit.setAlpha((float) 0.5);
                    ((TextView)vProjectBudgetUnit.getSelectedView()).setTextColor(vProjectBudgetUnit.getContext().getResources().getColor(R.color.colorSecondaryLight));
                }else {

                    vPriceOnReq.setTextColor(vPriceOnReq.getContext().getResources().getColor(R.color.colorSecondaryLight));
                    vProjectBudget.getEditText().setEnabled(true);
                    vProjectBudgetUnit.setEnabled(true);
                    vProjectBudgetRawView.setAlpha((float) 1.0);
                    vProjectBudgetUnit.setAlpha((float) 1.0);
                    ((TextView)vProjectBudgetUnit.getSelectedView()).setTextColor(vProjectBudgetUnit.getContext().getResources().getColor(android.R.color.black));
                }
                // Pushed after either branch so the button follows the new flag; with an empty
                // budget, turning the toggle on enables create and turning it off disables it
                // again.
                subPriceFilled.onNext(null);
            }
        });

        Func1<CharSequence, String> charseqToStr = new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence s) {
                return s.toString();
            }
        };


        // The text stream also emits the current text when subscribed, so mBudgetFilled reflects
        // any text already in the field before the first edit.
        RxTextView.textChanges(vProjectBudget.getEditText()).map(charseqToStr).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mBudgetFilled =  UtilMethods.checkPosDouble(s);
                subPriceFilled.onNext(null);
            }
        });

        // This subscription is made after the text stream's first emission, and PublishSubject
        // does not replay. That first push is therefore lost, so the button state is applied
        // directly once after subscribing.
        subPriceFilled.asObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                enableNextStep();
            }
        });
        enableNextStep();
    }

    private void enableNextStep() {

        // The button is disabled only when both flags are false. For example, empty text with the
        // toggle off gives a grey, disabled button, and turning either flag true gives the
        // primary-colored, enabled one.
        if(!mBudgetFilled && !mPriceOnReq){
            vNextStep.setEnabled(false);
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorSecondaryLight));
            vNextStepContainer.setBackgroundResource(R.drawable.bg_white_rounded_corners_lightgrey_stroke);
        }else {
            vNextStep.setEnabled(true);
            vNextStep.setTextColor(vNextStep.getContext().getResources().getColor(R.color.colorPrimary));
            vNextStepContainer.setBackgroundResource(R.drawable.bg_white_rounded_corners_primary_stroke);
        }
    }

}
