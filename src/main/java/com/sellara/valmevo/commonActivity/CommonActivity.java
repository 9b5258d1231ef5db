/*
 * Abstract base activity that sets the stored language before any layout is inflated, builds a
 * shared options menu with a language spinner, and routes menu items to info dialogs, settings
 * dialogs or the About page. onCreate stores the default preferences and the database in fields
 * that later methods read, so it must run before dataAvailable or showRatingDailog. The rating
 * prompt depends on three preference keys: RATING_DONE, date_firstlaunch and
 * first_time_Enter_in_thread. A one-second Handler delay shows the prompt, unless onDestroy has
 * set activityRunning by then. Helpers show the internet-lost, rating and web-view notification
 * dialogs.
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
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.service.Firebase.WebViewNotification;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses inherit onCreate, which calls setContentView with activity_commn. They also get this
 * class as the listener for preference changes, for spinner selection and for the rating dialog's
 * callback.
 */
public abstract class CommonActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener, RatingDialog.EditDialogListener {
    /**
     * Request code that onActivityResult checks before it logs a failed result.
     */
    private static  int MY_REQUEST_CODE=111;
    ArrayAdapter countryAdapter ;
    Menu menu_2;
    ActionBar actionBar;
    public SharedPreferences sharedPreferences;
    DialogInfo dialogInfo;
    public AppDatabase appDatabase;
    List<User> userList=new ArrayList<>();
    Handler handler;
    /**
     * Parallel arrays of language codes and their labels. Only countryShow feeds the spinner
     * adapter.
     */
    String[] country = {"en",};
    String[] countryShow = {"en (English)",} ;
    /**
     * Set to true in onDestroy. The delayed rating runnable checks it, so once the activity is
     * destroyed it does not try to show the dialog.
     */
    boolean activityRunning =false;

    /**
     * Sets the JVM default locale to the given language code and pushes it into the resource
     * configuration. Build.VERSION_CODES.N is 24, so API 25 and up take the first branch and call
     * setLocale on the configuration.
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
    protected void attachBaseContext(Context base) {
        // Hands the superclass the context that LocaleHelper.onAttach returns for the base
        // context, before any resources are loaded.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be assigned first, because the next two lines and showRatingDailog read it.
        sharedPreferences=CommonFuctions.getDefaultSharePreference();
        LocaleHelper.setLocale(this,sharedPreferences.getString("language_type","en"));
        setLocale(sharedPreferences.getString("language_type","en"));
        setContentView(R.layout.activity_commn);
        // Registers this activity for preference changes, so onSharedPreferenceChanged is called
        // while the registration holds.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        actionBar=getSupportActionBar();
        // Built here and attached to the spinner later in onCreateOptionsMenu. The system builds
        // the options menu after onCreate, so the adapter exists by then.
        countryAdapter = new ArrayAdapter(this, R.layout.custom,countryShow);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appDatabase=CommonFuctions.getDatabase();
        // Runs last because it needs both sharedPreferences and appDatabase, which are set above.
        showRatingDailog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.western_menu,menu);
        menu_2=menu;
        MenuItem item = menu.findItem(R.id.spinner);
        // The western_menu spinner item must have a Spinner as its action view, or this cast
        // throws ClassCastException.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        spinner.setAdapter(countryAdapter);
        spinner.setOnItemSelectedListener(this);
        return true;
    }
    /**
     * Re-reads every user row on each call and keeps the list in userList. Returns true when at
     * least one row exists, so an empty table suppresses the rating prompt.
     */
    public boolean dataAvailable(){

        userList=appDatabase.appDatabaseObject().readUser();

        return userList.size()>0;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each info item opens DialogInfo with its own key and fragment tag. Each settings item
        // shows a new dialog instance. Home closes the activity, and addProfileSymbol matches but
        // does nothing.
        switch (item.getItemId()){

            case android.R.id.home:
                finish();
                break;
            case R.id.natalInfoDialog:
                 dialogInfo=DialogInfo.newInstance("natal");
                dialogInfo.show(fragmentManager,"natalDailog");
                break;
            case R.id.dailyInfoDialog:
                dialogInfo=DialogInfo.newInstance("daily");
                dialogInfo.show(fragmentManager,"dailyDailog");
                break;
            case R.id.solarInfoDialog:
                dialogInfo=DialogInfo.newInstance("solar");
                dialogInfo.show(fragmentManager,"solarDailog");
                break;
            case R.id.synastryInfoDialog:
                dialogInfo=DialogInfo.newInstance("synastry");
                dialogInfo.show(fragmentManager,"synastryDailog");
                break;
            case R.id.numerologyInfoDialog:
                dialogInfo=DialogInfo.newInstance("numerology");
                dialogInfo.show(fragmentManager,"numerologyDailog");
                break;
            case R.id.homeInfoDialog:
                dialogInfo=DialogInfo.newInstance("home");
                dialogInfo.show(fragmentManager,"homeDailog");
                break;
            case R.id.transitInfoDialog:
                dialogInfo=DialogInfo.newInstance("transit");
                dialogInfo.show(fragmentManager,"transitDailog");
                break;
            case R.id.astroSetting:
                WesternHoroscopeSettingDialog westernHoroscopeSettingDialog=new WesternHoroscopeSettingDialog();
                westernHoroscopeSettingDialog.show(fragmentManager,"WesternSetting");
                break;
            case R.id.compositeSetting:

                CompositeSettingDialog compositeSettingDialog=new CompositeSettingDialog();
                compositeSettingDialog.show(fragmentManager,"CompositsSetting");
                break;
            case R.id.transistsSetting:
                TransistsSettingDialog transistsSettingDialog=new TransistsSettingDialog();
                transistsSettingDialog.show(fragmentManager,"TransistsSetting");
                break;
            case R.id.synastrySetting:
                SynastrySettingDialog synastrySettingDialog=new SynastrySettingDialog();
                synastrySettingDialog.show(fragmentManager,"SynastrySetting");
                break;case R.id.solarReturnSetting:
            SolarReturnSettingDialog solarReturnSettingDialog=new SolarReturnSettingDialog();
            solarReturnSettingDialog.show(fragmentManager,"SolarReturnSetting");
            break;
            case R.id.addProfileSymbol:
                break;
            case R.id.aboutUs:
                // Opens AboutUsPage with a scene-transition animation built from this activity.
                Intent intent=new Intent(this, AboutUsPage.class);
                ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this);
                startActivity(intent,options.toBundle());
                break;
            
            
        }


        // Reports every item as handled, including ids not listed above, so none reach the
        // superclass handling.
        return true;
    }





    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only the house_type key is acted on. Its value, or placidus when unset, is written to
        // the debug log.
        if ("house_type".equals(key)) {
            String houseType= sharedPreferences.getString("house_type","placidus");
            Log.d("houseType_data", "onSharedPreferenceChanged: "+houseType);
        }

    }
    /**
     * Shows InternetLostDialog, passing the caller's class name in its arguments under CLASS_NAME.
     */
    public void DisplayInternetConnection(String className){

        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_NAME", className);

        InternetLostDialog internetLostDialog=new InternetLostDialog();
        internetLostDialog.setArguments(bundle);
        internetLostDialog.show(fragmentManager, "internetConnection");
    }
    /**
     * Shows a new RatingDialog under the tag ratingDailog.
     */
    public void RatingDialog(){
       FragmentManager fragmentManager=getSupportFragmentManager();

       RatingDialog ratingDialog=new RatingDialog();
       ratingDialog.show(fragmentManager,"ratingDailog");
    }
    /**
     * Schedules the rating prompt only when a user row exists, RATING_DONE is false, at least
     * 259,200,000 ms (3 × 24 × 3600 × 1000) have passed since the stored first launch, and
     * first_time_Enter_in_thread is true.
     */
    public void showRatingDailog(){

    if(dataAvailable()){
           if (sharedPreferences.getBoolean("RATING_DONE",false)==false){

                // A value of 0 means no first launch is stored yet. The current time is then
                // saved, so every later launch measures from that same moment.
                Long launchDate=sharedPreferences.getLong("date_firstlaunch",0);
                if (launchDate==0){

                    launchDate=System.currentTimeMillis();
                    sharedPreferences.edit().putLong("date_firstlaunch",launchDate).apply();

                }
                // Ask for a rating once three days have passed since the first launch
                if(System.currentTimeMillis()>=launchDate+259200000 && sharedPreferences.getBoolean("first_time_Enter_in_thread",true)){
                    // Cleared before the runnable is posted, so another onCreate in that second
                    // does not post a second prompt. For example, if the launch time is T, any
                    // onCreate at T+3 days or later posts once, and later calls skip until the
                    // flag is set back to true.
                    sharedPreferences.edit().putBoolean("first_time_Enter_in_thread",false).apply();

                     handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Skips showing the dialog when onDestroy has already run during the
                            // one-second delay.
                            if(!activityRunning){
                                try {
                                RatingDialog();
                                // Set back to true only after RatingDialog() returns without
                                // throwing. If the activity was destroyed or the show failed, the
                                // flag stays false, and later calls skip the prompt.
                                sharedPreferences.edit().putBoolean("first_time_Enter_in_thread",true).apply();}
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }


                        }
                    },1000);

                }

            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for MY_REQUEST_CODE are checked. Any result code other than RESULT_OK is
        // logged with that code.
        if(requestCode == MY_REQUEST_CODE){
            if(resultCode != RESULT_OK){
                Log.d("adcd","Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Set after super.onDestroy(), so a runnable still pending on the handler sees the
        // activity as gone.
        activityRunning=true;




    }
    @Override
    public void updateResult(String inputText) {

    }
    public void showNotificationDialog(String mapData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
    }

    public void showNotificationWebViewDialog(String mapData) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Looks up an existing web-view dialog by the same tag that is used below, so a new
        // notification replaces the old one.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("webViewDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        WebViewNotification notificationWebViewFragment = WebViewNotification.newInstance(mapData);
        // DialogFragment.show with a transaction adds the fragment and commits, so the removal and
        // the back-stack entry take effect together.
        notificationWebViewFragment.show(ft, "webViewDialog");

    }


}
