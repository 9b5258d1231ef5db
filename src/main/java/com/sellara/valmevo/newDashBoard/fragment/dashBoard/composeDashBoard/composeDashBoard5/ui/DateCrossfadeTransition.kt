/*
 * Supplies the transition for the AstroPulse date switch: the incoming content fades in over 220
 * ms while the outgoing content fades out over 180 ms, and both run together.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateState

internal object DateCrossfadeTransition :
    (AnimatedContentTransitionScope<DashboardAstroPulseDateState>) -> ContentTransform {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<DashboardAstroPulseDateState>,
    ): ContentTransform {
        // The outgoing fade ends 40 ms before the incoming one finishes, and the scope is never
        // read, so every state change gets this same crossfade.
        return fadeIn(animationSpec = tween(durationMillis = 220)) togetherWith
            fadeOut(animationSpec = tween(durationMillis = 180))
    }
}
