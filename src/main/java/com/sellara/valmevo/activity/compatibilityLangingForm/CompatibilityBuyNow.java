/*
 * Sells a star-sign compatibility report: the user picks a saved profile, a report language, an
 * email and, in India, a phone number, then checks out. onCreate loads the profiles from the local
 * database and fills both spinners. Choosing a profile stores its list index and redraws the
 * profile card. Checkout validates the contact fields. It then sends a CREATE_ORDER JSON to the
 * order API and, if the reply has status true, adds the returned order_id to the same JSON and
 * hands it to TypesOfPayment. The shared state is the loaded userList, the selected index and the
 * order JSON, which the network callback reads after CreateOrder returns.
 */
package com.sellara.valmevo.activity.compatibilityLangingForm;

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
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.LambdaApiClient;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the profile spinner's selection events and the clicks for the spinner row, apply,
 * checkout and coupon-details views through one shared onClick.
 */
public class CompatibilityBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ActionBar actionBar;
    private Spinner spinner;
    private RelativeLayout spinnerLayout;
    private SharedPreferences sharedPreferences;
    private TextView profileName, profilePlace, profileDate, profileTime, apply, couponDetails;
    private ImageView profileImg;
    private TextInputLayout userMail, userPhone;
    private AppDatabase appDatabase;
    /**
     * Current UTC offset in hours as text. For example, a +5:30 zone gives 19800000 / 3600000.0 =
     * 5.5, stored as "5.5".
     */
    private String m2tTimeZoneIs;
    /**
     * Order request built by CreateOrder. It is a field because the async callback adds order_id
     * to this same object before forwarding it.
     */
    private JSONObject object;
    private List<User> userList = new ArrayList<>();
    /**
     * profileSelectedPosition is the index into userList of the chosen profile. It is read by
     * CreateOrder, so it must stay in step with the spinner's adapter order.
     */
    private int selectedProfileGender = 0, profileSelectedPosition;
    private boolean login = false;
    private GoogleSignInAccount alreadyloggedAccount;
    private FancyButton checkOut;
    private EditText coupon, userEmailId, userPhoneNumber;
    private ProgressDialog progressDialog;
    private RelativeLayout userCouponLayout;
    private String url = "https://orders.example/services/handleorder.php";
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    /**
     * source is chosen from location in onCreate. selectedLangauge holds the pdf_lang_key entry
     * that matches the chosen report-language label.
     */
    private String source, selectedLangauge;
    private String[] langList;
    private String[] langListKey;
    private ArrayAdapter pdfLangAdapter;
    private Spinner langSpinner;
    String myStrings[] = {"Sampleuser", "sampleuser@mail.example"};


    /**
     * Wraps the base context through LocaleHelper before anything else, so every string resource
     * this screen loads resolves in the app's chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility_buy_now);
        FirebaseAnalytics.getInstance(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setTitle(getResources().getString(R.string.loading));
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // Profiles are read once here. The spinner adapter, setProfileDetails and CreateOrder all
        // index into this same list.
        userList = appDatabase.appDatabaseObject().readUser();
        // Picks the payment source name from CommonFuctions.IndiaLocation(). The same check later
        // decides whether the phone field is shown.
        if (CommonFuctions.IndiaLocation()) {
            source = "razorpay";
        } else {
            source = "paypal";
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.compatibilty_star_sign_report));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TimeZone currentTimeZone = Calendar.getInstance().getTimeZone();
        langSpinner = (Spinner) findViewById(R.id.confirmSpinner);
        // Converts the current millisecond offset, including daylight saving at this moment, to
        // fractional hours.
        m2tTimeZoneIs = String.valueOf((currentTimeZone.getOffset(new Date().getTime()) / 3600000.0));
        // inIt must run before setSpinner and setOnclickListener, because both use the views it
        // looks up.
        inIt();
        setSpinner();
        // Starts with only the coupon-details link visible. Tapping it swaps in the coupon entry
        // layout.
        couponDetails.setVisibility(View.VISIBLE);
        userCouponLayout.setVisibility(View.GONE);
        setOnclickListener();

        if (CommonFuctions.IndiaLocation()) {
            userPhone.setVisibility(View.VISIBLE);
        } else {
            // Outside India the phone field is hidden and filled with ten zeros. Ten digits pass
            // both the phone pattern and the length-of-ten rule in checkPhoneEmailValidation, so
            // checkout is not blocked.
            userPhone.setVisibility(View.GONE);
            userPhoneNumber.setText("0000000000");
        }

        userMail.setHint(getResources().getString(R.string.email_id));
        userPhone.setHint(getResources().getString(R.string.phone_number));


        // CheckUserLoginOrNot also stores the signed-in account, which is why alreadyloggedAccount
        // is safe to read inside this branch.
        if (CheckUserLoginOrNot()) {
            userEmailId.setText("" + alreadyloggedAccount.getEmail());
        }


        langList = getResources().getStringArray(R.array.pdf_lang);
        langListKey = getResources().getStringArray(R.array.pdf_lang_key);

        // The label array and the key array are matched by index, so pdf_lang and pdf_lang_key
        // must have the same length and order.
        pdfLangAdapter = new ArrayAdapter(this, R.layout.activity_helper, langList);
        langSpinner.setAdapter(pdfLangAdapter);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown language label to the key sent as selectedReportLanguage in the
                // order.
                selectedLangauge = langListKey[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * The profile spinner reports to this activity's onItemSelected. The other views share
     * onClick, which branches on the view id.
     */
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
     * Fills the profile spinner with names in userList order, so spinner positions equal list
     * indices.
     */
    private void setSpinner() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            stringList.add(userList.get(i).getName());
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // Preselects the profile whose id matches the stored SELECTED_PROFILE_ID, which defaults
        // to "1". The ids are compared as strings, ignoring case. If several match, the last one
        // wins; if none match, the spinner keeps its first item.
        for (int i = 0; i < userList.size(); i++) {
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase("" + userList.get(i).getId())) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Fires for both the preselection and user picks. It redraws the card and remembers the index
     * later used by CreateOrder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setProfileDetails(position);
        profileSelectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows the profile's name, city and date as day-month-year, with day and month passed through
     * padZero and the year unchanged.
     */
    private void setProfileDetails(int position) {
        profileName.setText(userList.get(position).getName());
        profilePlace.setText(userList.get(position).getCity_name());
        profileDate.setText(CommonFuctions.padZero(Integer.parseInt(userList.get(position).getDate())) + "-" + CommonFuctions.padZero(Integer.parseInt(userList.get(position).getMonth())) + "-" + userList.get(position).getYear());

        // A non-null column_2 other than "1" means the birth time is unknown. A null column_2
        // falls through to showing hour:minute.
        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(getResources().getString(R.string.unknown_time));
        } else {
            profileTime.setText(CommonFuctions.padZero(Integer.parseInt(userList.get(position).getHour())) + ":" + CommonFuctions.padZero(Integer.parseInt(userList.get(position).getMinute())));
        }

        // Gender "0" shows the male image and "1" the female image. Any other value shows a dash
        // and is recorded as 2.
        if (userList.get(position).getGender().equalsIgnoreCase("0")) {
            profileImg.setImageResource(R.drawable.male);
            selectedProfileGender = 0;
        } else if (userList.get(position).getGender().equalsIgnoreCase("1")) {
            profileImg.setImageResource(R.drawable.female);
            selectedProfileGender = 1;
        } else {
            profileImg.setImageResource(R.drawable.ic_dash);
            selectedProfileGender = 2;
        }
    }


    /**
     * Tapping the row around the spinner opens its dropdown with performClick, so the whole row
     * acts as the spinner.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.spinnerLayout) {
            spinner.performClick();
        } else if (id == R.id.apply) {
            checkCouponValidation();
        } else if (id == R.id.checkoutBtn) {
            // The dialog is shown before validation. Each failing check dismisses it, while a
            // passing run leaves it up until the order call's callback dismisses it.
            progressDialog.show();
            checkPhoneEmailValidation();
        } else if (id == R.id.couponDetails) {
            couponDetails.setVisibility(View.GONE);
            userCouponLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order and stop at the first failure: email empty, email format, phone empty,
     * phone format, then phone length. For example, the 11-digit "98765432101" matches
     * Patterns.PHONE but is rejected by the length check.
     */
    private void checkPhoneEmailValidation() {
        if (userEmailId.getText().toString().isEmpty() || userEmailId.getText().toString().equalsIgnoreCase("")) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
        } else if (userPhoneNumber.getText().toString().isEmpty() || userPhoneNumber.getText().toString().equalsIgnoreCase("")) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show();
        } else if (!Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
        } else if (userPhoneNumber.getText().toString().length() > 10 || userPhoneNumber.getText().toString().length() <= 0) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
        } else {
            CreateOrder(profileSelectedPosition);
        }
    }

    /**
     * Builds the CREATE_ORDER request from the contact fields, stored prices and the chosen
     * profile, then posts it asynchronously through the common API.
     */
    private void CreateOrder(int profilePosition) {
        try {
            object = new JSONObject();
            object.put("email", userEmailId.getText().toString());
            object.put("mode", "star");
            object.put("operation", "CREATE_ORDER");
            object.put("newentry", 1);
            object.put("merchant", "paypal");

            object.put("ref", "android_app");

            // Prices come from shared preferences, with "15" and "25" as defaults when the keys
            // are absent.
            object.put("amount", "" + sharedPreferences.getString("star_price", "15"));
            object.put("amount_strike", "" + sharedPreferences.getString("star_strike_price", "25"));

            object.put("device", Build.MODEL);
            object.put("utm", "no_utm");
            object.put("number", "" + userPhoneNumber.getText().toString());

            object.put("selectedReportLanguage", selectedLangauge);

            // *************profile object create***************
            JSONObject profileObject = new JSONObject();
            profileObject.put("name", userList.get(profilePosition).getName());
            profileObject.put("gender", userList.get(profilePosition).getGender());
            profileObject.put("day", userList.get(profilePosition).getDate());
            profileObject.put("month", userList.get(profilePosition).getMonth());
            profileObject.put("year", userList.get(profilePosition).getYear());
            profileObject.put("hour", userList.get(profilePosition).getHour());
            profileObject.put("min", userList.get(profilePosition).getMinute());
            profileObject.put("place", userList.get(profilePosition).getCity_name());
            profileObject.put("lat", userList.get(profilePosition).getLatitude());
            profileObject.put("lon", userList.get(profilePosition).getLongitude());
            profileObject.put("tzone", userList.get(profilePosition).getTimezone());
            object.put("profile", profileObject);
            object.put("language", sharedPreferences.getString("language_type", "en"));

            // Has its own try so that a failure adding profile_id does not abandon the rest of the
            // order.
            try {
                object.put("profile_id", userList.get(profilePosition).getServer_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Signed-in users send their stored google_created_db_id, or "0" if that key is
            // absent. Guests always send "0".
            if (CheckUserLoginOrNot()) {
                object.put("user_id", "" + sharedPreferences.getLong("google_created_db_id", 0));
            } else {
                object.put("user_id", "0");
            }
            //*************profile object create ended***************

            Log.d("STAR_SIGN_DATA", "CreateOrder: " + object.toString());
            ApiInterface apiInterface = LambdaApiClient.createService(ApiInterface.class);
            Call<String> responseCall = apiInterface.getCommonApi(object.toString());
            // Runs after CreateOrder returns. It reuses the object field, so a second checkout
            // before this reply would replace the object being forwarded.
            responseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            try {
                                JSONObject object_order = new JSONObject(response.body());
                                boolean status = object_order.getBoolean("status");
                                // Only a successful HTTP reply with a body whose status is true
                                // moves on to payment. Any other reply just dismisses the dialog
                                // and leaves the user on this screen with no message.
                                if (status) {
                                    object.put("order_id", object_order.getString("order_id"));
                                    startActivity(new Intent(CompatibilityBuyNow.this, TypesOfPayment.class).putExtra("object", object.toString()).putExtra("premium_plan", false));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A network failure only dismisses the dialog, so the user stays here and can tap
                // checkout again.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the email and then the coupon text, showing a toast for the first problem found.
     */
    private void checkCouponValidation() {
        if (userEmailId.getText().toString().isEmpty() || userEmailId.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
            Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
        } else if (coupon.getText().toString().isEmpty() || coupon.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getResources().getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks Google Sign-In for the last signed-in account. As a side effect it stores that account
     * in alreadyloggedAccount and the result in login.
     */
    private boolean CheckUserLoginOrNot() {
        boolean already_logged = false;
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (alreadyloggedAccount != null) {
            already_logged = true;
        }
        login = already_logged;
        return already_logged;
    }


}
