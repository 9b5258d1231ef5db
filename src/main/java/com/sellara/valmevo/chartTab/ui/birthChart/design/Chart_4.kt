/*
 * Draws the natal wheel in this design's palette, with no touch handling. The base spreads close
 * marks with this design's planet and overlap sorts, orders timeline steps by its step sort and
 * ends each lift with its listener.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep

/**
 * Birth chart design 4: the natal wheel for display only, in its own palette.
 */
class Chart_4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NatalWheelView(
    context, attrs,
    Palette(Color.parseColor("#0E1A2B"), Color.parseColor("#BFD2FF"), Color.parseColor("#4C6A92"), Color.WHITE, Color.parseColor("#66FFD700"))
) {
    data class Planet(val name: String, val angle: Float)

    enum class LiftedComponent { NONE, PLANET, HOUSE, SIGN }

    var currentLiftedComponent: LiftedComponent = LiftedComponent.NONE

    /**
     * The comparators name their element types as type arguments: Planet, the overlap Triple of
     * two names and degrees, and ChartTimelineStep.
     */
    override val planetOrder = compareBy(Chart_4PlanetAngleComparator<Planet>()) { p: WheelPlanet -> Planet(p.name, p.degree.toFloat()) }
    override val overlapOrder = Chart_4TripleThirdDescendingComparator<Triple<String, String, Float>>()
    override val stepOrder = Chart_4TimelineStepOrderComparator<ChartTimelineStep>()
    override fun liftEndListener(token: Int, endProgress: Float, onEnd: (() -> Unit)?) =
        Chart_4LiftAnimationListener(token, this, endProgress, onEnd)
}
