/*
 * Opens the Razorpay checkout for an order that arrives as a JSON string extra, and shows a loader
 * while the checkout is up. Both Razorpay callbacks, and any error while building the checkout
 * options, end in showOutcome. showOutcome writes payment_status and payment_ref into the same
 * order object, starts SuccessFailurePaymentPremium with it under "objects", and finishes this
 * activity.
 */
package com.sellara.valmevo.activity.razorPayPayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.sellara.valmevo.Instamojo.SuccessFailurePaymentPremium;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.ActivityRazorPayPaymentBinding;
import com.sellara.valmevo.utils.CommonFuctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a created premium order (extra "object", with order_id, amount and email) in the Razorpay
 * checkout, then hands the order with its payment_status and payment_ref to the outcome page.
 */
public class RazorPayPayment extends AppCompatActivity implements PaymentResultListener {

    /**
     * This starts as an empty object, so a missing or unparsable extra still leaves somewhere to
     * write the outcome.
     */
    private JSONObject object = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRazorPayPaymentBinding binding = ActivityRazorPayPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loader.setVisibility(View.VISIBLE);
        binding.head.setText(R.string.payment_loading);
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("object") != null) {
                object = new JSONObject(getIntent().getExtras().getString("object"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.ic_dash);
        try {
            JSONObject options = new JSONObject();
            // The currency comes from the stored price_currency preference and falls back to INR
            // when unset.
            options.put("currency", CommonFuctions.getDefaultSharePreference().getString("price_currency", "INR"));
            // Razorpay takes the amount in the smallest currency unit: "499.99" becomes 49999
            // after rounding. A missing amount becomes 0. An empty or non-numeric amount throws
            // NumberFormatException, which the catch below handles.
            options.put("amount", Math.round(Double.parseDouble(object.optString("amount", "0")) * 100));
            // order_id is preferred and orderId is the fallback. With neither key present, an
            // empty id is sent.
            options.put("order_id", object.optString("order_id", object.optString("orderId")));
            JSONObject prefill = new JSONObject();
            prefill.put("email", object.optString("email"));
            options.put("prefill", prefill);
            checkout.open(this, options);
        } catch (JSONException | NumberFormatException e) {
            // When the options cannot be built, the checkout is never opened. The order goes
            // straight to the outcome page as failed, with the exception message as its reference.
            onPaymentError(0, e.getMessage());
        }
    }

    private void showOutcome(String status, String reference) {
        try {
            object.put("payment_status", status);
            // A null reference is stored as an empty string, so payment_ref is always present for
            // the outcome page.
            object.put("payment_ref", reference == null ? "" : reference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, SuccessFailurePaymentPremium.class).putExtra("objects", object.toString()));
        finish();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        showOutcome("success", razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String response) {
        showOutcome("failed", response);
    }
}
