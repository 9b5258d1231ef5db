/*
 * Wraps AstroPulseTodayV2Component as a no-argument composable function, binding the data item,
 * context and theme colors at construction so the section can be passed around and invoked later.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class AstroPulseTodayV2Section(
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AstroPulseTodayV2Component(
            dataItem = dataItem,
            context = context,
            dynamicColors = dynamicColors,
        )
    }
}
