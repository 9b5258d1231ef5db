/*
 * Feeds the composite pager from a fragment list that the caller owns. getItem and getCount read
 * that list directly, and getPageTitle maps each position to a fixed string resource.
 */
package com.sellara.valmevo.Composite;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellara.valmevo.R;

import java.util.ArrayList;

public class CompositeAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference and not copied, so entries the caller adds show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments;
    private Context context;

    public CompositeAdapter(FragmentManager fm, ArrayList<Fragment> fragment, Context context) {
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

        String title = null;
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.house_cusp);
                break;
            case 1:
                title = context.getResources().getString(R.string.aspects_details);
                break;
            case 2:
                title = context.getResources().getString(R.string.aspects_chart);
                break;
            case 3:
                title = context.getResources().getString(R.string.planetory_position);
                break;
            case 4:
                title = context.getResources().getString(R.string.house_cusp);
                break;
        }
        return title;
    }
}
