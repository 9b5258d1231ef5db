/*
 * Runs one premium-plan payment and shows its outcome. onCreate parses the order JSON passed in
 * the "object" extra. A credit-card order goes straight to the view model's updateOrder. Otherwise
 * Razorpay checkout opens when CommonFuctions.IndiaLocation() is true, and PayPal's
 * PaymentActivity opens when it is false. Each payment callback writes payment_ref, payment_status
 * and newentry into that shared object and calls updateOrder, and the view model's success
 * LiveData switches the screen between the success and failure layouts. Only after success does
 * the next button open SelectProfile with the order as plan_data.
 */
package com.sellara.valmevo.activity.premiumPaymentTypes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.selectPremiumProfile.SelectProfile;
import com.sellara.valmevo.databinding.ActivityPaymenTypesResultBinding;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.viewModels.premiumPaymentTypes.PaymentTypesResultViewModel;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypesResult extends AppCompatActivity implements PaymentResultListener, View.OnClickListener {

    private ActivityPaymenTypesResultBinding binding;
    private String source;
 private PaymentTypesResultViewModel model;
    private GoogleSignInAccount alreadyLoggedAccount;
    private SharedPreferences sharedPreferences;
    /**
     * onActivityResult matches this request code to pick out the PayPal result.
     */
    public static final int PAYPAL_REQUEST_CODE = 123;
    /**
     * Holds the order data from the launching intent. Its amount, plan name and email are read
     * from it, payment fields are written into it before each updateOrder call, and it is
     * forwarded to SelectProfile.
     */
    private JSONObject object;
    private ProgressDialog dialog;
    private boolean creditCard = false;
    /**
     * successResult sets this flag and failResult clears it; it decides whether the next button
     * navigates.
     */
    private boolean isSelectProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymenTypesResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        alreadyLoggedAccount = GoogleSignIn.getLastSignedInAccount(PaymentTypesResult.this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PaymentTypesResult.this);
        dialog = new ProgressDialog(PaymentTypesResult.this);
        dialog.setTitle(getResources().getString(R.string.please_wait));

        model = ViewModelProviders.of(this).get(PaymentTypesResultViewModel.class);


        if (getIntent().getExtras() != null) {
            try {
                // The extra holds the order as a JSON string. Its merchant and creditCard values
                // choose the payment path below.
                object = new JSONObject(getIntent().getExtras().getString("object"));
                source = object.getString("merchant");
                creditCard = object.getBoolean("creditCard");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // Credit-card orders skip both payment SDKs and are sent to the view model unchanged.
        if (creditCard) {
            model.updateOrder(object);
        } else {
            if (CommonFuctions.IndiaLocation()) {
                razorPayPayment();
            } else {
                getPayPalPayment();
            }


        }


        binding.nextBtn.setOnClickListener(this);
        binding.skipText.setOnClickListener(this);


        // The result UI changes only when the view model posts to its success LiveData, and that
        // follows an updateOrder call.
        observationChnages();

    }

    private void getPayPalPayment() {
        try {
            PayPalConfiguration config = new PayPalConfiguration()
                    .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                    .clientId("YOUR_PAYPAL_CLIENT_ID");

            // The amount string is parsed into a BigDecimal. The currency comes from the saved
            // "currency" preference, with USD used when it is unset.
            PayPalPayment payment = new PayPalPayment(new BigDecimal(object.getString("amount")), "" + sharedPreferences.getString("currency", "USD"),
                    "" + object.getString("plan_name"), PayPalPayment.PAYMENT_INTENT_SALE);

            Intent intent = new Intent(PaymentTypesResult.this, PaymentActivity.class);
            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
            // The outcome comes back in onActivityResult under PAYPAL_REQUEST_CODE.
            startActivityForResult(intent, PAYPAL_REQUEST_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void observationChnages() {


        model.getIsSuccessResponse().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the success layout and allows profile selection; false shows the
                // failure layout.
                if (aBoolean) {
                    successResult();
                } else {
                    failResult();
                }
            }
        });
    }

    private void failResult() {
        // In the failure state the skip option is hidden and isSelectProfile is cleared, so the
        // next button does nothing in onClick.
        binding.nextBtn.setText("Go Home");
        binding.orTitle.setVisibility(View.INVISIBLE);
        binding.skipText.setVisibility(View.GONE);
        binding.title.setText(getResources().getString(R.string.transaction_failed));
        binding.msg.setText(getResources().getString(R.string.transaction_failed_msg));
        isSelectProfile = false;
        binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.mars_background_color));
        binding.logoImg.setIconResource("\uf119");
        binding.logoImg.setTextColor(Color.parseColor("#e09696"));
    }

    private void successResult() {
        binding.nextBtn.setText("Select profile");
        binding.orTitle.setVisibility(View.VISIBLE);
        binding.skipText.setVisibility(View.VISIBLE);
        binding.title.setText("Congrats, you're in!");
        binding.msg.setText("Happy to say that everything went smoothly. Now take some time to select which profile you want to add in premium.");
        isSelectProfile = true;
        binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.mercury_background_color));
        binding.logoImg.setIconResource("\uf118");
        binding.logoImg.setTextColor(Color.parseColor("#a0d4c3"));


    }

    /**
     * Opens Razorpay checkout. Its result arrives in onPaymentSuccess or onPaymentError through
     * the PaymentResultListener this activity implements.
     */
    private void razorPayPayment() {
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            co.setImage(R.drawable.ic_dash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject options = new JSONObject();
            // The payer name comes from the last signed-in Google account, which onCreate reads.
            options.put("name", "" + alreadyLoggedAccount.getDisplayName());
            options.put("currency", sharedPreferences.getString("price_currency", "INR"));
            // Razorpay takes the amount in the currency's smallest unit, so a whole-number amount
            // of 499 becomes 49900. A decimal amount string makes parseInt throw, and the catch
            // below shows the error toast.
            options.put("amount", Integer.parseInt(object.getString("amount")) * 100);

            JSONObject prefill = new JSONObject();
            prefill.put("email", "" + object.getString("email"));

            options.put("prefill", prefill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(PaymentTypesResult.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }


    @Override
    public void onPaymentSuccess(String s) {
        try {
            // s is the Razorpay payment id, stored as the order's payment reference.
            object.put("payment_ref", s);
            object.put("payment_status", "success");

            object.put("newentry", 0);
            model.updateOrder(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentError(int i, String s) {

        try {
            // A failed payment is recorded with reference 0 and status failed, and newentry ends
            // up 0 as it does on success.
            object.put("payment_ref", 0);
            object.put("payment_status", "failed");

            object.remove("newentry");
            object.put("newentry", 0);
            model.updateOrder(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                // PayPal returns its confirmation as a parcelable extra, and the confirmation's
                // JSON response holds the state and the payment id.
                PaymentConfirmation paymentConfirmation = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);

                if (paymentConfirmation != null) {
                    // Payment successfully completed
                    try {
                        // Only an approved state leads to an order update. With any other state
                        // updateOrder is not called, so the order is left unchanged.
                        if (paymentConfirmation.toJSONObject().getJSONObject("response").getString("state").equalsIgnoreCase("approved")) {

                            object.put("payment_ref", paymentConfirmation.toJSONObject().getJSONObject("response").getString("id"));
                            object.put("payment_status", "success");

                            object.put("newentry", 0);
                            model.updateOrder(object);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // User cancelled the payment
                try {
                    // A user cancellation is still sent to updateOrder, with reference 0 and
                    // status cancelled.
                    object.put("payment_ref", 0);
                    object.put("payment_status", "cancelled");


                    object.put("newentry", 0);
                    model.updateOrder(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                // Invalid payment configuration
                try {

                    // An invalid PayPal configuration is recorded with the same cancelled status
                    // as a user cancellation.
                    object.put("payment_ref", 0);
                    object.put("payment_status", "cancelled");


                    object.put("newentry", 0);
                    model.updateOrder(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // The next button navigates only in the success state. It passes the order JSON
                // along as plan_data and finishes this screen.
                if (isSelectProfile) {
                    Intent intent = new Intent(PaymentTypesResult.this, SelectProfile.class);
                    intent.putExtra("plan_data", object.toString());
                    startActivity(intent);
                    finish();
                }



                break;
            case R.id.skipText:

                break;
        }
    }
}
