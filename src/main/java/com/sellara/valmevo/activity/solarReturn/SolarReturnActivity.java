/*
 * Shows a solar return chart for the selected profile, year and place, split across tabbed
 * fragments. onCreate binds views, fills the year spinner, stores the current year and asks the
 * view model for the user profile. The observers then run in a chain: the profile fills the name
 * and place fields, a solar return details response is parsed into a date and triggers a timezone
 * request, and the timezone response builds the fragment pager. Picking a year, dismissing the
 * settings dialog after a setting change, or picking a place restarts part of that chain. Most
 * state is passed through default shared preferences under keys such as "solar_year",
 * "solar_return_*_extra" and "SOLAR_RETURN_*".
 */
package com.sellara.valmevo.activity.solarReturn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.adapter.solarReturn.SolarReturnAdapter;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.dialogFragments.solarReturnSettingDialog.SolarReturnSettingDialog;
import com.sellara.valmevo.fragments.LandingPageOneFrag;
import com.sellara.valmevo.fragments.solarReturn.SolarReturnAspects;
import com.sellara.valmevo.fragments.solarReturn.SolarReturnChart;
import com.sellara.valmevo.fragments.solarReturn.SolarReturnHouseCups;
import com.sellara.valmevo.fragments.solarReturn.SolarReturnPlanet;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.model.timezone.TimeZoneApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.solarReturn.SolarReturnActivityViewModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SolarReturnActivity extends DialogCommonActivity implements View.OnClickListener, ProfileListDialog.OnDialogProfileChange, AdapterView.OnItemSelectedListener, SolarReturnSettingDialog.DismissDailog {

    private static final String TAG = "SolarReturnActivity";
    /**
     * Request code for PlaceSelectionActivity; onActivityResult uses it to tell that picker's
     * result apart from the Places autocomplete screen, which is started with request code 9.
     */
    public static final int PLACE_REQUEST_CODE = 121;
    private TextView firstProfileName;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BottomNavigationView navigationView;
    private CardView firstProfile;
    private Spinner selectYear;
    /**
     * Set to true by onSharedPreferenceChanged when a chart setting key changes.
     * onDismissMethodCalled reads it, refetches the details once and clears it.
     */
    private boolean sharePrefDataChange = false;
    private TextView solarPlaceName;
    private CardView solarPlace;
    private ProgressBar loader;
    private SolarReturnActivityViewModel solarReturnActivityViewModel;
    private ActionBar actionBar;
    private Calendar calendar;
    /**
     * Three year strings in spinner order (previous, current, next), so a spinner position indexes
     * straight into this array. For a current year Y it holds Y-1, Y and Y+1.
     */
    private String[] calenderValue;
    /**
     * solarYear, solarDay and solarMonth come from the last parsed solar return date, with a
     * 1-based month. They stay 0 until the first details response and are passed to the timezone
     * request when a place is picked.
     */
    private int solarYear;
    private int solarDay;
    private int solarMonth;
    /**
     * The place fields are kept as strings and parsed with Double.parseDouble only when the
     * timezone request is made.
     */
    private String solarReturnLatitude;
    private String solarReturnLongitude;
    private String solarReturnPlaceName;
    private String solarReturnTimezone;
    private SharedPreferences sharedPreferences;
    /**
     * Tab index taken from the "tabNumber" extra, updated on page selection while online, and
     * restored by callFragments after each rebuild.
     */
    private int pagePosition;
    private SolarReturnAdapter setAdapter;
    /**
     * Raw "solar_return_date" string from the last details response.
     */
    private String dateFormate;

    /**
     * Bottom navigation: stores the selected tab and closes this screen
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each tab stores its index (0 to 3) in BottomNavigationModel before this screen
            // finishes. An unknown id returns false, so the item is not shown as selected and the
            // screen stays open.
            int itemId = item.getItemId();
            if (itemId == R.id.home) {
                BottomNavigationModel.getInstance().changeState(0);
                finish();
                return true;
            }
            if (itemId == R.id.profile) {
                BottomNavigationModel.getInstance().changeState(1);
                finish();
                return true;
            }
            if (itemId == R.id.premium) {
                BottomNavigationModel.getInstance().changeState(2);
                finish();
                return true;
            }
            if (itemId == R.id.now) {
                BottomNavigationModel.getInstance().changeState(3);
                finish();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity come from the context returned by LocaleHelper.onAttach
        // instead of the raw base context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window transitions are set before setContentView, while the window is being
        // prepared.
        setAnimation();

        setContentView(R.layout.activity_solar_return);

        // This one preferences instance is used for every read and write on this screen.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.solar_return));
        }

        // Must run before setValueData, which uses navigationView and selectYear found here. It
        // runs even when offline, so the views exist in both branches.
        inIt();

        // When offline, only the views are bound. The view model is not created and the calendar
        // is not set, and DisplayInternetConnection gets this screen's key.
        if (Application.isConnectingToInternet(this)) {

            /**
             * Initialise values to all widgets
             */

            setValueData();

            // "tabNumber" must be a decimal string; a null value falls back to the first tab.
            // Without the extra, pagePosition keeps its default of 0.
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getExtras() != null) {
                    if (intent.hasExtra("tabNumber")) {
                        String tabNumber = intent.getStringExtra("tabNumber");
                        if(tabNumber != null)
                            pagePosition = Integer.parseInt(tabNumber);
                        else
                            pagePosition = 0;
                    }
                }
            }

            // Writes the current year as the default "solar_year" before the spinner reports any
            // selection.
            sharedPreferences.edit().putString("solar_year", "" + calendar.get(Calendar.YEAR)).apply();


            /**
             * Initialising all view models
             */
            solarReturnActivityViewModel = ViewModelProviders.of(this).get(SolarReturnActivityViewModel.class);

            /**
             * Calling web service
             */
            solarReturnActivityViewModel.callUserProfile();
            // The observers are attached after callUserProfile. LiveData still delivers the latest
            // value once an observer is attached, so the profile result is not lost.
            observeChanges();
        }else   DisplayInternetConnection("SOLAR_RETURN");
    }

    /**
     * Registers the three observers that drive the chain: profile, then details, then timezone.
     * The details request itself is started from onItemSelected and onDismissMethodCalled, not
     * from here.
     */
    private void observeChanges() {
        /**
         * Observing changes for user
         */
        solarReturnActivityViewModel.getUserProfile().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                setText(user);
            }
        });

        solarReturnActivityViewModel.getSolarReturnDetails().observe(this, new Observer<StringApiResponse>() {
            @Override
            public void onChanged(StringApiResponse response) {

                // A null details value is ignored, so the loader stays in its current state.
                if (response == null) return;

                // A response carries either a body string or an error. Errors go to
                // displayAlertDialog and leave the pager as it is.
                if (response.getError() == null) {
                    Log.d(TAG, "onChanged: "+response.getPost());
                    setValueDAta(response.getPost());
                } else {
                    Throwable error = response.getError();
                    displayAlertDialog(error);
                }
            }
        });
        solarReturnActivityViewModel.getTimezoneResponse().observe(this, new Observer<TimeZoneApiResponse>() {
            @Override
            public void onChanged(TimeZoneApiResponse timeZoneApiResponse) {
                // If reading the timezone fails, for example on a null response, the fragments are
                // still built. The previous solarReturnTimezone and its stored value stay
                // unchanged.
                try {
                    solarReturnTimezone = String.valueOf(timeZoneApiResponse.getTimeZonePost().getTimezone());

                    sharedPreferences.edit().putString("solar_return_timezone_extra", solarReturnTimezone).apply();
                    callFragments();
                } catch (Exception e) {
                    e.printStackTrace();
                    callFragments();
                }
            }
        });
    }

    /**
     * Does nothing once the activity is finishing. An IOException gets a dialog offering Home
     * (finish) or Retry. Any other error only shows a toast.
     */
    private void displayAlertDialog(Throwable error) {
        if (!SolarReturnActivity.this.isFinishing()) {
            if (error instanceof IOException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // do ui stuff here in the current activity
                        AlertDialog.Builder builder = new AlertDialog.Builder(SolarReturnActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_message));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                getResources().getString(R.string.go_to_home),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SolarReturnActivity.this.finish();
                                        dialog.cancel();
                                    }
                                });

                        builder.setNegativeButton(
                                getResources().getString(R.string.retry),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry starts again from the profile fetch, which then
                                        // flows through the observers.
                                        solarReturnActivityViewModel.callUserProfile();
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert11 = builder.create();
                        // Showing the dialog can fail if the window is gone, so the exception is
                        // printed instead of thrown.
                        try {
                            alert11.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Toast.makeText(Application.getContext(), "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses the details body, stores the solar return date parts and requests the timezone for
     * the stored place. Through the timezone observer, this rebuilds the fragments.
     */
    private void setValueDAta(String post) {
        try {
            // The loader is hidden before parsing, so it stays hidden even if parsing fails below.
            loader.setVisibility(View.GONE);
            JSONObject mJsonObject = new JSONObject(post);
            dateFormate = mJsonObject.getString("solar_return_date");

            /*
             *date Handling code
             */
            final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            // The expected pattern is month first with a 24-hour time: "MM-dd-yyyy HH:mm:ss".
            Date date = sdf.parse(dateFormate);

            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            } else
                calendar.setTime(sdf.parse(dateFormate = mJsonObject.getString("solar_return_date")));

            // Calendar.MONTH is zero-based, so a "07" month field reads as 6 and is stored as 7.
            solarDay = calendar.get(Calendar.DAY_OF_MONTH);
            solarMonth = calendar.get(Calendar.MONTH) + 1;
            solarYear = calendar.get(Calendar.YEAR);

            // Each part is stored as an unpadded number string, with the hour on a 24-hour clock.
            // For example, minute "05" is stored as "5".
            sharedPreferences.edit().putString("SOLAR_RETURN_DAY", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))).apply();
            sharedPreferences.edit().putString("SOLAR_RETURN_MONTH", String.valueOf(calendar.get(Calendar.MONTH) + 1)).apply();
            sharedPreferences.edit().putString("SOLAR_RETURN_YEAR", String.valueOf(calendar.get(Calendar.YEAR))).apply();
            sharedPreferences.edit().putString("SOLAR_RETURN_HOUR", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))).apply();
            sharedPreferences.edit().putString("SOLAR_RETURN_MINUTE", String.valueOf(calendar.get(Calendar.MINUTE))).apply();

            // solarReturnLatitude and solarReturnLongitude should hold numbers from setText or a
            // place pick; the timezone request is skipped while either is still null. Only JSON and
            // date parse errors are caught here, so a non-numeric value escapes this method.
            if (solarReturnLatitude != null && solarReturnLongitude != null)
                solarReturnActivityViewModel.callTimezoneApi(solarDay, solarMonth, solarYear, Double.parseDouble(solarReturnLatitude), Double.parseDouble(solarReturnLongitude));
        } catch (JSONException | ParseException e) {
            // On a JSON or date error, nothing after the failing step is stored and no timezone
            // request is made, so the fragments are not rebuilt.
            e.printStackTrace();
        }
    }

    /**
     * Uses one 400 ms decelerating slide from the left edge for both the enter and exit
     * transitions.
     */
    public void setAnimation() {
        // Sets the transition
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }


    /**
     * Finds the views and wires clicks for the profile and place cards and selection for the year
     * spinner. The navigation listener is attached later in setValueData.
     */
    private void inIt() {
        viewPager = findViewById(R.id.pageViewer);
        tabLayout = findViewById(R.id.pageTabs);
        firstProfileName = findViewById(R.id.firstProfileName);
        firstProfile = findViewById(R.id.firstProfile);
        selectYear = findViewById(R.id.selectYear);
        loader = findViewById(R.id.loader);

        solarPlaceName = findViewById(R.id.solarPlaceName);
        solarPlace = findViewById(R.id.solarPlace);

        firstProfile.setOnClickListener(this);
        solarPlace.setOnClickListener(this);
        selectYear.setOnItemSelectedListener(this);
        navigationView = findViewById(R.id.navigation);
    }

    /**
     * Builds the year spinner. Each label pairs a year with the two-digit form of the next year.
     * For example, if the current year ends in 25, the labels are "(Y-1) - 25", "Y - 26" and
     * "(Y+1) - 27", in the same order as calenderValue.
     */
    private void setValueData() {
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The home item is made non-checkable, so this screen does not show it as selected.
        navigationView.getMenu().getItem(0).setCheckable(false);

        calendar = Calendar.getInstance();
        calenderValue = new String[]{"" + String.valueOf(calendar.get(Calendar.YEAR) - 1), "" + String.valueOf(calendar.get(Calendar.YEAR)), "" + String.valueOf(calendar.get(Calendar.YEAR) + 1)};

        final List<String> list = new ArrayList<>();
        list.add(String.valueOf(calendar.get(Calendar.YEAR) - 1) + " - " + String.valueOf(calendar.get(Calendar.YEAR) % 100));
        list.add(String.valueOf(calendar.get(Calendar.YEAR)) + " - " + String.valueOf((calendar.get(Calendar.YEAR) % 100) + 1));
        list.add(String.valueOf(calendar.get(Calendar.YEAR) + 1) + " - " + String.valueOf((calendar.get(Calendar.YEAR) % 100) + 2));

        ArrayAdapter arrayAdapter;
        arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        // Selection changes on this spinner call onItemSelected, which stores the year and
        // requests the solar return details.
        selectYear.setAdapter(arrayAdapter);
    }

    /**
     * On each resume, refetches the profile when the stored profile id differs from profileId,
     * then resets the spinner to the current year.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (selectYear == null) {
                if (Application.isConnectingToInternet(this)) recreate();
                else DisplayInternetConnection("SOLAR_RETURN");
            }
            else {

                // SELECTED_PROFILE_ID defaults to "1" when it is missing. profileId is never
                // reassigned in this class, so this branch runs unless the stored id is "0".
                if (!profileId.equalsIgnoreCase(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)))) {
                    if (Application.isConnectingToInternet(this)) {
                        loader.setVisibility(View.VISIBLE);
                        solarReturnActivityViewModel.callUserProfile();
                    }
                    else
                        DisplayInternetConnection("SOLAR_RETURN");
                }

                // Index 1 is the current year, so the year chosen before leaving the screen is not
                // kept.
                selectYear.setSelection(1);
            }
        } catch (Exception e) {
            // Any exception while resuming is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Compared against the stored profile id in onResume.
     */
    private String profileId = "0";

    /**
     * Stored place values take precedence over the user's own city and coordinates, which are used
     * only when a key is missing. Writing them back means a later profile's city does not replace
     * them; only a place pick in onActivityResult does.
     */
    private void setText(User user) {
        firstProfileName.setText(user.getName());
        solarReturnPlaceName = sharedPreferences.getString("solar_return_place_name_extra", user.getCity_name());
        solarReturnLatitude = sharedPreferences.getString("solar_return_latitude_extra", user.getLatitude());
        solarReturnLongitude = sharedPreferences.getString("solar_return_longitude_extra", user.getLongitude());

        sharedPreferences.edit().putString("solar_return_place_name_extra", sharedPreferences.getString("solar_return_place_name_extra", user.getCity_name())).apply();
        sharedPreferences.edit().putString("solar_return_latitude_extra", sharedPreferences.getString("solar_return_latitude_extra", user.getLatitude())).apply();
        sharedPreferences.edit().putString("solar_return_longitude_extra", sharedPreferences.getString("solar_return_longitude_extra", user.getLongitude())).apply();

        solarPlaceName.setText(sharedPreferences.getString("solar_return_place_name_extra", user.getCity_name()));
    }

    /**
     * Builds a new set of five pages (chart, planets, house cusps, aspects and a
     * LandingPageOneFrag with argument 2). It replaces the pager adapter and restores
     * pagePosition. It runs after every timezone response and after an India place pick.
     */
    private void callFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.clear();
        list.add(new SolarReturnChart());
        list.add(new SolarReturnPlanet());
        list.add(new SolarReturnHouseCups());
        list.add(new SolarReturnAspects());
        list.add(LandingPageOneFrag.newInstance(2));

        setAdapter = new SolarReturnAdapter(getSupportFragmentManager(), list, this);
        viewPager.setAdapter(setAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pagePosition);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When offline, a page change is not recorded, so a later rebuild returns to the
                // last page chosen while online.
                if (Application.isConnectingToInternet(SolarReturnActivity.this))
                    pagePosition = position;
                else
                    DisplayInternetConnection("SOLAR_RETURN");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the profile picker. Its change callback is newProfile.
     */
    private void openProfileListDialog() {
        FragmentManager manager = getSupportFragmentManager();
        ProfileListDialog dialog = new ProfileListDialog();
        dialog.show(manager, "Select Profile");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.firstProfile) {
            if (Application.isConnectingToInternet(this))
                openProfileListDialog();
            else
                DisplayInternetConnection("SOLAR_RETURN");
        } else if (id == R.id.selectYear) {
            selectYear.performClick();
        } else if (id == R.id.solarPlace) {
            // "use_google" defaults to true and selects the Places autocomplete screen. Otherwise
            // the in-app picker is used, and its result returns under PLACE_REQUEST_CODE.
            if(sharedPreferences.getBoolean("use_google",true)){

                googlePlaceSelector();
            }else{
                Intent intent = new Intent(SolarReturnActivity.this, PlaceSelectionActivity.class);
                startActivityForResult(intent, PLACE_REQUEST_CODE);
            }
        }
    }

    /**
     * Called by ProfileListDialog. It refetches the profile, and the profile observer then updates
     * the name and place fields.
     */
    @Override
    public void newProfile() {
        if (Application.isConnectingToInternet(this)) {
            loader.setVisibility(View.VISIBLE);
            solarReturnActivityViewModel.callUserProfile();
        }

        else
            DisplayInternetConnection("SOLAR_RETURN");
    }

    /**
     * Makes the settings and info items visible each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem;
        menuItem = menu.findItem(R.id.solarReturnSetting);
        menuItem.setVisible(true);
        menuItem = menu.findItem(R.id.solarInfoDialog);
        menuItem.setVisible(true);
        return true;
    }

    /**
     * Only the five chart setting keys mark the data as changed. Every other key, including those
     * this screen writes itself, is ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "solor_return_aspects":
            case "solor_return_part_of_fortune":
            case "solor_return_node_type":
            case "solor_return_aspects_orb":
            case "solor_return_house_type":
                sharePrefDataChange = true;
                break;
        }
    }

    /**
     * Called when the settings dialog closes. It requests new details only if a setting changed,
     * then clears the flag so a later dismiss with no change does nothing.
     */
    @Override
    public void onDismissMethodCalled() {

            if (sharePrefDataChange) {
                loader.setVisibility(View.VISIBLE);
                solarReturnActivityViewModel.callSolarReturnDetailsApi();
                sharePrefDataChange = false;
            }

    }


    /**
     * Maps the spinner position to a year through calenderValue. For example, position 2 stores
     * Y+1 as "solar_year", then a new details request is made.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Log.d(TAG, "onItemSelected: " + calenderValue[i]);
        Log.d("DATE_VAL_CHECK", "onItemSelected: " + calenderValue[i]);
        sharedPreferences.edit().putString("solar_year", "" + calenderValue[i]).apply();

        solarReturnActivityViewModel.callSolarReturnDetailsApi();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * LAT_LNG and ADDRESS are requested because onActivityResult reads the coordinates and the
     * display text from the returned Place.
     */
    private void googlePlaceSelector() {
        Places.createClient(this);
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        // request code 9: place autocomplete
        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Autocomplete result: the coordinates, address and stored keys are updated, then the
        // timezone is requested for the date from the last details response.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();

                solarReturnLatitude = String.valueOf(latLng.latitude);
                solarReturnLongitude = String.valueOf(latLng.longitude);
                solarReturnPlaceName = place.getAddress();

                solarPlaceName.setText(place.getAddress());
                sharedPreferences.edit().putString("solar_return_place_name_extra", solarReturnPlaceName).apply();
                sharedPreferences.edit().putString("solar_return_latitude_extra", solarReturnLatitude).apply();
                sharedPreferences.edit().putString("solar_return_longitude_extra", solarReturnLongitude).apply();

                // The request uses solarDay, solarMonth and solarYear as they stand, which are 0
                // if no details response has arrived yet.
                solarReturnActivityViewModel.callTimezoneApi(solarDay, solarMonth, solarYear,
                        Double.parseDouble(solarReturnLatitude), Double.parseDouble(solarReturnLongitude));

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // autocomplete error result
                Status status = Autocomplete.getStatusFromIntent(data);
                // On an autocomplete error, only the status message is logged and the place is
                // left unchanged.
                Log.i("status",status.getStatusMessage());
            }
        }

        else if (requestCode == PLACE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    String latitude = data.getStringExtra("lat");
                    String longitude = data.getStringExtra("lang");
                    String cityName = data.getStringExtra("city_name");
                    String countryName = data.getStringExtra("country_name");
                    // The value is parsed and turned back into a string, which normalises it (for
                    // example, "12.50" becomes "12.5"). A non-numeric extra throws here before
                    // anything is stored.
                    solarReturnLatitude = String.valueOf(Double.parseDouble(latitude));
                    solarReturnLongitude = String.valueOf(Double.parseDouble(longitude));
                    solarReturnPlaceName = cityName + ", " + countryName;

                    solarPlaceName.setText(cityName + ", " + countryName);
                    sharedPreferences.edit().putString("solar_return_place_name_extra", solarReturnPlaceName).apply();
                    sharedPreferences.edit().putString("solar_return_latitude_extra", solarReturnLatitude).apply();
                    sharedPreferences.edit().putString("solar_return_longitude_extra", solarReturnLongitude).apply();

                    // For this country, the offset is set directly to 5.5 and the fragments are
                    // rebuilt without a timezone request.
                    if (countryName.equalsIgnoreCase("India")) {
                        solarReturnTimezone = String.valueOf(5.5);
                        sharedPreferences.edit().putString("solar_return_timezone_extra", solarReturnTimezone).apply();
                        callFragments();
                    } else {
                        // Only a NumberFormatException is caught here. If the request is skipped,
                        // the fragments keep their previous data.
                        try {
                            solarReturnActivityViewModel.callTimezoneApi(solarDay, solarMonth, solarYear,
                                    Double.parseDouble(solarReturnLatitude), Double.parseDouble(solarReturnLongitude));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == 2) {
                    // As in the autocomplete branch, a Status is read from the intent and its
                    // message is logged.
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Log.i("status",status.getStatusMessage());
                }

        }
    }


    private void setPlaceText() {

    }


}
