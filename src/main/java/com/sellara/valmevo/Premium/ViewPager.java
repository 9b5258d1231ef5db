/*
 * Activity that opens a Razorpay checkout as soon as it is created and handles the result.
 * onCreate reads the network country code into a field, then calls CustomPayment, which opens
 * checkout with fixed INR options. startPayment is a second way to open checkout that picks INR or
 * USD from that stored country code. Because the class implements PaymentResultListener, Razorpay
 * reports back through onPaymentSuccess, which looks up the payment over Retrofit and logs its
 * status, or through onPaymentError, which only logs.
 */
package com.sellara.valmevo.Premium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.sellara.valmevo.R;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RazorPayService.RazorPayPojo.RazorPayPaymentPojo;
import com.sellara.valmevo.service.RazorPayService.RazorService;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPager extends AppCompatActivity implements PaymentResultListener
{
    /**
     * ISO country code from the current network, filled in onCreate; startPayment compares it
     * case-insensitively with "in" to choose the currency.
     */
    String  countryCodeValue;
    ArrayList<Fragment> fragments;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context goes through LocaleHelper.onAttach first, so this activity's resources
        // come from the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        androidx.viewpager.widget.ViewPager viewPager =  (androidx.viewpager.widget.ViewPager) findViewById(R.id.viewPager);
        TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Must be set before startPayment runs, because startPayment calls a method on this value.
        countryCodeValue = tm.getNetworkCountryIso();
        // Checkout opens straight away when the activity is created, with no user action.
        CustomPayment();

    }
    /**
     * Builds the checkout options as JSON and opens checkout for this activity. A JSONException or
     * a failure in open is caught and shown as a short toast. The payment outcome arrives later
     * through onPaymentSuccess or onPaymentError.
     */
    private void CustomPayment()
    {

        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Amount is in currency subunits, so 10000 paise is 100.00 INR.
            options.put("amount", "10000");

            JSONObject prefill = new JSONObject();
            prefill.put("email", "test@razorpay.com");
            prefill.put("contact","9876543210");

            // The prefill object has to be nested into options before open, or the contact fields
            // are not sent.
            options.put("prefill", prefill);
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    public void startPayment() {
        /**
         * Checkout is opened from the current activity
         */
        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setImage(R.drawable.male);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Merchant Name");
            options.put("description", "Order #1234567");
            // Network code "in" in any case gives INR, and every other code gives USD. A null
            // countryCodeValue throws inside the try block and is only logged.
            if(countryCodeValue.equalsIgnoreCase("in"))
            {
                options.put("currency", "INR");
            }else
            {
                options.put("currency", "USD");
            }
            // Amount is passed in currency subunits
            options.put("amount", "50000");//500*100
            co.open(activity, options);
        } catch (Exception e) {
            Log.e("DATA",  "Error in starting Razorpay Checkout" ,e);
        }
    }
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.d("DATAAVAILABLE", "onPaymentSuccess: "+razorpayPaymentID);
        ApiInterface razorService = RazorService.createService(ApiInterface.class);
        Call<RazorPayPaymentPojo> call = razorService.getPaymentDetails(razorpayPaymentID);
        call.enqueue(new Callback<RazorPayPaymentPojo>() {
            @Override
            public void onResponse(Call<RazorPayPaymentPojo> call, Response<RazorPayPaymentPojo> response) {
                // Retrofit gives a null body for non-2xx responses, so those responses log
                // nothing.
                RazorPayPaymentPojo body = response.body();
                if (body != null) {
                    Log.d("DATA_PRESENT", "onResponse: "+body.getStatus());
                }
            }

            @Override
            public void onFailure(Call<RazorPayPaymentPojo> call, Throwable t) {
                Log.d("DATA_PRESENT", "onResponse: "+t.getMessage());

            }
        });
    }
    @Override
    public void onPaymentError(int i, String s) {
        Log.d("DATAAVAILABLE", "onPaymentError: "+s+" "+i);
    }
}
