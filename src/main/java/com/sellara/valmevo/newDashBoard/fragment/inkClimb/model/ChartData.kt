/*
 * Holds points and bars plus a required ascLongitude and a nullable mcLongitude.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChartData(
    val points: List<ChartPoint>,
    val ascLongitude: Double,
    val mcLongitude: Double?,
    val bars: List<StrengthBar>
)
