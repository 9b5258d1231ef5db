/*
 * Draws the natal wheel in this design's palette, with no touch handling. Its planet and overlap
 * sorts steer how the base spreads close marks, its step sort orders timeline steps, and its
 * listener ends each lift.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Birth chart design 3: the natal wheel for display only, in its own palette.
 */
class Chart_3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#F7F4F2"), Color.parseColor("#3B1E53"), Color.parseColor("#9C8AA8"), Color.parseColor("#211A14"), Color.parseColor("#B380C4"))
) {
    data class Planet(val name: String, val angle: Float)

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    /**
     * compareBy maps each WheelPlanet to a Planet, with its degree as a Float, for the comparator.
     */
    override val planetOrder = compareBy(Chart_3PlanetAngleComparator<Any>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_3DescendingThirdComparator<Any>()
    override val stepOrder = Chart_3StepOrderComparator<Any>()
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_3LiftProgressListener(token, this, endProgress, onEnd)
}
