/*
 * Base activity that applies the saved language, may offer a rating prompt, and shows a
 * server-style custom dialog whose JSON payload is waiting in shared preferences. onCreate sets up
 * the locale, preferences, spinner adapter and database, then calls showRatingDailog; onResume
 * reads "dialog_data", and showCalculation gates it by the stored id and last-shown time before
 * posting showCustomDialog on a delay. onPause cancels that pending post, and showCustomDialog
 * records what it showed so later resumes compare against it. The options menu opens info dialogs,
 * settings dialogs or the about page.
 */
package com.sellara.valmevo.activity.commonActivity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.compositeSettingDialog.CompositeSettingDialog;
import com.sellara.valmevo.dialogFragments.dialogCustom.Form1;
import com.sellara.valmevo.dialogFragments.dialogCustom.Form2;
import com.sellara.valmevo.dialogFragments.dialogCustom.Form3;
import com.sellara.valmevo.dialogFragments.dialogCustom.Form4;
import com.sellara.valmevo.dialogFragments.dialogCustom.Form5;
import com.sellara.valmevo.dialogFragments.dialogCustom.InfoForm7;
import com.sellara.valmevo.dialogFragments.dialogInfo.DialogInfo;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog;
import com.sellara.valmevo.dialogFragments.solarReturnSettingDialog.SolarReturnSettingDialog;
import com.sellara.valmevo.dialogFragments.synastrySettingDialog.SynastrySettingDialog;
import com.sellara.valmevo.dialogFragments.transitsSettingDialog.TransistsSettingDialog;
import com.sellara.valmevo.dialogFragments.westernHoroscopeSettingDialog.WesternHoroscopeSettingDialog;
import com.sellara.valmevo.service.Firebase.NotificationDialog;
import com.sellara.valmevo.service.Firebase.WebViewNotification;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for preference changes, language spinner selections and rating dialog results; the
 * spinner and rating callbacks have empty bodies here.
 */
public  class DialogCommonActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener, RatingDialog.EditDialogListener {

    /**
     * Shared by the rating prompt and the custom dialog scheduling; whichever runs last overwrites
     * it.
     */
    Handler handler;
    /**
     * Kept in a field so onPause can remove exactly this pending custom dialog task.
     */
    private Runnable myRunnable;

    public SharedPreferences sharedPreferences;
    DialogInfo dialogInfo;
    ActionBar actionBar;

    //دیٹا بیس
    public AppDatabase appDatabase;
    /**
     * Replaced by dataAvailable with every user row read from the database.
     */
    List<User> userList = new ArrayList<>();
    ArrayAdapter countryAdapter;

    Menu menu;
    /**
     * Parallel to countryShow: index i of one matches index i of the other; both hold a single
     * English entry.
     */
    String[] country = {"en"};
    String[] countryShow = {"en (English)"};

    /**
     * Stays false until onDestroy sets it true, which makes the delayed rating task skip showing.
     */
    boolean activityRunning = false;

    /**
     * Sets the JVM default locale and pushes it into this activity's resource configuration, so
     * strings loaded later use the chosen language.
     */
    void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(locale);
            getBaseContext().createConfigurationContext(config);
        } else {
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, so the activity starts in the saved
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be assigned first: the locale calls below and onResume both read from it.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // "language_type" falls back to "en" when nothing has been saved.
        LocaleHelper.setLocale(DialogCommonActivity.this, sharedPreferences.getString("language_type", "en"));
        setLocale(sharedPreferences.getString("language_type", "en"));
        setContentView(R.layout.activity_commn);
        // onSharedPreferenceChanged reacts only to "house_type", and only by logging it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        actionBar = getSupportActionBar();

        // Shows countryShow; the adapter is attached to the menu spinner later in
        // onCreateOptionsMenu.
        countryAdapter = new ArrayAdapter(this, R.layout.custom, countryShow);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//for diplay data in spinner
        //get the database
        appDatabase = CommonFuctions.getDatabase();

        // Runs after appDatabase is set, because dataAvailable queries it.
        showRatingDailog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty string means no pending payload; showCustomDialog clears it after showing, so
        // one payload is shown at most once.
        if (!sharedPreferences.getString("dialog_data", "").equalsIgnoreCase("")) {
            try {
                // The payload needs a "dialog" object with the show id, flags, timings and type;
                // any missing key throws JSONException, which is logged and nothing is scheduled.
                JSONObject jsonObject = new JSONObject(sharedPreferences.getString("dialog_data", ""));
                JSONObject dialog = jsonObject.getJSONObject("dialog");
                long showId = sharedPreferences.getLong("dialog_show_id", 0);
                //if previous dialogId is not equals to new dialog id then reset the last shown timestamp
                if (showId != dialog.getLong("dialog_show_id")) {
                    sharedPreferences.edit().putLong("dialog_show_timestamp", 0).apply();

                    if (dialog.getBoolean("dialog_show")) {

                        showCalculation(dialog, jsonObject);
                    }
                } else {
                    // The same id is shown again only when "dialog_show_repeat" is true, and even
                    // then only if enough minutes have passed.
                    if (dialog.getBoolean("dialog_show_repeat")) {
                        showCalculation(dialog, jsonObject);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts showCustomDialog after "dialog_show_delay" seconds when no show is recorded, or when
     * "dialog_show_after_time" minutes have passed since the last one. Example: last shown 10:00,
     * 30 minutes, delay 5: at 10:45 it posts with 5000 ms, while at 10:20 it only logs.
     */
    private void showCalculation(JSONObject dialog, JSONObject jsonObject) {
        try {
            Calendar endDate = Calendar.getInstance();
            // Holds the minute count from "dialog_show_after_time", not an id.
            int showId = dialog.getInt("dialog_show_after_time");
            long second = sharedPreferences.getLong("dialog_show_timestamp", 0);
            Calendar calendar = Calendar.getInstance();
            //current time
            if (second != 0) {
                try {
                    endDate.setTimeInMillis(second);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                endDate.add(Calendar.MINUTE, showId);//add minutes to get the future date

                Timestamp timestamp1 = new Timestamp(calendar.getTime().getTime());
                //Future time
                Timestamp timestamp2 = new Timestamp(endDate.getTime().getTime());

                // The check is strict, so the exact boundary instant does not schedule; only the
                // log branches below run.
                if (timestamp1.after(timestamp2)) {
                    handler = new Handler(Looper.getMainLooper());
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showCustomDialog(jsonObject.toString(), dialog.getLong("dialog_show_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Seconds are multiplied by 1000L to get the millisecond delay postDelayed
                    // expects.
                    handler.postDelayed(myRunnable, dialog.getLong("dialog_show_delay") * 1000L);
                }
                if (timestamp1.before(timestamp2)) {
                    // Timestamp1 occurs before Timestamp2
                    Log.d("timestamp_date", "onCreate: timestamp1 is before timestamp2 ");
                }
                if (timestamp1.equals(timestamp2)) {
                    // Both timestamps are equal
                    Log.d("timestamp_date", "onCreate: timestamp1 equals timestamp2");
                }

            } else {
                // With no recorded show, the delay is the only gate.
                handler = new Handler(Looper.getMainLooper());
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showCustomDialog(jsonObject.toString(), dialog.getLong("dialog_show_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                handler.postDelayed(myRunnable, dialog.getLong("dialog_show_delay") * 1000L);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when the activity is finishing. Otherwise it records the shown id, stamps the
     * current time that starts the next minute gate, and clears the payload, each in a separate
     * apply. Only then does it pick a form by "dialog_type". A type outside 0–5 shows nothing, but
     * the records are still written.
     */
    private void showCustomDialog(String jsonObject, long show_id) {
        if (!isFinishing()) {
            sharedPreferences.edit().putBoolean("dialog_already_show", true).apply();
            sharedPreferences.edit().putLong("dialog_show_id", show_id).apply();
            sharedPreferences.edit().putLong("dialog_show_timestamp", Calendar.getInstance().getTimeInMillis()).apply();
            sharedPreferences.edit().putString("dialog_data", "").apply();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONObject dialogObject = jsonObject1.getJSONObject("dialog");
                // 0→Form1, 1→Form2, 2→Form3, 3→Form4, 4→Form5, 5→InfoForm7; each receives the full
                // payload JSON, not just the "dialog" object.
                switch (dialogObject.getInt("dialog_type")) {
                    case 0:
                        Form1 form1 = Form1.newInstance(jsonObject1.toString());
                        form1.show(getSupportFragmentManager(), "form1");

                        break;
                    case 1:
                        Form2 form2 = Form2.newInstance(jsonObject1.toString());
                        form2.show(getSupportFragmentManager(), "form2");
                        break;

                    case 2:
                        Form3 form3 = Form3.newInstance(jsonObject1.toString());
                        form3.show(getSupportFragmentManager(), "form3");
                        break;
                    case 3:
                        Form4 form4 = Form4.newInstance(jsonObject1.toString());
                        form4.show(getSupportFragmentManager(), "form4");
                        break;
                    case 4:
                        Form5 form5 = Form5.newInstance(jsonObject1.toString());
                        form5.show(getSupportFragmentManager(), "form5");
                        break;
                    case 5:
                        InfoForm7 infoForm7 = InfoForm7.newInstance(jsonObject1.toString());
                        infoForm7.show(getSupportFragmentManager(), "form7");
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only myRunnable, so a pending custom dialog never fires while paused; onResume
     * schedules it again if the payload and gates still allow. The rating task is posted
     * anonymously and is not removed here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null && myRunnable != null) {
                handler.removeCallbacks(myRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.western_menu, menu);

        this.menu = menu;
        // The language spinner is the action view of this menu item; this activity receives its
        // selections through onItemSelected.
        MenuItem item = menu.findItem(R.id.spinner);
        Spinner language = (Spinner) MenuItemCompat.getActionView(item);
        language.setAdapter(countryAdapter);
        language.setOnItemSelectedListener(this);

        return true;
    }

    /**
     * True when at least one user row exists; it also refreshes userList as a side effect.
     */
    public boolean dataAvailable() {
        userList = appDatabase.appDatabaseObject().readUser();


        return userList.size() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up arrow closes this activity.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.addProfileSymbol || id == R.id.natalInfoDialog) {
            dialogInfo = DialogInfo.newInstance("natal");
            dialogInfo.show(getSupportFragmentManager(), "natalDailog");
        } else if (id == R.id.dailyInfoDialog) {
            dialogInfo = DialogInfo.newInstance("daily");
            dialogInfo.show(getSupportFragmentManager(), "dailyDailog");
        } else if (id == R.id.solarInfoDialog) {
            dialogInfo = DialogInfo.newInstance("solar");
            dialogInfo.show(getSupportFragmentManager(), "solarDailog");

        } else if (id == R.id.synastryInfoDialog) {
            dialogInfo = DialogInfo.newInstance("synastry");
            dialogInfo.show(getSupportFragmentManager(), "synastryDailog");
        } else if (id == R.id.numerologyInfoDialog) {
            dialogInfo = DialogInfo.newInstance("numerology");
            dialogInfo.show(getSupportFragmentManager(), "numerologyDailog");
        } else if (id == R.id.homeInfoDialog) {
            dialogInfo = DialogInfo.newInstance("home");
            dialogInfo.show(getSupportFragmentManager(), "homeDailog");
        } else if (id == R.id.transitInfoDialog) {
            dialogInfo = DialogInfo.newInstance("transit");
            dialogInfo.show(getSupportFragmentManager(), "homeDailog");
        } //Setting::


        else if (id == R.id.astroSetting) {
            FragmentManager fm = getSupportFragmentManager();
            WesternHoroscopeSettingDialog editNameDialog = new WesternHoroscopeSettingDialog();
            editNameDialog.show(fm, "WesternSetting");

        } else if (id == R.id.compositeSetting) {
            FragmentManager fm = getSupportFragmentManager();
            CompositeSettingDialog editNameDialog = new CompositeSettingDialog();
            editNameDialog.show(fm, "CompositsSetting");
        } else if (id == R.id.transistsSetting) {
            FragmentManager fm = getSupportFragmentManager();
            TransistsSettingDialog editNameDialog = new TransistsSettingDialog();
            editNameDialog.show(fm, "TransistsSetting");
        } else if (id == R.id.synastrySetting) {
            FragmentManager fm = getSupportFragmentManager();
            SynastrySettingDialog editNameDialog = new SynastrySettingDialog();
            editNameDialog.show(fm, "SynastrySetting");
        } else if (id == R.id.solarReturnSetting) {
            FragmentManager fm = getSupportFragmentManager();
            SolarReturnSettingDialog editNameDialog = new SolarReturnSettingDialog();
            editNameDialog.show(fm, "SolarReturnSetting");


        } else if (id == R.id.aboutUs) {
            // About Us
            Intent aboutIntent = new Intent(this, AboutUsPage.class);
            // Starts the about page with a scene transition animation built from this activity.
            startActivity(aboutIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        }


        // Returns true for every item, including unmatched ids, so no item falls through to the
        // superclass.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Logs the house type, with "placidus" as the fallback when it is unset.
        if ("house_type".equals(s)) {
            Log.d("houseType_data", "onSharedPreferenceChanged: " + sharedPreferences.getString("house_type", "placidus"));
        }

    }

    /**
     * Passes the caller's class name to the dialog in its arguments under "CLASS_NAME".
     */
    public void DisplayInternetConnection(String className) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", className);
        InternetLostDialog internetLostDialog = new InternetLostDialog();
        internetLostDialog.setArguments(bundle);
        internetLostDialog.show(fm, "internetConnection");

    }

    public void RatingDialog() {
        FragmentManager fm = getSupportFragmentManager();
        RatingDialog ratingDialog = new RatingDialog();
        ratingDialog.show(fm, "ratingDailog");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void updateResult(String input) {
    }

    /**
     * Offers the rating dialog only when a user exists, "RATING_DONE" is false, and three days
     * have passed since the first launch was recorded.
     */
    public void showRatingDailog() {
        if (dataAvailable()) {
            if (!sharedPreferences.getBoolean("RATING_DONE", false)) {
                long firstLaunchTime;
                firstLaunchTime = sharedPreferences.getLong("date_firstlaunch", 0);
                // Zero means no first launch has been recorded, so the current time is stored and
                // the three-day count starts now.
                if (firstLaunchTime == 0) {
                    // if its zero it means it has never opened the app
                    firstLaunchTime = System.currentTimeMillis();
                    // and save current time to sharedPref as a defualt value
                    sharedPreferences.edit().putLong("date_firstlaunch", firstLaunchTime).apply();
                }
                // 3·24·60·60·1000 = 259,200,000 ms, which still fits in an int before widening to
                // long.
                long timer = 3 * 24 * 60 * 60 * 1000;
                if (System.currentTimeMillis() >= firstLaunchTime + timer) {
                    //if currentTime is bigger than 3 days in the mls
                    if (sharedPreferences.getBoolean("first_time_Enter_in_thread", true)) {
                        sharedPreferences.edit().putBoolean("first_time_Enter_in_thread", false).apply();

                        // The no-argument Handler binds to the calling thread's looper, which is
                        // the main thread when called from onCreate.
                        handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!activityRunning) {
                                    //your code here will run after 1 seconds

                                    try {
                                        RatingDialog();
                                        sharedPreferences.edit().putBoolean("first_time_Enter_in_thread", true).apply();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * The request code compared in onActivityResult.
     */
    private static int MY_REQUEST_CODE = 111;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for request 111 is only logged; nothing is retried.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("adcd", "Update flow failed! Result code: " + resultCode);
                // If the update is cancelled or fails,
                // you can request to start the update again.

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells a still-pending rating task not to show its dialog.
        activityRunning = true;

    }
    //NotificationDialog
    public void showNotificationDialog(String mapData) {

        // Removes any fragment tagged "dialog" in the same transaction, so only one notification
        // dialog exists. The transaction goes on the back stack so Back pops it, and show commits
        // it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        NotificationDialog newFragment = NotificationDialog.newInstance(mapData);
        newFragment.show(ft, "dialog");
    }

    public void showNotificationWebViewDialog(String mapData) {

        // Same flow as showNotificationDialog, but keyed by the "webViewDialog" tag so the two
        // kinds replace only their own kind.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("webViewDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        WebViewNotification newFragment = WebViewNotification.newInstance(mapData);
        newFragment.show(ft, "webViewDialog");
    }



}
