/*
 * Supplies three ViewPager2 pages: CityOverViewFragment at positions 0 and 2 and RlChartFragment
 * at 1.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.CityOverViewFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.RlChartFragment

class CityPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        // Each call creates a new fragment; positions outside 0 to 2 throw, and getItemCount keeps
        // the pager from asking for them.
        return when (position) {
            0 -> CityOverViewFragment()
            1 -> RlChartFragment()
            2 -> CityOverViewFragment()
            else -> throw IndexOutOfBoundsException("Only 3 pages in ViewPager")
        }
    }
}
