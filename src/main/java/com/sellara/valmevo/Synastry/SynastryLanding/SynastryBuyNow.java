/*
 * Lets the user pick two stored birth profiles, a report language and contact details, then places
 * a synastry report order and hands it to the payment screen. onCreate reads every User row from
 * AppDatabase into userList, binds the views, fills two spinners with the same names and
 * preselects them from intent extras or the saved profile id. Selecting an item in either spinner
 * copies that row into its card and records its list position and row id in fields that checkout
 * reads later. Checkout validates email, phone and that the two ids differ, then CreateOrder posts
 * a JSON order and, when the reply's status is true, starts TypesOfPayment with that JSON plus the
 * returned order_id.
 */
package com.sellara.valmevo.Synastry.SynastryLanding;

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
import com.sellara.valmevo.dialogFragments.alertDialog.AlertDialog;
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
 * The activity is its own listener. onItemSelected serves only the first spinner and onClick
 * dispatches on view id, while the second spinner and the language spinner get anonymous listeners
 * in onCreate.
 */
public class SynastryBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private EditText userPhoneNumber, userEmailId;
    private TextInputLayout userMail, userPhone;

    private TextView profileName, profilePlace, profileDate, profileTime, couponDetails, apply, femaleprofileName, femaleprofilePlace, femaleprofileDate, femaleprofileTime;
    private ImageView profileImg, femaleprofileImg;
    private RelativeLayout spinnerLayout, userCouponLayout, femalespinnerLayout;
    private FancyButton checkOut;

    private Spinner spinner, femalespinner, langSpinner;
    private EditText coupon;

    private ActionBar actionBar;

    private GoogleSignInAccount alreadyloggedAccount;

    /**
     * Parallel arrays: the spinner shows langList, and the entry at the same index in langListKey
     * becomes selectedLangauge, which is sent as selectedReportLanguage.
     */
    private String[] langList, langListKey;

    private ArrayAdapter pdfLangAdapter;

    /**
     * Stays null until the language spinner reports its first selection.
     */
    private String selectedLangauge;

    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    /**
     * Filled from AppDatabase in onCreate. Spinner positions index straight into this list, so
     * both spinners must be built from it in this same order.
     */
    private List<User> userList = new ArrayList<>();

    /**
     * Set to 0, 1 or 2 by the profile-detail methods from the row's gender string; 2 covers any
     * value other than "0" or "1".
     */
    private int selectedProfileGender = 0;
    private int femaleselectedProfileGender = 0;

    private boolean login = false;
    /**
     * Built by CreateOrder. The response callback adds order_id to this same object before
     * forwarding it, so it must outlive the request.
     */
    private JSONObject object;
    /**
     * Either "razorpay" or "paypal", fixed once in onCreate and sent as the order's merchant.
     */
    private String source;

    /**
     * Written by the spinner callbacks and used by CreateOrder as indexes into userList.
     */
    private int maleProfileSelectedPosition;
    private int femaleProfileSelectedPosition;
    /**
     * Row ids of the two selections. checkPhoneEmailValidation refuses to order when they are
     * equal.
     */
    private int firstProfileId;
    private int secondProfileId;

    private AppDatabase appDatabase;

    private String url = "https://astro-reports.example/services/handleorder.php";

    /**
     * The device's current UTC offset in hours, as text, computed in onCreate.
     */
    private String m2tTimeZoneIs;

    /**
     * True when the launching intent carries either extra. The spinners then match profile1 and
     * profile2 against row ids instead of the saved SELECTED_PROFILE_ID.
     */
    private boolean hasProfiles= false;
    private String  profile1;
    private String  profile2;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before anything else runs, so
        // resources loaded later come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synastry_buy_now);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        progressDialog = new ProgressDialog(SynastryBuyNow.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setTitle(getResources().getString(R.string.loading));

        // When CommonFuctions.IndiaLocation() returns true the order goes to razorpay, otherwise
        // to paypal. The same check later decides whether the phone field is shown.
        boolean locCheck = CommonFuctions.IndiaLocation();

        if (locCheck) {
            source = "razorpay";
        } else {
            source = "paypal";
        }

        Intent i=getIntent();

        if(i!=null){
            // Either extra alone sets hasProfiles; each string is read with getStringExtra, which
            // yields null for an absent key.
            if(i.hasExtra("profile1") || i.hasExtra("profile2")){
                hasProfiles=true;
                profile1=i.getStringExtra("profile1");
                profile2=i.getStringExtra("profile2");
            }
        }

        appDatabase = CommonFuctions.getDatabase();
        // Read on the calling thread during onCreate. This list decides what both spinners show.
        userList=appDatabase.appDatabaseObject().readUser();

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.love_compatibility_report));
        }

        langSpinner = findViewById(R.id.confirmLangSpinner);

        // Converting to double before dividing keeps fractional hours. For example, 19800000 ms /
        // 3600000 gives 5.5, stored as "5.5", and -18000000 gives "-5.0". Integer division would
        // lose the half hour.
        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getOffset(new Date().getTime());
        double m1GMTOffset = mGMTOffset;
        double m2GMTOffset = m1GMTOffset / (3600 * 1000);

        m2tTimeZoneIs = String.valueOf(m2GMTOffset);

        // Views must be bound here before the spinner setup and listener wiring below touch them.
        inIt();

        setSpinner();

        setFemaleSpinner();

        setOnclickListener();

        // Outside the India check the phone field is hidden and prefilled with ten digits. That
        // value is non-empty and within the ten-character limit checked at checkout, so users who
        // cannot see the field can still check out.
        if (CommonFuctions.IndiaLocation()) {
            userPhone.setVisibility(View.VISIBLE);
        } else {
            userPhone.setVisibility(View.GONE);
            userPhoneNumber.setText("0000000000");

        }

        // The second spinner's selection goes to setFemaleProfileDetails and
        // femaleProfileSelectedPosition, mirroring how onItemSelected handles the first spinner.
        femalespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFemaleProfileDetails(position);
                femaleProfileSelectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        userMail.setHint(getResources().getString(R.string.email_id));
        userPhone.setHint(getResources().getString(R.string.phone_number));

        // CheckUserLoginOrNot also refreshes alreadyloggedAccount, so reading getEmail right after
        // it returns true works on the account it just found.
        if (CheckUserLoginOrNot()) {
            userEmailId.setText("" + alreadyloggedAccount.getEmail());
        }

        // Both arrays come from resources and are expected to be the same length, since one index
        // selects from both.
        langList = getResources().getStringArray(R.array.pdf_lang);
        langListKey = getResources().getStringArray(R.array.pdf_lang_key);
        pdfLangAdapter = new ArrayAdapter(this, R.layout.activity_helper, langList);
        langSpinner.setAdapter(pdfLangAdapter);

        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLangauge = langListKey[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * The first spinner's listener is attached here, after setSpinner has already chosen its
     * initial selection.
     */
    private void setOnclickListener() {
        spinner.setOnItemSelectedListener(this);
        spinnerLayout.setOnClickListener(this);
        femalespinnerLayout.setOnClickListener(this);
        apply.setOnClickListener(this);
        checkOut.setOnClickListener(this);
        couponDetails.setOnClickListener(this);
    }

    /**
     * Binds every widget the class uses. All other methods assume these fields are non-null.
     */
    private void inIt() {
        spinner = (Spinner) findViewById(R.id.spinner);
        spinnerLayout = (RelativeLayout) findViewById(R.id.spinnerLayout);
        profileName = (TextView) findViewById(R.id.profileName);
        profilePlace = (TextView) findViewById(R.id.profilePlace);
        profileDate = (TextView) findViewById(R.id.profileDate);
        profileTime = (TextView) findViewById(R.id.profileTime);
        profileImg = (ImageView) findViewById(R.id.profileImg);
        userMail = (TextInputLayout) findViewById(R.id.emailTextLayout);
        userPhone = (TextInputLayout) findViewById(R.id.phoneTextLayout);
        couponDetails = (TextView) findViewById(R.id.couponDetails);
        apply = (TextView) findViewById(R.id.apply);
        coupon = (EditText) findViewById(R.id.userCoupon);
        userPhoneNumber = (EditText) findViewById(R.id.userPhoneNumber);
        userEmailId = (EditText) findViewById(R.id.userMailId);
        checkOut = (FancyButton) findViewById(R.id.checkoutBtn);
        userCouponLayout = (RelativeLayout) findViewById(R.id.userCouponLayout);


        femalespinner = (Spinner) findViewById(R.id.femalespinner);
        femalespinnerLayout = (RelativeLayout) findViewById(R.id.femalespinnerLayout);
        femaleprofileName = (TextView) findViewById(R.id.femaleprofileName);
        femaleprofilePlace = (TextView) findViewById(R.id.femaleprofilePlace);
        femaleprofileDate = (TextView) findViewById(R.id.femaleprofileDate);
        femaleprofileTime = (TextView) findViewById(R.id.femaleprofileTime);
        femaleprofileImg = (ImageView) findViewById(R.id.femaleprofileImg);
    }

    /**
     * Lists names in userList order, so a spinner position equals a userList index. Without intent
     * extras it preselects the row whose id matches SELECTED_PROFILE_ID, defaulting to "1". If
     * several rows match, the last one wins; if none match, the spinner keeps position 0.
     */
    private void setSpinner() {
        List<String> categories = new ArrayList<>();

        for (int i = 0; i < userList.size(); i++) {
            categories.add(userList.get(i).getName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(dataAdapter);
        for (int i = 0; i < userList.size(); i++) {
            if (hasProfiles) {
                if (profile1.equalsIgnoreCase("" + userList.get(i).getId())) {
                    spinner.setSelection(i);
                }
            } else {
                // Ids are compared as strings ignoring case. For example, a saved "7" matches a
                // row whose getId() is 7.
                if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase("" + userList.get(i).getId())) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Same construction as setSpinner, but it matches profile2 when extras are present. Without
     * extras both spinners preselect the same saved profile, which checkout rejects until the user
     * changes one.
     */
    private void setFemaleSpinner() {
        List<String> categories = new ArrayList<>();

        for (int i = 0; i < userList.size(); i++) {
            categories.add(userList.get(i).getName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        femalespinner.setAdapter(dataAdapter);

        for (int i = 0; i < userList.size(); i++) {
            if (hasProfiles) {
                if (profile2.equalsIgnoreCase("" + userList.get(i).getId())) {
                    femalespinner.setSelection(i);
                }
            } else {
                if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase("" + userList.get(i).getId())) {
                    femalespinner.setSelection(i);
                }
            }

        }
    }

    /**
     * Called only for the first spinner. The details must be set before the position is stored so
     * that CreateOrder later reads the position shown on screen.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setProfileDetails(position);
        maleProfileSelectedPosition = position;
    }

    /**
     * Fills the first card from userList at position and records its id. The date shows as
     * day-month-year, for example 3-11-1990.
     */
    private void setProfileDetails(int position) {
        firstProfileId = userList.get(position).getId();
        profileName.setText(userList.get(position).getName());
        profilePlace.setText(userList.get(position).getCity_name());
        profileDate.setText(userList.get(position).getDate() + "-" + userList.get(position).getMonth() + "-" + userList.get(position).getYear());
        // The clock time is shown when column_2 is null or equals "1". Any other value, such as
        // "0", shows the unknown-time string instead.
        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(getResources().getString(R.string.unknown_time));
        } else {
            profileTime.setText(userList.get(position).getHour() + ":" + userList.get(position).getMinute());
        }
        // Gender "0" shows the male image and stores 0, "1" shows the female image and stores 1,
        // and anything else shows a dash and stores 2.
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
     * Mirror of setProfileDetails for the second card. It writes secondProfileId and
     * femaleselectedProfileGender.
     */
    private void setFemaleProfileDetails(int position) {
        secondProfileId = userList.get(position).getId();
        femaleprofileName.setText(userList.get(position).getName());
        femaleprofilePlace.setText(userList.get(position).getCity_name());
        femaleprofileDate.setText(userList.get(position).getDate() + "-" + userList.get(position).getMonth() + "-" + userList.get(position).getYear());
        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("1")) {
            femaleprofileTime.setText(getResources().getString(R.string.unknown_time));
        } else {
            femaleprofileTime.setText(userList.get(position).getHour() + ":" + userList.get(position).getMinute());
        }
        if (userList.get(position).getGender().equalsIgnoreCase("0")) {
            femaleprofileImg.setImageResource(R.drawable.male);
            femaleselectedProfileGender = 0;
        } else if (userList.get(position).getGender().equalsIgnoreCase("1")) {
            femaleprofileImg.setImageResource(R.drawable.female);
            femaleselectedProfileGender = 1;
        } else {
            femaleprofileImg.setImageResource(R.drawable.ic_dash);
            femaleselectedProfileGender = 2;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Tapping a spinner's surrounding layout opens that spinner through performClick, and tapping
     * the coupon text swaps it for the coupon input layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.couponDetails:
                couponDetails.setVisibility(View.GONE);
                userCouponLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply: {
                checkCouponValidation();
                break;
            }
            case R.id.checkoutBtn:
                // The dialog is shown before validation. Every failing branch of
                // checkPhoneEmailValidation dismisses it, and on success the request callbacks
                // dismiss it.
                progressDialog.show();
                checkPhoneEmailValidation();
                break;
            case R.id.spinnerLayout:
                spinner.performClick();
                break;

            case R.id.femalespinnerLayout:
                femalespinner.performClick();
                break;


        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own toast and stops: email
     * present, email pattern, phone present, Patterns.PHONE, phone length, then distinct profiles.
     */
    private void checkPhoneEmailValidation() {
        if (!userEmailId.getText().toString().isEmpty() || !userEmailId.getText().toString().equalsIgnoreCase("")) {
            if (Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (!userPhoneNumber.getText().toString().isEmpty() || !userPhoneNumber.getText().toString().equalsIgnoreCase("")) {
                    if (Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()) {
                        // Accepts 1 to 10 characters. For example, "98765 4321" has ten
                        // characters, spaces included, and passes, while an eleven-digit number
                        // fails with the not-valid toast.
                        if ((userPhoneNumber.getText().toString().length() <= 10) && userPhoneNumber.getText().toString().length() > 0) {
                            // Picking one profile for both partners shows the AlertDialog fragment
                            // instead of ordering.
                            if (firstProfileId != secondProfileId) {
                                CreateOrder(maleProfileSelectedPosition,femaleProfileSelectedPosition);
                            } else {
                                progressDialog.dismiss();
                                AlertDialog alertDialog = new AlertDialog();
                                alertDialog.show(getSupportFragmentManager(), "alert");
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(SynastryBuyNow.this, R.string.phone_number_is_not_valid, Toast.LENGTH_LONG).show();
                        }
                    } else { progressDialog.dismiss();
                        Toast.makeText(SynastryBuyNow.this, R.string.phone_number_is_not_valid, Toast.LENGTH_LONG).show();
                    }
                } else { progressDialog.dismiss();
                    Toast.makeText(SynastryBuyNow.this, R.string.phone_number_is_required, Toast.LENGTH_LONG).show();
                }
            } else { progressDialog.dismiss();
                Toast.makeText(SynastryBuyNow.this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show();
            }
        } else { progressDialog.dismiss();
            Toast.makeText(SynastryBuyNow.this, R.string.email_is_required, Toast.LENGTH_LONG).show();
        }

    }

    // creating order

    private void CreateOrder(int firstprofilePosition,int secondprofilePosition) {

        // Builds the order: top-level buyer and price fields, a nested profile object with p_ keys
        // for the first partner and s_ keys for the second, then language, server ids and user_id.
        // It sends the JSON string through LambdaApiClient's getCommonApi.
        try {
            object = new JSONObject();


            object.put("email", userEmailId.getText().toString());
            object.put("mode", "synastry");
            object.put("operation", "CREATE_ORDER");
            object.put("newentry", 1);
            object.put("merchant", source);
            object.put("ref", "android_app");
            // Both prices are read as strings from preferences. When nothing is saved the order
            // carries "19" and strike price "25".
            object.put("amount", "" + sharedPreferences.getString("love_price", "19"));
            object.put("amount_strike", "" + sharedPreferences.getString("love_strike_price", "25"));
            object.put("device", Build.MODEL);
            object.put("utm", "no_utm");
            object.put("number", "" + userPhoneNumber.getText().toString());
            object.put("name", userList.get(firstprofilePosition).getName());
            object.put("selectedReportLanguage", selectedLangauge);

            // Birth data for each partner comes from userList at the positions passed in, so these
            // positions must still index the list the spinners were built from.
            JSONObject profileObject = new JSONObject();
            //Male(First) Profile details
            profileObject.put("p_name", userList.get(firstprofilePosition).getName());
            profileObject.put("p_gender", userList.get(firstprofilePosition).getGender());
            profileObject.put("p_gender", userList.get(firstprofilePosition).getGender());
            profileObject.put("p_day", userList.get(firstprofilePosition).getDate());
            profileObject.put("p_month", userList.get(firstprofilePosition).getMonth());
            profileObject.put("p_year", userList.get(firstprofilePosition).getYear());
            profileObject.put("p_hour", userList.get(firstprofilePosition).getHour());
            profileObject.put("p_min", userList.get(firstprofilePosition).getMinute());
            profileObject.put("p_place", userList.get(firstprofilePosition).getCity_name());
            profileObject.put("p_lat", userList.get(firstprofilePosition).getLatitude());
            profileObject.put("p_lon", userList.get(firstprofilePosition).getLongitude());
            profileObject.put("p_tzone", userList.get(firstprofilePosition).getTimezone());

            //Female(Second) Profile details

            profileObject.put("s_name", userList.get(secondprofilePosition).getName());
            profileObject.put("s_gender", userList.get(secondprofilePosition).getGender());
            profileObject.put("s_day", userList.get(secondprofilePosition).getDate());
            profileObject.put("s_month", userList.get(secondprofilePosition).getMonth());
            profileObject.put("s_year", userList.get(secondprofilePosition).getYear());
            profileObject.put("s_hour", userList.get(secondprofilePosition).getHour());
            profileObject.put("s_min", userList.get(secondprofilePosition).getMinute());
            profileObject.put("s_place", userList.get(secondprofilePosition).getCity_name());
            profileObject.put("s_lat", userList.get(secondprofilePosition).getLatitude());
            profileObject.put("s_lon", userList.get(secondprofilePosition).getLongitude());
            profileObject.put("s_tzone", userList.get(secondprofilePosition).getTimezone());

            // Extra
            profileObject.put("name", userList.get(firstprofilePosition).getName());

            object.put("profile", profileObject);
            Log.d("SYNAST_DATA", "CreateOrder: "+object.toString());
            // Added after the first log line, so only the second log shows language, the server
            // ids and user_id.
            object.put("language", sharedPreferences.getString("language_type", "en"));
            try {

                // Server ids are sent so the backend can link both partners' stored profiles. This
                // inner try only guards these two puts.
                object.put("p_profile_id", userList.get(firstprofilePosition).getServer_id());
                object.put("s_profile_id", userList.get(secondprofilePosition).getServer_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A signed-in Google account sends the saved google_created_db_id, which defaults to
            // 0. Otherwise user_id is the string "0".
            if (CheckUserLoginOrNot()) {
                object.put("user_id", "" + sharedPreferences.getLong("google_created_db_id", 0));
            } else {
                object.put("user_id", "" + "0");
            }

            Log.d("SYNAST_DATA", "CreateOrder: "+object.toString());

            // Asynchronous: the method returns at once, and the callbacks below handle dismissing
            // the dialog and navigation.
            Call<String> createService = LambdaApiClient.createService(ApiInterface.class).getCommonApi(object.toString());
            createService.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.d("LOVEP_RESPONSE", "onResponse: " + response.body());
                    Log.d("LOVEP_RESPONSE", "onResponse: " + response);

                    // The dialog is dismissed before the body is checked, so an error response or
                    // unparsable body leaves the user on this screen with no dialog.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {

                        try {

                            JSONObject ob = new JSONObject(response.body());
                            boolean status = ob.getBoolean("status");
                            // Only a true status moves on. A false status or a missing key leaves
                            // the activity open.
                            if (status) {
                                //successful
                                object.put("order_id", ob.getString("order_id"));

                                // TypesOfPayment receives the full order JSON as the "object"
                                // extra, now including order_id, with premium_plan set to false.
                                Intent mIntent = new Intent(SynastryBuyNow.this, TypesOfPayment.class);
                                mIntent.putExtra("object", object.toString());
                                mIntent.putExtra("premium_plan", false);
                                startActivity(mIntent);
                                // Finishing removes this screen from the back stack, so backing
                                // out of payment does not return to the order form.
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only dismisses the dialog; the form stays filled for
                    // another try.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes both alreadyloggedAccount and login from Google Sign-In on every call, so callers
     * always see the current sign-in state.
     */
    private boolean CheckUserLoginOrNot() {
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        login = alreadyloggedAccount != null;
        return login;
    }

    /**
     * Only checks the email field and shows the same toasts as checkout. Nothing further happens
     * in this method when the email is valid.
     */
    private void checkCouponValidation() {
        if (!userEmailId.getText().toString().isEmpty() || !userEmailId.getText().toString().equalsIgnoreCase("")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                Toast.makeText(SynastryBuyNow.this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(SynastryBuyNow.this, R.string.email_is_required, Toast.LENGTH_LONG).show();
        }
    }


}
