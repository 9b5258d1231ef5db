package com.sellara.valmevo.adapter.natalChart;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of the planet detail dialogs (one page per planet); the dialog shows the heading itself,
 * so pages have no titles.
 */
public class NatalDailogAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public NatalDailogAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
