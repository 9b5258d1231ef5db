package com.sellara.valmevo.chartTab.ui.screen

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.ui.tabs.VedicChartTabV3
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartPagerAdapter
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlin.collections.listOf

class ModifyBirthFragmentV3 :
    Fragment(),
    ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener,
    OnFragmentInteractionListener {
    private lateinit var adapter: VedicBirthChartPagerAdapter
    /**
     * Shared by the tab row and the ViewPager. It starts at 0, the first tab. Both tab taps and
     * page swipes write to it, so the two stay in step.
     */
    private val vedicTabSelectedIndex: MutableIntState = mutableIntStateOf(0)
    /**
     * Holds the pager created in the factory, so that a tab tap can move it. It stays null until
     * the AndroidView first builds the pager.
     */
    private val vedicPagerView: MutableState<ViewPager?> = mutableStateOf(null)
    private val emptyStateMessage: MutableState<String> = mutableStateOf("")

    /*
     * ════════════════════════════════════════════════════════════════════════════════════════
     * VEDIC TAB CONTENT
     * ════════════════════════════════════════════════════════════════════════════════════════
     */

    @Composable
    private fun VedicTabSection(modifier: Modifier = Modifier) {
        // The tab order must match the pager's page order, because the same index selects both the
        // tab and the pager page.
        val tabs =
            listOf(
                getString(R.string.chart),
                getString(R.string.nakshatra),
                getString(R.string.zodiac_signs),
                getString(R.string.planets_in_degrees),
                getString(R.string.atmakaraka),
                getString(R.string.vedic_karakas),
                getString(R.string.vimshottari_dasha),
            )

        VedicChartTabV3(
            tabs = tabs,
            selectedIndex = vedicTabSelectedIndex.intValue,
            onTabSelected = { index ->
                vedicTabSelectedIndex.intValue = index
                vedicPagerView.value?.currentItem = index
            },
        ) {
            AndroidView(
                factory = { context ->
                    ViewPager(context).apply {
                        id = R.id.pageViewer
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewPager.LayoutParams.MATCH_PARENT,
                                ViewPager.LayoutParams.MATCH_PARENT,
                            )
                        offscreenPageLimit = 1
                        // Publish the pager before the adapter is attached, so tab taps can reach
                        // it as soon as it exists.
                        vedicPagerView.value = this
                        vedicBirthChartServerApiData()

                        // Reading a lateinit property before it is assigned throws. Until the
                        // adapter exists, the pager is left without one, and update attaches it
                        // later.
                        if (this@ModifyBirthFragmentV3::adapter.isInitialized) {
                            // The qualified this is needed: inside apply, a bare adapter would
                            // mean the ViewPager's own property.
                            this.adapter = this@ModifyBirthFragmentV3.adapter
                        }
                        addOnPageChangeListener(
                            object : ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int,
                                ) {
                                }

                                // Swipes feed the index back so the highlighted tab follows the
                                // visible page.
                                override fun onPageSelected(position: Int) {
                                    vedicTabSelectedIndex.intValue = position
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }
                            },
                        )
                    }
                },
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                update = { viewPager: ViewPager ->
                    vedicPagerView.value = viewPager

                    // Only set the adapter once it has been initialized
                    if (::adapter.isInitialized && viewPager.adapter != adapter) {
                        viewPager.adapter = adapter
                    }

                    if (viewPager.currentItem != vedicTabSelectedIndex.intValue) {
                        viewPager.currentItem = vedicTabSelectedIndex.intValue
                    }
                },
            )
        }
    }

    @Composable
    private fun EmptyProfileState() {
        Box(
            modifier = Modifier.fillMaxWidth().height(300.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Remembered so it survives recomposition. Indication null removes the press
                // ripple on the image.
                val interactionSource = remember { MutableInteractionSource() }
                AsyncImage(
                    model = R.drawable.add_profile_vector_img,
                    contentDescription = "Add Profile Image",
                    modifier =
                        Modifier
                            .size(170.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) { openAddProfile() },
                )
                Spacer(Modifier.height(12.dp))
                // The message text opens the add-profile flow too, so either the image or the text
                // can be tapped.
                Text(
                    text = emptyStateMessage.value,
                    modifier = Modifier.clickable { openAddProfile() },
                    color = LocalCustomThemeColors.current.textColorLight,
                    fontFamily = FontFamily(Font(R.font.josemedium)),
                )
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════════════════════
    //  ACTIONS
    // ════════════════════════════════════════════════════════════════════════════════════════

    private fun openAddProfile() {
    }

    private fun vedicBirthChartServerApiData() {
    }
}
