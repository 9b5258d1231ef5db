/*
 * Pages through a fragment list built by the caller: getItem returns the fragment at the position
 * and getCount the list's size, so page order is list order.
 */
package com.sellara.valmevo.adapter.zodiacPrediction;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of the twelve sign cards (DailyItemFrag) of the daily horoscope screens.
 */
public class DailyHoroscopeAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    /**
     * behavior goes unchanged to FragmentStatePagerAdapter, where it decides whether only the
     * current page is resumed.
     */
    public DailyHoroscopeAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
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
}
