/*
 * Serves a fixed, pre-built list of fragments as ViewPager pages, in list order. Page titles come
 * from string resources chosen by position, with seven titled slots.
 */
package com.sellara.valmevo.adapter.numerology;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellara.valmevo.R;

import java.util.ArrayList;

public class NumerologyAdapter extends FragmentPagerAdapter {

    /**
     * The list order is the page order, and titles are chosen by index, so the list must follow
     * the same sequence as the title switch.
     */
    private ArrayList<Fragment> fragments;
    private Context context;

    public NumerologyAdapter(FragmentManager fm,ArrayList<Fragment>  fragment, Context context) {
        super(fm);
        fragments = fragment;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the caller's instance as-is. FragmentPagerAdapter calls this only when it has no
        // fragment for the position yet.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        // Positions 0 to 6 map to titles in order. Any position of 7 or more leaves title null, so
        // such a tab shows no text.
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.numerology);
                break;
            case 1:
                title =  context.getResources().getString(R.string.life_path_number);
                break;
            case 2:
                title =  context.getResources().getString(R.string.personality); ;
                break;
            case 3:
                title =  context.getResources().getString(R.string.expression);
                break;
            case 4:
                title = context.getResources().getString(R.string.soul_urge);
                break;
            case 5:
                title = context.getResources().getString(R.string.challenger);
                break;
            case 6:
                title = context.getResources().getString(R.string.sub_conscious);
                break;
        }

        return title;
    }
}
