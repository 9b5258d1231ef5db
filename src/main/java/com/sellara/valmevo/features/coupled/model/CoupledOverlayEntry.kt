/*
 * One overlay entry with source and target person, body, house number, impact label and level, and
 * note, all nullable.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledOverlayEntry(
    val id: String? = null,
    val sourcePerson: String? = null,
    val targetPerson: String? = null,
    val bodyName: String? = null,
    val house: Int? = null,
    val impactLabel: String? = null,
    val impactLevel: String? = null,
    val note: String? = null
)
