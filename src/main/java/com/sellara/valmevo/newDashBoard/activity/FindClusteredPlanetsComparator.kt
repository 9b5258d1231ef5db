/*
 * Orders zodiac wheel planets by their angle, smallest first.
 */
package com.sellara.valmevo.newDashBoard.activity

import com.sellara.valmevo.newDashBoard.fragment.birthPages.ZodiacWheelView
import java.util.Comparator

class FindClusteredPlanetsComparator : Comparator<ZodiacWheelView.Planet> {
    /**
     * Same ordering as CollisionAvoidancePlanetComparator; equal angles compare as equal.
     */
    override fun compare(planet1: ZodiacWheelView.Planet, planet2: ZodiacWheelView.Planet) = planet1.angle.compareTo(planet2.angle)
}
