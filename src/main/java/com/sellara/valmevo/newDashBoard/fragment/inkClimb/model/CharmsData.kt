/*
 * Holds seven nullable strings and one non-null list of strength rows; equality compares all eight
 * fields.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class CharmsData(
    val colorName: String?,
    val colorHex: String?,
    val number: String?,
    val day: String?,
    val basis: String?,
    val topPlanetKey: String?,
    val topPlanet: String?,
    val strengths: List<StrengthRow>
)
