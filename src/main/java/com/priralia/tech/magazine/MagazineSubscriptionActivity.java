/*
 * Collects a magazine subscription: the user picks one of five plans, fills in name, address,
 * email and mobile, and pays through Razorpay Checkout. Tapping a plan row sets the static price
 * and subType, and the pay button calls startPayment(price), which first validates the form and
 * stores its values into fields. Razorpay reports back through onPaymentSuccess or onPaymentError,
 * and on success doCallRequest sends the stored form values, the plan and the payment id to the
 * server. A progress dialog shows the outcome, and the activity closes 2.5 seconds after a
 * successful request.
 */
package com.priralia.tech.magazine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.MagazineRequestModel;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MagazineSubscriptionActivity extends BaseActionActivity implements PaymentResultListener {
    /**
     * Captured by isInfoFilled() each time pay is pressed and reused later by doCallRequest(), so
     * they hold the form as it was at that press.
     */
    private String name;
    private String address;
    private String email;
    private String mobile;
    /**
     * Static, so the value is shared by all instances and persists until a plan row changes it; 0
     * until a plan is chosen.
     */
    public static double price;
    /**
     * Static and null until the first plan tap; deselecting a plan does not reset it.
     */
    public static String subType;
    /**
     * Filled by ButterKnife.bind(this) in onCreate through the generated binding class, which is
     * why these fields are not private.
     */
    @BindView(R.id.ll_one)
    LinearLayout layout1;
    @BindView(R.id.ll_two)
    LinearLayout layout2;
    @BindView(R.id.ll_three)
    LinearLayout layout3;
    @BindView(R.id.ll_four)
    LinearLayout layout4;
    @BindView(R.id.ll_five)
    LinearLayout layout5;
    @BindView(R.id.cb_one)
    CheckBox cb_one;
    @BindView(R.id.cb_two)
    CheckBox cb_two;
    @BindView(R.id.cb_three)
    CheckBox cb_three;
    @BindView(R.id.cb_four)
    CheckBox cb_four;
    @BindView(R.id.cb_five)
    CheckBox cb_five;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_four)
    TextView tv_four;
    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address1)
    EditText et_address1;
    @BindView(R.id.et_address2)
    EditText et_address2;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_mobile)
    EditText et_mobile;

    public static Intent getIntent(Context context) {
        return new Intent(context, MagazineSubscriptionActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_subscribe_magazine);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);
        findViewById(R.id.btn_paynow2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads price at tap time, so the amount is whatever the last plan tap left,
                // including 0 after a deselect.
                startPayment(price);
            }
        });
        setupToolbar("Subscribe");
        setLayoutView();
    }

    private void setLayoutView() {
        // Strike-through is OR-ed into the existing paint flags so other text flags are kept.
        tv_two.setPaintFlags(tv_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_three.setPaintFlags(tv_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_four.setPaintFlags(tv_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_five.setPaintFlags(tv_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The five rows act as a single-choice group with prices ll_one sub1 200, ll_two sub6
        // 1000, ll_three sub12 2000, ll_four sub18 3000, ll_five sub24 3600. Tapping an unchecked
        // row checks it, unchecks the other four and sets subType and price. Tapping the checked
        // row unchecks it and sets price to 0.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_one.isChecked()) {
                    cb_one.setChecked(false);
                    price = 0;
                } else {
                    subType = "sub1";
                    price = 200;
                    cb_one.setChecked(true);
                    cb_three.setChecked(false);
                    cb_five.setChecked(false);
                    cb_two.setChecked(false);
                    cb_four.setChecked(false);
                }
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_two.isChecked()) {
                    cb_two.setChecked(false);
                    price = 0;
                } else {
                    subType = "sub6";
                    price = 1000;
                    cb_one.setChecked(false);
                    cb_three.setChecked(false);
                    cb_five.setChecked(false);
                    cb_two.setChecked(true);
                    cb_four.setChecked(false);
                }
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_three.isChecked()) {
                    cb_three.setChecked(false);
                    price = 0;
                } else {
                    subType = "sub12";
                    price = 2000;
                    cb_one.setChecked(false);
                    cb_three.setChecked(true);
                    cb_five.setChecked(false);
                    cb_two.setChecked(false);
                    cb_four.setChecked(false);
                }
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_four.isChecked()) {
                    cb_four.setChecked(false);
                    price = 0;
                } else {
                    subType = "sub18";
                    price = 3000;
                    cb_one.setChecked(false);
                    cb_three.setChecked(false);
                    cb_five.setChecked(false);
                    cb_two.setChecked(false);
                    cb_four.setChecked(true);
                }
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_five.isChecked()) {
                    cb_five.setChecked(false);
                    price = 0;
                } else {
                    subType = "sub24";
                    price = 3600;
                    cb_one.setChecked(false);
                    cb_three.setChecked(false);
                    cb_five.setChecked(true);
                    cb_two.setChecked(false);
                    cb_four.setChecked(false);
                }
            }
        });
    }

    /**
     * Validation comes first because isInfoFilled() also stores name, address, email and mobile,
     * which the prefill and the later server request read.
     */
    public void startPayment(double r) {
        if (isInfoFilled()) {
            Checkout checkout = new Checkout();
            checkout.setImage(R.drawable.priralia_logo);
            try {
                JSONObject options = new JSONObject();
                options.put("name", "priraLia");
                options.put("description", "Subscription for priraLia Magazine");
                options.put("currency", "INR");
                // Razorpay takes the amount in paise, the smallest INR unit, so a price of 200
                // becomes 100 * 200 = 20000.0, sent as the string "20000.0".
                options.put("amount", Double.toString(100 * r));
                JSONObject preFill = new JSONObject();
                // The prefilled email comes from the cached signed-in user, not from et_email; the
                // contact number comes from the form.
                preFill.put("email", Config.getInst().getCachedUser().getUserEmaiId());
                preFill.put("contact", mobile);
                options.put("prefill", preFill);
                checkout.setFullScreenDisable(true);
                // Opens the payment sheet; the result arrives later through this activity's
                // PaymentResultListener methods.
                checkout.open(this, options);
            } catch (Exception e) {
                // JSON or checkout errors are only logged; the user sees no message in that case.
                Timber.e(e, "Error in starting Razorpay Checkout");
            }
        }else {
            Toast.makeText(this,"Please fill required details",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes only when all four values are non-empty; whitespace counts as filled, and either
     * address line may be empty on its own.
     */
    private boolean isInfoFilled() {
        name =et_name.getText().toString();
        // Both lines are joined with no separator, e.g. "12 Main" + "Road" gives "12 MainRoad".
        address=et_address1.getText().toString()+et_address2.getText().toString();
        email=et_email.getText().toString();
        mobile=et_mobile.getText().toString();
        return  !name.isEmpty()&&!address.isEmpty()&&!email.isEmpty()&&!mobile.isEmpty();
    }


    @Override
    public void onPaymentSuccess(String s) {
        // The string Razorpay passes here is the payment id, forwarded as the request's
        // razorpayId.
        doCallRequest(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the stored form values, subType and payment id to the subscription endpoint
     * asynchronously. Retrofit delivers the callbacks on the main thread, so the dialog and the
     * Handler are used from the UI thread.
     */
    private void doCallRequest(String id) {
        final AppProgressDialog dialog = new AppProgressDialog(this, "Processing request...");
        dialog.show();
        MagazineRequestModel magazineRequestModel = new MagazineRequestModel();
        magazineRequestModel.setFullname(name);
        magazineRequestModel.setAddress(address);
        magazineRequestModel.setContactNo(mobile);
        magazineRequestModel.setEmail(email);
        magazineRequestModel.setRazorpayId(id);
        magazineRequestModel.setSubType(subType);
        Call<MagazineRequestModel> call = RestClient.getInst().subsMagazine(magazineRequestModel);
        call.enqueue(new Callback<MagazineRequestModel>() {
            @Override
            public void onResponse(Call<MagazineRequestModel> call, Response<MagazineRequestModel> response) {
                if (response.isSuccessful()) {
                    // On success the dialog shows a thank-you text, then after 2500 ms it is
                    // dismissed and the activity finishes.
                    dialog.setCompletedText("Thanks for subscribing \n magazine");
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    }, 2500);
                } else {
                    // Both branches show an error text that differs only for HTTP 422. The dialog
                    // is left showing and the activity stays open.
                    if (response.raw().code() == 422) {
                        dialog.setError("something went wrong");
                    } else {
                        dialog.setError("Something went wrong");
                    }
                }

            }

            @Override
            public void onFailure(Call<MagazineRequestModel> call, Throwable t) {
                // On a network or conversion failure the error shows for 2500 ms, then the dialog
                // is dismissed while the activity stays open.
                dialog.setError("Something went wrong");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2500);

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }
}
