/*
 * Display values for one planet tile; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

data class PlanetTile(
    val planetName: String? = null,
    val state: String? = null,
    val degree: String? = null,
    val warning: Boolean? = null,
)
