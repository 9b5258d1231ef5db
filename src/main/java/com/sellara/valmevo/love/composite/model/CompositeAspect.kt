/*
 * Holds one aspect between an aspecting and an aspected planet; every field is nullable and
 * defaults to null, so partial records still construct.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeAspect(
    val aspected_planet: String? = null,
    val aspected_planet_id: String? = null,
    val aspecting_planet: String? = null,
    val aspecting_planet_id: String? = null,
    val orb: Double? = null,
    val strength: Double? = null,
    val type: String? = null,
    val type_id: String? = null
)
