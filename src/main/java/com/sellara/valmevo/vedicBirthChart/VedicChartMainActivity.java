package com.sellara.valmevo.vedicBirthChart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.commonActivity.CommonActivity;
import com.sellara.valmevo.databinding.ActivityVedicChartMainBinding;
import com.sellara.valmevo.dialogFragments.profileListDiaog.ProfileListDialog;
import com.sellara.valmevo.fragments.LandingPageOneFrag;
import com.sellara.valmevo.utils.LocaleHelper;

import java.util.ArrayList;

/**
 * Tabbed chart screen. Its pages are rebuilt whenever the selected profile changes.
 */
public class VedicChartMainActivity extends CommonActivity implements ProfileListDialog.OnDialogProfileChange {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private int pagePosition;

    private String profileId = "0";
    private ActivityVedicChartMainBinding binding;

    @Override
    protected void onResume() {
        super.onResume();

        // callFragment runs when the stored id differs from profileId. callFragment records the
        // stored id in profileId, so the pages are rebuilt only after the profile changes.
        if(!profileId.equalsIgnoreCase(sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1))) ){
            callFragment();
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap must happen in attachBaseContext, because resources are resolved from the base
        // context before onCreate runs.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVedicChartMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Vedic Birth Chart");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        inIt();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // tabNumber is a string extra, and a non-numeric value throws NumberFormatException.
            // Without the extra, pagePosition stays 0.
            if (intent.hasExtra("tabNumber")) {
                String tabNum = intent.getStringExtra("tabNumber");
                if (tabNum != null) {
                    pagePosition = Integer.parseInt(tabNum);
                } else {
                    pagePosition = 0;
                }
            }
        }
        callFragment();
    }

    private void inIt() {
        // Find the view pager that will allow the user to swipe between fragments
        viewPager = findViewById(R.id.pageViewer);
    }


    /**
     * The order here is the tab order and the index range for tabNumber: 0 is Charts and 7 is the
     * LandingPageOneFrag page. Each call creates new fragments and a new adapter, so every page
     * reloads for the current profile.
     */
    public void callFragment() {
        profileId = sharedPreferences.getString("SELECTED_PROFILE_ID", String.valueOf(1));
        // Create a list of fragment our adapter will pass
        fragments = new ArrayList<>();
        // add fragment in it
        fragments.add(new Charts());
        fragments.add(new BirthPanchangDetails());
        fragments.add(new VedicZodiacSigns());
        fragments.add(new PlanetPosition());
        fragments.add(new Atmakaraka());
        fragments.add(new VedicKarakas());
        fragments.add(new VimshottariDasha());
        fragments.add(LandingPageOneFrag.newInstance(4));

        // Create an adapter that knows which fragment should be shown on each page
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);

        // Set the adapter onto the view page
        viewPager.setAdapter(adapter);
        // Set the tabs in the tabLayout
        TabLayout tabLayout = findViewById(R.id.pageTabs);
        tabLayout.setupWithViewPager(viewPager);
        // Returns to the page given by the intent, not the one last viewed.
        viewPager.setCurrentItem(pagePosition);
    }

    @Override
    public void newProfile() {
        callFragment();
    }
}
