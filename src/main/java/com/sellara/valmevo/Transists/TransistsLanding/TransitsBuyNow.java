/*
 * Runs checkout for a transit report. It loads the locally stored birth profiles into a spinner,
 * preselects the one saved under SELECTED_PROFILE_ID and shows its details. It also collects an
 * email, a phone number, a report language and a forecast duration. Checkout shows a progress
 * dialog, validates email and phone, then builds a CREATE_ORDER JSON with a nested profile object
 * and posts it through Retrofit. On a true status it adds the returned order_id and passes the
 * whole JSON string to TypesOfPayment. The spinner callbacks share state with checkout through
 * profileSelectedPosition, selectedLangauge and selectedTransitDuration, while the order JSON
 * lives in the object field so the response callback can extend it.
 */
package com.sellara.valmevo.Transists.TransistsLanding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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

public class TransitsBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Spinner spinner;
    private RelativeLayout spinnerLayout, userCouponLayout;
    private TextView profileName, profilePlace, profileDate, profileTime,couponDetails, apply;
    private ImageView profileImg;
    private EditText coupon, userPhoneNumber, userEmailId;
    private FancyButton checkOut;
    private SharedPreferences sharedPreferences;
    private ActionBar actionBar;
    /**
     * Index into userList of the shown profile; set by onItemSelected and read when the order is
     * built, starting at 0.
     */
    private int profileSelectedPosition;
    private TextInputLayout userMail, userPhone;

    private AppDatabase appDatabase;
    private List<User> userList = new ArrayList<>();
    /**
     * 0 for male, 1 for female, 2 for any other stored gender value; assigned in
     * setProfileDetails.
     */
    private int selectedProfileGender = 0;
    private boolean login = false;
    private GoogleSignInAccount alreadyloggedAccount;
    private String selectedLangauge, selectedTransitDuration, source, countryCodeValue;
    private ArrayAdapter pdfLangAdapter, pdfTransitDurationAdapter;
    /**
     * langList holds display labels and langListKey the keys at matching indexes; both come from
     * string arrays that must stay the same length.
     */
    private String[] langList, langListKey,transitDurationList;
    private Spinner langSpinner,transitDurationSpinner;
    private String m2tTimeZoneIs;
    /**
     * The order payload, kept as a field because the network callback adds order_id to it after
     * the request returns.
     */
    private JSONObject object;
    private String url = "https://astro-app.example/services/handleorder.php";
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( LocaleHelper.onAttach(newBase) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transits_buy_now);
        FirebaseAnalytics.getInstance(this);
        progressDialog = new ProgressDialog( this );
        progressDialog.setMessage( getResources().getString( R.string.please_wait ) );
        progressDialog.setTitle( getResources().getString( R.string.loading ) );

        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // userList is replaced by whatever readUser returns; the spinner, detail view and order
        // all index into it by spinner position.
        userList = appDatabase.appDatabaseObject().readUser();

        // The merchant string depends on IndiaLocation(); the same check later decides whether the
        // phone field is shown.
        if(CommonFuctions.IndiaLocation()){
            source = "razorpay";
        }else{
            source = "paypal";
        }

        actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle( getResources().getString(R.string.life_forecast_report) );
        }

        langSpinner = findViewById( R.id.confirmLangSpinner );
        transitDurationSpinner = findViewById( R.id.confirmTransitsDurationSpinner );

        // raw offset in milliseconds
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        // getOffset includes daylight saving at the current instant. For example, a +5:30 zone
        // gives 19800000 ms, and String.valueOf on that double gives "1.98E7".
        int zoneOffset = timeZone.getOffset( new Date().getTime() );
        m2tTimeZoneIs =  String.valueOf( (double) zoneOffset );

        // inIt must come first so that setSpinner and setOnclickListener find non-null views.
        inIt();
        setSpinner();
        setOnclickListener();


        if(CommonFuctions.IndiaLocation()){
            userPhone.setVisibility( View.VISIBLE );
        }else {
            userPhone.setVisibility( View.GONE );
            // With the phone field hidden, ten zeros pass every phone check at checkout: not
            // empty, matching Patterns.PHONE and no longer than 10 characters.
            userPhoneNumber.setText( "0000000000" );
        }

        userMail.setHint( getResources().getString( R.string.email_id ) );
        userPhone.setHint( getResources().getString( R.string.phone_number ) );

        // This call also stores alreadyloggedAccount, which getEmail needs on the next line.
        if(CheckUserLoginOrNot()){
            userEmailId.setText( "" +alreadyloggedAccount.getEmail() );
        }

        final String[] duration = {"6 Month", "12 Month"};
        transitDurationList = getResources().getStringArray( R.array.pdf_transit_duration );
        pdfTransitDurationAdapter = new ArrayAdapter( this, R.layout.activity_helper, transitDurationList );
        transitDurationSpinner.setAdapter( pdfTransitDurationAdapter );
        transitDurationSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the first entry is accepted. Picking any other entry resets the spinner to
                // 0 and shows a toast, so the order always sends "6 Month" from the local duration
                // array rather than the resource label.
                if (i == 0){
                    selectedTransitDuration = duration[i];
                }else {
                    transitDurationSpinner.setSelection( 0 );
                    Toast.makeText( TransitsBuyNow.this, "Currently not available", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        } );


        // language adapter control here

        langList = getResources().getStringArray( R.array.pdf_lang );

        langListKey = getResources().getStringArray( R.array.pdf_lang_key );
        pdfLangAdapter = new ArrayAdapter( this, R.layout.activity_helper, langList );
        langSpinner.setAdapter( pdfLangAdapter );

        langSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The order sends the key at the chosen index, not the display label.
                selectedLangauge = langListKey[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        } );
    }

    private void setOnclickListener() {
        spinner.setOnItemSelectedListener( this );
        spinnerLayout.setOnClickListener( this );
        apply.setOnClickListener( this );
        checkOut.setOnClickListener( this );
        couponDetails.setOnClickListener( this );
    }

    private void inIt() {
        spinner = findViewById( R.id.spinner );
        spinnerLayout = findViewById( R.id.spinnerLayout );
        profileName = findViewById( R.id.profileName );
        profilePlace = findViewById( R.id.profilePlace );
        profileDate = findViewById( R.id.profileDate );
        profileTime = findViewById( R.id.profileTime );
        profileImg = findViewById( R.id.profileImg );
        userMail = findViewById( R.id.emailTextLayout );
        userPhone = findViewById( R.id.phoneTextLayout );
        couponDetails = findViewById( R.id.couponDetails );
        apply = findViewById( R.id.apply );
        coupon = findViewById( R.id.userCoupon );
        userPhoneNumber = findViewById( R.id.userPhoneNumber );
        userEmailId = findViewById( R.id.userMailId );
        checkOut = findViewById( R.id.checkoutBtn );
        userCouponLayout = findViewById( R.id.userCouponLayout );
    }



    private void setSpinner() {
        // spinner Logic
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < userList.size(); i++) {
            list.add( userList.get(i).getName() );
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource( android.R.layout.simple_list_item_single_choice );
        spinner.setAdapter( dataAdapter );

        for (int i = 0; i < userList.size(); i++) {
            // A missing preference falls back to "1", and the ids are compared as strings. The
            // loop does not stop at a match, so the last matching profile wins, and with no match
            // the spinner stays at position 0.
            if( sharedPreferences.getString( "SELECTED_PROFILE_ID", String.valueOf( 1 ) ).equalsIgnoreCase( "" + userList.get( i ).getId() ) ) {
                spinner.setSelection( i );
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Shows the chosen profile's details, then records its position for CreateOrder.
        setProfileDetails( i );
        profileSelectedPosition = i;
    }

    private void setProfileDetails(int i) {
        profileName.setText( userList.get(i).getName() );
        profilePlace.setText( userList.get(i).getCity_name() );
        // Day and month go through Integer.parseInt, so a non-numeric stored value throws here.
        profileDate.setText( CommonFuctions.padZero( Integer.parseInt( userList.get(i).getDate() ) )+"-"+CommonFuctions.padZero( Integer.parseInt( userList.get(i).getMonth() ) )+"-"+userList.get(i).getYear() );

        // A Column_2 value other than "1" means the birth time is unknown. A null value falls to
        // the else branch, which shows the hour and minute.
        if ( userList.get(i).getColumn_2()!= null && !userList.get(i).getColumn_2().equalsIgnoreCase("1") ){
            profileTime.setText( getResources().getString(R.string.unknown_time) );
        }else {
            profileTime.setText( CommonFuctions.padZero( Integer.parseInt( userList.get(i).getHour() ) )+":"+CommonFuctions.padZero( Integer.parseInt( userList.get(i).getMinute() ) ) );
        }

        // getGender must not return null, because equalsIgnoreCase is called on its result.
        if( userList.get(i).getGender().equalsIgnoreCase( "0" ) ){
            profileImg.setImageResource( R.drawable.male );
            selectedProfileGender = 0;
        }else if( userList.get(i).getGender().equalsIgnoreCase( "1" ) ){
            profileImg.setImageResource( R.drawable.female );
            selectedProfileGender = 1;
        }else{
            profileImg.setImageResource( R.drawable.ic_dash );
            selectedProfileGender = 2;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ){
            case R.id.spinnerLayout:
                // Tapping the surrounding layout opens the spinner's dropdown as if the spinner
                // itself were tapped.
                spinner.performClick();
                break;
            case R.id.couponDetails:
                // Swaps the coupon link for the coupon entry row.
                couponDetails.setVisibility( View.GONE );
                userCouponLayout.setVisibility( View.VISIBLE );
                break;
            case R.id.apply:
                checkCouponValidation();
                break;
            case R.id.checkoutBtn:
                // The dialog is shown before validation, so every failing branch below has to
                // dismiss it itself.
                progressDialog.show();
                checkPhoneEmailValidation();
                break;
        }
    }

    private void checkPhoneEmailValidation() {

        if ( userEmailId.getText().toString().isEmpty() || userEmailId.getText().toString().equalsIgnoreCase( "" )){

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            Toast.makeText( this,R.string.email_is_required, Toast.LENGTH_LONG ).show();
        }else if(!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Toast.makeText( this,R.string.email_is_not_valid, Toast.LENGTH_LONG ).show();
        }else if ( userPhoneNumber.getText().toString().isEmpty() || userPhoneNumber.getText().toString().equalsIgnoreCase( "" )){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Toast.makeText( this,R.string.phone_number_is_required, Toast.LENGTH_LONG ).show();
        }
        else if(!Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Toast.makeText( this,R.string.phone_number_is_not_valid, Toast.LENGTH_LONG ).show();
        }else{
            // Even after the pattern check passes, the number must be 1 to 10 characters. For
            // example, "+91 98765 43210" matches Patterns.PHONE but has 15 characters and is
            // rejected.
            if(userPhoneNumber.getText().toString().length() <= 10 && userPhoneNumber.getText().toString().length() > 0){
                CreateOrder( profileSelectedPosition );
            }else{
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText( this,R.string.phone_number_is_not_valid, Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * profilePosition must be a valid index into userList; every profile field in the payload is
     * read from that entry.
     */
    private void CreateOrder(int profilePosition) {
        try {
            object = new JSONObject();
            object.put( "email", userEmailId.getText().toString() );
            object.put( "mode", "transit");
            object.put( "operation", "CREATE_ORDER" );
            object.put( "newentry", 1);
            object.put( "merchant", source);
            object.put( "ref", "android_app" );
            // Prices are sent as preference strings, with "19" and "25" as fallbacks when nothing
            // is stored.
            object.put( "amount","" + sharedPreferences.getString( "transit_price", "19" ) );
            object.put( "amount_strike", "" + sharedPreferences.getString( "transit_strike_price", "25" ) );
            object.put( "device", Build.MODEL );
            object.put( "utm", "no_utm");
            object.put( "number", "" + userPhoneNumber.getText().toString() );
            // If a spinner has not reported a selection yet, the value is null, and JSONObject.put
            // then removes the key instead of adding it.
            object.put( "selectedReportLanguage", selectedLangauge );
            object.put( "transit_forecast_duration", selectedTransitDuration );
            JSONObject profileObject = new JSONObject();
            profileObject.put( "name" , userList.get(profilePosition).getName() );
            profileObject.put( "gender" , userList.get(profilePosition).getGender() );
            profileObject.put( "day" , userList.get(profilePosition).getDate() );
            profileObject.put( "month" , userList.get(profilePosition).getMonth() );
            profileObject.put( "year" , userList.get(profilePosition).getYear() );
            profileObject.put( "hour" , userList.get(profilePosition).getHour() );
            profileObject.put( "min" , userList.get(profilePosition).getMinute() );
            profileObject.put( "place" , userList.get(profilePosition).getCity_name() );
            profileObject.put( "lat" , userList.get(profilePosition).getLatitude() );
            profileObject.put( "lon" , userList.get(profilePosition).getLongitude() );
            profileObject.put( "tzone" , userList.get(profilePosition).getTimezone() );
            object.put( "profile" , profileObject );
            object.put( "language", sharedPreferences.getString( "language_type", "en" ) );

            // The separate try means a failure on profile_id alone does not stop the request from
            // being sent.
            try {
                object.put( "profile_id", userList.get(profilePosition).getServer_id() );
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (CheckUserLoginOrNot()){
                // A signed-in user sends the stored database id, defaulting to 0; otherwise the
                // literal "0" is sent.
                object.put( "user_id", "" +sharedPreferences.getLong( "google_created_db_id", 0 ));
            }else {
                object.put( "user_id", "0");
            }

            ApiInterface apiInterface = LambdaApiClient.createService(ApiInterface.class);
            // The whole order travels as one JSON string through the shared common API call.
            Call<String> call = apiInterface.getCommonApi( object.toString() );
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // The dialog is dismissed on every response, whether or not it succeeded.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()){
                        if (response.body() != null){

                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            try {
                                JSONObject object = new JSONObject( response.body() );
                                // getBoolean throws when "status" is missing, which the catch
                                // below absorbs. A false status, a non-2xx response or an empty
                                // body leave the user on this screen with no message.
                                if (object.getBoolean( "status" )){
                                    // The id is written into the outer order field, not into the
                                    // parsed response, so the forwarded JSON holds the request
                                    // fields plus the server's order_id.
                                    TransitsBuyNow.this.object.put( "order_id" ,object.getString( "order_id" ) );
                                    startActivity( new Intent( TransitsBuyNow.this, TypesOfPayment.class )
                                            .putExtra( "object", TransitsBuyNow.this.object.toString() ).putExtra( "premium_plan",false ) );
                                    // Finishing removes this form from the back stack once payment
                                    // begins.
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure only hides the dialog; no error is shown.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * Besides returning the result, this refreshes alreadyloggedAccount and the login flag.
     */
    private boolean CheckUserLoginOrNot() {
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        if(alreadyloggedAccount != null){
            login = true;
            return true;
        }else {
            login = false;
            return false;
        }
    }

    /**
     * Applies the same email checks as checkout, with toasts only and no progress dialog.
     */
    private void checkCouponValidation() {

        if ( userEmailId.getText().toString().isEmpty() || userEmailId.getText().toString().equalsIgnoreCase( "" )){
            Toast.makeText( this,R.string.email_is_required, Toast.LENGTH_LONG ).show();
        }else if(!Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()){
            Toast.makeText( this,R.string.email_is_not_valid, Toast.LENGTH_LONG ).show();
        }

    }
}
