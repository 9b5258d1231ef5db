/*
 * Carries required background and text color strings; a name left out of the input decodes as
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class Planet(
    val name: String? = null,
    val bg_color: String,
    val text_color: String
)
