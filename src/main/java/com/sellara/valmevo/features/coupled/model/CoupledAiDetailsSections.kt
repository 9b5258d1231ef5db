/*
 * Groups six optional detail sections by theme, and any section the data omits stays null, so
 * callers must check each one before display.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledAiDetailsSections(
    val communication: CoupledAiDetailSection? = null,
    val karmicLessons: CoupledAiDetailSection? = null,
    val identityGrowth: CoupledAiDetailSection? = null,
    val emotionalLanguage: CoupledAiDetailSection? = null,
    val conflictResolution: CoupledAiDetailSection? = null,
    val attractionChemistry: CoupledAiDetailSection? = null
)
