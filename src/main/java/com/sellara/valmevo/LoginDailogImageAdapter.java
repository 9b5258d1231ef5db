/*
 * Serves a caller-supplied list of fragments as ViewPager pages, in list order. The
 * FragmentPagerAdapter lifecycle behaviour is passed in by the caller instead of being fixed here.
 */
package com.sellara.valmevo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of the sign-in dialog's picture pager, one fragment each. */
public class LoginDailogImageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The behavior is handed straight to FragmentPagerAdapter, so it must be one of its BEHAVIOR_
     * constants.
     */
    public LoginDailogImageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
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
