/*
 * Serves a caller-supplied list of fragments as ViewPager pages, one page per entry, in list
 * order. The list reference is stored as given, and getItem and getCount read it on every call.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED.
 */
package com.sellara.valmevo.DemoPremium;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of the premium plan cards (PackageItem pages) of the plan picker.
 */
public class PackageViepagerAdpater extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public PackageViepagerAdpater(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be inside the list; any other value throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
