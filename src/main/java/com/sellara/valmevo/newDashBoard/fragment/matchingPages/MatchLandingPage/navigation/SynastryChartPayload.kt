/*
 * Chart fields passed from loader to navigation; the nullable ones are optional JSON arrays held
 * as text.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation

data class SynastryChartPayload(
    val dataArray: String,
    val navHeader: String,
    val collapsingImage: String,
    val birthTitle: String,
    val backgroundPlanetImages: String?,
    val planets: String?
)
