package com.sellara.valmevo.chartTab.ui.screen

import androidx.viewpager.widget.ViewPager

// Keeps the selected vedic tab index in sync with the pager's current page.
class VedicTabPageChangeListener(
    private val fragment: ModifyBirthFragmentV3,
) : ViewPager.OnPageChangeListener {
    /**
     * Scroll progress and scroll state changes are ignored; only a selected page updates the
     * index.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) = Unit

    override fun onPageSelected(position: Int) {
        fragment.vedicTabSelectedIndex.intValue = position
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
