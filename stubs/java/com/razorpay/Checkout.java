/*
 * Stand-in for com.razorpay.Checkout (Razorpay Checkout), not the library itself.
 * There is no payment service: open() never takes a payment and always answers unpaid, through
 * the activity's PaymentResultListener.onPaymentError, delivered on the main thread.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {

    private static final int NETWORK_ERROR = 2;

    public void setImage(int drawableResId) {
    }

    public void setFullScreenDisable(boolean disable) {
    }

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            Log.w("Checkout", activity.getClass().getName() + " does not implement PaymentResultListener");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(NETWORK_ERROR,
                        "Payment service is not available");
            }
        });
    }
}
