/*
 * Limits a fling in a RecyclerView to a one-item move. It takes the item now nearest the snap
 * point and steps one position forward or back, chosen by the sign of the fling velocity. It then
 * clamps that step to the adapter range.
 */
package com.sellara.valmevo.newDashBoard.cardsComponents

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CustomLinearSnapHelper : LinearSnapHelper() {
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val currentSnapView: View? = findSnapView(layoutManager)
        if (currentSnapView == null) {
            return RecyclerView.NO_POSITION
        }
        val currentPosition: Int = layoutManager.getPosition(currentSnapView)
        var nextPosition = -1
        if (layoutManager.canScrollHorizontally()) {
            if(velocityX < 0) {
                nextPosition = currentPosition - 1
            } else {
                nextPosition = currentPosition + 1
            }
        }
        // When both axes can scroll, this check runs last, so the vertical velocity decides the
        // direction. A velocity of exactly zero counts as forward.
        if (layoutManager.canScrollVertically()) {
            if(velocityY < 0) {
                nextPosition = currentPosition - 1
            } else {
                nextPosition = currentPosition + 1
            }
        }
        val itemCount = layoutManager.itemCount
        // Clamping keeps the target within 0..itemCount-1. For example, item 0 flung backwards
        // gives -1, which becomes 0.
        nextPosition = Math.min(itemCount - 1, Math.max(nextPosition, 0))
        return nextPosition
    }
}
