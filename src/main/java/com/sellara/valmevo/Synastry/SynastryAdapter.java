/*
 * Supplies the synastry pager with the fragment list it is given, and gives each tab a title
 * looked up from string resources by its fixed position.
 */
package com.sellara.valmevo.Synastry;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sellara.valmevo.R;

import java.util.ArrayList;

public class SynastryAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private Context context;

    public SynastryAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment at that index, so the list order must match the title
        // order below: chart, planets, aspects, interpretation, report.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.synastry_chart);

            case 1:
                return context.getResources().getString(R.string.planets);

            case 2:
                return context.getResources().getString(R.string.aspects);

            case 3:
                return context.getResources().getString(R.string.interpretation);

            case 4:
                return context.getResources().getString(R.string.synastry_report);
        }

        // Positions past 4 get a null title.
        return null;
    }
}
