/*
 * One planet in a tropical planets response; all fields default to null, and isRetro is a String
 * rather than a Boolean.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

data class TropicalPlanetResponseItem (
    val name : String ? = null,
    val fullDegree : Double? = null,
    val normDegree: Double ? = null,
    val speed: Double? = null,
    val isRetro: String ? = null,
    val sign: String? = null,
    val house : Int? = null
)
