// Stand-in for the PayPal Android SDK (see PayPalConfiguration). Only the members the app calls.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

/**
 * PayPal's checkout screen. PayPal can't be reached here, so the checkout ends unpaid: the screen
 * closes at once with RESULT_CANCELED and no confirmation, as when the buyer backs out.
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(getIntent().getParcelableExtra(EXTRA_PAYMENT) == null ? RESULT_EXTRAS_INVALID : RESULT_CANCELED);
        finish();
    }
}
