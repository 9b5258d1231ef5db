/*
 * Animates between AstroPulse date states. It reads the observed state, passes it to
 * AnimatedContent with DateCrossfadeTransition, and renders each state through
 * AstroPulseDateContent.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateState
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class AstroPulseDateCrossfade(
    private val dateStateDelegate: State<DashboardAstroPulseDateState>,
    private val dataItem: DataItem,
    private val context: Context,
    private val dynamicColors: CustomThemeColors,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading through the delegate inside the composable subscribes this scope to the State,
        // so a new value recomposes and starts a transition.
        val dateState by dateStateDelegate

        AnimatedContent(
            targetState = dateState,
            transitionSpec = DateCrossfadeTransition,
            label = "dashboardAstroPulseDateCrossfade",
            content = { state ->
                AstroPulseDateContent(
                    dataItem = dataItem,
                    context = context,
                    dynamicColors = dynamicColors,
                )(this, state)
            },
        )
    }
}
