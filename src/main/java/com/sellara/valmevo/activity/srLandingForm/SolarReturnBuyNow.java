/*
 * Lets the user pick a saved birth profile, a place for the solar return report, a report language
 * and contact details, then creates an order on a remote service and hands it to the payment
 * screen. onCreate loads profiles from the local database, wires the views and listeners, and
 * fills the profile spinner. Each profile selection copies that profile's birth place and date
 * into the solar return fields and fetches a timezone for them asynchronously. Picking another
 * place through onClick and onActivityResult overwrites those fields and fetches the timezone
 * again. Checkout runs the email and phone checks, then CreateOrder turns the fields into a JSON
 * order and, on a successful reply, starts TypesOfPayment with that JSON.
 */
package com.sellara.valmevo.activity.srLandingForm;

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
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.activity.typesOfPayment.TypesOfPayment;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiClient;
import com.sellara.valmevo.service.RetrofitService.LambdaApiClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Acts as its own listener for the profile spinner and for clicks on the spinner row, the coupon
 * link, apply, checkout and the place card; the language spinner uses a separate anonymous
 * listener.
 */
public class SolarReturnBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    private Spinner spinner;
    private RelativeLayout spinnerLayout;
    private TextView profileName;
    private TextView profilePlace;
    private TextView profileDate;
    private TextView profileTime;
    private TextView couponDetails;
    private TextView apply;
    private RequestBody apiRequestBody;
    private TextView solarPlaceName;
    private CardView solarPlace;
    private ImageView profileImg;
    private EditText userPhoneNumber;
    private EditText userEmailId;
    private EditText coupon;
    private TextInputLayout userMail;
    private TextInputLayout userPhone;
    private FancyButton checkOut;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate; spinner positions index straight into this list, so its order must
     * match the adapter built in setSpinner.
     */
    private List<User> userList = new ArrayList<>();
    private AppDatabase appDatabase;
    /**
     * 0 for male, 1 for female, 2 for any other gender code, as set in setProfileDetails.
     */
    private int selectedProfileGender = 0;
    private boolean login = false;


    private RelativeLayout userCouponLayout;
    private ActionBar actionBar;
    private ProgressDialog progressDialog;
    private GoogleSignInAccount alreadyloggedAccount;
    /**
     * The device's current UTC offset in hours, as text, computed in onCreate.
     */
    private String m2tTimeZoneIs;
    /**
     * Key taken from pdf_lang_key for the chosen language; it stays null until the language
     * spinner reports a selection, and it is sent as selectedReportLanguage.
     */
    private String selectedLangauge;
    private ArrayAdapter pdfLangAdapter;
    private Spinner langSpinner;
    private String [] langList;
   private String [] langListKey;
    /**
     * Last position reported by the profile spinner; it starts at 0, and CreateOrder uses it as
     * the index into userList.
     */
    private int profileSelectedPosition;
    /**
     * Place, coordinates and timezone sent with the order as the solar return location; they are
     * first copied from the selected profile, then replaced by any place the user picks.
     */
    private String solarReturnPlaceName;
    private String solarReturnLatitude;
    private String solarReturnLongitude;
    /**
     * Decimal hour offset as text, from the timezone service, or "5.5" for a place in India chosen
     * through the city search.
     */
    private String solarReturnTimezone;
    /**
     * Birth date parts of the selected profile; they form the month-day-year string sent with
     * every timezone request, including requests made after a place pick.
     */
    private String solarYear;
    private String solarMonth;
    private String solarDay;
    /**
     * Request code for the in-app city search; the Places autocomplete uses request code 9
     * instead.
     */
    public final static int PLACE_REQUEST_CODE = 121;



    private String url = "https://orders.example/services/handleorder.php";


    /**
     * Kept as a field so the order callback can add order_id to the same JSON that was sent and
     * pass it on.
     */
    private JSONObject object;
    /**
     * Merchant name sent as "merchant", chosen in onCreate from the result of
     * CommonFuctions.IndiaLocation().
     */
    private String source;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LocaleHelper before the activity uses it, so resources
        // load in the locale LocaleHelper supplies.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solar_return_buy_now);

        FirebaseAnalytics.getInstance(this);

        //Progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setTitle(getResources().getString(R.string.loading));

        //default shared preference
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        //get data from database
        appDatabase = CommonFuctions.getDatabase();
        // Read only here, so profile edits made elsewhere appear only when this activity is
        // created again.
        userList = appDatabase.appDatabaseObject().readUser();

        // CommonFuctions.IndiaLocation() is checked here and again below; its result picks the
        // merchant name and decides whether the phone field is shown.
        if (CommonFuctions.IndiaLocation()){
            source="razorpay";

        }else {
            source="paypal";
        }
        //Action Bar
        actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.solar_return_report));
        }

        //TimeZone
        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        langSpinner=findViewById(R.id.confirmLangSpinner);
        // getOffset returns milliseconds, including any daylight saving in effect now, and
        // dividing by 3,600,000.0 gives hours: 19,800,000 ms becomes "5.5" and -18,000,000 ms
        // becomes "-5.0".
        m2tTimeZoneIs = String.valueOf(mTimeZone.getOffset(new Date().getTime()) / (1000.0 * 60 * 60) );

        // inIt must run before setSpinner and setOnclickListener, because both use the views it
        // looks up, and setProfileDetails needs the apiRequestBody it creates.
        inIt();
        // setSpinner sets the stored profile before setOnclickListener attaches this activity as
        // the spinner listener. Spinner delivers its selection callback later, during layout, so
        // the first onItemSelected still arrives and loads that profile.
        setSpinner();
        setOnclickListener();

        if (CommonFuctions.IndiaLocation()){
            userPhone.setVisibility(View.VISIBLE);
        }else {
            userPhone.setVisibility(View.GONE);
            // With the phone field hidden, it is filled with a fixed all-digit value so the
            // non-empty and Patterns.PHONE checks in checkPhoneEmailValidation pass; the order
            // sends that value as number.
            userPhoneNumber.setText("0000000000");
        }


        //set hint
        userMail.setHint(getResources().getString(R.string.email_id));
        userPhone.setHint(getResources().getString(R.string.phone_number));


        // CheckUserLoginOrNot also stores the account it reads, so getEmail is called only when
        // that account is non-null.
        if (CheckUserLoginOrNot()){
            //user already login
            userEmailId.setText(""+alreadyloggedAccount.getEmail());
        }
        //Language spinner init
        langList=getResources().getStringArray(R.array.pdf_lang);
        // langList and langListKey are parallel arrays: the adapter shows langList and the
        // selected position is looked up in langListKey, so both must have the same length and
        // order.
        langListKey=getResources().getStringArray(R.array.pdf_lang_key);
        pdfLangAdapter = new ArrayAdapter(this, R.layout.activity_helper, langList);
        langSpinner.setAdapter(pdfLangAdapter);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLangauge=langListKey[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void setOnclickListener() {
        // Registers this activity for the profile spinner and for the five clickable views handled
        // in onClick; the language spinner gets its own listener in onCreate.
        spinner.setOnItemSelectedListener(this);
        spinnerLayout.setOnClickListener(this);
        apply.setOnClickListener(this);
        checkOut.setOnClickListener(this);
        couponDetails.setOnClickListener(this);
        solarPlace.setOnClickListener(this);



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
        solarPlaceName = findViewById(R.id.solarPlaceName);
        solarPlace = findViewById(R.id.solarPlace);


        // Builds the request bodies for the timezone service used in setProfileDetails and
        // onActivityResult.
        apiRequestBody = new RequestBody();
    }

    private void setSpinner() {
        // Names are added in userList order, so adapter position i always refers to
        // userList.get(i).
        List<String> userListName = new ArrayList<>();

        for (int i = 0; i < userList.size(); i++) {
            userListName.add(userList.get(i).getName());
        }


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SolarReturnBuyNow.this,
                android.R.layout.simple_spinner_item, userListName);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(spinnerArrayAdapter);


        // Compares each profile id, as text and ignoring case, with the stored
        // SELECTED_PROFILE_ID, which defaults to "1". If none matches, the spinner stays on its
        // first entry; if several match, the last one wins.
        for (int i = 0; i < userList.size(); i++) {
            if (sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)).equalsIgnoreCase(userList.get(i).getId() + "")) {
                spinner.setSelection(i);
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection, the first one included, refreshes the shown profile and resets the
        // solar return place to that profile's birth place, discarding any place picked earlier.
        setProfileDetails(position);
        profileSelectedPosition=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the profile card and sets all solar return fields again from userList.get(position).
     * The timezone arrives asynchronously, so until the reply lands solarReturnTimezone keeps its
     * previous value, or null.
     */
    private void setProfileDetails(int position) {

        profileName.setText(userList.get(position).getName());
        profilePlace.setText(userList.get(position).getCity_name());
        profileDate.setText(userList.get(position).getDate() + "-"
                + userList.get(position).getMonth() + "-"
                + userList.get(position).getYear());

        // A column_2 of "1" or null shows hour:minute, and any other value shows the unknown-time
        // label; the hour and minute are joined as returned, with no formatting.
        if (userList.get(position).getColumn_2() != null && !userList.get(position).getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(getResources().getString(R.string.unknown_time));
        } else {
            profileTime.setText(userList.get(position).getHour() + ":" + userList.get(position).getMinute());
        }

        solarReturnPlaceName=userList.get(position).getCity_name();
        solarReturnLatitude=userList.get(position).getLatitude();
        solarReturnLongitude=userList.get(position).getLongitude();
        solarPlaceName.setText(userList.get(position).getCity_name());

        // Gender codes "0" and "1" are compared as text; any other value gets the default image
        // and gender code 2.
        if (userList.get(position).getGender().equalsIgnoreCase("0")) {
            //male
            profileImg.setImageResource(R.drawable.male);
            selectedProfileGender = 0;
        } else if (userList.get(position).getGender().equalsIgnoreCase("1")) {
            //female
            profileImg.setImageResource(R.drawable.female);
            selectedProfileGender = 1;
        } else {
            // Default
            profileImg.setImageResource(R.drawable.ic_dash);
            selectedProfileGender = 2;
        }

        solarDay=userList.get(position).getDate();
        solarMonth=userList.get(position).getMonth();
        solarYear=userList.get(position).getYear();



        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);

        // Sends the birth-place coordinates and the profile's month, day and year joined by
        // hyphens.
        Call<String> timeZoneCall = apiInterface.getTimeZone(apiRequestBody.getTimeZone(String.valueOf(solarReturnLatitude), String.valueOf(solarReturnLongitude), solarMonth+"-"+solarDay+"-"+solarYear));
        timeZoneCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body must be JSON with a numeric "timezone"; String.valueOf(double)
                        // gives text such as "5.5" or "-4.0". A parse failure is only logged and
                        // keeps the old value.
                        JSONObject jsonObject = new JSONObject(response.body());
                        solarReturnTimezone= String.valueOf(jsonObject.getDouble("timezone"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful HTTP reply shows a toast and leaves solarReturnTimezone
                    // unchanged.
                    Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spinnerLayout: {
                // Tapping anywhere on the row opens the spinner's dropdown.
                spinner.performClick();
                break;
            }
            case R.id.couponDetails: {
                // Swaps the coupon link for the coupon entry row; nothing on this screen swaps it
                // back.
                couponDetails.setVisibility(View.GONE);
                userCouponLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.apply: {
                checkCouponValidation();
                break;
            }
            case R.id.checkoutBtn: {
                // The dialog is shown before validation. Each failing check in
                // checkPhoneEmailValidation dismisses it, and on success the callbacks in
                // CreateOrder dismiss it.
                progressDialog.show();
                checkPhoneEmailValidation();
                break;
            }

            case R.id.solarPlace:{
                // use_google defaults to true, so the Places autocomplete with request code 9 is
                // used unless the preference is stored as false; otherwise the in-app city search
                // replies through PLACE_REQUEST_CODE.
                if (sharedPreferences.getBoolean("use_google", true)){
                    googlePlaceSelector();
                }else {
                    Intent intent = new Intent(this, PlaceSelectionActivity.class);
                    startActivityForResult(intent, PLACE_REQUEST_CODE);
                }
                break;
            }
        }
    }


    /**
     * The checks run in a fixed order: email present, email format, phone present, phone format.
     * Only the first failure is reported, each with its own toast, and CreateOrder runs only when
     * all four pass, using the position last reported by the profile spinner.
     */
    private void checkPhoneEmailValidation() {
        if (!userEmailId.getText().toString().isEmpty() && !userEmailId.getText().toString().equalsIgnoreCase("")) {

            if (Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (!userPhoneNumber.getText().toString().isEmpty() && !userPhoneNumber.getText().toString().equalsIgnoreCase("")) {

                    if (Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()) {
                        CreateOrder(profileSelectedPosition);

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(this, R.string.phone_number_is_not_valid, Toast.LENGTH_LONG).show();

                    }


                } else {
                    progressDialog.dismiss();
                    //phone number is empty
                    Toast.makeText(this, R.string.phone_number_is_required, Toast.LENGTH_LONG).show();

                }

            } else {
                progressDialog.dismiss();
                // email is not valid
                Toast.makeText(this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show();

            }


        } else {
            progressDialog.dismiss();
            // email is required
            Toast.makeText(this, R.string.email_is_required, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Stops early on an empty profile list, because the selected position would then index
     * nothing.
     */
    private void CreateOrder(int selectedPOsition) {
        if (userList.isEmpty()) {
            progressDialog.dismiss();
            Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            // The order holds contact, price and solar return location at the top level, a nested
            // profile object with the birth data, and user identifiers. The solar return fields
            // are read as they stand at the moment of the tap.
            object = new JSONObject();

            object.put("email", userEmailId.getText().toString());

            object.put("mode", "solar");

            object.put("operation", "CREATE_ORDER");

            object.put("newentry", 1);

            object.put("merchant",source);

            object.put("ref", "android_app");

            // Prices come from preferences as text, falling back to "15" and "25" when unset, and
            // are sent as strings.
            object.put("amount", "" + sharedPreferences.getString("solar_price", "15"));

            object.put("amount_strike", "" + sharedPreferences.getString("solar_strike_price", "25"));

            object.put("device", Build.MODEL);

            object.put("utm", "no_utm");

            object.put("number", "" + userPhoneNumber.getText().toString());

            // selectedReportLanguage is the report language key from the spinner; "language",
            // added below, is the app language preference, which defaults to "en".
            object.put("selectedReportLanguage",selectedLangauge);

            object.put("solar_return_place", solarReturnPlaceName);
            object.put("solar_return_latitude", solarReturnLatitude);
            object.put("solar_return_longitude", solarReturnLongitude);
            object.put("solar_return_timezone", solarReturnTimezone);


            JSONObject profileObject = new JSONObject();
            profileObject.put("name", userList.get(selectedPOsition).getName());

            profileObject.put("gender", userList.get(selectedPOsition).getGender());

            profileObject.put("day", userList.get(selectedPOsition).getDate());

            profileObject.put("month", userList.get(selectedPOsition).getMonth());

            profileObject.put("year", userList.get(selectedPOsition).getYear());

            profileObject.put("hour", userList.get(selectedPOsition).getHour());

            profileObject.put("min", userList.get(selectedPOsition).getMinute());

            profileObject.put("place", userList.get(selectedPOsition).getCity_name());

            profileObject.put("lat", userList.get(selectedPOsition).getLatitude());

            profileObject.put("lon", userList.get(selectedPOsition).getLongitude());

            profileObject.put("tzone", userList.get(selectedPOsition).getTimezone());

            object.put("profile", profileObject);

            object.put("language",sharedPreferences.getString("language_type", "en"));

            // profile_id has its own try, so a failure adding it is logged and the order is still
            // sent.
            try {
                object.put("profile_id", userList.get(selectedPOsition).getServer_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Signed-in users send the stored google_created_db_id, or "0" if none was saved;
            // signed-out users send "0".
            if (CheckUserLoginOrNot()) {
                object.put("user_id", "" + sharedPreferences.getLong("google_created_db_id", 0));
            } else {
                object.put("user_id", "0");
            }

            final ApiInterface apiInterface = LambdaApiClient.createService(ApiInterface.class);
            Call<String> free = apiInterface.getCommonApi(object.toString());
            free.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only a true status moves on: order_id from the reply is added to the
                            // same object, which is passed as text with premium_plan false, and
                            // this screen finishes so Back skips it. A false status or a parse
                            // error leaves the user here, with the dialog closed and no message.
                            if (jsonObject.getBoolean("status")) {
                                object.put("order_id", jsonObject.getString("order_id"));
                                startActivity(new Intent(SolarReturnBuyNow.this, TypesOfPayment.class)
                                        .putExtra("object", object.toString())
                                        .putExtra("premium_plan", false));
                                finish();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
                    }

                }

                // A network failure only closes the dialog.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }



    /**
     * Reads the last Google sign-in again on each call and updates both alreadyloggedAccount and
     * login, so callers see the current state rather than one saved earlier.
     */
    private boolean CheckUserLoginOrNot() {

        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);

        login = alreadyloggedAccount != null;

        return login;
    }
    /**
     * Shows a toast when the email is empty or fails Patterns.EMAIL_ADDRESS; a valid email
     * produces no message.
     */
    private void checkCouponValidation() {
        if (!userEmailId.getText().toString().isEmpty() && !userEmailId.getText().toString().equalsIgnoreCase("")) {

            if (!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                //mail is not valid
                Toast.makeText(this, R.string.email_is_not_valid, Toast.LENGTH_LONG).show();
            }
        } else {
            //email is required
            Toast.makeText(this, R.string.email_is_required, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Creates a Places client with this activity's context, without keeping it, and opens the
     * full-screen autocomplete asking for ID, NAME, ADDRESS and LAT_LNG; only ADDRESS and LAT_LNG
     * are read in onActivityResult.
     */
    private void googlePlaceSelector() {

        // Create the Places client
        Places.createClient(this);
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID,Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        // 9 is the request code that onActivityResult matches for the autocomplete result.
        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                // The chosen address becomes both the shown and the sent place name, and the
                // coordinates are stored as decimal text.
                Place place = Autocomplete.getPlaceFromIntent(data);
                //place object in use
                LatLng latLng = place.getLatLng();


                solarReturnLatitude = String.valueOf(latLng.latitude);
                solarReturnLongitude = String.valueOf(latLng.longitude);
                solarReturnPlaceName =place.getAddress();
                solarPlaceName.setText(place.getAddress());



                // The three chosen values are also saved to preferences under the *_extra keys,
                // each through its own apply.
                sharedPreferences.edit().putString("solar_return_place_name_extra",solarReturnPlaceName).apply();
                sharedPreferences.edit().putString("solar_return_latitude_extra",solarReturnLatitude).apply();
                sharedPreferences.edit().putString("solar_return_longitude_extra",solarReturnLongitude).apply();


                ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);

                // Timezone for the newly chosen place on the profile's birth date. On failure a
                // toast is shown and the previous timezone stays.
                Call<String> timeZoneCall = apiInterface.getTimeZone(apiRequestBody.getTimeZone(String.valueOf(solarReturnLatitude), String.valueOf(solarReturnLongitude), solarMonth+"-"+solarDay+"-"+solarYear));
                timeZoneCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                        // An unsuccessful HTTP status is ignored in this callback, without a
                        // toast.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                solarReturnTimezone= String.valueOf(jsonObject.getDouble("timezone"));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Logs the status message when the autocomplete reports an error; the solar return
                // fields stay unchanged.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());

            }
        }else if (requestCode == PLACE_REQUEST_CODE) {
            //City search
            if (resultCode == RESULT_OK) {

                // The city search returns its coordinates as the text extras "lat" and "lang",
                // along with the city and country names.
                String latitude = data.getStringExtra("lat");
                String longitude = data.getStringExtra("lang");
                String cityName = data.getStringExtra("city_name");
                String countryName = data.getStringExtra("country_name");


                // Parsing and printing again puts the numbers in one form: "12.50" becomes "12.5".
                // A missing or non-numeric extra throws NumberFormatException.
                solarReturnLatitude = String.valueOf(Double.parseDouble(latitude));
                solarReturnLongitude = String.valueOf(Double.parseDouble(longitude));
                // The shown and sent name has the form "city, country".
                solarReturnPlaceName=cityName+", "+countryName;
                solarPlaceName.setText(cityName+", "+countryName);

                // A country name equal to India, ignoring case, sets 5.5 directly with no network
                // request; any other country asks the timezone service, using the profile's birth
                // date.
                if (countryName.equalsIgnoreCase("India")){
                    solarReturnTimezone=String.valueOf(5.5);
                }else {
                    //get timezone


                    ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);

                    Call<String> timeZoneCall = apiInterface.getTimeZone(apiRequestBody.getTimeZone(String.valueOf(solarReturnLatitude), String.valueOf(solarReturnLongitude), solarMonth+"-"+solarDay+"-"+solarYear));
                    timeZoneCall.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    solarReturnTimezone= String.valueOf(jsonObject.getDouble("timezone"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });

                }



            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());
            }
        }

    }




}
