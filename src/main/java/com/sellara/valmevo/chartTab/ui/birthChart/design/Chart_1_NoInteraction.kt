/*
 * Draws the first design's wheel in Chart_1's palette but adds no touch handling, so taps fall to
 * View's default. The base still uses this design's three sorts to spread the marks and order
 * timeline steps, and its listener to end a lift.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * The first birth chart design without taps: the same wheel and palette as Chart_1.
 */
class Chart_1_NoInteraction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#1F002B"), Color.parseColor("#C8A6FF"), Color.parseColor("#7A5C99"), Color.WHITE, Color.parseColor("#FFD38A"))
) {
    data class Planet(val name: String, val angle: Float)

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    /**
     * Each WheelPlanet becomes a Planet, with its degree as a Float, for the design's comparator.
     */
    override val planetOrder = compareBy(Chart_1_NoInteractionPlanetAngleComparator<Any>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_1_NoInteractionDescendingThirdComparator<Any>()
    override val stepOrder = Chart_1_NoInteractionStepOrderComparator<Any>()
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_1_NoInteractionLiftProgressListener(token, this, endProgress, onEnd)
}
