/*
 * Draws the natal wheel in this design's palette, with no touch handling. The base spreads close
 * marks with this design's planet and overlap sorts, orders timeline steps by its step sort and
 * ends each lift with its listener.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Birth chart design 2: the natal wheel for display only, in its own palette.
 */
class Chart_2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#F1E6CC"), Color.parseColor("#5A3A1A"), Color.parseColor("#A8895E"), Color.parseColor("#2B1B0C"), Color.parseColor("#8E1F1F"))
) {
    data class Planet(val name: String, val angle: Float)

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    /**
     * compareBy maps each WheelPlanet to a Planet, with its degree as a Float, for the comparator.
     */
    override val planetOrder = compareBy(Chart_2PlanetAngleComparator<Any>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_2DescendingThirdComparator<Any>()
    override val stepOrder = Chart_2StepOrderComparator<Any>()
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_2LiftProgressListener(token, this, endProgress, onEnd)
}
