package com.sellara.valmevo.adapter.natalChart;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellara.valmevo.R;

import java.util.List;

/**
 * Pager of the birth chart tabs. Titles are fixed by position, so the fragments list must be
 * ordered as chart, rising sign keywords, chart keywords, planets, house cusps, aspects, then
 * (legacy NatalChart only) personal report and the report landing or lock page.
 */
public class NatalAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final Context context;

    public NatalAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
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
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.natal_chart);
            case 1:
                return context.getResources().getString(R.string.your_rising_sign);
            case 2:
                return context.getResources().getString(R.string.natal_tab_keywords);
            case 3:
                return context.getResources().getString(R.string.planetory_position);
            case 4:
                return context.getResources().getString(R.string.house_cusp);
            case 5:
                return context.getResources().getString(R.string.aspects);
            case 6:
                return context.getResources().getString(R.string.natal_tab_personal_report);
            case 7:
                return context.getResources().getString(R.string.natal_chart_report);
        }
        return null;
    }
}
