/*
 * Renders one personal-transit card in a lazy list, followed by 50 dp of space, and slides it in
 * only the first time that occurrence appears under the selected tab. Played keys live in a
 * snapshot map of per-tab sets, and the card's completion callback adds its key through
 * MarkEventPlayed.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalLongTermEventCard2
import com.sellara.valmevo.newDashBoard.activity.transit.components.personalTransitKey
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

class PersonalTransitListItem(
    private val items: List<Any?>,
    private val animatedEventKeysByTab: SnapshotStateMap<Int, MutableSet<String>>,
    private val selectedTab: Int,
    private val dynamicColors: CustomThemeColors
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every index this is called with must hold a PersonalizedTransitTimelineItem, otherwise
        // the cast throws.
        val item = items[index] as PersonalizedTransitTimelineItem
        // The index suffix keeps equal items apart: key K at index 3 becomes "K|occurrence:3".
        val uniqueKey = personalTransitKey(item) + "|occurrence:" + index

        // Sets are kept per tab, so an event already played under tab 0 still animates the first
        // time it shows under tab 1.
        val animatedEvents = animatedEventKeysByTab.getOrPut(selectedTab) {
            mutableSetOf()
        }

        PersonalLongTermEventCard2(
            event = item,
            dynamicColors = dynamicColors,
            animationKey = selectedTab,
            playSlideAnimation = uniqueKey !in animatedEvents,
            onSlideAnimationPlayed = remember(animatedEvents, uniqueKey) {
                // Remembered on the set and key, so recompositions keep handing the card the same
                // callback instance.
                MarkEventPlayed(
                    animatedEvents,
                    uniqueKey
                )
            }
        )

        Spacer(modifier = Modifier.height(50.dp))
    }
}
