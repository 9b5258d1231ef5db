/*
 * Holds one composite chart point with its sign, degree, longitude, house and motion flags; every
 * value is nullable and defaults to null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledCompositePoint(
    val name: String? = null,
    val body_type: String? = null,
    val sign: String? = null,
    val degree: Double? = null,
    val longitude: Double? = null,
    val house: Int? = null,
    val retrograde: Boolean? = null,
    val speed: Double? = null,
    val available: Boolean? = null
)
