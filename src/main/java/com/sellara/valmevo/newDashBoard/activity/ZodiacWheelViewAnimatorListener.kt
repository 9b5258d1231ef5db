/*
 * Animator listener whose end callback does nothing; other callbacks keep the adapter's empty
 * defaults.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ZodiacWheelViewAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {}
}
