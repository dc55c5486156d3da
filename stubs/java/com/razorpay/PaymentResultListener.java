/*
 * Stand-in for com.razorpay.PaymentResultListener (Razorpay Checkout), not the library itself.
 */
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
