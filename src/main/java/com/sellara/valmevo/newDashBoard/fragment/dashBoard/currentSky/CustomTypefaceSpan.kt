/*
 * Applies a given typeface to text both when measuring and when drawing, so the measured width
 * matches what is painted.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, typeface)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface?) {
        // A null typeface leaves the paint's current typeface unchanged.
        tf?.let {
            paint.typeface = it
        }
    }
}
