/*
 * Handles the end of a lift animation on a Chart_1 and runs its follow-up only while this
 * animation is still the chart's current one.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class Chart_1LiftProgressListener(
        private val token: Int,
        private val chart: Chart_1,
        private val endProgress: Float,
        private val onEnd: (() -> Unit)?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // If the token no longer matches chart.liftAnimationToken, this run is stale and
            // nothing happens, not even onEnd.
            if (token == chart.liftAnimationToken) {
                // The lifted id is cleared only after lowering to 0f with nothing lifted; ending
                // at 1f keeps it.
                if (endProgress == 0f &&
                    chart.currentLiftedComponent == Chart_1.LiftedComponent.NONE
                ) {
                    chart.liftedComponentId = null
                }
                onEnd?.invoke()
            }
        }
    }
