/*
 * Dialog that collects a price, either as a number scaled by a chosen budget unit or, after
 * setNoUnits, as raw text, or marks the price as available on request. Callers chain the setters
 * and then call build last, because build reads those fields when it inflates the layout and wires
 * the views. Inside build, text edits and taps on the on-request view update priceFilled and
 * priceOnReq and then emit on subPriceFilled. The one subscriber to subPriceFilled enables the
 * confirm button when either flag is set. Confirming passes the price string and the on-request
 * flag to the listener and dismisses; onStop releases every subscription.
 */
package com.priralia.tech.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.UtilMethods;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PriceFillDialog extends Dialog {
    @BindView(R.id.vTitlePriceBox)
    TextView vTitlePriceBox;
    @BindView(R.id.vPriceContainer)
    ViewGroup vPriceContainer;
    @BindView(R.id.vPriceUnit)
    Spinner vPriceUnit;
    @BindView(R.id.vPriceOnReq)
    TextView vPriceOnReq;
    @BindView(R.id.vPriceOnReqSubText)
    TextView vPriceOnReqSubText;
    @BindView(R.id.vPriceBoxDismiss)
    TextView vPriceBoxDismiss;

    PriceListener priceListener;
    String priceHint;
    String priceTitle;
    String priceOnReqSubtext;
    /**
     * Initial price from setInitPrice; with units, build splits it into a displayed amount and a
     * unit position.
     */
    double priceCurr;
    /**
     * Seeded by setInitPrice as price > 0, then recomputed on every text change in build.
     */
    boolean priceFilled;
    boolean priceOnReq;
    /**
     * Set by setNoUnits: hides the unit spinner, keeps the helper's default input type and returns
     * the raw text instead of a scaled number.
     */
    boolean noUnits;
    FloatingHintEditTextHelper vPrice;

    /**
     * Emits null only as a signal to recompute the confirm button from priceFilled and priceOnReq.
     */
    PublishSubject<Void> subPriceFilled = PublishSubject.create();
    /**
     * Collects every subscription made in build so onStop can release them together.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public PriceFillDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PriceFillDialog build() {
        setContentView(R.layout.dialog_fill_price);
        ButterKnife.bind(this);

        // Created after bind from the decor view, because the helper looks up R.id.vPrice inside
        // the inflated layout.
        vPrice = new FloatingHintEditTextHelper(getWindow().getDecorView(), R.id.vPrice, priceHint);
        if(!noUnits)
            vPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        vPrice.getEditText().setSingleLine();
        vTitlePriceBox.setText(priceTitle);
        vPriceOnReqSubText.setText(priceOnReqSubtext);
        if(!noUnits) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, BudgetUtil.BUDGET_UNITS);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vPriceUnit.setAdapter(dataAdapter);
            // Defaults to the first unit; replaced below when an initial price was given.
            vPriceUnit.setSelection(0);
        } else {
            vPriceUnit.setVisibility(View.GONE);
        }

        // With units, the field is prefilled only when priceFilled (price > 0). Without units the
        // raw double is always shown, so an initial 0 appears as "0.0".
        if(!noUnits) {
            if(priceFilled) {
                vPrice.setText(String.valueOf(BudgetUtil.unitConversion(priceCurr)));
                vPriceUnit.setSelection(BudgetUtil.budgetUnitPos(priceCurr));
            }
        } else
            vPrice.setText(String.valueOf(priceCurr));

        // Toggles on-request mode, which disables the price container while it is on, then
        // recomputes the button state.
        subscriptions.add(RxView.clicks(vPriceOnReq).subscribe(v-> {
            priceOnReq = !priceOnReq;
            setEnabledPriceOnReq(priceOnReq);
            setEnabledPriceContainer(!priceOnReq);
            subPriceFilled.onNext(null);
        }));
        subscriptions.add(RxTextView.textChanges(vPrice.getEditText()).subscribe(charSequence -> {
            // RxBinding's textChanges emits the current text on subscription, so priceFilled is
            // recomputed at once from the prefilled value. With units the text must pass
            // checkPosDouble; without units any non-empty text counts.
            priceFilled = !noUnits ? UtilMethods.checkPosDouble(charSequence.toString()) : !charSequence.toString().isEmpty();
            subPriceFilled.onNext(null);
        }));
        subscriptions.add(subPriceFilled.asObservable().subscribe(v->
                setEnabledDismissButton(priceFilled || priceOnReq)
        ));
        subscriptions.add(RxView.clicks(vPriceBoxDismiss).subscribe(v-> {
            String price;
            // The typed amount times the selected unit's multiplier, turned into a string; for
            // example, 2.5 with a multiplier of 1000 gives 2500.
            if(!noUnits)
                price = UtilMethods.getPosDouble(vPrice.getText()) * BudgetUtil.multiplier(vPriceUnit.getSelectedItem().toString()) + "";
            else
                price = vPrice.getText();
            // The price string is computed from the field even when on request; the flag travels
            // alongside it.
            priceListener.price(price, priceOnReq);
            dismiss();
        }));

        // Applies the initial on-request state to the views before the first button-state emission
        // below.
        setEnabledPriceContainer(!priceOnReq);
        setEnabledPriceOnReq(priceOnReq);
        subPriceFilled.onNext(null); //to initialize dismiss state
        return this;
    }

    /**
     * These texts are read only in build, so they must be set before it runs.
     */
    public PriceFillDialog setCopies(String priceHint, String priceTitle, String priceOnReqSubtext) {
        this.priceHint = priceHint;
        this.priceOnReqSubtext = priceOnReqSubtext;
        this.priceTitle = priceTitle;

        return this;
    }

    public PriceFillDialog setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
        return this;
    }

    public PriceFillDialog setInitPrice(double price, boolean isPriceOnReq) {
        priceCurr = price;
        priceOnReq = isPriceOnReq;
        priceFilled = price > 0;
        return this;
    }

    public PriceFillDialog setNoUnits() {
        noUnits = true;
        return this;
    }

    /**
     * False disables the field and spinner and dims the container to half opacity; true restores
     * them. The selected spinner row is recoloured to match.
     */
    private void setEnabledPriceContainer(boolean state) {
        if(!state) {
            vPrice.getEditText().setEnabled(false);
            vPriceUnit.setEnabled(false);
            vPriceContainer.setAlpha(0.5F);

            TextView tv = (TextView)vPriceUnit.getSelectedView();
            // getSelectedView returns null when nothing is selected, as in no-units mode where the
            // spinner gets no adapter.
            if(tv != null)
                setTextColor(tv,R.color.colorSecondaryLight);
        }
        else {
            vPrice.getEditText().setEnabled(true);
            vPriceUnit.setEnabled(true);
            vPriceContainer.setAlpha(1.0F);

            TextView tv = (TextView)vPriceUnit.getSelectedView();
            if(tv != null)
                setTextColor(tv,android.R.color.black);
        }
    }

    /**
     * The enabled and disabled states differ in text colour and in the stroke of the rounded
     * background.
     */
    private void setEnabledDismissButton(boolean state) {
        if(state) {
            vPriceBoxDismiss.setEnabled(true);
            setTextColor(vPriceBoxDismiss, R.color.colorPrimary);
            vPriceBoxDismiss.setBackgroundResource(R.drawable.bg_white_rounded_corners_primary_stroke);
        } else {
            vPriceBoxDismiss.setEnabled(false);
            setTextColor(vPriceBoxDismiss, R.color.colorSecondaryLight);
            vPriceBoxDismiss.setBackgroundResource(R.drawable.bg_white_rounded_corners_lightgrey_stroke);
        }
    }

    /**
     * Only the colour shows the on-request state; the flag itself lives in priceOnReq.
     */
    private void setEnabledPriceOnReq(boolean state) {
        if(state)
            setTextColor(vPriceOnReq, R.color.colorPrimary);
        else
            setTextColor(vPriceOnReq, R.color.colorSecondaryLight);
    }

    private void setTextColor(TextView tv, @ColorRes int color) {
        tv.setTextColor(getContext().getResources().getColor(color));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("Unsubscribing from all Subscriptions");
        subscriptions.unsubscribe();
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
        // a fresh one is needed for any later build.
        subscriptions = new CompositeSubscription();
    }

    /**
     * Receives the price (unit-scaled number, or raw text without units) and whether the price is
     * on request.
     */
    public interface PriceListener {
        void price(String price, boolean priceOnReq);
    }
}
