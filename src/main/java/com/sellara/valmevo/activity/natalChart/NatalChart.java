/*
 * Hosts a tabbed natal chart screen for the selected profile and loads its chart data, first from
 * a local database and otherwise from the server. On create, and only when online, it sets up a
 * custom action bar and views, reads an optional starting tab, and asks the view model for the
 * selected profile. The profile observer stores `userData` and requests stored chart data. When
 * nothing is stored, it calls the server. Both stored and fetched JSON go through the same check:
 * a "status" key means an error dialog; any other JSON is put in NatalChartDataPojo and the tabs
 * are built. Settings, profile and refresh callbacks restart this chain through setNameInActionBar
 * or setSelectedUser.
 */
package com.sellara.valmevo.activity.natalChart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.PremiumLoginDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.adapter.natalChart.NatalAdapter;
import com.sellara.valmevo.database.NatalAppDatabase;
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.confirmationDialog.ConfirmationDialog;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.dialogFragments.westernHoroscopeSettingDialog.WesternHoroscopeSettingDialog;
import com.sellara.valmevo.fragments.LandingPageOneFrag;
import com.sellara.valmevo.fragments.natalChart.AspectsTable;
import com.sellara.valmevo.fragments.natalChart.HouseCups;
import com.sellara.valmevo.fragments.natalChart.KeyWord;
import com.sellara.valmevo.fragments.natalChart.LockList;
import com.sellara.valmevo.fragments.natalChart.NatalChartFragment;
import com.sellara.valmevo.fragments.natalChart.PersonalReport;
import com.sellara.valmevo.fragments.natalChart.PlanetaryPosition;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.model.solarReturn.StringApiResponse;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;
import com.sellara.valmevo.viewModels.natalChart.NatalChartViewModel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NatalChart extends DialogCommonActivity implements WesternHoroscopeSettingDialog.DismissDailog, ProfileListDialog.OnDialogProfileChange, NatalChartFragment.ViewKeyWordFrag, PremiumLoginDialog.DoneSync, LockList.CallFragment, ConfirmationDialog.FragmentRefresh {

    private final int LOCKLIST_FINISH_ACTIVITY_CODE = 321;
    private static final String TAG = "NatalChart";

    private NatalAppDatabase natalDatabase;
    /**
     * Entity that is filled and saved when a server response arrives; setNameInActionBar replaces
     * it with a new one on every reload.
     */
    private NatalOfflineDatabaseLatest updateData;
    private NatalChartDataPojo natalChartDataPojo;
    private View view;
    private ViewPager viewPager;
    private SharedPreferences sharedPreferences;

    /**
     * Set when a chart setting changes and cleared when the settings dialog closes, so the chart
     * reloads once per dialog instead of once per changed key.
     */
    boolean sharePrefDataChange = false;
    private RelativeLayout profileListDialog;

    private User userData;
    private String profileId = "0";
    private ArrayList<Fragment> fragments;
    private NatalAdapter natalAdapter;
    private TabLayout tabLayout;
    private TextView actionBarProfileName;

    private BottomNavigationView navigationView;
    /**
     * Tab shown after the tabs are built; it comes from the "tabNumber" extra and is updated on
     * each page selection made while online, so a rebuild returns to the last tab.
     */
    private int pagePosition;

    private NatalChartViewModel chartViewModel;
    private boolean login;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile when the stored selection, which defaults to "1" when unset, does
        // not match profileId, ignoring case.
        if(!profileId.equalsIgnoreCase(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)))){
            setNameInActionBar();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper wraps the base context here, before onCreate, so resources load in the
        // locale it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation();
        setContentView(R.layout.activity_natal_chart);

        chartViewModel = ViewModelProviders.of(this).get(NatalChartViewModel.class);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // When offline, no views, observers or data are set up; only the connection display is
        // shown.
        if (Application.isConnectingToInternet(this)) {
            // Sign-in is read once per onCreate and later decides whether the last tab is locked.
            login = GoogleSignIn.getLastSignedInAccount(this) != null;
            setFragmnet();
        } else
            DisplayInternetConnection("NATAL_CHART");
    }

    private void setFragmnet() {
        // displayActionBar must run before inIt, because inIt looks up views inside the custom
        // action bar view.
        displayActionBar();
        inIt();
        natalChartDataPojo = NatalChartDataPojo.getInstance();

        Intent intent = getIntent();
        // The extra is a string parsed with Integer.parseInt, so non-numeric text throws
        // NumberFormatException; when the extra is absent, pagePosition stays 0.
        if (intent != null && intent.getExtras() != null && intent.hasExtra("tabNumber")) {
            String position = intent.getStringExtra("tabNumber");
            if (position != null) {
                pagePosition = Integer.parseInt(position);
            } else {
                pagePosition = 0;
            }
        }

        // To get the profile from action bar
        actionOnActionBarProfile();

        //get selected profile data
        setNameInActionBar();

        chartViewModel.getSelectedUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                userData = user;
                // setNatalData requests the stored chart for this profile; the result comes back
                // through the getNatalData observer below.
                actionBarProfileName.setText(user.getName());

                //get data from Local database according to profile
                chartViewModel.setNatalData();
            }
        });


        chartViewModel.getNatalData().observe(this, new Observer<NatalOfflineDatabaseLatest>() {
            @Override
            public void onChanged(NatalOfflineDatabaseLatest natalOfflineDatabaseLatest) {
                // Null means there is no local row; callApi sends the `userData` that the profile
                // observer has just set.
                if (natalOfflineDatabaseLatest == null) {
                    //if data not found then set data from the server
                    callApi();

                } else {
                    try {
                        //data found in Local database
                        JSONObject jsonObject = new JSONObject(natalOfflineDatabaseLatest.getData());

                        // A payload with a "status" key is treated as an error and its "msg" is
                        // shown instead of the tabs; a missing "msg" throws JSONException, which
                        // is only logged.
                        if (jsonObject.has("status")) {
                            showError(jsonObject.getString("msg"));

                        } else {
                            natalChartDataPojo.setWesternHoroscope(natalOfflineDatabaseLatest.getData());
                            callFragment();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        chartViewModel.getCallApi().observe(this, new Observer<StringApiResponse>() {
            @Override
            public void onChanged(StringApiResponse apiResponse) {
                // A null response is skipped without a dialog.
                if (apiResponse == null) {
                    return;
                }
                //response received from the server.
                if (apiResponse.getError() == null) {
                    String post = apiResponse.getPost();

                    try {
                        JSONObject jsonObject = new JSONObject(post);
                        if (jsonObject.has("status")) {

                            showError(jsonObject.getString("msg"));


                        } else {
                            if (post != null) {

                                //Save data into local Database
                                updateData.setUserId(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
                                updateData.setHouseType(sharedPreferences.getString("house_type", "placidus"));
                                updateData.setNodeType(sharedPreferences.getString("node_type", "true"));
                                updateData.setPartOfFortune(sharedPreferences.getString("part_of_fortune", "fixed"));
                                updateData.setAspects(sharedPreferences.getString("aspects", "all"));
                                updateData.setData(post);
                                updateData.setLang(Locale.getDefault().getLanguage());
                                natalDatabase.natalDatabaseObject().addNatalData(updateData);

                                // After saving, fetched data follows the same path as stored data:
                                // singleton first, then tabs.
                                natalChartDataPojo.setWesternHoroscope(post);
                                callFragment();

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any non-null error gets the generic message rather than the server text.
                    showError(getResources().getString(R.string.error_message));
                }
            }
        });
    }

    private void showError(String msg) {
        // The dialog is not shown when the activity is finishing, and it is posted to the UI
        // thread because callers may run elsewhere.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NatalChart.this);

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(msg)
                            .setCancelable(true)
                            .setPositiveButton(getResources().getString(R.string.go_to_home), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // "Go to home" only finishes this activity.
                                    finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry sends the current `userData` again; its result arrives
                                    // through the getCallApi observer.
                                    callApi();
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // Exceptions from show() are caught and logged, so a failed show does not
                    // crash the activity.
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Uses one 400 ms slide from the left edge with deceleration for both entering and leaving.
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
     * Creates a fresh entity for the next save, gets the offline database, and asks the view model
     * for the selected profile, which restarts the whole load chain.
     */
    public void setNameInActionBar() {
        updateData = new NatalOfflineDatabaseLatest();
        natalDatabase = CommonFuctions.getNatalOfflineDatabase();
        chartViewModel.setSelectedUser();
    }

    private void callApi() {
        chartViewModel.setCallApi(userData);
    }

    /**
     * Builds eight new pages on each call, seven fixed and a last one chosen by flags. With
     * premium pages enabled, a signed-in user with natal premium 1 gets LandingPageOneFrag, and
     * any other value gets LockList. Signed-out users get LockList. With premium pages disabled,
     * everyone gets LandingPageOneFrag. When premium pages are enabled and the user is signed in,
     * `userData` must already be set.
     */
    public void callFragment() {
        //fragments to the list
        fragments = new ArrayList<>();
        fragments.add(new NatalChartFragment());
        // The same KeyWord page is added twice, with indexes 0 and 1; openFrag jumps to the first
        // of these.
        fragments.add(KeyWord.newInstance(0));
        fragments.add(KeyWord.newInstance(1));
        fragments.add(new PlanetaryPosition());
        fragments.add(new HouseCups());
        fragments.add(new AspectsTable());
        fragments.add(new PersonalReport());

        if (sharedPreferences.getBoolean("premium_page_enable", false)) {
            if(login) {
                if(userData.getNatal_premium_for_app() == 1){
                    fragments.add(LandingPageOneFrag.newInstance(0));
                }else{
                    fragments.add(new LockList());
                }
            }
            else
                fragments.add(new LockList());

        } else
            fragments.add(LandingPageOneFrag.newInstance(0));


        // A new adapter replaces the old one, and setCurrentItem then restores the remembered tab.
        natalAdapter = new NatalAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(natalAdapter);
        tabLayout.setupWithViewPager(viewPager);
        natalAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(pagePosition);
        viewPager.invalidate();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // A page chosen while offline is not remembered; the connection display is shown
                // instead.
                if (Application.isConnectingToInternet(NatalChart.this)) {
                    pagePosition = i;

                } else {
                    DisplayInternetConnection("NATAL_CHART");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void actionOnActionBarProfile() {
        profileListDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileListDialog();
            }
        });

    }

    private void openProfileListDialog() {
        FragmentManager fm = getSupportFragmentManager();
        ProfileListDialog profileListDial = new ProfileListDialog();
        profileListDial.show(fm, "Add Profile");
    }


    /**
     * Gets views from the activity layout and from the action bar custom view in `view`; `view` is
     * null unless displayActionBar ran first.
     */
    private void inIt() {
        viewPager = findViewById(R.id.pageViewer);
        tabLayout = findViewById(R.id.pageTabs);
        actionBarProfileName = view.findViewById(R.id.profile);
        profileListDialog = view.findViewById(R.id.profileListDialog);

        navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The first bottom navigation item is made not checkable, so it does not show as selected
        // here.
        navigationView.getMenu().getItem(0).setCheckable(false);
    }


    private void displayActionBar() {
        // Replaces the standard title with toolbar_layout, whose profile name and profile button
        // inIt looks up.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar_layout);
        view = getSupportActionBar().getCustomView();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Makes the settings item and the info item visible each time the menu is prepared.
        MenuItem menu_settings = menu.findItem(R.id.astroSetting);
        menu_settings.setVisible(true);
        MenuItem info = menu.findItem(R.id.natalInfoDialog);
        info.setVisible(true);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these five chart settings set the flag; other keys are ignored.
        switch (key) {
            case "aspects":
            case "node_type":
            case "part_of_fortune":
            case "aspects_orb":
            case "house_type":
                sharePrefDataChange = true;
        }
    }

    @Override
    public void onDismissMethodCalled() {
        // Reloads only when a chart setting changed while the settings dialog was open, then
        // clears the flag.
        if (sharePrefDataChange) {
            setNameInActionBar();
            sharePrefDataChange = false;
        }

    }

    @Override
    public void newProfile() {
        // reload the selected profile
        setNameInActionBar();
    }


    @Override
    public void openFrag() {
        // Index 1 is the first KeyWord page in the list built by callFragment.
        viewPager.setCurrentItem(1);
    }


    /**
     * Each item stores a state in the BottomNavigationModel singleton (home 0, profile 1, premium
     * 2, now 3) and finishes this activity; other ids return false and are not handled.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.home) {
                BottomNavigationModel.getInstance().changeState(0);
                finish();
                return true;
            }
            if (itemId == R.id.now) {
                BottomNavigationModel.getInstance().changeState(3);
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
            return false;
        }
    };


    /**
     * Rebuilds the tabs at once with the current `userData` and also requests the profile again,
     * so the tabs are rebuilt once more when its chart data arrives.
     */
    @Override
    public void RefreshPage() {
        chartViewModel.setSelectedUser();
        callFragment();
    }

    @Override
    public void refreshFragment() {
        // Restarts only the profile and chart load chain; the tabs are rebuilt when that data
        // arrives.
        chartViewModel.setSelectedUser();
    }

    @Override
    public void informFragmentToRefresh() {
        // Same reload as refreshFragment, called after a confirmation dialog.
        chartViewModel.setSelectedUser();
    }
}
