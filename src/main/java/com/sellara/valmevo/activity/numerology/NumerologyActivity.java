/*
 * Numerology screen built from a ViewPager with seven tabs: a basic details page followed by six
 * VariousReports pages. The selected profile is read from the "SELECTED_PROFILE_ID" preference,
 * defaulting to "1", and its name is shown in a custom action bar view. Tapping that view opens
 * ProfileListDialog, which calls newProfile to rebuild the name and the pages. The starting page
 * comes from the "tabNumber" extra. Bottom navigation stores a tab index in BottomNavigationModel
 * and closes the screen. In onCreate, displayActionBar must run before inIt, because inIt finds
 * views inside the custom bar.
 */
package com.sellara.valmevo.activity.numerology;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellara.valmevo.Application;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.DialogCommonActivity;
import com.sellara.valmevo.adapter.numerology.NumerologyAdapter;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.fragments.numerology.BasicNumerologyDetails;
import com.sellara.valmevo.fragments.numerology.VariousReports;
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel;
import com.sellara.valmevo.utils.CommonFuctions;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

public class NumerologyActivity extends DialogCommonActivity implements ProfileListDialog.OnDialogProfileChange, BasicNumerologyDetails.ChangeFrag {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private NumerologyAdapter numerologyAdapter;
    private ArrayList<Fragment> fragments;
    private ProgressBar loader;
    private BottomNavigationView navigationView;
    /**
     * The page shown whenever the pages are rebuilt; it is set from the intent and updated on page
     * selection only while online.
     */
    private int pagePosition;
    private String profileId = "0";
    private RelativeLayout profileListDialog;
    private TextView actionBarProfileName;
    private AppDatabase appDatabase;
    /**
     * The custom action bar view, which stays null until displayActionBar runs; inIt reads the
     * profile name and dialog trigger from it.
     */
    private View view;
    /**
     * Kept so that callFragment can remove the previous listener before adding a new one;
     * otherwise each rebuild would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void onResume() {
        super.onResume();
        // sharedPreferences is inherited. The header and pages are rebuilt whenever the stored
        // selection, defaulting to "1", differs from profileId.
        if (!profileId.equalsIgnoreCase(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)))) {
            setNameInActionBar();
            callFragment();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the window in and out from the left edge over 400 ms with deceleration.
        setAnimation();
        setContentView(R.layout.activity_numerology);
        FirebaseAnalytics.getInstance(this);
        // Must come before inIt, which looks up views in the custom bar view that this call
        // stores.
        displayActionBar();
        inIt();
        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("tabNumber")) {
                final String tabNumber = intent.getStringExtra("tabNumber");
                if (tabNumber != null) {
                    // The value is a page index in callFragment's order, so "3" opens the third
                    // VariousReports page (instance 2).
                    pagePosition = Integer.parseInt(tabNumber);
                } else {
                    pagePosition = 0;
                }
            }
        }
        actionOnActionBarProfile();
        setNameInActionBar();
        callFragment();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forces the numerology info item to be visible each time the menu is prepared.
        menu.findItem(R.id.numerologyInfoDialog).setVisible(true);
        return true;
    }

    public void setNameInActionBar() {
        // The outer catch covers a failed database lookup. The inner catch covers a missing user,
        // where getName() on null throws and the previous name stays in place.
        try {
            final SharedPreferences chackLoginStatusSharedPreferences = CommonFuctions.getDefaultSharePreference();
            appDatabase = CommonFuctions.getDatabase();
            // Looks up the user by the stored profile id, or by "1" when nothing is stored.
            final User user = appDatabase.appDatabaseObject().getSingleUser(chackLoginStatusSharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1)));
            try {
                actionBarProfileName.setText(user.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inIt() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.pageTabs);
        loader = findViewById(R.id.loader);
        actionBarProfileName = view.findViewById(R.id.profile);
        profileListDialog = view.findViewById(R.id.profileListDialog);

        navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Makes the first bottom item non-checkable so that it does not appear selected on this
        // screen.
        navigationView.getMenu().getItem(0).setCheckable(false);
    }

    private void displayActionBar() {
        // Replaces the standard title with the custom toolbar layout, whose view is kept in view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.toolbar_layout);
        view = getSupportActionBar().getCustomView();
    }

    /**
     * Page order is fixed: 0 is basic details, and 1 to 6 are VariousReports 0 to 5. tabNumber and
     * fragChnager both index into this order.
     */
    public void callFragment() {
        loader.setVisibility(View.GONE);
        // A new fragment list and adapter are built on each call, so a profile change replaces
        // every page rather than updating the old ones.
        fragments = new ArrayList<>();
        fragments.add(new BasicNumerologyDetails());
        fragments.add(VariousReports.getInstance(0));
        fragments.add(VariousReports.getInstance(1));
        fragments.add(VariousReports.getInstance(2));
        fragments.add(VariousReports.getInstance(3));
        fragments.add(VariousReports.getInstance(4));
        fragments.add(VariousReports.getInstance(5));
        numerologyAdapter = new NumerologyAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(numerologyAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps the index to 0..6, so an out-of-range tab number opens the nearest end
        // page.
        viewPager.setCurrentItem(pagePosition);
        numerologyAdapter.notifyDataSetChanged();

        // Removes the listener from the previous build so that only one listener is active.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While offline the page change still happens, but pagePosition keeps the last
                // page chosen online and a "NATAL_CHART" connection notice is shown. A later
                // rebuild therefore reopens that earlier page.
                if (Application.isConnectingToInternet(NumerologyActivity.this)) {
                    pagePosition = position;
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
        final FragmentManager fm = getSupportFragmentManager();
        final ProfileListDialog profileListDialog = new ProfileListDialog();
        // The dialog reports the chosen profile back through OnDialogProfileChange, which this
        // activity implements in newProfile.
        profileListDialog.show(fm, "Add Profile");
    }

    @Override
    public void newProfile() {
        setNameInActionBar();
        callFragment();
    }

    public void setAnimation() {
//set enter and exit animation
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);
    }


    @Override
    public void fragChnager(int fragSelection) {
        // Called from BasicNumerologyDetails through ChangeFrag with an index in callFragment's
        // page order. pagePosition is updated afterwards by onPageSelected, but only if the device
        // is online.
        viewPager.setCurrentItem(fragSelection);
    }

    /**
     * Home, profile, premium and now store the indexes 0 to 3 in BottomNavigationModel and then
     * finish this activity, returning true so the item is shown as selected. Any other item
     * returns false and is ignored.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.home:
                    BottomNavigationModel.getInstance().changeState(0);
                    finish();
                    return true;

                case R.id.profile:
                    BottomNavigationModel.getInstance().changeState(1);
                    finish();
                    return true;

                case R.id.premium:
                    BottomNavigationModel.getInstance().changeState(2);
                    finish();
                    return true;
                case R.id.now:
                    BottomNavigationModel.getInstance().changeState(3);
                    finish();
                    return true;

            }
            return false;
        }
    };
}
