// Stand-in for the Razorpay Android checkout SDK (not served on Maven Central). Only the members
// the app calls. The checkout never completes a payment here: it always reports an error.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
