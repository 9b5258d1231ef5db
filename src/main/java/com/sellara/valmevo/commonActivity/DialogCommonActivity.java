/*
 * Base activity that applies the saved language before any layout is loaded and puts a language
 * spinner in the action bar menu. It also opens info, settings, rating, connection-lost and
 * notification dialogs as fragments. onCreate reads the default SharedPreferences, applies the
 * locale, inflates the layout, gets the database and may schedule the rating dialog. Each onResume
 * reads a JSON dialog config from preferences, and showCalculation decides whether to post a
 * delayed callback. onPause cancels that callback through the shared handler and myRunnable
 * fields, so it is re-evaluated on the next resume.
 */
package com.sellara.valmevo.commonActivity;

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
import com.sellara.valmevo.dialogFragments.compositeSettingDialog.CompositeSettingDialog;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.dialogInfo.DialogInfo;
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog;
import com.sellara.valmevo.dialogFragments.ratingDialog.RatingDialog;
import com.sellara.valmevo.dialogFragments.solarReturnSettingDialog.SolarReturnSettingDialog;
import com.sellara.valmevo.dialogFragments.synastrySettingDialog.SynastrySettingDialog;
import com.sellara.valmevo.dialogFragments.transitsSettingDialog.TransistsSettingDialog;
import com.sellara.valmevo.dialogFragments.westernHoroscopeSettingDialog.WesternHoroscopeSettingDialog;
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

public class DialogCommonActivity extends AppCompatActivity implements
SharedPreferences.OnSharedPreferenceChangeListener,AdapterView.OnItemSelectedListener,RatingDialog.EditDialogListener {

    /**
     * Built in onCreate from countryShow. It is attached in onCreateOptionsMenu, which the
     * framework calls after onCreate, so it exists by then.
     */
    ArrayAdapter spinnerAdapter;
    ActionBar actionBar;
    Menu menu;

    public AppDatabase appDatabase;
    public SharedPreferences sharedPreferences;

    List<User> userList = new ArrayList<>();

    DialogInfo dialogInfo;
    /**
     * Index i of country pairs with index i of countryShow, the label the spinner displays.
     */
    String[] country = {"en"};
    String[] countryShow = {"en (English)"};

    /**
     * Hold the most recently posted delayed callback so onPause can remove it. Both
     * showCalculation and showRatingDailog assign handler.
     */
    Handler handler;
    private Runnable myRunnable;
    /**
     * Compared against requestCode in onActivityResult.
     */
    private static int MY_REQUEST_CODE = 111;

    /**
     * Set to true in onDestroy. The delayed rating callback shows its dialog only while this is
     * still false.
     */
    boolean activityRunning = false;


    /**
     * Builds a Locale from the language code (for example "en"), makes it the JVM default and
     * writes it into the resources configuration. The branch below chooses the API call by SDK
     * level.
     */
    void setLocale(String localLang) {
        Locale locale = new Locale(localLang);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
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
        // Wraps the base context through LocaleHelper before the activity uses its resources, so
        // the stored language applies from the first inflation.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every later step and onResume read this preferences instance.
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // The language comes from "language_type" (default "en"). It is applied before
        // setContentView so the layout inflates with that language's resources.
        LocaleHelper.setLocale(this,sharedPreferences.getString("language_type","en"));
        setLocale(sharedPreferences.getString("language_type","en"));
        setContentView(R.layout.activity_commn);
        // Routes preference changes to onSharedPreferenceChanged below.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        actionBar = getSupportActionBar();

        spinnerAdapter = new ArrayAdapter<String>(this,R.layout.custom,countryShow);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Must be assigned before showRatingDailog, which queries users through dataAvailable.
        appDatabase = CommonFuctions.getDatabase();

        showRatingDailog();


    }

    @Override
    protected void onResume() {
        super.onResume();

        String dataDialog = "";
        // Expects JSON shaped like {"dialog": {...}} holding dialog_show_id, dialog_show_repeat,
        // dialog_show, dialog_show_after_time and dialog_show_delay. A missing key throws
        // JSONException, which is caught, and nothing is scheduled.
        if(!sharedPreferences.getString("dialog_data","").equalsIgnoreCase("")) {
            try {
                dataDialog = sharedPreferences.getString("dialog_data", "");

                JSONObject dataObject = new JSONObject(dataDialog);
                JSONObject dialogObject = dataObject.getJSONObject("dialog");

                // The stored id defaults to 0. If it matches the config's id, the same dialog is
                // scheduled again only when dialog_show_repeat is true. Otherwise the config is
                // treated as new and dialog_show decides. Example: stored 0, config 5, so the else
                // branch runs.
                Long dialogShowId = sharedPreferences.getLong("dialog_show_id", 0);
                // Showing Dialog

                if (dialogShowId == dialogObject.getLong("dialog_show_id")) {
                    if (dialogObject.getBoolean("dialog_show_repeat")) {
                        showCalculation(dialogObject,dataObject);
                    }
                }else {
                    // Set Timestamp Zero
                    sharedPreferences.edit().putLong("dialog_show_timestamp", 0).apply();
                    // Because the timestamp was just reset to 0, showCalculation takes its
                    // no-previous-show branch and skips the wait period.
                    if(dialogObject.getBoolean("dialog_show")){
                        showCalculation(dialogObject,dataObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Schedules showCustomDialog once the wait since the last show has passed. Threshold = stored
     * dialog_show_timestamp + dialog_show_after_time minutes. Example: previous 10:00, after_time
     * 30, threshold 10:30. At 10:45 the dialog is posted; at 10:20 or exactly 10:30 only a log
     * line is written.
     */
    private void showCalculation(JSONObject dialogObject,JSONObject dataObject){
        try {
            Calendar calendar1 = Calendar.getInstance();
            // Set Post minutes For Show Get the last date timestamp


            int minutePost = dialogObject.getInt("dialog_show_after_time");

            long previousTimestamp = sharedPreferences.getLong("dialog_show_timestamp", 0);
            Calendar calendar2 = Calendar.getInstance();

            if (previousTimestamp != 0) {
                try {
                    // Moves calendar1 from now to the stored timestamp, so the add below measures
                    // from the last show.
                    calendar1.setTimeInMillis(previousTimestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                calendar1.add(Calendar.MINUTE, minutePost);
                // timestamp1 is the current time and timestamp2 is the threshold.
                Timestamp timestamp1 = new Timestamp(calendar2.getTime().getTime());
                Timestamp timestamp2 = new Timestamp(calendar1.getTime().getTime());

                if (timestamp1.after(timestamp2)){

                    handler = new Handler(Looper.getMainLooper());

                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Code to run after the delay
                            try {
                                // dialog_show_id is read when the callback runs. A JSONException
                                // there is caught inside run and the dialog is skipped.
                                showCustomDialog(dataObject.toString(),dialogObject.getLong("dialog_show_id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // dialog_show_delay is in seconds and is converted to milliseconds, for
                    // example 5 becomes 5000.
                    handler.postDelayed(myRunnable, dialogObject.getLong("dialog_show_delay")*1000);

                }

                // These two branches only log and schedule nothing.
                if (timestamp1.before(timestamp2)){
                    Log.d("timestamp_date", "onCreate: timestamp1 is before timestamp2 ");
                }

                if (timestamp1.equals(timestamp2)){
                    Log.d("timestamp_date", "onCreate: timestamp1 equals timestamp2");
                }
            } else {

                // No previous show is recorded, so the dialog is posted after the configured delay
                // alone.
                handler = new Handler(Looper.getMainLooper());

                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Code to run after the delay
                        try {
                            showCustomDialog(dataObject.toString(), dialogObject.getLong("dialog_show_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Post the Runnable with a delay
                handler.postDelayed(myRunnable, dialogObject.getLong("dialog_show_delay") * 1000);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Removing the callback keeps the dialog from opening while the activity is hidden.
            // onResume recomputes the schedule and posts again.
            if (handler != null && myRunnable != null) {
                // Remove any pending callbacks when the activity is not visible
                handler.removeCallbacks(myRunnable);
            }
        }catch (Exception error){
            error.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The cast and setAdapter below need the menu's R.id.spinner item to have a Spinner as its
        // action view.
        getMenuInflater().inflate(R.menu.western_menu, menu);
        this.menu = menu;

        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);

        return true;
    }



    /**
     * Replaces userList with a fresh database read. Returns true when at least one user exists.
     */
    public boolean dataAvailable() {
        userList = appDatabase.appDatabaseObject().readUser();
        if (userList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, including ids not listed, returns true. Home closes the activity.
        if(item.getItemId() == android.R.id.home){
            finish();
        }else
            if ((item.getItemId()==R.id.addProfileSymbol) || (item.getItemId() == R.id.natalInfoDialog)){
            // Both the add-profile item and the natal info item open the "natal" info dialog. Each
            // info item passes its key to DialogInfo.newInstance.
            dialogInfo = DialogInfo.newInstance("natal");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"natalDailog");
        }else if (item.getItemId() == R.id.dailyInfoDialog){
            dialogInfo = DialogInfo.newInstance("daily");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"dailyDailog");
        }else if(item.getItemId() == R.id.solarInfoDialog){
            dialogInfo = DialogInfo.newInstance("solar");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"solarDailog");
        }else if(item.getItemId() == R.id.synastryInfoDialog){
            dialogInfo = DialogInfo.newInstance("synastry");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"synastryDailog");
        }else if(item.getItemId() == R.id.numerologyInfoDialog){
            dialogInfo = DialogInfo.newInstance("numerology");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"numerologyDailog");
        }else if(item.getItemId() == R.id.homeInfoDialog){
            dialogInfo = DialogInfo.newInstance("home");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"homeDailog");
        }else if(item.getItemId() == R.id.transitInfoDialog){
            dialogInfo = DialogInfo.newInstance("transit");
            FragmentManager fm =getSupportFragmentManager();
            dialogInfo.show(fm,"homeDailog");
        }else if(item.getItemId() == R.id.astroSetting){
            // Each settings item creates a new dialog instance on every tap and shows it under its
            // own tag.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            WesternHoroscopeSettingDialog westernHoroscopeSettingDialog = new WesternHoroscopeSettingDialog();
            westernHoroscopeSettingDialog.show(supportFragmentManager,"WesternSetting");
        }else if(item.getItemId() == R.id.compositeSetting){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            CompositeSettingDialog compositeSettingDialog = new CompositeSettingDialog();
            compositeSettingDialog.show(supportFragmentManager,"CompositsSetting");
        }else if(item.getItemId() == R.id.transistsSetting){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            TransistsSettingDialog transistsSettingDialog = new TransistsSettingDialog();
            transistsSettingDialog.show(supportFragmentManager,"TransistsSetting");
        }else if(item.getItemId() == R.id.synastrySetting){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            SynastrySettingDialog synastrySettingDialog = new SynastrySettingDialog();
            synastrySettingDialog.show(supportFragmentManager,"SynastrySetting");
        }else if(item.getItemId() == R.id.solarReturnSetting){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            SolarReturnSettingDialog solarReturnSettingDialog = new SolarReturnSettingDialog();
            solarReturnSettingDialog.show(supportFragmentManager,"SolarReturnSetting");
        }else if(item.getItemId() == R.id.aboutUs){
            ActivityOptions.makeSceneTransitionAnimation(this);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reacts only to "house_type" and logs its value, defaulting to "placidus".
        if("house_type".equals(key)){

            Log.d("houseType_data","onSharedPreferenceChanged: "+sharedPreferences.getString("house_type","placidus"));

        }
    }

    @Override
    public void updateResult(String inputText) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Passes the caller's class name to InternetLostDialog under "CLASS_NAME".
     */
    public void DisplayInternetConnection(String className) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bun = new Bundle();
        bun.putString("CLASS_NAME",className);
        InternetLostDialog internetDialog = new InternetLostDialog();
        internetDialog.setArguments(bun);
        internetDialog.show(supportFragmentManager,"internetConnection");


    }

    public void RatingDialogs(){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        RatingDialog ratingDialog = new RatingDialog();
        ratingDialog.show(supportFragmentManager,"ratingDailog");
    }

    /**
     * Gates: at least one user exists, RATING_DONE is not true, and 72 hours have passed since
     * first launch. 1000*60*60*72 = 259,200,000 ms, which fits in an int.
     */
    public void showRatingDailog() {

            if (dataAvailable()) {

                boolean showRateDailog = sharedPreferences.getBoolean("RATING_DONE", false);

                if (showRateDailog != true) {

                    // Set Application First Launch Date
                    long first_time = sharedPreferences.getLong("date_firstlaunch", 0);

                    // The first call records the launch time, so the 72-hour window starts from
                    // that call.
                    if (first_time == 0) {
                        first_time = System.currentTimeMillis();

                        sharedPreferences.edit().putLong("date_firstlaunch", first_time).apply();
                    }

                    if (System.currentTimeMillis() >= first_time + (1000 * 60 * 60 * 72) ) {

                        // The flag is cleared before posting, so repeated onCreate calls queue
                        // only one callback. It is set back to true only after RatingDialogs
                        // returns without throwing.
                        if (sharedPreferences.getBoolean("first_time_Enter_in_thread",true)){

                            sharedPreferences.edit().putBoolean("first_time_Enter_in_thread",false).apply();

                            // The no-argument Handler binds to the calling thread's looper, which
                            // is the main thread when called from onCreate.
                            handler = new Handler();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!activityRunning){
                                        try {
                                            RatingDialogs();
                                            // Reset our checking point
                                            sharedPreferences.edit().putBoolean("first_time_Enter_in_thread",true).apply();
                                        }catch (Exception exception){
                                            exception.printStackTrace();
                                        }

                                    }
                                }
                            }, 1000);

                        }

                    }

                }
            }
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 111 are checked, and a result other than RESULT_OK is just
        // logged.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("adcd", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityRunning = true;
    }

    public void showNotificationDialog(String mapData) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looks up any fragment already tagged "dialog" and removes it in a new transaction, then
        // adds that transaction to the back stack.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

    }

    public void showNotificationWebViewDialog(String mapData){

        // Removing the previous "webViewDialog" in the same transaction that show() commits means
        // the new fragment replaces the old one. The back stack entry lets Back undo the whole
        // change.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("webViewDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        WebViewNotification newFragment = WebViewNotification.newInstance(mapData);
        newFragment.show(ft, "webViewDialog");

    }

    private void showCustomDialog(String dialogData,long dialogParentId) {

    }
}
