/*
 * Serializable sun, moon and rising sign record; the sign names must be present, while the ids and
 * name default to null when missing.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class Ary(
    val sun_sign: String,
    val sun_sign_id: Int? = null,   // can be null when not provided
    val moon_sign: String,
    val moon_sign_id: Int? = null,
    val rising_sign: String,
    val rising_sign_id: Int? = null,
    val name: String? = null
)
