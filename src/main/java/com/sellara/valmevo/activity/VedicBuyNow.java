/*
 * Checkout screen for a Vedic kundli PDF. The user picks a stored birth profile, a PDF language
 * and a chart style, enters an email and a phone number, and the screen posts an order and passes
 * it on to the payment screen. onCreate loads the profiles from the local database, then wires the
 * views through inIt, setSpinner and setOnclickListener in that order, and fills the language and
 * chart spinners. Spinner callbacks keep profileSelectedPosition, selectedLangauge and
 * selectedChart current, and checkout reads them once checkPhoneEmailValidation passes.
 * CreateOrder builds the order JSON in the shared field object and posts it. On a successful reply
 * it adds orderid and starts TypesOfPayment with the result.
 */
package com.sellara.valmevo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.typesOfPayment.TypesOfPayment;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.utils.SendPostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the profile spinner and for the four clickable views registered in
 * setOnclickListener; the language and chart spinners use separate anonymous listeners.
 */
public class VedicBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ActionBar actionBar;
    private Spinner spinner,langSpinner,chartSpinner;
    /**
     * Order payload built by CreateOrder. The response callback reads this field, not a local
     * copy, and adds orderid to whatever it holds when the reply arrives, so it must not be
     * rebuilt before then.
     */
    private JSONObject object;
    private RelativeLayout spinnerLayout, userCouponLayout;
    private SharedPreferences sharedPreferences;
    private TextView profileName, profilePlace, profileDate, profileTime, couponDetails, apply;
    private ProgressDialog progressDialog;
    /**
     * Profiles read from the local database in onCreate. Spinner positions index this list
     * directly, so its order must stay fixed while the screen is open.
     */
    private List<User> userList = new ArrayList<>();
    private ImageView profileImg;
    private EditText coupon, userPhoneNumber, userEmailId;
    private FancyButton checkOut;
    private String m2tTimeZoneIs;
    /**
     * Position of the profile last chosen in the spinner; CreateOrder reads the profile at this
     * index when checkout passes validation.
     */
    private int profileSelectedPosition;
    private AppDatabase appDatabase;
    private TextInputLayout userMail, userPhone;
    private GoogleSignInAccount alreadyloggedAccount;
    private ArrayAdapter pdfLangAdapter,pdfChartAdapter;

    private String source,selectedChart;
    private String [] langList,chartList,chartId;
    /**
     * langId maps pdf_lang rows by position to language codes, so selectedLangauge holds a code,
     * not the label shown in the spinner.
     */
    private String selectedLangauge,langId[];
    private boolean login;

    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    private String url = "https://orders.example/php/admin/createorder.php";
    private int selectedProfileGender = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources are resolved through the context LocaleHelper returns, so every string loaded
        // in onCreate comes from it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedic_buy_now);
        FirebaseAnalytics.getInstance(this);

        // Set before the language listener is attached, because that listener indexes this array
        // on the first selection.
        langId = new String[]{"en"};
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setTitle(getResources().getString(R.string.loading));
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // The list must be loaded before setSpinner, which builds the profile spinner from it.
        userList = appDatabase.appDatabaseObject().readUser();
        // Whether the device is in India decides both this payment source and, further down,
        // whether the phone field is shown.
        if (CommonFuctions.IndiaLocation()) {
            source = "razorpay";
        } else {
            source = "paypal";
        }



        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.your_vedic_kundli_pdf));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        langSpinner = findViewById(R.id.confirmLangSpinner);
        chartSpinner = findViewById(R.id.confirmChartSpinner);

        // Current offset from UTC, in hours
        Date localTime = new Date();
        long msFromEpochGmt = localTime.getTime();
        int offsetFromUTC = tz.getOffset(msFromEpochGmt);
        // Worked example: an offset of 19800000 ms divided by 3600 and by 1000 gives 5.5, stored
        // as "5.5". A whole-hour offset such as 3600000 ms is stored as "1.0".
        m2tTimeZoneIs = String.valueOf((double) offsetFromUTC / 3600 / 1000);

        // inIt must run first, because setSpinner, setOnclickListener and the visibility calls
        // below use the views it looks up.
        inIt();
        setSpinner();
        // The coupon entry starts hidden behind the couponDetails text; tapping that text swaps
        // the two.
        couponDetails.setVisibility(View.VISIBLE);
        userCouponLayout.setVisibility(View.GONE);
        setOnclickListener();

        if (CommonFuctions.IndiaLocation()) {
            userPhone.setVisibility(View.VISIBLE);
        } else {
            // The phone field is hidden but prefilled with ten zeros. That value matches
            // Patterns.PHONE and the ten-character limit, so checkout still passes validation.
            userPhone.setVisibility(View.GONE);
            userPhoneNumber.setText("0000000000");
        }

        userMail.setHint(getResources().getString(R.string.email_id));
        userPhone.setHint(getResources().getString(R.string.phone_number));


        // A signed-in Google account prefills the email field; CheckUserLoginOrNot stores the
        // account in alreadyloggedAccount before it is read here.
        if(CheckUserLoginOrNot()){
            userEmailId.setText(""+alreadyloggedAccount.getEmail());
        }

        langList = getResources().getStringArray(R.array.pdf_lang);
        // This ArrayAdapter constructor needs activity_helper to be a layout whose root is a
        // TextView.
        pdfLangAdapter = new ArrayAdapter<String>(this, R.layout.activity_helper, langList);
        langSpinner.setAdapter(pdfLangAdapter);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedLangauge = langId[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        chartList = getResources().getStringArray(R.array.pdf_chart);
        // chartId is matched to the pdf_chart rows by index, so both must keep the same order and
        // length.
        chartId = new String[] {"NORTH_INDIAN","SOUTH_INDIAN","EAST_INDIAN"};
        pdfChartAdapter = new ArrayAdapter<String>(this, R.layout.activity_helper, chartList);
        chartSpinner.setAdapter(pdfChartAdapter);
        chartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedChart = chartId[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setOnclickListener() {
        spinner.setOnItemSelectedListener(this);
        spinnerLayout.setOnClickListener(this);
        apply.setOnClickListener(this);
        checkOut.setOnClickListener(this);
        couponDetails.setOnClickListener(this);
    }

    private void inIt() {
        spinner = findViewById(R.id.spinner);
        spinnerLayout = findViewById(R.id.spinnerLayout);
        profileName = findViewById(R.id.profileName);
        profilePlace = findViewById(R.id.profilePlace);
        profileDate = findViewById(R.id.profileDate);
        profileTime = findViewById(R.id.profileTime);
        profileImg = findViewById(R.id.profileImg);
        userMail = findViewById(R.id.emailTextLayout);
        userPhone = findViewById(R.id.phoneTextLayout);
        couponDetails = findViewById(R.id.couponDetails);
        apply = findViewById(R.id.apply);
        coupon = findViewById(R.id.userCoupon);
        userPhoneNumber = findViewById(R.id.userPhoneNumber);
        userEmailId = findViewById(R.id.userMailId);
        checkOut = findViewById(R.id.checkoutBtn);
        userCouponLayout = findViewById(R.id.userCouponLayout);
    }

    /**
     * Lists profile names in database order, then preselects the profile whose id equals the
     * stored SELECTED_PROFILE_ID. The comparison is text-based and ignores case, and "1" is used
     * when nothing is stored. If several ids match, the last one wins; if none match, the spinner
     * stays on its first row. For example, with ids 3, 7 and 9 and "7" stored, row 1 is selected.
     */
    private void setSpinner() {
        List<String> itemNames = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            itemNames.add(userList.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemNames);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(adapter);

        for (int i = 0; i < userList.size(); i++) {
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(userList.get(i).getId() + "")) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Fires for the initial selection as well as for user picks, so the profile card is filled
     * before the user touches the spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        setProfileDetails(i);
        profileSelectedPosition = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void setProfileDetails(int i) {
        profileName.setText(userList.get(i).getName());
        profilePlace.setText(userList.get(i).getCity_name());
        // Shown as day-month-year, with day and month passed through padZero. Integer.parseInt
        // throws NumberFormatException if a stored date or time field is not numeric.
        profileDate.setText(CommonFuctions.padZero(Integer.parseInt(userList.get(i).getDate())) + "-" + CommonFuctions.padZero(Integer.parseInt(userList.get(i).getMonth())) + "-" + userList.get(i).getYear());
        // A null or "1" column_2 means the birth time is known, so hour and minute are shown; any
        // other value shows the unknown-time text.
        if (userList.get(i).getColumn_2() == null || userList.get(i).getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(CommonFuctions.padZero(Integer.parseInt(userList.get(i).getHour())) + ":" + CommonFuctions.padZero(Integer.parseInt(userList.get(i).getMinute())));
        } else {
            profileTime.setText(getResources().getString(R.string.unknown_time));
        }
        // Gender "0" shows the male image and sets 0, "1" shows the female image and sets 1, and
        // any other value shows a dash and sets 2.
        if (userList.get(i).getGender().equalsIgnoreCase("0")) {

            profileImg.setImageResource(R.drawable.male);
            selectedProfileGender = 0;
        } else if (userList.get(i).getGender().equalsIgnoreCase("1")) {
            profileImg.setImageResource(R.drawable.female);
            selectedProfileGender = 1;
        } else {
            profileImg.setImageResource(R.drawable.ic_dash);
            selectedProfileGender = 2;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.spinnerLayout) {
            // Tapping anywhere on the surrounding layout opens the profile drop-down.
            spinner.performClick();
        } else if (id == R.id.apply) {
            checkCouponValidation();
        } else if (id == R.id.checkoutBtn) {
            // The dialog is shown before validation. Every failed check dismisses it; after a
            // successful check it is dismissed when the response, or its failure, arrives.
            progressDialog.show();
            checkPhoneEmailValidation();
        } else if (id == R.id.couponDetails) {
            couponDetails.setVisibility(View.GONE);
            userCouponLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the checks in this order: email present, email format, phone present, Patterns.PHONE
     * format, then phone length of at most ten characters. The first failure dismisses the dialog
     * and shows one toast; the order is created only when every check passes. For example, "+91
     * 98765 43210" matches the pattern but is 15 characters long, so it is rejected as not valid.
     */
    private void checkPhoneEmailValidation() {
        if (!userEmailId.getText().toString().isEmpty() && !userEmailId.getText().toString().equalsIgnoreCase("")) {

            if(Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (!userPhoneNumber.getText().toString().isEmpty() && !userPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                    if (Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()) {
                        if (userPhoneNumber.getText().toString().length() <= 10 && userPhoneNumber.getText().toString().length() > 0) {
                            CreateOrder(profileSelectedPosition);
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, getResources().getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the order from the form, the stored prices and the profile at position PP, then posts
     * it with SendPostRequest. Dismissing the progress dialog is left to the callback.
     */
    private void CreateOrder(int PP) {
        try {
            object = new JSONObject();
            object.put("email", "" + userEmailId.getText().toString());
            object.put("orderfor", "PREMIUM_PDF");
            object.put("mode", "PREMIUM_PDF");
            object.put("payment_source", "paypal");
            object.put("currency", "INR");
            // Prices come from shared preferences as strings. When nothing is stored, amount and
            // price default to "15" and the strike price to "25".
            object.put("amount", sharedPreferences.getString("vedic_price","15")+"");
            object.put("amount_strike", sharedPreferences.getString("vedic_strike_price","25")+"");
            object.put("price", sharedPreferences.getString("vedic_price","15")+"");
            object.put("device", Build.MODEL);
            object.put("aynamsha", "LAHIRI");
            // The language and chart codes are whatever the spinner listeners last stored.
            object.put("charttype",selectedChart);
            object.put("phone", ""+userPhoneNumber.getText().toString());
            object.put("number", ""+userPhoneNumber.getText().toString());
            object.put("lang", selectedLangauge);
            // Birth details are copied as the strings stored on the profile, without parsing.
            object.put("name", userList.get(PP).getName());
            object.put("gender", userList.get(PP).getGender());
            object.put("date", userList.get(PP).getDate());
            object.put("month", userList.get(PP).getMonth());
            object.put("year", userList.get(PP).getYear());
            object.put("hour", userList.get(PP).getHour());
            object.put("min", userList.get(PP).getMinute());
            object.put("place", userList.get(PP).getCity_name());
            object.put("lat", userList.get(PP).getLatitude());
            object.put("lon", userList.get(PP).getLongitude());
            object.put("tz", userList.get(PP).getTimezone());

            new SendPostRequest(url, new SendPostRequest.PostResponse() {
                @Override
                public void onResponse(String onResponse) {
                    try {
                        // Dismissed before the reply is examined, so a null, failed or unparsable
                        // reply still clears the dialog.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (onResponse != null) {
                        try {
                            Log.d("VEDIC_KUNDLI", "onResponse: " + onResponse);
                            JSONObject object1 = new JSONObject(onResponse);
                            // Only a true status moves on. A false or missing status, or a reply
                            // that is not valid JSON, leaves the user on this screen without a
                            // message.
                            if (object1.getBoolean("status")) {
                                // The server's orderid is added to the same payload, and the whole
                                // object goes to TypesOfPayment as a string extra. This screen
                                // then finishes, so Back does not return to the form.
                                object.put("orderid", object1.getString("orderid"));
                                startActivity(new Intent(VedicBuyNow.this, TypesOfPayment.class).putExtra("object", object.toString()).putExtra("premium_plan", false));

                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).execute(object);

            Log.d("VEDIC_REQ", "CreateOrder: " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks email presence, email format and coupon presence in that order, showing a toast for
     * the first failure. Unlike checkout, it never touches the progress dialog.
     */
    private void checkCouponValidation() {
        if (!userEmailId.getText().toString().isEmpty() && !userEmailId.getText().toString().equalsIgnoreCase("")) {
            if(Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (!coupon.getText().toString().isEmpty() && !coupon.getText().toString().equalsIgnoreCase("")) {

                } else {
                    Toast.makeText(this, getResources().getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(VedicBuyNow.this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the last signed-in Google account in alreadyloggedAccount and the result in login;
     * callers should read the account only after a true result.
     */
    private boolean CheckUserLoginOrNot() {
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (alreadyloggedAccount != null) {
            login = true;
        } else {
            login = false;
        }
        return login;
    }
}
