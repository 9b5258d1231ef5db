/*
 * Holds one data item, a context, the theme colors and a shared visibility flag, and renders
 * CommunityPostPreviewComponent from them when invoked inside a composition.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class CommunityPostPreviewContent(
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors,
    private val showCommunityWallInfo: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The CTA callback only sets the shared flag to true and never resets it, so whatever
        // observes that state decides what appears.
        CommunityPostPreviewComponent(
            dataItem = dataItem,
            context = context,
            customColors = dynamicColors,
            onCtaClick = { showCommunityWallInfo.value = true }
        )
    }
}
