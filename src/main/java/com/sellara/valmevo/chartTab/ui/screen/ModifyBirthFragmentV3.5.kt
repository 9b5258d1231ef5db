package com.sellara.valmevo.chartTab.ui.screen

import android.content.Intent
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.chartTab.ui.component.TabItemV3
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.localCustomThemeColors

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {
    private var isVedicTabsInitialized = false
    /**
     * This must be assigned before the composable runs, or reading it throws.
     */
    internal lateinit var tabSelectedIndex: MutableIntState

    // Draws the collapsing header: a scrollable row of tab items that records each tab's
    // position and selects the matching tab on tap.
    @Composable
    private fun CollapsingHeader(isLightTheme: Boolean, alpha: Float) {
        val colors = localCustomThemeColors.current

        val scrollState = rememberScrollState()
        // Maps a tab index to its x in root and its width, in pixels. It is filled as each tab is
        // laid out.
        val tabPositions = remember { mutableStateMapOf<Int, Pair<Float, Float>>() }
        val headerWidthPx = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // This reruns whenever the selected index changes, using the recorded tab positions and
        // row coordinates.
        LaunchedEffect(key1 = tabSelectedIndex.intValue) {
            collapsingHeaderEffect(tabPositions, requireContext(),scrollState,headerWidthPx)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth().padding(top = 2.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onGloballyPositioned comes before horizontalScroll, so it reports the visible row
            // rather than the full scrolled content.
            Row(
                modifier = Modifier
                    .onGloballyPositioned { headerWidthPx.value = it }
                    .horizontalScroll(scrollState)
                    .fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // List order fixes the indices that the click branches test (1, 2, 3), so
                // reordering tabs changes which action runs.
                val tabs = listOf(
                    getString(R.string.birth_chart),
                    getString(R.string.solar_return),
                    getString(R.string.astrocartography),
                    getString(R.string.vedic_birth_chart_head),
                    getString(R.string.astrology_guide_tab)
                )
                tabs.forEachIndexed { index, text ->
                    val isSelected = tabSelectedIndex.intValue == index

                    TabItemV3(
                        modifier = Modifier.onGloballyPositioned { coords ->
                            tabPositions[index] = coords.positionInRoot().x to coords.size.width.toFloat()
                        },
                        text = text,
                        isSelected = isSelected,
                        onTabClick = {
                            // Special case for tab 2 (Astrocartography)
                            if (index == 2) {
                                // Tab 2 opens a separate activity and never calls setTabIndex, so
                                // the selected tab and its highlight stay where they were.
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        SelectProfileAcg::class.java
                                    )
                                )
                            } else {
                                // Update view model
                                chartsViewModel.setTabIndex(index)

                                // Any additional setup functions
                                if (index == 1) {
                                    // Solar year ranges are rebuilt on every tap of tab 1, not
                                    // only the first.
                                    setupSolarYearRanges()
                                }

                                // Vedic chart data is fetched only on the first selection of tab 3
                                // per fragment instance. The flag is set after the call, so if
                                // that call throws, the next tap retries.
                                if (index == 3 && !isVedicTabsInitialized) {
                                    vedicBirthChartServerApiData()
                                    isVedicTabsInitialized = true
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
