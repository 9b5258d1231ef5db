package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends a lift animation: ignored if a newer animation has started; clears the lifted
 * component id when the animation returned to zero with nothing lifted, then runs [onEnd].
 */
class Chart_4LiftAnimationListener(
    private val token: Int,
    private val chart: Chart_4,
    private val endProgress: Float,
    private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // onAnimationEnd also fires after cancel(); a superseded animation must skip both the
        // reset and onEnd.
        if (token != chart.liftAnimationToken) return
        // Keeps the id if a component is lifted by then.
        if (endProgress == 0f && chart.currentLiftedComponent == Chart_4.LiftedComponent.NONE) {
            chart.liftedComponentId = null
        }
        onEnd?.invoke()
    }
}
