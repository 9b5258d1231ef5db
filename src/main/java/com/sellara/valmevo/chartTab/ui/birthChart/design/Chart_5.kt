/*
 * Draws the natal wheel in this design's palette, with no touch handling. Its planet and overlap
 * sorts steer how the base spreads close marks, its step sort orders timeline steps, and its
 * listener ends each lift.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep

/**
 * Birth chart design 5: the natal wheel for display only, in its own palette.
 */
class Chart_5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#2A1B0F"), Color.parseColor("#E2B15F"), Color.parseColor("#8A6A3A"), Color.WHITE, Color.parseColor("#E8C6F7"))
) {
    data class Planet(val name: String, val angle: Float)

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    /**
     * The comparators name their element types as type arguments: Planet, the overlap Triple of
     * two names and degrees, and ChartTimelineStep.
     */
    override val planetOrder = compareBy(Chart_5PlanetAngleComparator<Planet>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_5TripleThirdDescendingComparator<Triple<String, String, Float>>()
    override val stepOrder = Chart_5TimelineStepOrderComparator<ChartTimelineStep>()
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_5LiftAnimationListener(token, this, endProgress, onEnd)
}
