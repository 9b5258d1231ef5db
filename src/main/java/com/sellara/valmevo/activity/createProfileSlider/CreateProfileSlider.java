/*
 * Guides the user through a six-step wizard that builds a birth profile: gender, first name, last
 * name, birth date, birth time and birth place. Each step is a layout that slides in or out. The
 * integer layoutNumber records the current step, and the proceed, back and system back actions
 * move it forward or backward. Picker callbacks, place-selection results and the advanced-settings
 * dialog write the shared birth fields, and the proceed button is shown only when the current
 * step's data is complete. On the last step the profile is validated and saved through
 * AddProfileViewModel. If a Google account is signed in, the profile is also sent to the server,
 * and the server's reply is written back to the local record before MainActivity opens.
 */
package com.sellara.valmevo.activity.createProfileSlider;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.advanceSettingDialog.AdvanceSettingDialog;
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

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step indices held in layoutNumber: 0 gender, 1 first name, 2 last name, 3 birth date, 4 birth
 * time, 5 birth place. The birth date lives in tD, tM and tY, and tM is zero-based as in Calendar.
 * tH and tMin hold the hour (0–23) and minute that get saved. bHour and bMinute keep the last real
 * time, so unchecking the unknown-time box can restore it. gender is 0, 1 or 2 for the male,
 * female and other cards.
 */
public class CreateProfileSlider extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AdvanceSettingDialog.OnMyDialogResult {
    //step layouts
    private RelativeLayout genderSelectionLayout, firstNameLayout,lastNameLayout, birthDateLayout, birthPlaceLayout,birthTimeLayout;

    /**
     * The three labels are rebuilt on each forward step by prefixing the typed first name to a
     * string resource. advanceSettings opens the dialog whose result comes back through
     * finish(double, double, double, String).
     */
    private TextView lNameLabel, dateLabel,timeLabel,advanceSettings;
    // Gender Selection view
    private CardView male, female, other;
    // userData
    private EditText fName, lName;
    //menu screen
    private FancyButton birthDate, birthTime,birthPlace, proceed, back,skip;
    /**
     * When checked, the saved time is forced to 12:00, the time button stops responding, and the
     * profile is stored with an unknown-time flag of "0".
     */
    private CheckBox unknownTime;
    /**
     * Default preferences are read only for the "use_google" flag, which picks the place selector
     * and defaults to true.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Scoped to this activity by ViewModelProviders. It serves the timezone lookup, the local
     * insert and update, and the server upload, and reports results through the two LiveData
     * observers registered in onCreate.
     */
    private AddProfileViewModel createProfileSliderViewModel;

    //handle the Layout transition
    private int layoutNumber = 0;
    // handle the data changed on text change listner
    private int countText = 0;
    /**
     * Shown while a timezone lookup or the profile save is running, and dismissed by the
     * observers, by the cancel and error branches of onActivityResult, or by the save path.
     */
    ProgressDialog dialog;
    //journal Data
    private int gender, tD, tM, tY, tH, tMin, bHour, bMinute, month;
    /**
     * -1, -1 and -99 mean "not chosen yet". Every check that reveals the final proceed button, and
     * validationForm, requires all three to differ from these values.
     */
    private double blat=-1, blon=-1, btz=-99;

    // Google Login
    private GoogleSignInAccount alreadyloggedAccount;
    /**
     * Written by CheckUserLoginOrNot alongside alreadyloggedAccount. The save path uses the
     * method's return value rather than this field.
     */
    private boolean login = false;
    /**
     * Mirrors the unknownTime checkbox and decides whether "0" or "1" is stored as the
     * unknown-time flag, both locally in column_2 and in the server payload.
     */
    private boolean unknownTimeBoolean=false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LocaleHelper.onAttach before the activity uses it, so
        // resources such as the strings below are looked up from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup in inIt depends on this layout being set first.
        setContentView(R.layout.activity_create_profile_slider);

        // Only obtains the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        // One dialog instance is reused for every wait in this screen, so show and dismiss calls
        // from different paths all act on the same dialog.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The view model must exist before the observers below are attached and before any click
        // can reach addProfileInDatabase.
        createProfileSliderViewModel= ViewModelProviders.of(this).get(AddProfileViewModel.class);

        // initialise the user data
        inIt();
        //set Click Listner
        setClickListner();
        // set Gender Animation
        setGenderAnimation();
        //set Edittext Text Listner
        setEditTextListner(fName);
        // The order matters: inIt fills the view fields, which setClickListner, setGenderAnimation
        // and the text listeners then use. setTodaysCalender writes into birthDate and birthTime,
        // so it also has to run after inIt. Both name fields share one countText counter, which
        // proceed and back reset to 0 when the visible field changes.
        setEditTextListner(lName);
        //set Calender values
        setTodaysCalender();

        // Toggles between a placeholder time and the last picked time without opening the time
        // picker.
        unknownTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Noon is stored as the fallback hour and minute. bHour and bMinute are left
                // untouched so the real time can be restored later.
                if (isChecked){
                    birthTime.setOnClickListener(null);
                    tH=12;
                    tMin=00;
                    birthTime.setText("-- : --");
                    unknownTimeBoolean=true;

                }else {
                    // Re-attaches the activity as the click listener and restores tH and tMin from
                    // bHour and bMinute. bHour already holds a 24-hour value here, so getHour
                    // turns 15 and 7 into "03:07 PM".
                    birthTime.setOnClickListener(CreateProfileSlider.this);
                    unknownTimeBoolean=false;
                    tH=bHour;
                    tMin=bMinute;
                    birthTime.setText(getHour(bHour + "", bMinute + ""));

                }
            }
        });

        // Receives the timezone lookup started from onActivityResult. It runs on the main thread
        // while the activity is at least started, because the activity is passed as the lifecycle
        // owner.
        createProfileSliderViewModel.getTimezoneResponse().observe(
                this, new Observer<TimeZoneApiResponse>() {
                    @Override
                    public void onChanged(TimeZoneApiResponse timeZoneApiResponse) {
                        // A null value carries neither a result nor an error, so it is ignored and
                        // the dialog stays as it is.
                        if (timeZoneApiResponse == null) {
                            return;
                        }
                        //No error: the Api call has succeeded
                        if (timeZoneApiResponse.getError()==null) {

                            if (dialog.isShowing()) {
                                dialog.dismiss();

                            }
                            // The timezone is stored first and the three-value check is repeated
                            // afterwards. A lookup that succeeds before a place is chosen
                            // therefore still leaves proceed hidden.
                            btz = timeZoneApiResponse.getTimeZonePost().getTimezone();
                            // The final step's proceed label switches to "add profile", since
                            // pressing it on step 5 saves the profile.
                            if (blat!=-1 && blon!=-1 && btz!=-99){
                                slideRightInFancyButtonAnimation(proceed);
                                proceed.setText(getResources().getString(R.string.add_profile));
                                proceed.setVisibility(View.VISIBLE);
                            }else {
                                proceed.setVisibility(View.GONE);
                            }
                        } else {
                            // On an error response only the dialog is closed. btz keeps its
                            // previous value, so proceed stays hidden unless a timezone was
                            // already set.
                            if (dialog.isShowing()) {
                                dialog.dismiss();


                            }
                        }


                    }
                });


        // for the New User Data


        createProfileSliderViewModel.getNewUserDataResponse().observe(
                this, new Observer<String>() {
                    @Override
                    public void onChanged(String response) {
                        try {
                            // Expects a top-level "profile" object with name, place, day, month,
                            // year, hour, min, gender, tzone, lat, lon, id and app_profile_id. A
                            // missing key or a wrong type throws JSONException, and the catch
                            // below closes the dialog and stays on this screen.
                            JSONObject jsonObject=new JSONObject(response);
                            JSONObject jsonObject1=jsonObject.getJSONObject("profile");
                            User user=new User();
                            user.setName(jsonObject1.getString("name"));
                            user.setCity_name(jsonObject1.getString("place"));
                            user.setDate(String.valueOf(jsonObject1.getInt("day")));
                            user.setMonth(String.valueOf(jsonObject1.getInt("month")));
                            user.setYear(String.valueOf(jsonObject1.getInt("year")));
                            user.setHour(String.valueOf(jsonObject1.getInt("hour")));
                            user.setMinute(String.valueOf(jsonObject1.getInt("min")));
                            user.setGender(String.valueOf(jsonObject1.getInt("gender")));
                            user.setTimezone(String.valueOf(jsonObject1.getDouble("tzone")));
                            user.setLatitude(String.valueOf(jsonObject1.getDouble("lat")));
                            user.setLongitude(String.valueOf(jsonObject1.getDouble("lon")));
                            user.setServer_id(jsonObject1.getInt("id"));
                            // An older reply without the unknown-time key is stored as "1", the
                            // same flag used for a known time.
                            if (jsonObject1.has(JsonKeyValue.JSON_KEY_UNKNOWN_TIME)){
                                user.setColumn_2(jsonObject1.getInt(JsonKeyValue.JSON_KEY_UNKNOWN_TIME) + "");
                            }else {
                                user.setColumn_2("1");
                            }
                            // app_profile_id is the local row id sent in syncProfileWithDataBase.
                            // Using it as the User id lets updateUserData overwrite the row just
                            // inserted, now with the server id attached.
                            user.setId(jsonObject1.getInt("app_profile_id"));
                            // Update the app database

                            createProfileSliderViewModel.updateUserData(user);
                            // The dialog is closed before finish() so it is not left attached to a
                            // finishing window.
                            dialog.dismiss();
                            startActivity(new Intent(CreateProfileSlider.this,MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                });





    }


    // All Click is Handled By Here
    @Override
    public void onClick(View v) {
        // All listeners set in setClickListner and the unknown-time toggle route here. Views are
        // told apart by id.
        switch (v.getId()) {
            case R.id.male:
                // remove gender selection Layout
                slideLeftOutAnimation(genderSelectionLayout);
                // add First Name Layout
                slideLeftInAnimation(firstNameLayout);
                // update the Selection Layout
                layoutNumber = 1;
                // show back Button
                back.setVisibility(View.VISIBLE);
                //update gender
                gender = 0;
                // On returning to the first-name step with a name longer than two characters
                // already typed, proceed is shown at once, since no text change will fire to
                // reveal it.
                if (fName.getText().toString().length() > 2) {
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.female:
                // remove gender selection Layout
                slideLeftOutAnimation(genderSelectionLayout);
                // add First Name Layout
                slideLeftInAnimation(firstNameLayout);
                // update the Selection Layout
                layoutNumber = 1;
                // show back Button
                back.setVisibility(View.VISIBLE);
                //update gender
                gender = 1;
                if (fName.getText().toString().length() > 2) {
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.other:
                // remove gender selection Layout
                slideLeftOutAnimation(genderSelectionLayout);
                // add First Name Layout
                slideLeftInAnimation(firstNameLayout);
                // update the Selection Layout
                layoutNumber = 1;
                // show back Button
                back.setVisibility(View.VISIBLE);
                //update gender
                gender = 2;
                if (fName.getText().toString().length() > 2) {

                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);

                }
                break;


            // Moves forward one step based on layoutNumber. On step 5 it saves instead, after the
            // dialog is shown.
            case R.id.proceed:
                // Resetting the counter lets the first qualifying keystroke in the next field
                // replay the proceed animation.
                countText = 0;
                // The first name must be done: slide to the last-name step and build its label
                // from the typed first name.
                if (layoutNumber == 1) {
                    // FirstName Is Done Remove First Name and add LastName Layout
                    slideLeftOutAnimation(firstNameLayout);
                    slideLeftInAnimation(lastNameLayout);
                    layoutNumber = 2;
                    // Proceed is visible only if the last name is already longer than two
                    // characters. Otherwise the text watcher reveals it once more than one
                    // non-blank character is typed.
                    if (lName.getText().toString().length() > 2) {
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setVisibility(View.VISIBLE);
                    } else {
                        proceed.setVisibility(View.GONE);
                    }
                    //set Text Label
                    try {
                        String text = fName.getText().toString() + getResources().getString(R.string.what_is_your_last_name);
                        lNameLabel.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //hide the keyboard
                    if (isKeyBoardShow()) {
                        hideSoftKeyboard(fName);
                    }
                } else if (layoutNumber == 2) {
                    // From this step on, date and time always have values, seeded by
                    // setTodaysCalender, so proceed is shown without any check.
                    slideLeftOutAnimation(lastNameLayout);
                    slideLeftInAnimation(birthDateLayout);
                    layoutNumber = 3;
                    // show skip button
                    skip.setVisibility(View.VISIBLE);
                    //set Text Label
                    try {
                        String text = fName.getText().toString() + getResources().getString(R.string.select_your_birth_date);
                        dateLabel.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // slideRightInFancyButtonAnimation leaves the button GONE, so the VISIBLE call
                    // on the next line is what makes it appear.
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);

                    //hide the keyboard
                    if (isKeyBoardShow()) {
                        hideSoftKeyboard(lName);
                    }
                }else if (layoutNumber==3){
                    // The birth date step is done: move to the birth time step.
                    slideLeftOutAnimation(birthDateLayout);
                    slideLeftInAnimation(birthTimeLayout);
                    layoutNumber=4;
                    // show skip button
                    skip.setVisibility(View.VISIBLE);
                    //set Text Label
                    try {
                        String text = fName.getText().toString() + getResources().getString(R.string.select_your_birth_time);
                        timeLabel.setText(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);
                }else if (layoutNumber==4){
                    // Moving onto the place step shows proceed only when latitude, longitude and
                    // timezone are all already set, for example after going back from step 5 and
                    // returning.
                    slideLeftOutAnimation(birthTimeLayout);
                    slideLeftInAnimation(birthPlaceLayout);
                    // show skip button
                    layoutNumber = 5;
                    skip.setVisibility(View.VISIBLE);
                    // All three sentinels must have been replaced. If any is still -1 or -99,
                    // proceed stays hidden until a place result or the advanced-settings dialog
                    // supplies it.
                    if (blat!=-1 && blon!=-1 && btz!=-99){
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setVisibility(View.VISIBLE);
                        proceed.setText(getResources().getString(R.string.add_profile));
                    }else {
                        proceed.setVisibility(View.GONE);
                    }

                }else if (layoutNumber==5){
                    // Save the profile locally and sync it with the server if logged in
                    dialog.show();
                    // Validates and saves. On success, the navigation to MainActivity happens
                    // either in syncProfileWithDataBase or in the server-response observer.
                    addProfileInDatabase();
                }
                break;
            // Same transitions as onBackPressed for steps 1 to 5. The only differences are the
            // name-length threshold (more than 2 here, more than 3 there) and the extra skip
            // visibility call on step 5.
            case R.id.back:
                // Going back to gender selection hides proceed and back, because a gender card
                // click is what advances from step 0.
                if (layoutNumber == 1) {
                    layoutNumber = 0;
                    slideRightOutAnimation(firstNameLayout);
                    slideRightInAnimation(genderSelectionLayout);
                    // hide proceed Button
                    proceed.setVisibility(View.GONE);
                    countText = 0;
                    // hide back Button
                    back.setVisibility(View.GONE);
                    skip.setVisibility(View.INVISIBLE);
                    //hide the keyboard
                    if (isKeyBoardShow()) {
                        hideSoftKeyboard(fName);
                    }
                } else if (layoutNumber == 2) {
                    layoutNumber = 1;
                    slideRightOutAnimation(lastNameLayout);
                    slideRightInAnimation(firstNameLayout);
                    // hide skip button
                    skip.setVisibility(View.INVISIBLE);
                    countText = 0;
                    // show back Button
                    back.setVisibility(View.VISIBLE);
                    // if fname is present
                    if (fName.getText().toString().length() > 2) {
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setVisibility(View.VISIBLE);

                    }
                    //hide the keyboard
                    if (isKeyBoardShow()) {
                        hideSoftKeyboard(lName);
                    }
                }else if (layoutNumber==3){
                    layoutNumber=2;
                    slideRightOutAnimation(birthDateLayout);
                    slideRightInAnimation(lastNameLayout);
                    // hide skip button
                    skip.setVisibility(View.INVISIBLE);
                    countText = 0;
                    // show back Button
                    back.setVisibility(View.VISIBLE);
                    // if lname is present
                    if (lName.getText().toString().length() > 2) {
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setVisibility(View.VISIBLE);

                    }
                    //hide the keyboard
                    if (isKeyBoardShow()) {
                        hideSoftKeyboard(lName);
                    }
                }else if (layoutNumber==4){
                    layoutNumber=3;
                    slideRightOutAnimation(birthTimeLayout);
                    slideRightInAnimation(birthDateLayout);
                    countText = 0;
                    // show back Button
                    back.setVisibility(View.VISIBLE);
                    skip.setVisibility(View.VISIBLE);
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);

                } else if (layoutNumber==5){
                    layoutNumber=4;
                    skip.setVisibility(View.VISIBLE);
                    slideRightOutAnimation(birthPlaceLayout);
                    slideRightInAnimation(birthTimeLayout);
                    countText = 0;
                    // show back Button
                    back.setVisibility(View.VISIBLE);
                    skip.setVisibility(View.VISIBLE);
                    slideRightInFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.VISIBLE);

                }

                break;
            // Leaves for MainActivity without saving anything entered so far.
            case R.id.skip:
                // Go to the Main Menu
                startActivity(new Intent(CreateProfileSlider.this, MainActivity.class));
                finish();
                break;
            case R.id.birthDate:
                //Open the Date Picker
                birthDatePicker();
                break;
            case R.id.birthTime:

                //Open the Time Picker
                birthTimePicker();
                break;
            case R.id.birthPlace:
                // With the flag on (the default when unset), the Places autocomplete screen opens.
                // With it off, PlaceSelectionActivity opens instead. Results come back in
                // onActivityResult under request codes 9 and 121.
                if (sharedPreferences.getBoolean("use_google", true)) {
                    googlePlaceSelector();
                }else {
                    Intent intent= new Intent(CreateProfileSlider.this, PlaceSelectionActivity.class);
                    // Request code 121 matches the second branch of onActivityResult, which reads
                    // the "lat", "lang", "city_name" and "country_name" extras.
                    startActivityForResult(intent,121);
                }
                // Open the place selector for Lat,Lang,and timezone
                break;
            case R.id.advanceSettings:
                // Passes in the current place values, sentinels included, and the current place
                // text. The dialog's result arrives through finish(double, double, double,
                // String).
                FragmentManager fm = getSupportFragmentManager();
                 AdvanceSettingDialog advanceSettingDialog = null;
                // newInstance is reached through the variable's type as a static call, so the null
                // value on the previous line is not dereferenced.
                advanceSettingDialog=advanceSettingDialog.newInstance(blat,blon,btz,birthPlace.getText().toString());
                advanceSettingDialog.show(fm,"ADVANCE SETTINGS");

                break;

        }
    }



    //Google Api for the place Selector Api
    private void googlePlaceSelector() {
        // Requests the place id, name, address and coordinates. onActivityResult reads the
        // coordinates and the address.
        Places.createClient(this);
        // LAT_LNG has to be in this list, because onActivityResult reads place.getLatLng() for the
        // coordinates.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Start the autocomplete intent.
        int AUTOCOMPLETE_REQUEST_CODE = 9;
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);

        // Request code 9 is the value onActivityResult checks for the autocomplete result.
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so fragments can still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);

        // Autocomplete branch: a success shows the dialog while the timezone is fetched. The
        // timezone observer then dismisses the dialog and decides whether proceed appears.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                // The dialog stays up until the timezone observer receives a response.
                dialog.show();
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                blat = latLng.latitude;
                blon = latLng.longitude;
                birthPlace.setText(place.getAddress());
                // tM is passed as stored, zero-based, together with the chosen coordinates.
                createProfileSliderViewModel.callTimeZone(tD, tM, tY, blat, blon);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                dialog.dismiss();
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());
            } else if (resultCode == RESULT_CANCELED) {
                dialog.dismiss();
            }
        }else if (requestCode==121){
            // In-app selector branch: coordinates arrive as strings and are parsed into doubles.
            // Double.parseDouble throws on a missing or non-numeric extra.
            if (resultCode == RESULT_OK) {
                String lat = data.getStringExtra("lat");
                String lang = data.getStringExtra("lang");
                String city_name = data.getStringExtra("city_name");
                String country_name = data.getStringExtra("country_name");
                // The parsed coordinates replace the -1 sentinels, so only btz can still keep the
                // final proceed button hidden.
                blat = Double.parseDouble(lat);
                blon = Double.parseDouble(lang);
                birthPlace.setText(city_name);
                // For the country name "India", compared without case, the timezone is set to 5.5
                // directly and proceed is updated here with no network call.
                if (country_name.equalsIgnoreCase("India")){
                    btz = 5.5;
                    if (blat!=-1 && blon!=-1 && btz!=-99){
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setText(getResources().getString(R.string.add_profile));
                        proceed.setVisibility(View.VISIBLE);
                    }else {
                        proceed.setVisibility(View.GONE);
                    }

                }else {
                    // Any other country goes through the timezone lookup, and its observer reveals
                    // proceed. Unlike the autocomplete branch, no dialog is shown first.
                    createProfileSliderViewModel.callTimeZone(tD, tM, tY, blat, blon);
                }



            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {

                // Reads the status from the returned data, as in the autocomplete branch, and logs
                // its message.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("status", status.getStatusMessage());
            }
        }
    }


    //set current date and time
    private void setTodaysCalender() {
        // Seeds the date and time with the current moment, so steps 3 and 4 always hold a value
        // and validationForm's date and time checks pass unless a picker sets something else.
        Calendar calendar = Calendar.getInstance();
        tD = calendar.get(Calendar.DAY_OF_MONTH);
        tM = calendar.get(Calendar.MONTH);
        tY = calendar.get(Calendar.YEAR);
        // month is only the 1-based value for this label. tM stays zero-based for storage and for
        // the picker.
        month = tM + 1;
        String setDate = tD + " / " + month + " / " + tY;
        birthDate.setText(setDate);

        // time data set here
        bHour = calendar.get(Calendar.HOUR);
        // HOUR (0–11) feeds the AM/PM label, while HOUR_OF_DAY (0–23) goes to tH, which is what is
        // saved. At 15:07, bHour is 3 while the label is built, tH is 15 and the label reads
        // "03:07 PM". Afterwards bHour takes the 24-hour value of tH.
        tH = calendar.get(Calendar.HOUR_OF_DAY);
        bMinute = calendar.get(Calendar.MINUTE);
        tMin = bMinute;
        String setTime = null;
        String setPMAM = null;

        // Minutes below 10 get a leading zero, so 7 shows as "07".
        String minute = bMinute < 10 ? "0" + bMinute : "" + bMinute;
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            String hour = (bHour < 10) ? "0" + bHour : "" + bHour;
            setPMAM = getResources().getString(R.string.am);
            setTime=hour + ":" + minute + " " + setPMAM;
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            String hour = (bHour < 10) ? "0" + bHour : "" + bHour;
            setPMAM = getResources().getString(R.string.pm);
            setTime=hour + ":" + minute + " " + setPMAM;

        }
        birthTime.setText(setTime);
        // From here on bHour holds the 24-hour value, matching what onTimeSet stores and what the
        // unknown-time toggle restores.
        bHour = tH;


    }

    //open birth date picker
    private void birthDatePicker() {
        // Opens with the stored date. tM is zero-based, and the picker reports its result through
        // onDateSet.
        CommonDatePicker datePicker = CommonDatePicker.newInstance(tD, tM, tY);
        datePicker.show(getSupportFragmentManager(), "DATE_PICKER");

    }

    //open birth time picker
    private void birthTimePicker() {

        // Opens with the saved 24-hour hour and the last real minute. The result arrives in
        // onTimeSet.
        CommonTimePicker timePicker = CommonTimePicker.newInstance(tH, bMinute);
        timePicker.show(getSupportFragmentManager(), "TIME_PICKER");
    }

    //set animation in the gender selection Layout
    private void setGenderAnimation() {
        // Runs once from onCreate, which is why the screen opens on step 0 with skip and back
        // hidden.
        Animation slideLeftToRight = AnimationUtils.loadAnimation(this, R.anim.slider_left_to_right);
        Animation slideRightToLeft = AnimationUtils.loadAnimation(this, R.anim.slider_right_to_left);
        male.setVisibility(View.VISIBLE);
        female.setVisibility(View.VISIBLE);
        other.setVisibility(View.VISIBLE);
        //   hide the skip button
        skip.setVisibility(View.INVISIBLE);
        male.startAnimation(slideLeftToRight);
        female.startAnimation(slideRightToLeft);
        back.setVisibility(View.GONE);
        other.startAnimation(slideRightToLeft);
    }

    //slide in animation left to right
    private void slideLeftInAnimation(RelativeLayout constraint) {
        // Visibility is set right after the animation starts, so the layout is visible while it
        // slides in.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        constraint.startAnimation(animation);
        constraint.setVisibility(View.VISIBLE);
    }

    // slide out animation from left to right
    private void slideLeftOutAnimation(RelativeLayout constraint) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        constraint.startAnimation(animation);
        // The view is set GONE immediately after its slide-out animation starts.
        constraint.setVisibility(View.GONE);
    }

    // slide in animation from right to left
    private void slideRightInAnimation(RelativeLayout constraint) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        constraint.startAnimation(animation);
        constraint.setVisibility(View.VISIBLE);

    }

    // slide out animation from right to left
    private void slideRightOutAnimation(RelativeLayout constraint) {
        Animation aniSlide = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        constraint.startAnimation(aniSlide);
        constraint.setVisibility(View.GONE);
    }

    // slide in animation from right to left
    private void slideRightInFancyButtonAnimation(FancyButton constraint) {
        // Plays the slide-in animation but ends with the button GONE. Every caller follows with
        // setVisibility(VISIBLE) to show it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        constraint.startAnimation(animation);
        // Any new caller that leaves out the VISIBLE call after this method gets a button that
        // stays hidden.
        constraint.setVisibility(View.GONE);
    }
    // slide out animation from left to right
    private void slideleftOutFancyButtonAnimation(FancyButton constraint) {
        // Used only by the text watcher, when a field drops to one non-blank character or fewer.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        constraint.startAnimation(animation);
        constraint.setVisibility(View.GONE);
    }


    // if the user Enter Some text in the Edittext
    // then we need to Some View Procceed Button
    // And remove when the Editext show no value
    private void setEditTextListner(EditText editText) {

        // One watcher is attached to each name field. Both share countText, so the proceed
        // animation plays only on the first change that meets the length rule after a reset.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than one non-blank character is required. " ab " trims to length 2 and
                // shows proceed; "a" hides it.
                if (s.toString().trim().length() > 1) {
                    // countText is 0 only for the first qualifying change since the last reset, so
                    // later keystrokes do not replay the animation.
                    if (countText == 0) {
                        slideRightInFancyButtonAnimation(proceed);
                        proceed.setVisibility(View.VISIBLE);
                    }
                    countText++;
                } else {
                    // Falling to one non-blank character or fewer resets the counter and hides
                    // proceed, so reaching the length again animates it back in.
                    countText = 0;
                    slideleftOutFancyButtonAnimation(proceed);
                    proceed.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // initialise the variable
    private void inIt() {
        // Every id must exist in activity_create_profile_slider, or the matching field stays null
        // and the first call on it throws.
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        other = findViewById(R.id.other);

        genderSelectionLayout = findViewById(R.id.genderSelectionLayout);
        firstNameLayout= findViewById(R.id.firstNameLayout);
        fName = findViewById(R.id.fName);

        lastNameLayout = findViewById(R.id.lastNameLayout);
        lNameLabel = findViewById(R.id.lNameLabel);
        lName = findViewById(R.id.lName);

        birthDateLayout= findViewById(R.id.birthDateLayout);
        birthDate=findViewById(R.id.birthDate);
        dateLabel=findViewById(R.id.dateLabel);

        birthTimeLayout=findViewById(R.id.birthTimeLayout);
        birthTime = findViewById(R.id.birthTime);
        timeLabel=findViewById(R.id.timeLabel);

        birthPlaceLayout=findViewById(R.id.birthPlaceLayout);
        birthPlace = findViewById(R.id.birthPlace);

         advanceSettings=findViewById(R.id.advanceSettings);

        proceed = findViewById(R.id.proceed);
        back = findViewById(R.id.back);
        skip = findViewById(R.id.skip);
        unknownTime=findViewById(R.id.unknownTime);

    }

    // all the click listner work here
    private void setClickListner() {
        // Each gender card advances to step 1 and records its own gender value.
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        other.setOnClickListener(this);

        proceed.setOnClickListener(this);
        back.setOnClickListener(this);

        birthDate.setOnClickListener(this);
        // The unknown-time toggle later removes and restores this listener.
        birthTime.setOnClickListener(this);
        birthPlace.setOnClickListener(this);

        advanceSettings.setOnClickListener(this);
        skip.setOnClickListener(this);


    }

    // check Keyboard is showing
    private boolean isKeyBoardShow() {
        boolean isKeyboardShow = false;
        InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Reports whether an editor is connected to the input method, which is taken as the
        // keyboard being up.
        isKeyboardShow = methodManager.isAcceptingText();
        return isKeyboardShow;
    }

    // Hide the KeyBoard
    protected void hideSoftKeyboard(EditText input) {
        // Hides the keyboard through the given field's window token. Any view in this window would
        // serve, which is why fName and lName are both used.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

    }

    //DatePicker Setup
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // for the data set

        String tdD = day < 10 ? "0" + day : "" + day;
        // Pads day and 1-based month to two digits for display only. Day 4 with month index 0
        // shows "04 / 01 / " followed by the year.
        String tdM = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);

        // The raw values are stored, with month kept zero-based. addProfileInDatabase and the
        // server payload add 1 when saving.
        tD = day;
        tY = year;
        tM = month;

        String dateOnTextView = tdD + " / " + tdM + " / " + year;
        birthDate.setText(dateOnTextView);
    }

    //TimePicker
    // convert Timepicker Hour format to normal Format
    private String getHour(String hour, String minute) {
        // Turns a 24-hour hour into a 12-hour label. Throws NumberFormatException if either string
        // is not numeric.
        int dataHour = Integer.parseInt(hour);
        // Midnight shows as 12 AM. The minute string is used as passed, so hour 0 with minute 5
        // gives "12:5 AM".
        if (dataHour == 0)
            return "12:" + minute + " " + getResources().getString(R.string.am);
        else if (dataHour == 12) {
            // Noon shows as 12 PM, also with the minute left unpadded.
            return "12 :" + minute + " " + getResources().getString(R.string.pm);
        } else if (dataHour < 12 && dataHour > 0) {
            // Hours 1 to 11 keep their value. Minutes go through padZero, and the suffix is the
            // literal "AM" rather than the string resource.
            return CommonFuctions.padZero(dataHour) + ":" + CommonFuctions.padZero(Integer.parseInt(minute)) + " AM";
        } else if (dataHour > 12) {
            return CommonFuctions.padZero(dataHour - 12) + ":" + CommonFuctions.padZero(Integer.parseInt(minute)) + " PM";
        }

        // Reached only for negative or unparseable-range hours, which leaves the caller with a
        // null label.
        return null;
    }

    // Time Picker
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // The suffix stays empty in 24-hour mode, so only the padded hour and minute are shown
        // then.
        String dataam_pm = "";

        // The 24-hour value is saved before the display conversion below changes hour. tH and
        // bHour always keep 0–23.
        bHour = hour;
        tH = hour;

        bMinute = minute;
        tMin = minute;

        // In 12-hour mode, 15 becomes 3 with PM, 12 stays 12 with PM, 0 becomes 12 with AM, and 1
        // to 11 keep AM.
        if (!view.is24HourView()) {
            if (hour > 12) {
                dataam_pm = " " + getResources().getString(R.string.pm);
                hour -= 12;
            } else if (hour == 12) {
                dataam_pm = " " + getResources().getString(R.string.pm);
            } else if (hour == 0) {
                dataam_pm = " " + getResources().getString(R.string.am);
                hour = 12;
            } else {
                dataam_pm = " " + getResources().getString(R.string.am);
            }

        }


        // Pads for display: hour 3 and minute 7 give "03 : 07" followed by the suffix.
        String dataHour = hour < 10 ? "0" + hour : "" + hour;
        String dataMinute = minute < 10 ? "0" + minute : "" + minute;
        String timeset = dataHour + " : " + dataMinute + " " + dataam_pm;
        birthTime.setText(timeset);

    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button's transitions. Only on step 0 does the system back close the
        // activity.
        if (layoutNumber == 0) {
            super.onBackPressed();
        } else if (layoutNumber == 1) {
            layoutNumber = 0;
            slideRightOutAnimation(firstNameLayout);
            slideRightInAnimation(genderSelectionLayout);
            // hide proceed Button
            proceed.setVisibility(View.GONE);
            countText = 0;
            // hide back Button
            back.setVisibility(View.GONE);
            skip.setVisibility(View.INVISIBLE);
            //hide the keyboard
            if (isKeyBoardShow()) {
                hideSoftKeyboard(fName);
            }
        } else if (layoutNumber == 2) {
            layoutNumber = 1;
            slideRightOutAnimation(lastNameLayout);
            slideRightInAnimation(firstNameLayout);
            countText = 0;
            // show back Button
            back.setVisibility(View.VISIBLE);
            skip.setVisibility(View.INVISIBLE);
            // if fname is present
            if (fName.getText().toString().length() > 3) {
                slideRightInFancyButtonAnimation(proceed);
                proceed.setVisibility(View.VISIBLE);

            }
            //hide the keyboard
            if (isKeyBoardShow()) {
                hideSoftKeyboard(lName);
            }
        }else if (layoutNumber==3){
            layoutNumber=2;
            slideRightOutAnimation(birthDateLayout);
            slideRightInAnimation(lastNameLayout);
            countText = 0;
            // show back Button
            back.setVisibility(View.VISIBLE);
            skip.setVisibility(View.INVISIBLE);
            // if lname is present
            if (lName.getText().toString().length() > 3) {
                slideRightInFancyButtonAnimation(proceed);
                proceed.setVisibility(View.VISIBLE);

            }
            //hide the keyboard
            if (isKeyBoardShow()) {
                hideSoftKeyboard(lName);
            }
        }else if (layoutNumber==4){
            layoutNumber=3;
            slideRightOutAnimation(birthTimeLayout);
            slideRightInAnimation(birthDateLayout);
            countText = 0;
            // show back Button
            back.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            slideRightInFancyButtonAnimation(proceed);
            proceed.setVisibility(View.VISIBLE);

        } else if (layoutNumber==5){
            layoutNumber=4;
            slideRightOutAnimation(birthPlaceLayout);
            slideRightInAnimation(birthTimeLayout);
            countText = 0;
            // show back Button
            back.setVisibility(View.VISIBLE);
            skip.setVisibility(View.VISIBLE);
            slideRightInFancyButtonAnimation(proceed);
            proceed.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void finish(double lat, double lang, double tz, String place) {
        // Result of the advanced-settings dialog. It can set all three place values at once,
        // replacing any sentinels, and it overloads Activity.finish() rather than closing the
        // screen.
        blat=lat;
        blon=lang;
        btz=tz;
        birthPlace.setText(place);
        // The proceed label is not changed here, so it keeps whatever text it last had.
        if (blat!=-1 && blon!=-1 && btz!=-99){
            slideRightInFancyButtonAnimation(proceed);
            proceed.setVisibility(View.VISIBLE);
        }else {
            proceed.setVisibility(View.GONE);
        }

    }


    private void addProfileInDatabase(){

        // Nothing is saved unless every check in validationForm passes.
        if (validationForm()){
            // Add Profile the Local database first
            User user=new User();
            user.setName(fName.getText().toString() + " " + lName.getText().toString());
            user.setCity_name(birthPlace.getText().toString());
            user.setDate(String.valueOf(tD));
            // The stored month is 1-based: tM index 0 is saved as "1".
            user.setMonth(String.valueOf(tM + 1));
            user.setYear(String.valueOf(tY));
            user.setHour(String.valueOf(tH));
            user.setMinute(String.valueOf(tMin));
            user.setGender(String.valueOf(gender));
            user.setTimezone(String.valueOf(btz));
            user.setLatitude(String.valueOf(blat));
            user.setLongitude(String.valueOf(blon));
            // "0" marks an unknown time and "1" a known one. This is the same convention the
            // server payload and the response observer use.
            if (unknownTimeBoolean){
                user.setColumn_2("0");
            }else {
                user.setColumn_2("1");
            }
            // The row id returned by the local insert becomes app_profile_id in the server
            // request, which links the reply back to this row.
            long id= createProfileSliderViewModel.addUserData(user);
            // Either starts the upload or, when no account is signed in, opens MainActivity and
            // finishes. Execution still returns here afterwards.
            syncProfileWithDataBase(id);
            // Runs after the sync call in every case, because finish() only schedules closing the
            // activity and does not stop this method.
            createProfileSliderViewModel.setCurrentUserID();


        }

    }

    // if the user has logged in
    // Sync With the Server
    private void syncProfileWithDataBase(long id) {

        try {
            // CheckUserLoginOrNot also refreshes alreadyloggedAccount, which the email line below
            // depends on.
            if (CheckUserLoginOrNot()){
                String name=fName.getText().toString() + " " + lName.getText().toString();
                JSONObject json_Request=new JSONObject();
                JSONObject json_profile=new JSONObject();
                // Every profile value is sent as a string. The month is 1-based, and
                // "app_profile_id" carries the local row id.
                json_profile.put("app_profile_id",""+id);
                json_profile.put("name",""+name);
                json_profile.put("gender",""+gender);
                json_profile.put("day",""+tD);
                json_profile.put("month",""+(tM + 1));
                json_profile.put("year",""+tY);
                json_profile.put("hour",""+tH);
                json_profile.put("min",""+tMin);
                json_profile.put("place",""+birthPlace.getText().toString());
                json_profile.put("tzone",""+btz);
                json_profile.put("lat",""+blat);
                json_profile.put("lon",""+blon);

                // Same "0" unknown and "1" known flag as the local record.
                if (unknownTimeBoolean){
                    json_profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME,"0");
                }else {
                    json_profile.put(JsonKeyValue.JSON_KEY_UNKNOWN_TIME,"1");
                }

                // The signed-in account's email identifies the user, and "ADD_PROFILE" names the
                // server operation.
                json_Request.put("email",alreadyloggedAccount.getEmail());
                json_Request.put("api_name","ADD_PROFILE");
                json_Request.put("profile",json_profile);

                // The reply arrives in the new-user-data observer, which updates the local row and
                // moves to MainActivity.
                createProfileSliderViewModel.addNewUserDataInServer(json_Request);



            }else {
                // Without a signed-in account the local save is final, so the screen moves on at
                // once.
                dialog.dismiss();
                startActivity(new Intent(CreateProfileSlider.this,MainActivity.class));
                finish();
            }


        }catch (JSONException e){
            // A JSON build failure leaves the local row saved but not uploaded, closes the dialog
            // and stays on this screen.
            dialog.dismiss();
            Toast.makeText(this, R.string.please_try_after_sometime, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


    /**
     * Checks fields in a fixed order and reports only the first failure, as a Snackbar anchored to
     * the proceed button.
     */
    private Boolean validationForm() {
        String errorString ;
        // Every validation error shares this Snackbar background color.
        int snackbarColor = Color.parseColor("#ff9f80");

        // Only an empty first name fails here. The last name is not checked.
        if (fName.getText().toString().equalsIgnoreCase("") || fName==null) {
            errorString=getResources().getString(R.string.a_name_is_a_must);


        } else if (tD <= 0 || tM <0 || tY <=0) {

            errorString=getResources().getString(R.string.select_your_birth_date);
        } else if (tH < 0 || tH >23) {
            errorString=getResources().getString(R.string.select_your_birth_time);
        } else if (tMin < 0 || tMin >  59) {
            errorString=getResources().getString(R.string.select_your_birth_time);

        } else if (blat == -1 || blon == -1 || btz == -99) {

            // An unset latitude, longitude or timezone shows the retry message, not a
            // place-specific one.
            errorString=getResources().getString(R.string.retry);
        } else {
            return true;
        }

        // The Snackbar is anchored to proceed so it appears in this activity's view hierarchy.
        final Snackbar snackbar = Snackbar.make(proceed, errorString, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(snackbarColor);
        snackbar.show();

        return false;
    }
    /**
     * Reads the last signed-in Google account and caches it for the email lookup in
     * syncProfileWithDataBase.
     */
    private boolean CheckUserLoginOrNot() {
        //google account is populated if the user is logged in else
        //is null if user is not logged in
        alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(this);
        // A non-null account counts as signed in. The result is also stored in login.
        if (alreadyloggedAccount != null) {
            // user had login
            login = true;
            return true;
        } else {
            // user has not login
            login = false;
            return false;
        }

    }


}
