/*
 * Pairs one of your planets with a partner planet, giving aspect type and orb.
 */
package com.sellara.valmevo.newDashBoard.model

data class AspectDataModel(
    val yourPlanet: String,
    val partnerPlanet: String,
    val type: String,   // Conjunction, Square, etc.
    val orb: Double
)
