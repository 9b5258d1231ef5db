/*
 * One asteroid row pairing two people; every field is nullable, defaulting to null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledAsteroidEntry(
    val id: String? = null,
    val asteroid: String? = null,
    val personAPosition: String? = null,
    val personBRelation: String? = null,
    val orb: Double? = null,
    val locked: Boolean? = null,
)
