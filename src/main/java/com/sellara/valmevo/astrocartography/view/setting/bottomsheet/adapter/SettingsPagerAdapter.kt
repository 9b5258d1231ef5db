/*
 * Supplies the four pages of a settings bottom sheet to a ViewPager2, with the bottom sheet as
 * host fragment, and builds each page's fragment from the starting value passed in.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.LineRangeFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.LineWidthFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.MapEffectFragment
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.PlanetsFragment

class SettingsPagerAdapter(
    fragment: BottomSheetDialogFragment,
    private val initialPlanets: ArrayList<String>,
    private val initialLineRange: String,
    private val initialLineWidth: String,
    private val initialMapEffect: String
) : FragmentStateAdapter(fragment) {

    /**
     * This count has to equal the number of branches in createFragment; a larger count would reach
     * the throwing else.
     */
    override fun getItemCount(): Int = 4  // 4 tabs: Planets, Line Range, Line Width, Map Effect

    /**
     * The adapter calls this when a page is needed, so a new fragment always starts from the
     * constructor's initial value, never from changes made in another page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PlanetsFragment.newInstance(initialPlanets)
            1 -> LineRangeFragment.newInstance(initialLineRange)
            2 -> LineWidthFragment.newInstance(initialLineWidth)
            3 -> MapEffectFragment.newInstance(initialMapEffect)
            else -> throw IllegalStateException("Unexpected position $position")
        }
    }
}
