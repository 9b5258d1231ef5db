/*
 * Sets up an activity by applying the stored language before the layout is inflated, listening for
 * preference changes, preparing the language spinner adapter that onCreateOptionsMenu later
 * attaches, and opening the user database. Menu item ids map to settings dialogs, info dialogs,
 * the about page or closing the screen. onCreate ends by running the rating-prompt check, which
 * needs the preferences and database fields set first. Helper methods show the internet-lost,
 * rating and notification dialogs, and each notification helper replaces any dialog already shown
 * under its own tag.
 */
package com.sellara.valmevo.activity.commonActivity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.review.ReviewInfo;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.compositeSettingDialog.CompositeSettingDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener, RatingDialog.EditDialogListener {

    /**
     * Only results that carry this code are inspected in onActivityResult; any result other than
     * RESULT_OK is logged.
     */
    private static int MY_REQUEST_CODE = 111;





    public SharedPreferences sharedPreferences;
    public AppDatabase appDatabase;
    /**
     * Starts empty and is replaced wholesale each time dataAvailable reads from the database.
     */
    List<User> userList = new ArrayList<>();
    DialogInfo dialogInfo;
    ActionBar actionBar;
    ReviewInfo reviewInfo;
    Menu menu;
    Handler handler;
    ArrayAdapter languageAdapter;

    /**
     * country and countryShow are parallel arrays, so index i of one matches index i of the other;
     * only countryShow feeds the spinner adapter.
     */
    String country[] = {"en"};

    String countryShow[] = {"en (English)"};



    /**
     * Sets the JVM default locale and pushes it into the resources configuration, so strings
     * resolved after this call use the chosen language. On API levels above N the configuration
     * also goes through setLocale and createConfigurationContext.
     */
    void setLocale(String localLang) {
        Locale locale = new Locale(localLang);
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
        // The base context passes through LocaleHelper.onAttach before it is attached, so whatever
        // context it returns is in place before onCreate runs.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            sharedPreferences = CommonFuctions.getDefaultSharePreference();
            String language = sharedPreferences.getString("language_type", "en"); // Default language is English
            LocaleHelper.setLocale(this, language);


            String getLang=sharedPreferences.getString("language_type","en");

            setLocale(getLang);

            // The locale is applied before setContentView, so the inflated layout picks up
            // resources in the stored language; when nothing is stored, the language falls back to
            // "en".
            setContentView(R.layout.activity_commn);

            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            actionBar = getSupportActionBar();

        // The adapter must exist before onCreateOptionsMenu runs after onCreate, because that
        // method sets it on the spinner.
        languageAdapter=new ArrayAdapter(this, R.layout.custom, countryShow);

            languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);




        // This must be assigned before showRatingDailog, because dataAvailable reads users through
        // it.
        appDatabase = CommonFuctions.getDatabase();

            showRatingDailog();




    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.western_menu, menu);
        this.menu=menu;

        // the spinner menu item hosts the language picker
        MenuItem item = menu.findItem(R.id.spinner);

        // The cast assumes the spinner menu item's action view is a Spinner.
        Spinner spinner= (Spinner) MenuItemCompat.getActionView(item);


        spinner.setAdapter(languageAdapter);

        // Selections are delivered to this activity's onItemSelected, which has an empty body.
        spinner.setOnItemSelectedListener(this);

        return true;
    }







    /**
     * Replaces userList with the database's readUser result and returns true only when at least
     * one user exists; an empty list gives false.
     */
    public boolean dataAvailable() {

        userList = appDatabase.appDatabaseObject().readUser();
        if (userList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            FragmentManager fm=getSupportFragmentManager();


        // Every branch builds a fresh dialog or intent, and the method returns true for every id,
        // including ids no case handles.
        switch (item.getItemId()) {

            case R.id.astroSetting:
                WesternHoroscopeSettingDialog westernHoroscopeSettingDialog = new WesternHoroscopeSettingDialog();
                westernHoroscopeSettingDialog.show(fm,"WesternSetting");
                break;
            case R.id.transistsSetting:
                TransistsSettingDialog transistsSettingDialog = new TransistsSettingDialog();
                transistsSettingDialog.show(fm,"TransistsSetting");
                break;
            case R.id.solarReturnSetting:
                SolarReturnSettingDialog solarReturnSettingDialog = new SolarReturnSettingDialog();
                solarReturnSettingDialog.show(fm,"SolarReturnSetting");
                break;
            case R.id.compositeSetting:
                CompositeSettingDialog compositeSettingDialog = new CompositeSettingDialog();
                compositeSettingDialog.show(fm,"CompositsSetting");
                break;
            case R.id.synastrySetting:
                SynastrySettingDialog synastrySettingDialog = new SynastrySettingDialog();
                synastrySettingDialog.show(fm,"SynastrySetting");
                break;
            case R.id.transitInfoDialog:
                // The transit and home info dialogs both use the tag "homeDailog".
                dialogInfo =
                        DialogInfo.newInstance("transit");
                dialogInfo.show(getSupportFragmentManager(), "homeDailog");
                break;
            case R.id.homeInfoDialog:
                dialogInfo =
                        DialogInfo.newInstance("home");
                dialogInfo.show(getSupportFragmentManager(), "homeDailog");
                break;
            // natalInfoDialog and addProfileSymbol fall through to the same natal info dialog.
            case R.id.natalInfoDialog:
            case R.id.addProfileSymbol:
                dialogInfo =
                        DialogInfo.newInstance("natal");
                dialogInfo.show(getSupportFragmentManager(), "natalDailog");

                break;
            case R.id.synastryInfoDialog:
                dialogInfo =
                        DialogInfo.newInstance("synastry");
                dialogInfo.show(getSupportFragmentManager(), "synastryDailog");
                break;
            case R.id.solarInfoDialog:
                dialogInfo =
                        DialogInfo.newInstance("solar");
                dialogInfo.show(getSupportFragmentManager(), "solarDailog");
                break;
            case R.id.numerologyInfoDialog:
                dialogInfo =
                        DialogInfo.newInstance("numerology");
                dialogInfo.show(getSupportFragmentManager(), "numerologyDailog");
                break;
            case R.id.dailyInfoDialog:
                dialogInfo =
                        DialogInfo.newInstance("daily");
                dialogInfo.show(getSupportFragmentManager(), "dailyDailog");
                break;
            case R.id.aboutUs:
                Intent intent=new Intent(CommonActivity.this,AboutUsPage.class);
                ActivityOptions options=ActivityOptions.makeSceneTransitionAnimation(CommonActivity.this);
                startActivity(intent,options.toBundle());
                break;
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }



    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the "house_type" key is handled. Its new value is logged, with "placidus" as the
        // fallback when the key is absent.
        if ("house_type".equals(key)) {
            Log.d("houseType_data", "onSharedPreferenceChanged: "+preferences.getString("house_type", "placidus"));
        }
    }

    /**
     * The caller's class name is passed to InternetLostDialog as the "CLASS_NAME" argument.
     */
    public void DisplayInternetConnection(String calssname) {
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", calssname);


        InternetLostDialog internetLostDialog = new InternetLostDialog();
        internetLostDialog.setArguments(bundle);
        internetLostDialog.show(fm, "internetConnection");

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void updateResult(String inputText) {

    }


    public void RatingDialog() {

        FragmentManager fm = getSupportFragmentManager();
        RatingDialog ratingDialog = new RatingDialog();
        ratingDialog.show(fm, "ratingDailog");


    }

    /**
     * Stays false while the activity is alive; onDestroy sets it to true, and the delayed rating
     * runnable checks it.
     */
    boolean activityRunning = false;

    /**
     * Prompts only when at least one user exists and "RATING_DONE" is false. For example, if the
     * first launch is recorded at 1,000,000,000 ms, then since 259200000 ms is 3 × 24 × 60 × 60 ×
     * 1000, the prompt becomes eligible from 1,259,200,000 ms.
     */
    public void showRatingDailog() {
        if (dataAvailable() && !sharedPreferences.getBoolean("RATING_DONE", false)) {
            Long date_firstlaunch = sharedPreferences.getLong("date_firstlaunch", 0);
            // A stored value of 0 means no launch has been recorded yet, so the first eligible
            // call saves the current time and the three-day wait starts from that call.
            if (date_firstlaunch == 0) {
                date_firstlaunch = System.currentTimeMillis();
                sharedPreferences.edit().putLong("date_firstlaunch", date_firstlaunch).apply();
            }
            // ask for a rating only three days after the first launch
            if (System.currentTimeMillis() >= date_firstlaunch + 259200000L) {
                // The flag is cleared before posting and set back only after the dialog is shown,
                // so another call made during the one-second delay posts nothing further.
                if (sharedPreferences.getBoolean("first_time_Enter_in_thread", true)) {
                    sharedPreferences.edit().putBoolean("first_time_Enter_in_thread", false).apply();

                    handler = new Handler();
                    // The no-argument Handler binds to the calling thread's looper, here the main
                    // thread that runs onCreate, so the runnable can show a dialog one second
                    // later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips showing the dialog once onDestroy has run during the delay.
                            if (!activityRunning) {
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



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 111 is examined here.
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

    /**
     * Removes any fragment tagged "dialog" in the same transaction that shows the new one, so at
     * most one notification dialog stays attached. addToBackStack lets back undo this transaction.
     */
    public void showNotificationDialog(String mapData) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if(prev!=null){
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialogFragment= NotificationDialog.newInstance(mapData);
        dialogFragment.show(ft,"dialog");

    }

    /**
     * Works like showNotificationDialog but uses the "webViewDialog" tag, so a web-view
     * notification replaces only an earlier web-view notification and leaves a plain notification
     * dialog in place.
     */
    public void showNotificationWebViewDialog(String mapData) {


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("webViewDialog");
        if(prev!=null){
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialogFragment= WebViewNotification.newInstance(mapData);
        dialogFragment.show(ft,"webViewDialog");


    }




}
