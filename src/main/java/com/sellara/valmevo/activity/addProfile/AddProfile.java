/*
 * Collects a person's name, gender, birth date, birth time and birth place, and saves them as a
 * new or edited profile in the local store through AddProfileViewModel. Pickers, place screens and
 * the advanced-settings dialog write their results into the b-prefixed fields. The Add button
 * validates those fields, builds a User and shows a confirmation sheet. Its callback then inserts
 * or updates the profile locally. New profiles are pushed to a server when a Google account is
 * signed in, and the activity then closes or opens the screen named by the intent action. The
 * birth date must be set before a place is picked, because the time-zone lookup uses it.
 */
package com.sellara.valmevo.activity.addProfile;

import android.app.ActivityOptions;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.activity.ConfirmProfileBottomSheetDialog;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.advanceSettingDialog.AdvanceSettingDialog;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.utils.CommonDatePicker;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.CommonTimePicker;
import com.sellara.valmevo.utils.JsonKeyValue;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.addProfile.AddProfileViewModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the picker, radio-group, advanced-settings and confirmation callbacks itself, so
 * every result returns to the shared fields declared below.
 */
public class AddProfile extends CommonActivity implements
        View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        RadioGroup.OnCheckedChangeListener,
        AdvanceSettingDialog.OnMyDialogResult,
        ConfirmProfileBottomSheetDialog.ConfirmProfileListener {

    private static final String TAG = "AddProfile";
    private EditText userName;
    private LinearLayout dateOfBirth, birthTime, birthPlace;
    private TextView date, placeTextView, advanceSettings;
    private TextView time;
    private RadioGroup gender;
    private Button addProfile;
    private ProgressDialog dialog;


    /**
     * bday, bmonth (one-based) and byear hold the saved birth date; zero means not chosen yet, and
     * validationForm rejects any value at or below zero.
     */
    private int bday = 0;
    private int bmonth = 0;
    private int byear = 0;
    /**
     * bhour and bmin start at -1 so validation fails until a time is picked or the unknown-time
     * box sets them to 12:00.
     */
    private int bhour = -1;
    private int bmin = -1;
    private int bgender = 0;
    /**
     * blat, blon and btz use -1, -1 and -99 as "not chosen" markers; validationForm compares
     * against these exact values before allowing a save.
     */
    private double blat = -1;
    private double blon = -1;
    private double btz = -99;
    /**
     * Set to 1 once a birth date exists, either picked in onDateSet or loaded in setLabel; the
     * birth-place click checks it first.
     */
    private int DATE_FLAG = 0;
    private SharedPreferences sharedPreferences;
    private ActionBar actionBar;
    /**
     * Picker defaults, separate from the saved values: tM is zero-based like the platform date
     * picker, so a July birth gives tM 6 and bmonth 7.
     */
    private int tD, tM, tY, tH, tMin;

    /**
     * Written by CheckUserLoginOrNot, which also stores the signed-in account that supplies the
     * email for server payloads.
     */
    private boolean login = false;
    private GoogleSignInAccount alreadyloggedAccount;
    private ImageView profileImg;
    private AddProfileViewModel addProfileViewModel;
    private Snackbar snackbar;
    public static final int PLACE_REQUEST_CODE = 121;
    /**
     * Local id of the profile to edit, read from the "ProfileEditId" extra; it stays 0 when the
     * intent has no extras.
     */
    private int profileId;
    private User user;
    private CheckBox unknownTime;
    /**
     * True when the birth time is marked unknown; it decides whether "0" (unknown) or "1" (known)
     * is stored in Column_2 and sent to the server.
     */
    private boolean unknownTimeBoolean = false;
    /**
     * Intent action that chooses edit or add mode in onCreate and confirmProfileDone, and the
     * screen opened after a server save.
     */
    private String fromAction;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
        // resources resolved later come from the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transitions are set on the window before setContentView inflates the layout.
        setAnimation();
        setContentView(R.layout.activity_add_profile);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The ViewModel is scoped to this activity and owns the database and network calls; its
        // LiveData results come back through the observers registered below.
        addProfileViewModel = ViewModelProviders.of(this).get(AddProfileViewModel.class);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.setCancelable(false);
        // The Places SDK is initialized with the key stored under "google_key" in the default
        // preferences, before any autocomplete request can be started.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        Places.initialize(getApplicationContext(), "" + sharedPreferences.getString("google_key", "YOUR_GOOGLE_API_KEY"));
        // Views must be looked up before listeners are attached and before any observer writes to
        // them.
        Init();
        setOnclicklistener();

        //checking if its for edit profile
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without this extra yields
            // profile id 0.
            profileId = bundle.getInt("ProfileEditId");
        }
        fromAction = getIntent().getAction();
        if (fromAction != null) {
            switch (fromAction) {
                // Edit mode asks the ViewModel to load the stored profile; the loaded User arrives
                // later through the getSelectedUserDetails observer, which fills the form via
                // setLabel.
                case "EDIT_PROFILE":
                    actionBar.setTitle(getResources().getString(R.string.edit_profile));
                    addProfileViewModel.setSingleUserData(profileId);
                    addProfile.setText(getResources().getString(R.string.save_and_proceed));
                    break;

                // Any other action, and a missing action, seeds the pickers with the current date
                // and time instead of a stored profile.
                default:
                    setTodaysCalender();
                    actionBar.setTitle(getResources().getString(R.string.add_new_profile));
                    break;
            }
        } else {
            setTodaysCalender();
        }

        // Delivers the profile loaded for editing; setLabel also stores it in the user field that
        // later edit steps read ids from.
        addProfileViewModel.getSelectedUserDetails().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                setLabel(user);
            }
        });

        //unknown time checkbox
        unknownTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checking the box removes the time row's click listener and sets 12:00 so bhour
                // and bmin pass validation, with a dash placeholder shown; unchecking restores the
                // listener and the -1 markers so a real time must be picked.
                if (checked) {
                    birthTime.setOnClickListener(null);
                    unknownTimeBoolean = true;
                    bhour = 12;
                    bmin = 0;
                    time.setText(" -- : -- ");
                } else {
                    unknownTimeBoolean = false;
                    birthTime.setOnClickListener(AddProfile.this);
                    bhour = -1;
                    bmin = -1;
                    time.setText(getResources().getString(R.string.hh_mm));
                }
            }
        });


        // Registered after the form is set up, so time-zone and user-change results can update
        // fields that already exist.
        observationChanged();


    }

    /**
     * Observes two ViewModel streams: time-zone lookups started after a place is chosen, and the
     * result of a user-change request.
     */
    private void observationChanged() {


        addProfileViewModel.getTimezoneResponse().observe(this, new Observer<TimeZoneApiResponse>() {
            @Override
            public void onChanged(TimeZoneApiResponse timeZoneApiResponse) {
                // A null value is ignored, so btz keeps its previous value, possibly the -99
                // marker that blocks saving.
                if (timeZoneApiResponse == null) {
                    return;
                }

                if (timeZoneApiResponse.getError() == null) {
                    // Only an error-free response changes btz; on error the user sees a toast and
                    // btz is left as it was.
                    btz = timeZoneApiResponse.getTimeZonePost().getTimezone();
                } else {
                    Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        });

        addProfileViewModel.getUserChangeData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean userData) {
                // On true, the local row for the loaded user is deleted, its id is stored as
                // SELECTED_PROFILE_ID, and the edit is sent to the server; on false the activity
                // closes with a toast.
                if (userData) {
                    addProfileViewModel.deleteUserById(user.getId());
                    sharedPreferences.edit().putString("SELECTED_PROFILE_ID", String.valueOf(user.getId())).apply();
                    syncEditProfileWithDatabase();

                }else{
                    Toast.makeText(Application.getContext(), getResources().getString(R.string.please_try_after_sometime), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }


    /**
     * Slides the window in and out from the left edge over 400 ms with a decelerating curve; it is
     * used for both enter and exit transitions.
     */
    public void setAnimation() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }


    /**
     * Converts a stored 24-hour hour and minute into 12-hour text, e.g. hour "15" and minute "7"
     * give "03:07" plus the PM string. Hours 0 and 12 take their own branches, which use the
     * minute text as given without padding. Any hour outside 0 to 23 reaches the final return and
     * yields null.
     */
    private String getHour(String hour, String min) {
        int hourValue = Integer.parseInt(hour);
        if (hourValue == 0) {
            return "12:" + min + " " + getResources().getString(R.string.am);
        } else if (hourValue == 12) {
            return "12 :" + min + " PM";
        } else if (hourValue < 12 && hourValue > 0) {
            return padZero(hourValue) + ":" + padZero(Integer.parseInt(min)) + " " + getResources().getString(R.string.am);
        } else if (hourValue > 12) {
            return padZero(hourValue - 12) + ":" + padZero(Integer.parseInt(min)) + " " + getResources().getString(R.string.pm);
        }

        return null;
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private static String padZero(int num) {
        if (num > 9) {
            return num + "";
        }
        return "0" + num;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this activity.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the menu item sharing the add button's id whenever a menu is prepared and the item
        // exists.
        MenuItem addProfile = menu.findItem(R.id.addProfile);
        if (addProfile != null) {
            addProfile.setVisible(false);
        }

        return true;
    }

    /**
     * Fills the form from a stored profile and copies its values into both the saved fields and
     * the picker defaults. Stored numbers are strings, so a non-numeric field would throw
     * NumberFormatException here.
     */
    private void setLabel(User user) {
        this.user = user;
        userName.setText(user.getName());
        date.setText(user.getDate() + "/" + user.getMonth() + "/" + user.getYear());
        placeTextView.setText(user.getCity_name());
        // Gender codes are 0 for male and 1 for female; any other code selects the "other" button.
        if (Integer.parseInt(user.getGender()) == 0) {
            gender.check(R.id.maleGender);
        } else if (Integer.parseInt(user.getGender()) == 1) {
            gender.check(R.id.femaleGender);
        } else {
            gender.check(R.id.otherGender);
        }
        // Column_2 holds the unknown-time flag: "1" means a known time, "0" means unknown, and
        // null (no flag stored) is treated as a known time.
        if (user.getColumn_2() != null) {
            if (user.getColumn_2().equalsIgnoreCase("1")) {
                // setChecked triggers the checkbox listener when the state changes, and that
                // listener resets bhour and bmin; the stored hour and minute are parsed further
                // down, so the loaded time still wins.
                unknownTime.setChecked(false);
                unknownTimeBoolean = false;
                time.setText(getHour(user.getHour(), user.getMinute()));
            } else if (user.getColumn_2().equalsIgnoreCase("0")) {
                unknownTime.setChecked(true);
                unknownTimeBoolean = true;
                time.setText(" -- : -- ");
            }
        } else {
            unknownTime.setChecked(false);
            unknownTimeBoolean = false;
            time.setText(getHour(user.getHour(), user.getMinute()));
        }


        tD = Integer.parseInt(user.getDate());
        bday = tD;

        bmonth = Integer.parseInt(user.getMonth());
        // The stored month is one-based while the picker default is zero-based, so "3" gives
        // bmonth 3 and tM 2.
        tM = (Integer.parseInt(user.getMonth()) - 1);

        tY = Integer.parseInt(user.getYear());
        byear = tY;

        tH = Integer.parseInt(user.getHour());
        bhour = tH;
        tMin = Integer.parseInt(user.getMinute());
        bmin = tMin;

        bgender = Integer.parseInt(user.getGender());
        btz = Double.parseDouble(user.getTimezone());
        blat = Double.parseDouble(user.getLatitude());
        blon = Double.parseDouble(user.getLongitude());
        // A loaded profile already has a date, so picking a place is allowed without first
        // reopening the date picker.
        DATE_FLAG = 1;


    }

    /*Setting today's date and time as the picker defaults*/
    private void setTodaysCalender() {

        // Only the picker defaults are set here; the saved b-fields stay at their markers, so the
        // user must still choose a date and time.
        Calendar calendar = Calendar.getInstance();
        tD = (calendar.get(Calendar.DAY_OF_MONTH));
        tM = (calendar.get(Calendar.MONTH));
        tY = (calendar.get(Calendar.YEAR));
        tH = (calendar.get(Calendar.HOUR_OF_DAY));
        tMin = (calendar.get(Calendar.MINUTE));


    }

    /*initialing all xml Id*/
    private void Init() {
        userName = findViewById(R.id.userName);
        dateOfBirth = findViewById(R.id.dateOfBirth);
        birthTime = findViewById(R.id.birthTime);
        birthPlace = findViewById(R.id.birthPlace);
        date = findViewById(R.id.date);
        placeTextView = findViewById(R.id.place);
        time = findViewById(R.id.time);
        addProfile = findViewById(R.id.addProfile);
        gender = findViewById(R.id.gender);
        profileImg = findViewById(R.id.profileImage);
        advanceSettings = findViewById(R.id.advanceSettings);
        unknownTime = findViewById(R.id.unknownTime);
    }


    /*setting onclick method*/
    private void setOnclicklistener() {
        dateOfBirth.setOnClickListener(this);
        birthTime.setOnClickListener(this);
        birthPlace.setOnClickListener(this);
        addProfile.setOnClickListener(this);
        gender.setOnCheckedChangeListener(this);
        advanceSettings.setOnClickListener(this);
    }

    /*onclick method*/
    @Override
    public void onClick(View view) {

        // Dispatches clicks by view id for the date, time, place, add and advanced-settings views.
        switch (view.getId()) {
            case R.id.dateOfBirth:
                birthDatePicker();
                break;
            case R.id.birthTime:
                birthTimePicker();
                break;
            case R.id.birthPlace:
                // A place can be picked only after a birth date exists, because the time-zone
                // lookup that follows the pick uses bday, bmonth and byear.
                if (DATE_FLAG == 1) {
                    // The "use_google" preference chooses Google Places autocomplete (request 9)
                    // over the in-app PlaceSelectionActivity (PLACE_REQUEST_CODE); results from
                    // both arrive in onActivityResult.
                    if (sharedPreferences.getBoolean("use_google", false)) {
                        googlePlaceSelector();
                    } else {
                        Intent i = new Intent(this, PlaceSelectionActivity.class);
                        startActivityForResult(i, PLACE_REQUEST_CODE);
                    }
                } else {
                    snackbar = Snackbar
                            .make(birthPlace, getResources().getString(R.string.set_date_of_birth_first), Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(Color.parseColor("#ff471a"));
                    snackbar.show();
                }

                break;
            case R.id.addProfile:
                //starting progess dialog
                dialog.show();
                if (Application.isConnectingToInternet(AddProfile.this)) {
                    addProfileInDatabase();
                } else {
                    dialog.dismiss();
                    DisplayInternetConnection("ADD_PROFILE");
                }
                break;
            case R.id.advanceSettings:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog gets the current coordinates, time zone and place text, and returns
                // edited values through finish(double, double, double, String).
                AdvanceSettingDialog advanceSettingDialog = AdvanceSettingDialog.newInstance(blat, blon, btz, placeTextView.getText().toString());
                advanceSettingDialog.show(fm, "ADVANCE SETTINGS");
                break;


        }
    }

    /**
     * Builds a User from the validated fields and hands it to the confirmation sheet. Nothing is
     * written here; storage happens only in confirmProfileDone.
     */
    private void addProfileInDatabase() {
        if (validationForm()) {
            User user = new User();
            user.setName(userName.getText().toString());
            user.setCity_name(placeTextView.getText().toString());
            // All numeric values are stored as strings, with the month one-based, e.g. 5 March
            // 1990 stores "5", "3", "1990".
            user.setDate(String.valueOf(bday));
            user.setMonth(String.valueOf(bmonth));
            user.setYear(String.valueOf(byear));
            user.setHour(String.valueOf(bhour));
            user.setMinute(String.valueOf(bmin));
            user.setGender(String.valueOf(bgender));
            user.setTimezone(String.valueOf(btz));
            user.setLatitude(String.valueOf(blat));
            user.setLongitude(String.valueOf(blon));
            // "0" marks an unknown birth time and "1" a known one, matching the check in setLabel.
            if(unknownTimeBoolean){
                user.setColumn_2("0");
            }else {
                user.setColumn_2("1");
            }
            showConfirmDialog(user);
        } else {
            dialog.dismiss();
        }

    }


    /**
     * Sends an edited profile to the server, but only when a Google account is signed in and the
     * profile has a positive server id; otherwise it goes straight to MainActivity. The payload
     * mixes ids from the loaded user with the current form fields.
     */
    private void syncEditProfileWithDatabase() {
        try {
            // Besides its result, this call sets alreadyloggedAccount, which is read below for the
            // email.
            if (CheckUserLoginOrNot()) {
                // A server id of 0 or less means the server holds no copy of this profile, so
                // there is nothing to update.
                if (user.getServer_id() > 0) {
                    JSONObject finalObject = new JSONObject();
                    JSONArray array = new JSONArray();
                    JSONObject profile = new JSONObject();
                    profile.put("id", user.getServer_id());
                    profile.put("app_profile_id", "" + user.getId());
                    profile.put("name", "" + userName.getText().toString());
                    profile.put("gender", "" + bgender);
                    profile.put("day", "" + bday);
                    profile.put("month", "" + bmonth);
                    profile.put("year", "" + byear);
                    profile.put("hour", "" + bhour);
                    profile.put("min", "" + bmin);
                    profile.put("place", "" + placeTextView.getText().toString());
                    profile.put("tzone", "" + btz);
                    profile.put("lat", "" + blat);
                    profile.put("lon", "" + blon);
                    if(unknownTimeBoolean){
                        profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                    }else {
                        profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                    }
                    
                    // Keeps the stored premium marker from Column_1, or sends "0" when none is
                    // stored.
                    if(user.getColumn_1() != null){
                        profile.put("is_premium_profile", user.getColumn_1());
                    }else {
                        profile.put("is_premium_profile", "0");
                    }
                    array.put(profile);
                    finalObject.put("email", alreadyloggedAccount.getEmail());
                    finalObject.put("api_name", "EDIT_PROFILE");
                    finalObject.put("profile", profile);

                    addProfileViewModel.updateProfileInServer(finalObject);

                    // Navigation waits for a true API status; on false the activity stays open
                    // with the progress dialog still showing.
                    addProfileViewModel.getApiStatus().observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if(aBoolean){
                                dialog.dismiss();
                                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                                // MainActivity, and changeState(1) tells the shared
                                // bottom-navigation model which tab to select.
                                startActivity(new Intent(AddProfile.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                BottomNavigationModel.getInstance().changeState(1);
                                finish();
                            }
                        }
                    });
                } else {
                    dialog.dismiss();
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    BottomNavigationModel.getInstance().changeState(1);
                    finish();
                }
            } else {
                dialog.dismiss();
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                BottomNavigationModel.getInstance().changeState(1);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a newly inserted profile to the server when a Google account is signed in, then writes
     * the server's copy back to the local row. Values come from the passed user, except the
     * unknown-time flag, which is read from unknownTimeBoolean. Every path ends by closing this
     * activity, optionally opening the screen that matches fromAction.
     */
    private void syncProfileWithDataBase(long userId, User user) {

        try {
            if (CheckUserLoginOrNot()) {
                JSONObject finalObject = new JSONObject();
                JSONObject profile = new JSONObject();
                // userId is the local row id returned by the insert; the server echoes it back as
                // app_profile_id, which is used below to update the same local row.
                profile.put("app_profile_id", "" + userId);
                profile.put("name", "" + user.getName());
                profile.put("gender", "" + user.getGender());
                profile.put("day", "" + user.getDate());
                profile.put("month", "" + user.getMonth());
                profile.put("year", "" + user.getYear());
                profile.put("hour", "" + user.getHour());
                profile.put("min", "" + user.getMinute());
                profile.put("place", "" + user.getCity_name());
                profile.put("tzone", "" + user.getTimezone());
                profile.put("lat", "" + user.getLatitude());
                profile.put("lon", "" + user.getLongitude());
                if(unknownTimeBoolean){
                    profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "0");
                }else {
                    profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME, "1");
                }
                // New profiles are always sent as non-premium.
                profile.put("is_premium_profile", "0");
                finalObject.put("email", alreadyloggedAccount.getEmail());
                finalObject.put("api_name", "ADD_PROFILE");
                finalObject.put("profile", profile);
                addProfileViewModel.addNewUserDataInServer(finalObject);
                // The server's answer arrives as raw JSON text; a "data" value of true means the
                // profile was stored and the response carries it back with its server id.
                addProfileViewModel.getNewUserDataResponse().observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean data = object.getBoolean("data");
                            if (data) {
                                JSONObject profile = object.getJSONObject("profile");
                                User user = new User();
                                user.setName(profile.getString("name"));
                                user.setCity_name(profile.getString("place"));
                                user.setDate(String.valueOf(profile.getInt("day")));
                                user.setMonth(String.valueOf(profile.getInt("month")));
                                user.setYear(String.valueOf(profile.getInt("year")));
                                user.setHour(String.valueOf(profile.getInt("hour")));
                                user.setMinute(String.valueOf(profile.getInt("min")));
                                user.setGender(String.valueOf(profile.getInt("gender")));
                                user.setTimezone(String.valueOf(profile.getDouble("tzone")));
                                user.setLatitude(String.valueOf(profile.getDouble("lat")));
                                user.setLongitude(String.valueOf(profile.getDouble("lon")));
                                user.setColumn_1(String.valueOf(profile.getString("is_premium_profile")));
                                user.setServer_id(profile.getInt("id"));
                                // Older responses may lack the unknown-time key; the profile is
                                // then treated as having a known time ("1").
                                if(profile.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)){
                                    user.setColumn_2(profile.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)+"");
                                }else {
                                    user.setColumn_2("1");
                                }

                                user.setId(profile.getInt("app_profile_id"));
                                //on received response from the server updating the database
                                addProfileViewModel.updateUserData(user);
                                //checking for from action
                                if (fromAction != null) {
                                    if (fromAction.equalsIgnoreCase("ALL_PROFILE_LIST")) {
                                        dialog.dismiss();
                                        BottomNavigationModel.getInstance().changeState(1);
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("natal_activity")) {
                                        Intent intent = new Intent(AddProfile.this, NatalChart.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("numerology_activity")) {
                                        Intent intent = new Intent(AddProfile.this, NumerologyActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("synastry_activity")) {
                                        Intent intent = new Intent(AddProfile.this, SynastryMatchProfileActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("solar_return_activity")) {
                                        Intent intent = new Intent(AddProfile.this, SolarReturnActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                        finish();
                                    }
                                } else {
                                    dialog.dismiss();
                                    finish();
                                }
                            } else {
                                if (fromAction != null) {
                                    if (fromAction.equalsIgnoreCase("ALL_PROFILE_LIST")) {
                                        dialog.dismiss();
                                        BottomNavigationModel.getInstance().changeState(1);
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("natal_activity")) {
                                        Intent intent = new Intent(AddProfile.this, NatalChart.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else if (fromAction.equalsIgnoreCase("numerology_activity")) {
                                        Intent intent = new Intent(AddProfile.this, NumerologyActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    }else if (fromAction.equalsIgnoreCase("synastry_activity")) {
                                        Intent intent = new Intent(AddProfile.this, SynastryMatchProfileActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    }else if (fromAction.equalsIgnoreCase("solar_return_activity")) {
                                        Intent intent = new Intent(AddProfile.this, SolarReturnActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                                        startActivity(intent, options.toBundle());
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                        finish();
                                    }
                                } else {
                                    dialog.dismiss();
                                    finish();
                                }
                                Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Application.getContext(), R.string.something_went_wrong_please_try_again, Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            finish();
                        }

                    }
                });
            } else {
                if (fromAction != null) {
                    if (fromAction.equalsIgnoreCase("ALL_PROFILE_LIST")) {
                        dialog.dismiss();
                        BottomNavigationModel.getInstance().changeState(1);
                        finish();
                    } else if (fromAction.equalsIgnoreCase("natal_activity")) {
                        Intent intent = new Intent(AddProfile.this, NatalChart.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                        startActivity(intent, options.toBundle());
                        dialog.dismiss();
                        finish();
                    } else if (fromAction.equalsIgnoreCase("numerology_activity")) {
                        Intent intent = new Intent(AddProfile.this, NumerologyActivity.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                        startActivity(intent, options.toBundle());
                        dialog.dismiss();
                        finish();
                    }else if (fromAction.equalsIgnoreCase("synastry_activity")) {
                        Intent intent = new Intent(AddProfile.this, SynastryMatchProfileActivity.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                        startActivity(intent, options.toBundle());
                        dialog.dismiss();
                        finish();
                    }else if (fromAction.equalsIgnoreCase("solar_return_activity")) {
                        Intent intent = new Intent(AddProfile.this, SolarReturnActivity.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddProfile.this);
                        startActivity(intent, options.toBundle());
                        dialog.dismiss();
                        finish();
                    } else {
                        dialog.dismiss();
                        finish();
                    }
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /*checking form validation*/
    private Boolean validationForm() {

        String message = "";
        if (userName.getText().toString().trim().equalsIgnoreCase("") || userName.getText().toString() == null) {
            message = getResources().getString(R.string.a_name_is_a_must);

        } else if (bday <= 0 || bmonth <= 0 || byear <= 0) {
            message = getResources().getString(R.string.select_your_birth_date);

        } else if (bhour < 0 || bhour > 23) {
            message = getResources().getString(R.string.select_your_birth_time);

        } else if (bmin < 0 || bmin > 59) {
            message = getResources().getString(R.string.select_your_birth_time);

        } else if (blat == -1 || blon == -1 || btz == -99) {
            message = getResources().getString(R.string.did_you_know_place_birth_is_equally_important);

        } else {
            return true;
        }
        snackbar = Snackbar
                .make(addProfile, message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#ff9f80"));
        snackbar.show();

        return false;
    }

    /**
     * Requests ID, name, address and coordinates; onActivityResult reads the address and LatLng,
     * so those fields must stay in the list.
     */
    private void googlePlaceSelector() {
        Places.createClient(this);


        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                fields).build(this);
        // Request code 9 identifies this autocomplete result in onActivityResult.
        startActivityForResult(intent, 9);


    }


    private void birthTimePicker() {
        // Opens the time picker at the last chosen or loaded time, or at the current time for a
        // new profile.
        CommonTimePicker commonTimePicker = CommonTimePicker.newInstance(tH, tMin);
        commonTimePicker.show(getSupportFragmentManager(), "TIME_PICKER");
    }

    private void birthDatePicker() {

        // The picker is seeded with a zero-based month, the form in which tM is kept.
        CommonDatePicker commonDatePicker = CommonDatePicker.newInstance(tD, tM, tY);
        commonDatePicker.show(getSupportFragmentManager(), "DATE_PICKER");
    }


    /**
     * Stores the chosen date: the picker month is zero-based, so bmonth is incremented while tM
     * keeps the raw value. For example day 5, month 2, year 1990 sets tM 2, bmonth 3 and shows "05
     * / 03 / 1990".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        bday = day;
        tD = day;
        tM = month;
        byear = year;
        tY = year;
        String day_;
        if (day < 10) {
            day_ = "0" + day;
        } else {
            day_ = "" + day;
        }
        //set seleted date in edit text box
        month++;
        bmonth = month;

        String month_;
        if (month < 10) {
            month_ = "0" + month;
        } else {
            month_ = month + "";
        }

        date.setText(day_ + " / " + month_ + " / " + year);
        DATE_FLAG = 1;

    }

    /**
     * Stores the 24-hour values in bhour and tH, then formats the display. In a 12-hour picker,
     * hour 15 becomes "03" with PM, 12 stays 12 with PM, and 0 becomes 12 with AM. A 24-hour
     * picker keeps the hour and adds no suffix.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int min) {

        bhour = hour;
        tH = hour;
        bmin = min;
        tMin = min;
        String AM_PM = "";
        if (!timePicker.is24HourView()) {
            if (hour > 12) {
                hour -= 12;
                AM_PM = " " + getResources().getString(R.string.pm);
            } else {
                if (hour == 12) {
                    AM_PM = " " + getResources().getString(R.string.pm);
                } else if (hour == 0) {
                    hour = 12;
                    AM_PM = " " + getResources().getString(R.string.am);
                } else {
                    AM_PM = " " + getResources().getString(R.string.am);
                }
            }
        }
        String hour_ = (hour < 10) ? "0" + hour : "" + hour;
        String min_ = (min < 10) ? "0" + min : "" + min;
        time.setText(hour_ + " : " + min_ + " " + AM_PM);

    }


    /**
     * Handles both place sources. Coordinates are stored immediately, while the time zone comes
     * either from the ViewModel lookup, whose result reaches btz through the observer in
     * observationChanged, or from the fixed value below.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                blat = latLng.latitude;
                blon = latLng.longitude;
                placeTextView.setText(place.getAddress());
                // The lookup uses the birth date as well as the coordinates, which is why a date
                // must be set before a place can be picked.
                addProfileViewModel.callTimeZone(bday, bmonth, byear, blat, blon);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());

            }
        } else if (requestCode == PLACE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // PlaceSelectionActivity returns coordinates as strings under "lat" and "lang",
                // plus city and country names that form the displayed place text.
                String lat = data.getStringExtra("lat"),
                        lang = data.getStringExtra("lang"),
                        cityName = data.getStringExtra("city_name"),
                        countryName = data.getStringExtra("country_name");
                blat = Double.parseDouble(lat);
                blon = Double.parseDouble(lang);
                placeTextView.setText(cityName + ", " + countryName);

                // India, matched case-insensitively, gets a fixed offset of 5.5 hours with no
                // network lookup; other countries go through the time-zone request.
                if (countryName.equalsIgnoreCase("India")) {
                    btz = 5.5;
                } else {
                    addProfileViewModel.callTimeZone(bday, bmonth, byear, blat, blon);
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());

            }
        }

    }


    /**
     * Maps the checked radio button to a gender code (0 male, 1 female, 2 otherwise) and swaps the
     * profile image to match.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.maleGender) {
            bgender = 0;
            profileImg.setImageResource(R.drawable.male);
        } else if (checkedId == R.id.femaleGender) {
            bgender = 1;
            profileImg.setImageResource(R.drawable.female);
        } else {
            bgender = 2;
            profileImg.setImageResource(R.drawable.ic_dash);
        }

    }

    /**
     * Advanced-settings result: writes coordinates, time zone and place text directly, with no
     * time-zone lookup, so a manually entered offset is kept.
     */
    @Override
    public void finish(double lat, double lang, double tz, String place) {
        blat = lat;
        blon = lang;
        btz = tz;
        placeTextView.setText(place);

    }

    /* check if user is already login or not*/
    private boolean CheckUserLoginOrNot() {

        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(AddProfile.this);
        if (alreadyloggedAccount != null) {
            return login = true;
        } else {
            return login = false;

        }

    }

    /**
     * The sheet receives the unsaved User; its outcome returns through confirmProfileDone or
     * confirmEditProfile.
     */
    private void showConfirmDialog(User userData) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmProfileBottomSheetDialog profileBottomSheetDialog = ConfirmProfileBottomSheetDialog.newInstance(userData);
        profileBottomSheetDialog.show(fm, "bottom");
    }

    /**
     * Runs after the user confirms the summary. A null, empty or non-edit action inserts a new
     * row, starts the server sync with the new row id and updates the current user id.
     * EDIT_PROFILE updates the existing row instead.
     */
    @Override
    public void confirmProfileDone(User profile) {
        try {

            long userId;
            if (fromAction == null || fromAction.equalsIgnoreCase("")) {
                userId = addProfileViewModel.addUserData(profile);
                syncProfileWithDataBase(userId, profile);
                addProfileViewModel.setCurrentUserID();

            } else if(fromAction.equalsIgnoreCase("EDIT_PROFILE")) {
                // The form-built User has no ids or premium flags, so these are copied from the
                // profile loaded in setLabel; without them the update would lose its row id,
                // server id and premium state.
                profile.setNatal_premium_for_app(user.getNatal_premium_for_app());
                profile.setSolar_return_premium_for_app(user.getSolar_return_premium_for_app());
                profile.setSynastry_premium_for_app(user.getSynastry_premium_for_app());
                profile.setServer_id(user.getServer_id());
                profile.setId(user.getId());
                addProfileViewModel.updateUserData(profile);
            }else{
                userId = addProfileViewModel.addUserData(profile);
                syncProfileWithDataBase(userId, profile);
                addProfileViewModel.setCurrentUserID();
            }


            // finish() runs right after the sync starts, without waiting for the server response
            // observed in syncProfileWithDataBase.
            dialog.dismiss();
            finish();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Application.getContext(), getResources().getString(R.string.please_try_after_sometime), Toast.LENGTH_SHORT).show();

            dialog.dismiss();

            finish();

        }
    }

    @Override
    public void confirmEditProfile() {
        dialog.dismiss();
    }
}
