/*
 * Checkout screen for a natal chart report. It lets the user pick a stored birth profile, a report
 * language, an email and a phone number, checks them, and sends a CREATE_ORDER request. On a
 * successful reply it opens TypesOfPayment with the order payload and closes itself. onCreate
 * loads the profiles from the app database into userList, then calls inIt, setSpinner and
 * setOnclickListener in that order, because the later two use the views that inIt looks up. The
 * spinner callbacks keep profileSelectedPosition and selectedLangauge current, and CreateOrder
 * reads both when the checkout button passes validation.
 */
package com.sellara.valmevo.activity.natalLandingForm;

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
 * Implements both listener interfaces itself, so the profile spinner and every clickable view
 * route through onItemSelected and onClick. The language spinner uses its own anonymous listener
 * instead.
 */
public class NatalBuyNow extends CommonActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    private AppDatabase appDatabase;
    private List<User> userList = new ArrayList<>();
    private Spinner spinner;
    private int selectedProfileGender =0;
    private TextView profileName,profilePlace,profileDate,profileTime,couponDetails,apply;
    private ImageView profileImg;
    private ActionBar actionBar;
    private FancyButton checkOut;
    private TextInputLayout userMail,userPhone;
    private SharedPreferences sharedPreferences;
    private boolean login=false;
    private EditText coupon,userPhoneNumber,userEmailId;
    /**
     * Order payload kept as a field so the network callback can add order_id to the same object it
     * sent before forwarding it.
     */
    private JSONObject object;
    private String source,m2tTimeZoneIs;
    private String url="https://shop.example/services/handleorder.php";
    private ProgressDialog progressDialog;
    private RelativeLayout userCouponLayout,spinnerLayout;
    private GoogleSignInAccount alreadyloggedAccount;
    private Spinner langSpinner;
    private String[] langList;
    private ArrayAdapter pdfLangAdapter;
    private String[] langListKey;
    private String selectedLangauge;
    /**
     * Index into userList of the profile shown in the spinner. CreateOrder reads it, so it must
     * stay in step with userList order.
     */
    private int profileSelectedPosition;

    /**
     * Passes the base context through LocaleHelper.onAttach before the activity attaches, so
     * resources loaded afterwards come from the returned context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natal_buy_now);
        FirebaseAnalytics.getInstance(this);
        // Created once and reused. onClick shows it before validation, and each exit path of
        // validation or the network call dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait)); // Setting Message
        progressDialog.setTitle(getResources().getString(R.string.loading)); // Setting Title
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        appDatabase = CommonFuctions.getDatabase();
        // Profiles are read once here. Later positions from the spinner index into this list, so
        // it must not be replaced while the screen is open.
        userList = appDatabase.appDatabaseObject().readUser();

        // Records the payment route by region: razorpay when IndiaLocation is true, paypal
        // otherwise.
        if (CommonFuctions.IndiaLocation()){
            source="razorpay";
        }else{
            source="paypal";
        }

        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle(getResources().getString(R.string.natal_chart_report));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        langSpinner=findViewById(R.id.confirmLangSpinner);
        // UTC offset in hours as a decimal string, DST included for the current instant. For
        // example, an offset of 19,800,000 ms divided by 3,600,000 gives "5.5", and UTC gives
        // "0.0".
        m2tTimeZoneIs = String.valueOf(((double)timeZone.getOffset(new Date().getTime())/(60*60*1000)));
        inIt();
        setSpinner();
        couponDetails.setVisibility(View.VISIBLE);
        userCouponLayout.setVisibility(View.GONE);
        setOnclickListener();
        // The phone field is shown only for the India region. Elsewhere it is hidden and filled
        // with ten zeros, so checkPhoneEmailValidation still finds a non-empty number of allowed
        // length.
        if (CommonFuctions.IndiaLocation()){
            userPhone.setVisibility(View.VISIBLE);
        }else{
            userPhone.setVisibility(View.GONE);
            userPhoneNumber.setText("0000000000");
        }
        userMail.setHint(getResources().getString(R.string.email_id));
        userPhone.setHint(getResources().getString(R.string.phone_number));
        // Prefills the email from the Google account. This call also stores that account in
        // alreadyloggedAccount, which is why getEmail can be read on the next line.
        if (CheckUserLoginOrNot()){
            userEmailId.setText(""+alreadyloggedAccount.getEmail());
        }

        langList=getResources().getStringArray(R.array.pdf_lang);
        langListKey=getResources().getStringArray(R.array.pdf_lang_key);
        pdfLangAdapter=new ArrayAdapter(this, R.layout.activity_helper, langList);
        langSpinner.setAdapter(pdfLangAdapter);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the visible label position to the parallel key array pdf_lang_key. Both
                // arrays must keep the same order and length, or the wrong key, or an index error,
                // results.
                selectedLangauge=langListKey[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Must run after inIt, since it registers this activity on the views that inIt looks up.
     */
    private void setOnclickListener() {
        spinner.setOnItemSelectedListener(this);
        spinnerLayout.setOnClickListener(this);
        apply.setOnClickListener(this);
        checkOut.setOnClickListener(this);
        couponDetails.setOnClickListener(this);
    }

    private void inIt() {
        spinner= findViewById(R.id.spinner);
        spinnerLayout= findViewById(R.id.spinnerLayout);
        profileName= findViewById(R.id.profileName);
        profilePlace= findViewById(R.id.profilePlace);
        profileDate= findViewById(R.id.profileDate);
        profileTime= findViewById(R.id.profileTime);
        profileImg= findViewById(R.id.profileImg);
        userMail= findViewById(R.id.emailTextLayout);
        userPhone= findViewById(R.id.phoneTextLayout);
        couponDetails= findViewById(R.id.couponDetails);
        apply= findViewById(R.id.apply);
        coupon= findViewById(R.id.userCoupon);
        userPhoneNumber= findViewById(R.id.userPhoneNumber);
        userEmailId= findViewById(R.id.userMailId);
        checkOut= findViewById(R.id.checkoutBtn);
        userCouponLayout= findViewById(R.id.userCouponLayout);
    }

    /**
     * Fills the spinner with profile names in userList order, so spinner position i always refers
     * to userList.get(i).
     */
    private void setSpinner(){
        List<String> categoriesEn = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            categoriesEn.add(userList.get(i).getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesEn);
        dataAdapter .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(dataAdapter);
        for (int i = 0; i < userList.size(); i++) {
            // Picks the profile whose id equals the stored SELECTED_PROFILE_ID, which defaults to
            // "1" when unset. If several match, the last one wins. If none match, the spinner
            // keeps its default position 0.
            if(sharedPreferences.getString("SELECTED_PROFILE_ID", ""+1).equalsIgnoreCase(""+userList.get(i).getId())){
                spinner.setSelection(i);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            setProfileDetails(pos);
            profileSelectedPosition=pos;
    }



    /**
     * Renders one profile into the header views and sets selectedProfileGender. Day, month, hour
     * and minute are parsed with Integer.parseInt, so a non-numeric stored value throws
     * NumberFormatException here.
     */
    private void setProfileDetails(int position) {
        profileName.setText(userList.get(position).getName());
        profilePlace.setText( userList.get(position).getCity_name());
        profileDate.setText( CommonFuctions.padZero(Integer.parseInt(userList.get(position).getDate()))+"-"+CommonFuctions.padZero(Integer.parseInt(userList.get(position).getMonth()))+"-"+userList.get(position).getYear());
        // A null Column_2 or a value of "1" means the birth time is shown. Any other value shows
        // the unknown-time text instead of hour and minute.
        if (userList.get(position).getColumn_2()==null||userList.get(position).getColumn_2().equalsIgnoreCase("1")) {
            profileTime.setText(CommonFuctions.padZero(Integer.parseInt(userList.get(position).getHour()))+":"+CommonFuctions.padZero(Integer.parseInt(userList.get(position).getMinute())));
        } else {
            profileTime.setText(getResources().getString(R.string.unknown_time));
        }
        // Gender "0" maps to the male image and code 0, "1" maps to the female image and code 1,
        // and anything else maps to the dash image and code 2.
        if(userList.get(position).getGender().equalsIgnoreCase("0")){
            profileImg.setImageResource(R.drawable.male);
            selectedProfileGender=0;
        }else if(userList.get(position).getGender().equalsIgnoreCase("1")){
            profileImg.setImageResource(R.drawable.female);
            selectedProfileGender=1;
        }else{
            profileImg.setImageResource(R.drawable.ic_dash);
            selectedProfileGender=2;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The whole layout row opens the spinner, so taps outside the spinner's own bounds still
        // show the dropdown.
        if (id == R.id.spinnerLayout) {
            spinner.performClick();
        } else if (id == R.id.apply) {
            checkCouponValidation();
        } else if (id == R.id.checkoutBtn) {
            // The dialog is shown before validation. Each failed check below dismisses it. On
            // success it stays visible until the CreateOrder callback dismisses it.
            progressDialog.show();
            checkPhoneEmailValidation();
        } else if (id == R.id.couponDetails) {
            couponDetails.setVisibility(View.GONE);
            userCouponLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with its own message: email
     * present, email format, phone present, Patterns.PHONE match, then length 1 to 10. For
     * example, "98765 43210" matches the phone pattern but is 11 characters long, so it is
     * rejected.
     */
    private void checkPhoneEmailValidation() {
        if (!userEmailId.getText().toString().isEmpty()&&!userEmailId.getText().toString().equalsIgnoreCase("")){
            if (Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (!userPhoneNumber.getText().toString().isEmpty()&&!userPhoneNumber.getText().toString().equalsIgnoreCase("")){
                    if (Patterns.PHONE.matcher(userPhoneNumber.getText().toString()).matches()){
                        if  (userPhoneNumber.getText().toString().length()<=10&&userPhoneNumber.getText().toString().length()>0){
                            CreateOrder(profileSelectedPosition);
                        }else{
                            progressDialog.dismiss();
                            Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(this, getResources().getString(R.string.phone_number_is_not_valid), Toast.LENGTH_LONG).show();
                    }

                }else {
                    progressDialog.dismiss();
                    Toast.makeText(this, getResources().getString(R.string.phone_number_is_required), Toast.LENGTH_LONG).show();
                }
            }else{
                progressDialog.dismiss();
                Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
            }
        }else{
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the CREATE_ORDER payload from the form, stored preferences and the chosen profile,
     * then posts it as a JSON string through the Lambda API client. Prices come from preferences,
     * defaulting to "15" and "25" when unset.
     */
    private void CreateOrder(int profilePosition) {
        try {
            object= new JSONObject();
            object.put("email",""+userEmailId.getText().toString());
            object.put("mode","natal");
            object.put("operation","CREATE_ORDER");
            object.put("newentry",1);
            object.put("merchant","paypal");
            object.put("ref","android_app");
            object.put("amount",""+sharedPreferences.getString("natal_price","15"));
            object.put("amount_strike",""+sharedPreferences.getString("natal_strike_price","25"));
            object.put("device",""+ Build.MODEL);
            object.put("utm","no_utm");
            object.put("number",""+userPhoneNumber.getText().toString());
            object.put("selectedReportLanguage",selectedLangauge);
            // Nests the birth details built by profile() rather than flattening them into the
            // top-level object.
            object.put("profile", profile(profilePosition));
            object.put("language",sharedPreferences.getString("language_type","en"));
            // Has its own catch, so a failure adding profile_id is logged and the order is still
            // sent without that key.
            try{
                object.put("profile_id",userList.get(profilePosition).getServer_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Signed-in users send the stored google_created_db_id, which is 0 if never saved.
            // Anyone else sends "0".
            if(CheckUserLoginOrNot()){
                object.put("user_id",""+sharedPreferences.getLong("google_created_db_id",0));
            }else{
                object.put("user_id","0");
            }
            Log.d("NATAL_DATA","CreateOrder: "+object.toString());
            ApiInterface lambdaApi = LambdaApiClient.createService(ApiInterface.class);
            Call<String> loginCall = lambdaApi.getCommonApi(object.toString());
            // The request is asynchronous. Until a callback runs, the dialog stays up and the form
            // keeps its values.
            loginCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        progressDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Only a successful HTTP response with a body whose status is true moves on.
                    // Other outcomes, including a JSON parse error, leave the user on this screen
                    // with the dialog dismissed.
                    if (response.isSuccessful()){
                        if (response.body()!=null){
                            try{
                                progressDialog.dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject=new JSONObject(response.body());
                                if (jsonObject.getBoolean("status")){
                                    // Adds the server's order_id to the original payload, so
                                    // TypesOfPayment receives the request fields plus the id as
                                    // one JSON string.
                                    object.put("order_id",jsonObject.getString("order_id"));
                                    startActivity(new Intent(NatalBuyNow.this, TypesOfPayment.class).putExtra("object",object.toString()).putExtra("premium_plan",false));
                                    // Closes checkout so that Back from the payment screen does
                                    // not return to an already submitted form.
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
                    try{
                        progressDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the birth details of the profile at the given position into a new object. If a put
     * fails, the exception is logged and the fields added so far are returned.
     */
    private JSONObject profile(int profilePosition) {
        JSONObject profileData= new JSONObject();
        try {
            profileData.put("name",userList.get(profilePosition).getName());
            profileData.put("gender",userList.get(profilePosition).getGender());
            profileData.put("day",userList.get(profilePosition).getDate());
            profileData.put("month",userList.get(profilePosition).getMonth());
            profileData.put("year",userList.get(profilePosition).getYear());
            profileData.put("hour",userList.get(profilePosition).getHour());
            profileData.put("min",userList.get(profilePosition).getMinute());
            profileData.put("place",userList.get(profilePosition).getCity_name());
            profileData.put("lat",userList.get(profilePosition).getLatitude());
            profileData.put("lon",userList.get(profilePosition).getLongitude());
            profileData.put("tzone",userList.get(profilePosition).getTimezone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileData;
    }
    /**
     * Requires a present, well-formed email before looking at the coupon, and shows a message for
     * the first check that fails, ending with an empty coupon.
     */
    private void checkCouponValidation() {
        if (!userEmailId.getText().toString().isEmpty()&&!userEmailId.getText().toString().equalsIgnoreCase("")){
            if  (Patterns.EMAIL_ADDRESS.matcher(userEmailId.getText().toString()).matches()) {
                if (coupon.getText().toString().isEmpty()||coupon.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(this, getResources().getString(R.string.coupan_is_not_empty), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(this, getResources().getString(R.string.email_is_not_valid), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.email_is_required), Toast.LENGTH_LONG).show();
        }
    }
    String[] myStrings = new String[]{"Sampleuser","tester@mail.example"};
    /**
     * Queries the last signed-in Google account on every call and updates both
     * alreadyloggedAccount and login. Callers that read the account should call this first.
     */
    private boolean CheckUserLoginOrNot() {
        alreadyloggedAccount  = GoogleSignIn.getLastSignedInAccount(this);
        if (alreadyloggedAccount !=null){
            login =  true;
        }else {
            login = false;
        }
        return login;
    }
}
