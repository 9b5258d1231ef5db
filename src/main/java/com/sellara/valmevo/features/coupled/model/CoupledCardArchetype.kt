/*
 * Archetype with an id, display label and description, each nullable.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledCardArchetype(
    val id: String? = null,
    val label: String? = null,
    val description: String? = null,
)
