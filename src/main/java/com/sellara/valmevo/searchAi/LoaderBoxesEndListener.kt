package com.sellara.valmevo.searchAi

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout

class LoaderBoxesEndListener(
    private val oldBottomBoxRef: View,
    private val searchAi: SearchAiClass
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // ✅ Reset the translation effect for the animated box
        oldBottomBoxRef.translationY = 0f

        searchAi.apply {

            // ✅ Swap the references cleanly
            val oldMiddle = middleBox
            // Captured before the reassignment below overwrites middleBox.
            val oldBottom = oldBottomBoxRef

            // Remove old views from parent (if they exist)
            (topBox.parent as? LinearLayout)?.removeView(topBox)
            (middleBox.parent as? LinearLayout)?.removeView(middleBox)
            (bottomBox.parent as? LinearLayout)?.removeView(bottomBox)

            // Reassign logical order
            topBox = oldMiddle
            middleBox = oldBottom

            // Add existing ones back to container
            container.addView(topBox)
            // Appended in this order, so the former middle box comes before the former bottom box.
            container.addView(middleBox)

            // ✅ Create a new bottom box for next animation
            bottomBox = createBox().also { container.addView(it) }

            // Prepare it for next animation (empty data)
            setBoxData(bottomBox, null, resetText = false, played = true)
            bottomBox.visibility = View.VISIBLE
            bottomBox.alpha = 1f

            // Mark animation completed
            isFirstLoaderBoxAnimationTriggered = true
            // Cleared only once the views have been rebuilt, at the end of the animation.
            isBoxAnimationRunning = false
        }
    }
}
