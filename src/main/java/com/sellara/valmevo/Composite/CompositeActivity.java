/*
 * Shows two chosen profiles side by side above a tabbed pager, where the profile ids come from the
 * default shared preferences. onCreate binds the views and sets up the action bar, then wires the
 * two profile cards. It then calls getDataFromDataBase, which loads both users, writes their names
 * and rebuilds the pager through callFragments. Tapping a card opens MatchingProfileListDialog
 * tagged with the slot it is for. When that dialog answers through result, the loader is shown and
 * the same load-and-rebuild path runs again. pagePosition carries the selected tab from one
 * rebuild to the next.
 */
package com.sellara.valmevo.Composite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.ProfileList.MatchingProfileListDialog;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.compositeSettingDialog.CompositeSettingDialog;
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo;
import com.sellara.valmevo.service.RetrofitService.RequestBody;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

public class CompositeActivity extends DialogCommonActivity implements MatchingProfileListDialog.DialogResult, View.OnClickListener, CompositeSettingDialog.DismissDailog {
    CompositeAdapter setAdapter;
    User user1, user2;
    TextView firstProfileName, secondProfileName;
    ActionBar actionBar;
    AppDatabase appDatabase;
    ProgressBar loader;

    /**
     * Last tab the user selected. It starts at 0, is updated by the page listener and is reapplied
     * after each rebuild.
     */
    int pagePosition;
    ViewPager viewPager;
    ArrayList<Fragment> fragments;
    TabLayout tabLayout;
    CardView firstProfile, secondProfile;
    SharedPreferences sharedPreferences;
    RequestBody requestBody;
    NatalChartDataPojo natalChartDataPojo;


    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup in this activity, including the title and tab names, goes through
        // the context returned by LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compositeactivity);

        //Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        sharedPreferences = CommonFuctions.getDefaultSharePreference();

        // Views must be bound before the click wiring and the data load below, because both
        // dereference these fields.
        inIt();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.composite));
        }
        setOnClickListener();
        // Loads the data synchronously on this thread, so the profile names and the pager exist
        // once onCreate returns.
        getDataFromDataBase();
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }
        });
    }

    /**
     * Rebuilds the pager from scratch on every load, with a new adapter over a newly created
     * fragment list. It then hides the loader that result() may have shown.
     */
    private void callFragments() {
        loader.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        setAdapter = new CompositeAdapter(getSupportFragmentManager(), fragments, CompositeActivity.this);

        viewPager.setAdapter(setAdapter);
        // Tab labels come from the adapter's getPageTitle once the tabs are bound to the pager.
        tabLayout.setupWithViewPager(viewPager);
        setAdapter.notifyDataSetChanged();
        // Restores the tab that was active before the rebuild, so a profile change does not jump
        // back to the first page.
        viewPager.setCurrentItem(pagePosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection is tracked, so the next rebuild can return to this page.
                pagePosition = position;
            }
        });
    }

    private void setOnClickListener() {
        firstProfile.setOnClickListener(this);
        secondProfile.setOnClickListener(this);
    }

    private void inIt() {
        viewPager = (ViewPager) findViewById(R.id.pageViewer);
        tabLayout = (TabLayout) findViewById(R.id.pageTabs);
        firstProfileName = (TextView) findViewById(R.id.firstProfileName);
        secondProfileName = (TextView) findViewById(R.id.secondProfileName);
        firstProfile = (CardView) findViewById(R.id.firstProfile);
        secondProfile = (CardView) findViewById(R.id.secondProfile);
        loader = (ProgressBar) findViewById(R.id.loader);
    }

    /**
     * name tells the dialog which slot is being changed. It is passed under "PROFILE_NAME" as
     * either "First_Profile" or "Second_Profile".
     */
    private void openMatchProfileListDialog(String name) {

        FragmentManager fm = getSupportFragmentManager();
        MatchingProfileListDialog matchingProfileListDialog = new MatchingProfileListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_NAME", name);
        matchingProfileListDialog.setArguments(bundle);
        matchingProfileListDialog.show(fm, "Match Profile");

    }

    /**
     * Expects user1 and user2 to be already loaded by getDataFromDataBase.
     */
    private void setText() {
        firstProfileName.setText(user1.getName());
        secondProfileName.setText(user2.getName());
    }

    /**
     * The result string is not read. The reload re-reads both preference keys, so whatever profile
     * ids are stored there when the dialog answers are shown.
     */
    @Override
    public void result(String result) {
        loader.setVisibility(View.VISIBLE);
        getDataFromDataBase();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstProfile:
                openMatchProfileListDialog("First_Profile");
                break;
            case R.id.secondProfile:
                openMatchProfileListDialog("Second_Profile");
                break;
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items are made visible each time the menu is prepared. They must exist in the menu
        // that is inflated for this activity.
        menu.findItem(R.id.compositeSetting).setVisible(true);
        menu.findItem(R.id.synastryInfoDialog).setVisible(true);
        return true;
    }

    /**
     * Each call replaces requestBody, the database handle and the preferences, then reloads both
     * users by their stored ids.
     */
    private void getDataFromDataBase() {
        requestBody = new RequestBody();
        appDatabase = CommonFuctions.getDatabase();
        sharedPreferences = CommonFuctions.getDefaultSharePreference();
        // If a key has never been written, the id defaults to "1". With neither key set, both
        // slots therefore show the same profile, with id 1.
        user1 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_FIRST_PROFILE", String.valueOf(1)));
        user2 = appDatabase.appDatabaseObject().getSingleUser(sharedPreferences.getString("MATCHING_SECOND_PROFILE", String.valueOf(1)));

        setText();
        callFragments();

    }

    /**
     * Closing the settings dialog triggers no reload or refresh here.
     */
    @Override
    public void onDismissMethodCalled() {

    }
}
