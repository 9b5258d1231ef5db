/*
 * Maps each DashboardAstroPulseDateState to the composable shown for it, so an animated content
 * switch can call one object with its scope and the current state. The constructor's data item,
 * context and colors stay fixed for the object's lifetime, and only the state changes from call to
 * call.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateError
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateLoading
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateState
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class AstroPulseDateContent(
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors,
) : @Composable (AnimatedContentScope, DashboardAstroPulseDateState) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        dateState: DashboardAstroPulseDateState,
    ) {
        when (dateState) {
            // Default renders the constructor's data item, so the section shows its initial data
            // before any date-specific result exists.
            DashboardAstroPulseDateState.Default -> {
                AstroPulseTodayComponent(
                    dataItem = dataItem,
                    context = context,
                    dynamicColors = dynamicColors,
                )
            }

            // Loading and Error draw their own placeholders and need only the theme colors, not a
            // data item.
            DashboardAstroPulseDateState.Loading -> {
                DashboardAstroPulseDateLoading(dynamicColors = dynamicColors)
            }

            is DashboardAstroPulseDateState.Success -> {
                // Success renders the item carried by the state instead of the constructor's one,
                // while context and colors stay the same.
                AstroPulseTodayComponent(
                    dataItem = dateState.dataItem,
                    context = context,
                    dynamicColors = dynamicColors,
                )
            }

            DashboardAstroPulseDateState.Error -> {
                DashboardAstroPulseDateError(dynamicColors = dynamicColors)
            }
        }
    }
}
