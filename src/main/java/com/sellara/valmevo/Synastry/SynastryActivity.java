/*
 * Shows a synastry comparison of two saved profiles as five swipeable pages. When a connection is
 * available, onCreate binds the views and loads both User records from the database, using profile
 * ids kept in shared preferences. It then waits for the shared-element enter transition to end
 * before requesting the synastry horoscope from the server. A non-null response body is stored on
 * the NatalChartDataPojo singleton, and only then are the pager pages built. Picking a new profile
 * through MatchingProfileListDialog reloads both users and fetches again, and changing one of the
 * synastry settings keys sets a flag that triggers a fetch when the settings dialog is dismissed.
 */
package com.sellara.valmevo.Synastry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.ProfileList.MatchingProfileListDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.Synastry.SynastryFragment.SynastryAspects;
import com.sellara.valmevo.Synastry.SynastryFragment.SynastryChart;
import com.sellara.valmevo.Synastry.SynastryFragment.SynastryInterpretation;
import com.sellara.valmevo.Synastry.SynastryFragment.SynastryPlanetoryPosition;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.synastrySettingDialog.SynastrySettingDialog;
import com.sellara.valmevo.fragments.LandingPageOneFrag;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.service.ApiInterface;
import com.sellara.valmevo.service.RetrofitService.ApiAllLangClient;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for taps on the two profile cards, receives the profile pick from
 * MatchingProfileListDialog through result, and learns through onDismissMethodCalled when
 * SynastrySettingDialog closes.
 */
public class SynastryActivity extends DialogCommonActivity implements View.OnClickListener, MatchingProfileListDialog.DialogResult,
        SynastrySettingDialog.DismissDailog {

    /**
     * Read for the two profile ids; assigned in onCreate and again on every getDataFromDataBase
     * call.
     */
    private SharedPreferences sharedPreferences;
    private BottomNavigationView navigationView;

    private AppDatabase appDatabase;

    /**
     * Set by onSharedPreferenceChanged for the synastry settings keys and cleared in
     * onDismissMethodCalled after the refetch, so a dialog closed without changes sends no
     * request.
     */
    private boolean sharePrefDataChange = false;

    private ActionBar actionBar;

    /**
     * Recreated on every database reload; callApi asks it to build the request from user1 and
     * user2.
     */
    private RequestBody requestBody;

    /**
     * Loaded by id in getDataFromDataBase; callApi builds each request from whichever pair was
     * loaded last.
     */
    private User user1, user2;

    private TextView firstProfileName, secondProfileName;
    private CardView firstProfile, secondProfile;
    private ProgressBar loader;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ArrayList<Fragment> fragments;

    /**
     * Points at the shared NatalChartDataPojo instance that holds the latest horoscope string.
     */
    private NatalChartDataPojo natalChartDataPojo;

    private SynastryAdapter setAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's resources come from the context returned by LocaleHelper.onAttach rather
        // than the one passed in.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syanastry);
        FirebaseAnalytics.getInstance(this);

        // Without a connection no view is bound and nothing is loaded; only the connection notice
        // for the SYNASTRY screen is shown.
        if (Application.isConnectingToInternet(this)) {

            sharedPreferences = CommonFuctions.getDefaultSharePreference();

            // Must run before setOnClickListener and getDataFromDataBase, which both use the views
            // it binds.
            inIt();
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.synastry));
            }

            /*Call set on click method*/
            setOnClickListener();

            /*getting user 1 and user 2 data from data base using their ids*/
            getDataFromDataBase();

            /*When the enter transition ends, show the loader and call the API*/
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(final Transition transition) {

                }

                // The first fetch is deferred until the shared-element enter transition finishes;
                // the loader shown here stays visible until callFragments hides it after a
                // successful response.
                @Override
                public void onTransitionEnd(final Transition transition) {
                    loader.setVisibility(View.VISIBLE);
                    callApi();
                }

                @Override
                public void onTransitionCancel(final Transition transition) {
                }

                @Override
                public void onTransitionPause(final Transition transition) {
                }

                @Override
                public void onTransitionResume(final Transition transition) {
                }
            });

        } else {
            DisplayInternetConnection("SYNASTRY");
        }

    }

    /*Assign click event to views*/
    private void setOnClickListener() {
        firstProfile.setOnClickListener(this);
        secondProfile.setOnClickListener(this);
    }

    /*Initializing Views*/
    private void inIt() {
        viewPager = findViewById(R.id.pageViewer);
        tabLayout = findViewById(R.id.pageTabs);
        firstProfileName = findViewById(R.id.firstProfileName);
        secondProfileName = findViewById(R.id.secondProfileName);
        firstProfile = findViewById(R.id.firstProfile);
        secondProfile = findViewById(R.id.secondProfile);
        loader = findViewById(R.id.loader);
        navigationView = findViewById(R.id.navigation);
        // The listener field is initialised when the activity object is constructed, so it is
        // already set by the time onCreate reaches this line.
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The first bottom item is made non-checkable, so it does not take the checked state on
        // this screen.
        navigationView.getMenu().getItem(0).setCheckable(false);
    }

    /*Getting Data from the data base*/
    private void getDataFromDataBase() {
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // Each slot's id comes from its own preference key, and a missing key falls back to "1".
        // With neither key set, both slots load the same user, and the chart compares that profile
        // with itself.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));
        // The card names come from the users just loaded, so they change whenever result reloads
        // the profiles.
        setText();
    }

    /*Setting profile names to their respected card view*/
    private void setText() {
        firstProfileName.setText(user1.getName());
        secondProfileName.setText(user2.getName());

    }

    /*Calling API and getting data from the server*/
    private void callApi() {
        // A new service is created on each call, including retries and refetches.
        ApiInterface service = ApiAllLangClient.createService(ApiInterface.class);

        Call<String> SynastryCall = service.getSynastryHoroscope(requestBody.getSynastryHoroscope(user1, user2));
        SynastryCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A response that arrives after the activity has started finishing is dropped
                // instead of building fragments on it.
                if (!SynastryActivity.this.isFinishing()) {
                    String synastryHoroscope = response.body();
                    // Retrofit gives a null body for unsuccessful HTTP responses; in that case
                    // nothing changes and the loader stays visible.
                    if (synastryHoroscope != null) {
                        natalChartDataPojo = NatalChartDataPojo.getInstance();
                        natalChartDataPojo.setSynastryHoroscope(synastryHoroscope);
                        callFragments();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Retrofit reports network failures as IOException, and these get a retry dialog.
                // Any other failure, such as a response that could not be converted, only shows a
                // short toast.
                if (t instanceof IOException) {
                    if (!SynastryActivity.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alert = new AlertDialog.Builder(SynastryActivity.this);
                                alert.setMessage(getResources().getString(R.string.error_message));
                                alert.setCancelable(true);
                                alert.setPositiveButton(getResources().getString(R.string.go_to_home),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Starts MainActivity without finishing this
                                                // activity, so this one remains on the back stack.
                                                startActivity(new Intent(SynastryActivity.this, MainActivity.class));
                                                dialog.cancel();
                                            }
                                        });

                                alert.setNegativeButton(getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry repeats the request with the current users; the
                                        // loader was never hidden, so it keeps showing.
                                        callApi();
                                        dialog.cancel();
                                    }
                                });
                                alert.create().show();
                            }
                        });
                    }
                } else {
                    Toast.makeText(Application.getContext(), "conversion issue! big problems :(", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*Adding the fragments in page view pager to show data*/
    private void callFragments() {
        // Every call hides the loader and builds a new list of five fragments and a new adapter,
        // so the pages are created after the latest horoscope string was stored.
        loader.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragments.add(new SynastryChart());
        fragments.add(new SynastryPlanetoryPosition());
        fragments.add(new SynastryAspects());
        fragments.add(new SynastryInterpretation());
        fragments.add(LandingPageOneFrag.newInstance(3));
        setAdapter = new SynastryAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(setAdapter);
        // Tab labels come from SynastryAdapter.getPageTitle once the tabs are tied to the pager.
        tabLayout.setupWithViewPager(viewPager);
        setAdapter.notifyDataSetChanged();
        // Restores the page chosen before the rebuild. pagePosition starts at 0, so the first
        // build opens the chart page; after a refetch made from the aspects tab, the pager returns
        // to position 2.
        viewPager.setCurrentItem(pagePosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The remembered page is only updated while online; offline, the connection notice
                // is shown and the old position is kept for the next rebuild.
                if (Application.isConnectingToInternet(SynastryActivity.this)) {
                    pagePosition = position;
                } else {
                    DisplayInternetConnection("SYNASTRY");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private int pagePosition;

    /*Open Dialog for selecting user profile for display */
    private void openMatchProfileListDialog(String profile) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        MatchingProfileListDialog matchingProfileListDialog = new MatchingProfileListDialog();
        Bundle arguments = new Bundle();
        // Tells the dialog which slot is being replaced, "First_Profile" or "Second_Profile".
        arguments.putString("PROFILE_NAME", profile);
        matchingProfileListDialog.setArguments(arguments);
        matchingProfileListDialog.show(fragmentManager, "Match Profile");
    }

    /*Default method for handling onclick events for Views*/
    @Override
    public void onClick(View view) {
        // Both cards open the same dialog, differing only in the slot name passed, and only while
        // a connection is available.
        switch (view.getId()) {
            case R.id.firstProfile:
                if (Application.isConnectingToInternet(this)) {
                    openMatchProfileListDialog("First_Profile");
                } else {
                    DisplayInternetConnection("SYNASTRY");
                }
                break;

            case R.id.secondProfile:
                if (Application.isConnectingToInternet(this)) {
                    openMatchProfileListDialog("Second_Profile");
                } else {
                    DisplayInternetConnection("SYNASTRY");
                }
                break;
        }
    }

    /*Showing the synastry menu items*/
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both synastry menu items are forced visible whenever the options menu is prepared.
        menu.findItem(R.id.synastrySetting).setVisible(true);
        menu.findItem(R.id.synastryInfoDialog).setVisible(true);
        return true;
    }

    /*Calling APIs after a profile has been chosen in MatchingProfileListDialog */
    @Override
    public void result(String result) {
        // Both ids are re-read from shared preferences, the card names are updated, and the
        // request is sent again with the reloaded pair.
        if (Application.isConnectingToInternet(this)) {
            loader.setVisibility(View.VISIBLE);
            getDataFromDataBase();
            callApi();
        } else {
            DisplayInternetConnection("SYNASTRY");
        }
    }

    /*Marking that synastry settings changed so the data is reloaded when SynastrySettingDialog is dismissed*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these five keys count as a synastry settings change; any other key leaves the flag
        // untouched.
        switch (key) {
            case "synastry_aspects_orb":
            case "synastry_part_of_fortune":
            case "synastry_house_type":
            case "synastry_node_type":
            case "synastry_aspects":
                sharePrefDataChange = true;
                break;
        }
    }

    /*Call APIs again if synastry settings have changed*/
    @Override
    public void onDismissMethodCalled() {
        if (sharePrefDataChange) {
            loader.setVisibility(View.VISIBLE);
            // callFragments runs straight after the request is queued, rebuilding the pages from
            // the data already stored, and runs again when the new response arrives.
            callApi();
            callFragments();
            sharePrefDataChange = false;
        }
    }

    /**
     * Each known item records a state number in BottomNavigationModel and finishes this activity:
     * home 0, profile 1, premium 2, now 3. Unknown ids return false, so the tap is not treated as
     * a selection.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    BottomNavigationModel.getInstance().changeState(0);
                    SynastryActivity.this.finish();
                    return true;

                case R.id.profile:
                    BottomNavigationModel.getInstance().changeState(1);
                    SynastryActivity.this.finish();
                    return true;

                case R.id.now:
                    BottomNavigationModel.getInstance().changeState(3);
                    SynastryActivity.this.finish();
                    return true;

                case R.id.premium:
                    BottomNavigationModel.getInstance().changeState(2);
                    SynastryActivity.this.finish();
                    return true;
            }
            return false;
        }
    };
}
