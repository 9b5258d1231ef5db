/*
 * Carries one planet's degrees, sign, house, speed, element and retrograde flag, each nullable and
 * defaulting to null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositePlanet(
    val element: String? = null,
    val full_degree: Double? = null,
    val house: Int? = null,
    val is_retro: Boolean? = null,
    val name: String? = null,
    val norm_degree: Double? = null,
    val planet_id: String? = null,
    val sign: String? = null,
    val sign_id: Int? = null,
    val speed: Double? = null
)
