/*
 * Shows the advertise-with-us screen. Its two call rows dial out, and its contact button opens
 * AdWithUsDialog. A plan choice arrives through onProAccountClick, which opens Razorpay Checkout
 * and stores the plan details in fields. Razorpay then reports back through onPaymentSuccess or
 * onPaymentError. On success, the stored details and the payment id are posted to the server
 * through RestClient, and a toast reports the outcome.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.custom.AdWithUsDialog;
import com.priralia.tech.interfaces.OnGettingProAccount;
import com.priralia.tech.models.AdWithUs;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class AdWithUsActivity extends BaseActionActivity implements PaymentResultListener,OnGettingProAccount {

    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.ll_call2)
    LinearLayout ll_call2;

    String expert_brand="expert";

    /**
     * These four fields carry the chosen plan from onProAccountClick to requestForRedeem, which
     * runs later from the payment callback. They stay null until a plan has been picked.
     */
    private String mobile;
    private String name;
    private String plan;
    private Double amount;

    /**
     * ButterKnife binds both contact rows to this one handler, so a tap on either places the same
     * call through UtilMethods.makeCall.
     */
    @OnClick({R.id.ll_call,R.id.ll_call2})
    public void call(){
        UtilMethods.makeCall(this);
    }

    public static Intent getStartIntent(Context context){
        return new Intent(context, AdWithUsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adwithus);


        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the inflated layout. setupToolbar also finds its views by id and skips any that are
        // missing.
        ButterKnife.bind(this);
        setupToolbar("Advertise with Us");
        findViewById(R.id.contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactUsClick();
            }
        });
    }

    public void onContactUsClick() {
        // Each tap builds and shows a new dialog instance.
        AdWithUsDialog dialog = new AdWithUsDialog(AdWithUsActivity.this,0,"","");
        dialog.show();
    }

    public void showAll() {
    }

    public void showForExpert() {
    }

    public void showForBrands() {
    }

    public void showForBrandsAndSeller() {
    }

    /**
     * Method used for Razorpay  Callback onPaymentSucess
     */

    @Override
    public void onPaymentSuccess(String s) {
        // The id Razorpay hands back becomes the payment id of the record sent to the server.
        requestForRedeem(s);
    }

    /**
     * Method used for Razorpay  Callback onPaymentError
     */
    @Override
    public void onPaymentError(int i, String s) {
        // The error code and message are ignored. The user sees only a generic toast, and nothing
        // is sent to the server.
        Toast.makeText(this, "Something went wrong..", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProAccountClick(Double packageCost, String packageTitle, String packageId,String mobile) {
        // The fields are written right after Checkout opens and are read only in requestForRedeem,
        // once Razorpay calls back after payment.
        startPayment(packageCost,mobile);
        amount = packageCost;
        name = packageTitle;
        plan = packageId;
        this.mobile = mobile;
    }


    /**
     * Method to start razorpay payment
     */
    public void startPayment(double packageCost,String mobile) {
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.drawable.priralia_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "priraLia");
            options.put("description", "Subscription for priraLia Magazine");
            options.put("currency", "INR");
            // The amount is given in the smallest currency unit, so rupees are multiplied by 100:
            // a cost of 499.0 becomes the string "49900.0".
            options.put("amount", Double.toString(packageCost * 100));

            JSONObject preFill = new JSONObject();
            // The email comes from the cached user, while the contact number is the one passed in
            // with the plan choice.
            preFill.put("email", Config.getInst().getCachedUser().getUserEmaiId());
            preFill.put("contact", mobile);

            options.put("prefill", preFill);
            co.setFullScreenDisable(true);

            co.open(activity, options);
        } catch (Exception e) {
            // Any failure while building the options or opening Checkout is only logged, and the
            // user gets no message.
            Timber.e(e, "Error in starting Razorpay Checkout");
        }
    }

    public void requestForRedeem(String paymentId) {
        // Builds the record from the stored plan fields plus a fixed source value. The amount goes
        // as text, so 499.0 is sent as "499.0".
        AdWithUs model = new AdWithUs(mobile, "", "", name, "app_android_adwithus", plan, "", String.valueOf(amount), paymentId);
        // The request is enqueued, so these callbacks run later and show their toasts on this
        // activity.
        RestClient.getInst().adWithUs(model).enqueue(new HttpCallback<AdWithUs>() {
            @Override
            public void onSuccess(Call<AdWithUs> call, Response<AdWithUs> response) {
                Toast.makeText(AdWithUsActivity.this, "Thanks for Choosing pro Account", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Call<AdWithUs> call, Throwable t) {
                Toast.makeText(AdWithUsActivity.this, "Something went wrong...", Toast.LENGTH_LONG).show();
            }
        });
    }
}
