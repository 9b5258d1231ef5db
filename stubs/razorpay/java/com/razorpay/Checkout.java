// Stand-in for the Razorpay Android checkout SDK (not served on Maven Central). Only the members
// the app calls. Razorpay's checkout can't be reached here, so open() always ends unpaid: the
// activity, when it is a PaymentResultListener, is told that the payment failed.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {
    /** Error code reported when the checkout can't be opened (no network gateway here). */
    public static final int NETWORK_ERROR = 2;

    private int imageResource;

    public void setImage(int imageResource) {
        this.imageResource = imageResource;
    }

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            PaymentResultListener listener = (PaymentResultListener) activity;
            activity.runOnUiThread(() -> listener.onPaymentError(NETWORK_ERROR,
                    "Razorpay checkout is not available: payment not completed"));
        }
    }
}
