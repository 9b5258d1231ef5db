/*
 * Pages a caller-supplied list of fragments. The page count is the list size, and getItem returns
 * the fragment at the same index. Titles for positions 0 to 4 come from string resources in the
 * order chart, planets, house cusps, planet aspects and report. Any other position has a null
 * title.
 */
package com.sellara.valmevo.adapter.solarReturn;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellara.valmevo.R;

import java.util.ArrayList;

public class SolarReturnAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private Context context;

    public SolarReturnAdapter(FragmentManager fm, ArrayList<Fragment> fragment, Context context) {
        super(fm);
        this.fragments = fragment;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles depend only on position, so the fragment list must be ordered to match these
        // cases.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.sr_chart);
            case 1:
                return context.getResources().getString(R.string.sr_planet);
            case 2:
                return context.getResources().getString(R.string.sr_house_cusp);
            case 3:
                return context.getResources().getString(R.string.sr_planet_aspects);
            case 4:
                return context.getResources().getString(R.string.solar_return_report);
        }
        return null;
    }
}
