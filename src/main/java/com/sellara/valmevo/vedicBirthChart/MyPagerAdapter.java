/*
 * Supplies the fragments of the vedic chart pager by position and names each tab from a fixed
 * title table. The fragment list is used as given and is not copied, so its order must match
 * TITLES. Only the visible page is resumed, and pages that are off screen can have their state
 * saved and their views destroyed.
 */
package com.sellara.valmevo.vedicBirthChart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the vedic chart screen, in the order given; titles are the ones VedicChartMainActivity
 * shows in its tab row.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private static final String[] TITLES = {
            "Chart", "Panchang", "Zodiac Signs", "Planets", "Atmakaraka", "Karakas", "Dasha", "Reports"
    };
    private final ArrayList<Fragment> fragments;

    public MyPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        // With this behavior only the current page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the eighth title get no title, so the fragment list can be longer than
        // the table.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
