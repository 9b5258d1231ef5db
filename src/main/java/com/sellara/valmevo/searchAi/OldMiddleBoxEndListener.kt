/*
 * Once an animation ends, clears the given view's vertical translation so it returns to its
 * laid-out position.
 */
package com.sellara.valmevo.searchAi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class OldMiddleBoxEndListener(private val oldMiddleBoxRef: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        oldMiddleBoxRef.translationY = 0f
    }
}
