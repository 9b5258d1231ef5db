/*
 * Bundles a data item, a context and theme colors, and renders ZodiacCommunityComponent with them
 * when invoked inside a composition. Unlike the other card wrappers here, it passes no callbacks.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class ZodiacCommunityContent(
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors
) {
    @Composable
    operator fun invoke() {
        ZodiacCommunityComponent(
            dataItem = dataItem,
            context = context,
            customColors = dynamicColors
        )
    }
}
