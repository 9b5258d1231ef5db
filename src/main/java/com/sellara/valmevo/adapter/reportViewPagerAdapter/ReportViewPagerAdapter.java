package com.sellara.valmevo.adapter.reportViewPagerAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of a report landing page's sample pages (LandingPdfFrag each); the pages have no titles.
 */
public class ReportViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ReportViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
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
