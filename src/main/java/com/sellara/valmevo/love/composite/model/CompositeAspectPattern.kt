/*
 * Describes one aspect pattern with its basis, sign, house and involved planets; every field
 * defaults to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeAspectPattern(
    val basis: String? = null,
    val sign: String? = null,
    val house: Int? = null,
    val type: String? = null,
    val involved_planet_ids: List<String>? = null,
    val involved_planets: List<String>? = null
)
