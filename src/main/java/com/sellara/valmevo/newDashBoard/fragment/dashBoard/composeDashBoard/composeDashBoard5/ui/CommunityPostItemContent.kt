/*
 * Draws one lazy-list row as a community post card whose click action opens the community feed
 * through CommunityPostPreviewAction.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DashboardCommunityPost
import com.sellara.valmevo.theme.CustomThemeColors

class CommunityPostItemContent(
    private val items: List<Any>,
    private val dynamicColors: CustomThemeColors,
    private val context: Context
) {
  @Composable
  operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
    // The item at this index must be a DashboardCommunityPost, or the cast throws.
    val post = items[index] as DashboardCommunityPost
    // remember keeps one click action per context across recompositions.
    DashboardCommunityPostCard(
        post = post,
        colors = dynamicColors,
        onClick = remember(context) { CommunityPostPreviewAction(context) }
    )
  }
}
