/*
 * Shows a checkout screen that lists payment methods for an order passed in as a JSON extra. Its
 * heading names the report and shows the struck-through price next to the current price. onCreate
 * parses the order, picks one of two method sets by location, and inflates one clickable row per
 * method from parallel arrays. Tapping a row may write the chosen source into the shared order
 * JSON, then sends that JSON to the card-details screen for Stripe or to the Payment screen for
 * any other source. The pay button follows a separate path keyed on clickValue and premium_plan.
 */
package com.sellara.valmevo.activity.typesOfPayment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.sellara.valmevo.Instamojo.Payment;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.creditCardDetails.CreditCardDetails;
import com.sellara.valmevo.activity.premiumPaymentTypes.PaymentTypesResult;
import com.sellara.valmevo.databinding.ActivityTypesOfPaymentBinding;
import com.sellara.valmevo.utils.CommonFuctions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TypesOfPayment extends CommonActivity implements View.OnClickListener {

    private ActionBar actionBar;
    private String priceCurrencySymbol;
    private RelativeLayout backCard;
    private TextView heading;
    private int price;
    private int strikePrice;
    private Button payButton;
    private ArrayList<EditText> editTextsArray;
    private SharedPreferences sharedPreferences;
    private JSONObject object;
    /**
     * Picks the pay button's destination in onClick: 1 and 2 launch screens, and any other value,
     * including this starting 0, makes the button do nothing.
     */
    private int clickValue = 0;
    private RelativeLayout paypal;
    private boolean premium_plan = false;
    private ActivityTypesOfPaymentBinding binding;

    /**
     * Replaced by the tapped row's codeString entry before navigation, so this default holds only
     * until a row is tapped.
     */
    private String paymentSource="razorpay";
    /**
     * Stays -1 until a row is tapped, then holds that row's PAYTM, STRIPE, PAYPAL or RAZORPAY code
     * from code[].
     */
    private int paymentSelect=-1;
    /**
     * img, title, desc, codeString, subCodeString and code are parallel arrays: index i of each
     * describes the same payment row. The row loop takes its count from img.length, so all six
     * must have the same length.
     */
    private int[] img;
    private String[] title;
    private String[] desc;
    private String[] codeString;
    private String[] subCodeString;
    private static final int PAYTM = 1;
    private static final int STRIPE = 2;
    private static final int PAYPAL = 3;
    private static final int RAZORPAY=4;
    private int[] code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityTypesOfPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        priceCurrencySymbol = sharedPreferences.getString("price_currency_symbol", "$");

        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.payment_methods));
        actionBar.setDisplayHomeAsUpEnabled(true);
        editTextsArray = new ArrayList<>();


        // With no extras, object stays null and both prices stay at their default 0.
        if (getIntent().getExtras() != null) {
            try {
                object = new JSONObject(getIntent().getExtras().getString("object"));
                premium_plan = getIntent().getExtras().getBoolean("premium_plan");

                // Each amount is parsed in its own try, so a missing or non-numeric value leaves
                // only that price at 0 while the other still loads.
                try {
                    price = Integer.parseInt(object.getString("amount"));
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                }

                try {
                    strikePrice = Integer.parseInt(object.getString("amount_strike"));
                } catch (NumberFormatException | JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        heading = findViewById(R.id.heading);

        // Example: symbol "$", strikePrice 999 and price 499 give a grey struck "$999", then
        // "$499" and "You save $500". Html.fromHtml turns these tags into styled text.
        String strikeHtml = "<strike><font color='#757575'>" + priceCurrencySymbol + strikePrice + "</font></strike>";
        try {
            // A PREMIUM_PDF order is titled from its orderfor value, which matches no case in
            // getReportString and so gets the default label. Every other order is titled from its
            // mode key.
            if(object.has("orderfor")){
                if(object.getString("orderfor").equalsIgnoreCase("PREMIUM_PDF")){
                    heading.setText(Html.fromHtml("<b>" + getReportString(object.getString("orderfor")) + "</b>" + " - " + strikeHtml + " " + priceCurrencySymbol + price + "<br/>You save " + priceCurrencySymbol + (strikePrice - price) + ". Limited time offer."));
                }else{
                    heading.setText(Html.fromHtml("<b>" + getReportString(object.getString("mode")) + "</b>" + " - " + strikeHtml + " " + priceCurrencySymbol + price + "<br/>You save " + priceCurrencySymbol + (strikePrice - price) + ". Limited time offer."));
                }
            }else{
                heading.setText(Html.fromHtml("<b>" + getReportString(object.getString("mode")) + "</b>" + " - " + strikeHtml + " " + priceCurrencySymbol + price + "<br/>You save " + priceCurrencySymbol + (strikePrice - price) + ". Limited time offer."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payButton = findViewById(R.id.payButton);
        payButton.setOnClickListener(this);

         // Location decides the method set. In India there are four Razorpay rows that differ only
         // by sub-source; elsewhere there are PayPal and Stripe rows with empty sub-sources.
         if(CommonFuctions.IndiaLocation()){
             img = new int[]{
                     R.drawable.unknown,
                     R.drawable.credit_card,
                     R.drawable.online_banking,
                     R.drawable.wallet
             };
             title = new String[]{
                     "UPI","Debit Card","Net Banking","Wallets"
             };
             desc = new String[]{
                     "Google pay, BHIM, PhonePe & more", "", "", "Ola Money, Freecharge, Payzapp & more"
             };
             codeString = new String[]{"razorpay", "razorpay", "razorpay","razorpay"};

             subCodeString = new String[]{"upi", "card", "netbanking","wallet"};
             code = new int[]{RAZORPAY, RAZORPAY,RAZORPAY,RAZORPAY};

         }else{
             img = new int[]{
                     R.drawable.ic_paypal,
                     R.drawable.credit_card
             };
             title = new String[]{
                     "Paypal","Credit Card"
             };
             desc = new String[]{
                     "", "Power by Stripe"
             };
             codeString = new String[]{"paypal","stripe"};

             subCodeString = new String[]{"", ""};
             code = new int[]{PAYPAL, STRIPE};

         }

     for (int i = 0; i < img.length; i++) {
         // Rows and dividers are inflated with attachToRoot false so each one can be added to
         // paymentLayout by hand, in order, further down.
         final View item = getLayoutInflater().inflate(R.layout.payment_method, binding.paymentLayout, false);
         final View divider = getLayoutInflater().inflate(R.layout.divider, binding.paymentLayout, false);

         ImageView image = (ImageView) item.findViewById(R.id.icon);
         // This local heading hides the field of the same name and points to the row's own title
         // view.
         TextView heading = (TextView) item.findViewById(R.id.title);
         TextView dsc = (TextView) item.findViewById(R.id.descTitle);
         CardView paymentType= (CardView) item.findViewById(R.id.paymentType);

        heading.setText(title[i]);

            // A row with an empty description hides that text view rather than showing a blank
            // line.
            if(!desc[i].equalsIgnoreCase("")){
                dsc.setText(desc[i]);
            }else{
                dsc.setVisibility(View.GONE);
            }


         image.setImageResource(img[i]);




         // A copy of the loop index that the listener can capture, because the listener runs long
         // after the loop has moved on.
         int finalI = i;
         paymentType.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 paymentSource = codeString[finalI];
                 paymentSelect=code[finalI];
                 // Only rows with a sub-source, the Razorpay ones, write the choice into object;
                 // PayPal and Stripe rows pass object on unchanged. Because object is shared by
                 // all rows, a later tap overwrites these keys.
                 if(!subCodeString[finalI].equalsIgnoreCase("")){
                     try {
                         object.put("payment_sub_source",subCodeString[finalI]);
                         object.put("payment_source",paymentSource);
                         object.put("payment_select",paymentSelect);

                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }

                 // The source decides the next screen: Stripe collects card details first, and any
                 // other source goes to Payment with the order JSON.
                 if (paymentSource.equalsIgnoreCase("stripe")) {
                     startActivity(new Intent(TypesOfPayment.this, CreditCardDetails.class).putExtra("object", object.toString()).putExtra("premium_plan", false));
                 } else {
                     startActivity(new Intent(TypesOfPayment.this, Payment.class).putExtra("object", object.toString()).putExtra("creditCard", false));
                 }
             }
         });

        binding.paymentLayout.addView(item);
            // Dividers go only between rows: with four rows, one follows each of the first three.
            if (img.length - 1 != i) {
                binding.paymentLayout.addView(divider);
            }
    }


    }




    @Override
    public void onClick(View v) {
        // Value 1 opens the card-details screen whatever premium_plan holds. Value 2 opens
        // PaymentTypesResult for a premium plan and Payment otherwise.
        if (v.getId() == R.id.payButton) {
            if (clickValue == 1) {
                if (premium_plan)
                    startActivity(new Intent(TypesOfPayment.this, CreditCardDetails.class).putExtra("object", object.toString()).putExtra("premium_plan", false));
                else {
                    startActivity(new Intent(TypesOfPayment.this, CreditCardDetails.class).putExtra("object", object.toString()).putExtra("premium_plan", false));
                }
            } else if (clickValue == 2) {
                if (premium_plan)
                    startActivity(new Intent(TypesOfPayment.this, PaymentTypesResult.class).putExtra("object", object.toString()).putExtra("creditCard", false));
                else {
                    startActivity(new Intent(TypesOfPayment.this, Payment.class).putExtra("object", object.toString()).putExtra("creditCard", false));
                }
            }
        }

    }

    /**
     * Shows a dialog with the given title and message; its Ok button only dismisses it.
     */
    private void displayAlert(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypesOfPayment.this)
                .setTitle(title)
                .setMessage(msg);
        alertDialogBuilder.setPositiveButton("Ok", null);
        alertDialogBuilder.create().show();
    }

    /**
     * Maps a report mode key to its localized report name. The match is exact and case-sensitive,
     * and any key that matches no case returns "For Premium Plan".
     */
    private String getReportString(String mode) {
        String ReportName = "For Premium Plan";
        switch (mode) {
            case "natal":
                ReportName = getResources().getString(R.string.natal_chart_report);
                break;
            case "star":
                ReportName = getResources().getString(R.string.compatibilty_star_sign_report);
                break;
            case "transit":
                ReportName = getResources().getString(R.string.life_forecast_report);
                break;
            case "solar":
                ReportName = getResources().getString(R.string.solar_return_report);
                break;
            case "synastry":
                ReportName = getResources().getString(R.string.love_compatibility_report);
                break;
        }
        return ReportName;
    }




    /**
     * Returning false stops the options menu from being shown on this screen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
