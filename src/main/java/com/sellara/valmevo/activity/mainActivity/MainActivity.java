/*
 * Hosts the main screen: a bottom navigation bar with five tabs, each of which swaps a new
 * fragment into the frame container and reshapes the action bar and two menu items. The stored
 * language is applied on attach and again in onCreate. Tabs change through user taps, through
 * stateChanged calls from the BottomNavigationModel singleton, through back presses and through
 * state restore, and each route ends in the same selection listener. Launch extras can open a
 * notification dialog. A notification channel is created at once if the notification permission is
 * already held, or otherwise after the permission request is granted.
 */
package com.sellara.valmevo.activity.mainActivity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.databinding.ActivityMainBinding;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.fragments.SettingFragment;
import com.sellara.valmevo.fragments.mainActivity.DashboardFrag;
import com.sellara.valmevo.fragments.mainActivity.PremiumFrag;
import com.sellara.valmevo.fragments.mainActivity.ProfileListFrag;
import com.sellara.valmevo.fragments.newTransits.TransitsFragNow;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.Locale;

/**
 * Implements stateChanged so that other screens can switch tabs, and newProfile so that a profile
 * change in the dialog reloads the dashboard.
 */
public class MainActivity extends DialogCommonActivity implements BottomNavigationModel.OnCustomStateListener, ProfileListDialog.OnDialogProfileChange {

    private ActivityMainBinding binding;
    private ActionBar actionBar;
    /**
     * Captured in onCreateOptionsMenu; it is null until then, which is why the navigation listener
     * wraps its menu access.
     */
    Menu menu;
    private Fragment fragment;
    private NotificationManager notificationManager;
    private SharedPreferences sharedPreferences;



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Builds a Locale from a language code, for example "en", makes it the JVM default and pushes
     * it into the resource configuration so strings resolve in that language.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences =  CommonFuctions.getDefaultSharePreference();
        // Both locale routines read the same "language_type" key with the default "en", so they
        // agree on the language.
        LocaleHelper.setLocale(this, sharedPreferences.getString("language_type","en"));
        setLocale(sharedPreferences.getString("language_type","en"));

        notificationManager = getSystemService(NotificationManager.class);

        // Ask for notification permission
        requestNotificationPermission();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());



        FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        // Both "isWebView" and "mapData" must be present; the boolean picks the web-view dialog or
        // the plain one, and a null mapData shows neither. These dialog methods come from
        // DialogCommonActivity.
        if(intent != null && intent.getExtras() != null){
            if(intent.hasExtra("isWebView") && intent.hasExtra("mapData")){
                String mapData =  intent.getStringExtra("mapData");
                if(intent.getBooleanExtra("isWebView",false)){
                    if(mapData != null)
                        showNotificationWebViewDialog(mapData);
                 }else{
                    if(mapData != null){
                        showNotificationDialog(mapData);
                    }
                }
            }
        }


        actionBar = getSupportActionBar();
        // Matches the home tab's action-bar setup, since the dashboard is loaded first.
        if (actionBar != null) {
             actionBar.setTitle("");
             actionBar.setDisplayHomeAsUpEnabled(false);
             actionBar.setDisplayShowHomeEnabled(true);
             actionBar.setLogo(R.drawable.logo_bg);
             actionBar.setDisplayUseLogoEnabled(true);
        }

        // Registers this activity with the singleton so code elsewhere can move it between tabs
        // through stateChanged.
        BottomNavigationModel.getInstance().setListener(MainActivity.this);
        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The dashboard is loaded directly here instead of through the selection listener.
        fragment = new DashboardFrag();
        loadFragment(fragment);

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The navigation view has its restored tab now; selecting it again loads the matching content.
        binding.navigation.setSelectedItemId(binding.navigation.getSelectedItemId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the navigation listener can toggle item visibility later.
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void stateChanged(int num) {
        // Codes map 0 to home, 1 to profile, 2 to premium, 3 to now and 4 to settings, and other
        // values are ignored. For example, stateChanged(2) selects premium, the listener runs and
        // PremiumFrag loads with the premium title.
        switch (num) {
            case 0:
                binding.navigation.setSelectedItemId(R.id.home);
                break;
            case 1:
                binding.navigation.setSelectedItemId(R.id.profile);
                break;
            case 2:
                binding.navigation.setSelectedItemId(R.id.premium);
                break;
            case 3:
                binding.navigation.setSelectedItemId(R.id.now);
                break;
            case 4:
                binding.navigation.setSelectedItemId(R.id.settings);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
         // Shows homeInfoDialog every time the menu is prepared; returning true lets the menu be
         // displayed.
         menu.findItem(R.id.homeInfoDialog).setVisible(true);
        return true;
    }

    /**
     * Every case creates a fresh fragment, replaces the frame content and resets the action bar.
     * Only home shows the logo with an empty title, while the other tabs show a text title.
     * transitInfoDialog is hidden in all five cases. Returning true marks the tab as selected; an
     * unknown id returns false and the selection stays put.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {

        switch (item.getItemId()) {
            case R.id.home: {
                fragment = new DashboardFrag();
                loadFragment(fragment);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle("");
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setLogo(R.drawable.logo_bg);
                actionBar.setDisplayUseLogoEnabled(true);
                // menu is null until onCreateOptionsMenu runs, so findItem would throw; the
                // exception is caught and printed, letting the tab switch finish.
                try {
                    menu.findItem(R.id.homeInfoDialog).setVisible(true);
                    menu.findItem(R.id.transitInfoDialog).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case R.id.now: {
                fragment = new TransitsFragNow();
                loadFragment(fragment);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(getResources().getString(R.string.transits));
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                try {
                    menu.findItem(R.id.homeInfoDialog).setVisible(false);
                    menu.findItem(R.id.transitInfoDialog).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case R.id.premium: {
                fragment = new PremiumFrag();
                loadFragment(fragment);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(getResources().getString(R.string.premium));
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                try {
                    menu.findItem(R.id.homeInfoDialog).setVisible(false);
                    menu.findItem(R.id.transitInfoDialog).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            case R.id.profile: {
                fragment = new ProfileListFrag();
                loadFragment(fragment);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(getResources().getString(R.string.profile_list));
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                try {
                    menu.findItem(R.id.homeInfoDialog).setVisible(false);
                    menu.findItem(R.id.transitInfoDialog).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            case R.id.settings: {
                fragment = new SettingFragment();
                loadFragment(fragment);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(getResources().getString(R.string.settings));
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                try {
                    menu.findItem(R.id.homeInfoDialog).setVisible(false);
                    menu.findItem(R.id.transitInfoDialog).setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        }
        return false;
    };


    /**
     * replace removes whatever fragment the frame held, with a fade between them.
     * commitAllowingStateLoss lets the commit go through even after the activity state is saved,
     * where commit would throw, but the change may then be missing after a restore.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        transaction.replace(R.id.frame, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reloads only the dashboard fragment; the selected tab and the action bar are left unchanged.
     */
    @Override
    public void newProfile() {
        loadFragment(new DashboardFrag());
    }

    @Override
    public void onBackPressed() {
        // From any other tab, back returns to home first; only from home does the default back
        // handling run.
        if (binding.navigation.getSelectedItemId() == R.id.home) {
            super.onBackPressed();
        } else {
            binding.navigation.setSelectedItemId(R.id.home);
        }
    }

    private void showDummyNotification(){
        // Channels exist only from API 26; on older versions this does nothing. Creating a channel
        // whose id already exists does not add a second one, so repeat calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "dummy_channel_id",
                    "All Notification",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
     }

    private void requestNotificationPermission() {
        // Request code 1 is the value that onRequestPermissionsResult checks for.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            // Permission already granted: set up the notification channel
            showDummyNotification();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before indexing; the channel is created only on a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDummyNotification();
            }
        }
    }
}
