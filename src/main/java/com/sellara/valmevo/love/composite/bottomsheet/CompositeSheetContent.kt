/*
 * Lists each kind of detail the composite chart sheet can show as one case of a sealed type, so a
 * `when` over it must cover every case, and each case carries only the data its view reads.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import com.sellara.valmevo.love.composite.model.CompositeAngleSelection
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositeHouse
import com.sellara.valmevo.love.composite.model.CompositePlanet

/** What the composite chart bottom sheet is currently showing. */
sealed interface CompositeSheetContent {
    /**
     * A planet is shown together with its whole chart and the chart's type, not on its own.
     */
    data class Planet(
        val chart: CompositeChart,
        val chartType: CompositeChartType,
        val planet: CompositePlanet
    ) : CompositeSheetContent

    /**
     * HouseDetailBottomSheet takes both values, finding the house's planets by filtering
     * chart.planets on the house number.
     */
    data class House(
        val house: CompositeHouse,
        val chart: CompositeChart
    ) : CompositeSheetContent

    data class Aspect(val aspect: CompositeAspect) : CompositeSheetContent

    /** A plain title and body text. */
    data class Info(val title: String, val body: String) : CompositeSheetContent

    data class Angle(val selection: CompositeAngleSelection) : CompositeSheetContent
}
