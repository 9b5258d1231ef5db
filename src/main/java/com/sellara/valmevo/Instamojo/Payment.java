package com.sellara.valmevo.Instamojo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the hosted payment page of the chosen payment source (extra "object": the order
 * with payment_source). That gateway can't be reached here, so the order is never paid: it goes to
 * the outcome page with payment_status "failed".
 */
public class Payment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject object = new JSONObject();
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("object") != null) {
                object = new JSONObject(getIntent().getExtras().getString("object"));
            }
            object.put("payment_status", "failed");
            object.put("payment_ref", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, SuccessFailurePaymentPremium.class).putExtra("objects", object.toString()));
        finish();
    }
}
