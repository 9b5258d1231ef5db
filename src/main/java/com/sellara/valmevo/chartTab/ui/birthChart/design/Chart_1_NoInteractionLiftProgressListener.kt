/*
 * Handles the end of a lift animation on a Chart_1_NoInteraction and runs its follow-up only while
 * this animation is still the current one.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class Chart_1_NoInteractionLiftProgressListener(
        private val token: Int,
        private val interaction: Chart_1_NoInteraction,
        private val endProgress: Float,
        private val onEnd: (() -> Unit)?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // A token that differs from interaction.liftAnimationToken marks a stale animation, so
            // the whole callback is skipped, including onEnd.
            if (token == interaction.liftAnimationToken) {
                // The id is reset only when the animation lowered to 0f and no component is
                // lifted; otherwise it is kept.
                if (endProgress == 0f &&
                    interaction.currentLiftedComponent == Chart_1_NoInteraction.LiftedComponent.NONE
                ) {
                    interaction.liftedComponentId = null
                }
                onEnd?.invoke()
            }
        }
    }
