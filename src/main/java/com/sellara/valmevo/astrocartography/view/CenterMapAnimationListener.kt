/*
 * Turns an Animator listener into a single callback that runs when the animation ends, ignoring
 * the start, cancel and repeat events.
 */
package com.sellara.valmevo.astrocartography.view

import android.animation.Animator

internal class CenterMapAnimationListener(private val onComplete: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so a cancelled animation still triggers onComplete.
     */
    override fun onAnimationEnd(animation: Animator) {
        onComplete()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
