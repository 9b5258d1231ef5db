/*
 * Draws one selectable pill in a lazy row of profile tabs and animates its colors when the
 * selection changes. Content takes the tab at an index in items and compares it with selectedTab.
 * That result picks the colors. A click builds a TabSelectAction from onTabSelected, the tab, and
 * the shared tabToCenter and centerRequestCount states, so those states are written only through
 * that action.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * items supplies the tab for each index, while tabs only decides which index counts as last for
 * the end padding.
 */
internal class ProfileTabItem(
    val items: List<ProfileTab>,
    val selectedTab: ProfileTab,
    val colors: CustomThemeColors,
    val tabs: List<ProfileTab>,
    val onTabSelected: (ProfileTab) -> Unit,
    val tabToCenter: MutableState<ProfileTab?>,
    val centerRequestCount: MutableState<Int>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val tab = items[index]
        val selected = tab == selectedTab
        // Both colors animate over 180 ms, so the newly selected tab fades to
        // buttonBackgroundColor while the old one fades back to cardBackgroundColor2.
        val background by animateColorAsState(
            targetValue = if (selected) colors.buttonBackgroundColor else colors.cardBackgroundColor2,
            animationSpec = tween(180),
            label = "profile tab background"
        )
        val textColor by animateColorAsState(
            targetValue = if (selected) Color.White else colors.textColor,
            animationSpec = tween(180),
            label = "profile tab text"
        )

        // The outer padding is 4dp on each inner side, so neighbours sit 8dp apart, while the
        // first and last tabs stay flush with the row edges. With six tabs, index 0 gets start 0
        // and index 5 gets end 0. The clip comes before background and clickable, so the fill and
        // the click area follow the 6dp corners.
        Row(
            modifier = Modifier
                .padding(
                    start = if (index == 0) 0.dp else 4.dp,
                    end = if (index == tabs.lastIndex) 0.dp else 4.dp
                )
                .clip(RoundedCornerShape(6.dp))
                .background(background)
                .clickable(onClick = TabSelectAction(onTabSelected, tab, tabToCenter, centerRequestCount))
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services announce only the title text.
            Icon(
                imageVector = tab.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = textColor
            )
            Spacer(modifier = Modifier.width(7.dp))
            // With maxLines = 1, each pill stays one line tall whatever the title length.
            Text(
                text = stringResource(tab.titleRes),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                maxLines = 1
            )
        }
    }

}
